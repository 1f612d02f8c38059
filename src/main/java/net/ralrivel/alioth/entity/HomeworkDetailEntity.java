/*
 * Carries the detail of one homework item on top of CommonEntity: its text name, content and
 * introduction, several flag-like string fields, a pass score, a home address, and lists of
 * teacher grade texts and user attachments. Each accessor only reads or writes one field, with no
 * checks or conversion.
 */
package net.ralrivel.alioth.entity;

import java.util.List;

import net.ralrivel.lib.entity.CommonEntity;

public class HomeworkDetailEntity extends CommonEntity{
	
	private String textName;
	
	private String content;
	
	private String introduction;
	
	/**
	 * hasContent, hasAttach, canWriteHomeWork and writeNewHomeWork are strings rather than
	 * booleans, so callers must compare their text themselves. A value that was never set is null,
	 * not false.
	 */
	private String hasContent;
	
	private String hasAttach;
	
	/**
	 * passScore is text as well, so turning it into a number, and handling a null or non-numeric
	 * value, is left to the caller.
	 */
	private String passScore;
	
	private String canWriteHomeWork;
	
	private String writeNewHomeWork;
	
	private List<TeacherGradeTexts> teacherGradeTexts;
	
	private List<UserTextAccessorys> userTextAccessorys;
	
	private String homeAddress;
	
	public String getTextName() {
		return textName;
	}
	public void setTextName(String textName) {
		this.textName = textName;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getIntroduction() {
		return introduction;
	}
    
	public String getCanWriteHomeWork() {
		return canWriteHomeWork;
	}
	public void setCanWriteHomeWork(String canWriteHomeWork) {
		this.canWriteHomeWork = canWriteHomeWork;
	}
	public String getWriteNewHomeWork() {
		return writeNewHomeWork;
	}
	public void setWriteNewHomeWork(String writeNewHomeWork) {
		this.writeNewHomeWork = writeNewHomeWork;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	public String getHasContent() {
		return hasContent;
	}
	public void setHasContent(String hasContent) {
		this.hasContent = hasContent;
	}
	public String getHasAttach() {
		return hasAttach;
	}
	public void setHasAttach(String hasAttach) {
		this.hasAttach = hasAttach;
	}
	public String getPassScore() {
		return passScore;
	}
	public String getHomeAddress() {
		return homeAddress;
	}
	public void setHomeAddress(String homeAddress) {
		this.homeAddress = homeAddress;
	}
	public void setPassScore(String passScore) {
		this.passScore = passScore;
	}
	public List<TeacherGradeTexts> getTeacherGradeTexts() {
		return teacherGradeTexts;
	}
	/**
	 * Both list setters keep the caller's list reference, so later changes to that list show
	 * through the getter.
	 */
	public void setTeacherGradeTexts(List<TeacherGradeTexts> teacherGradeTexts) {
		this.teacherGradeTexts = teacherGradeTexts;
	}
	public List<UserTextAccessorys> getUserTextAccessorys() {
		return userTextAccessorys;
	}
	public void setUserTextAccessorys(List<UserTextAccessorys> userTextAccessorys) {
		this.userTextAccessorys = userTextAccessorys;
	}
}
