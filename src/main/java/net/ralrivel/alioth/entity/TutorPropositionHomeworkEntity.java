/*
 * Carries homework statistics for one course activity: three rates held as Strings and three
 * matching int counts for unsubmitted, uncommented and commented work, plus mode, mode name,
 * introduction and activity name. Rates and counts are set independently, and nothing here
 * computes one from the other.
 */
package net.ralrivel.alioth.entity;

import net.ralrivel.lib.entity.CommonEntity;

public class TutorPropositionHomeworkEntity extends CommonEntity {
	private String courseActivityId;
	/**
	 * Rates are text, so any percent sign or rounding is whatever the caller stored.
	 */
	private String unSubmitRate;
	private String unCommentsRate;
	private String commentsRate;
	/**
	 * The int counts read as 0 when never set, which cannot be told apart from a real zero.
	 */
	private int unSubmit;
	private int unComments;
	private int comments;
    private String mode;
    private String modename;
    private String introduction;
    private String courseActivityName; 
	public String getCourseActivityId() {
		return courseActivityId;
	}
	public void setCourseActivityId(String courseActivityId) {
		this.courseActivityId = courseActivityId;
	}
	public String getUnSubmitRate() {
		return unSubmitRate;
	}
	public void setUnSubmitRate(String unSubmitRate) {
		this.unSubmitRate = unSubmitRate;
	}
	public String getUnCommentsRate() {
		return unCommentsRate;
	}
	public void setUnCommentsRate(String unCommentsRate) {
		this.unCommentsRate = unCommentsRate;
	}
	public String getCommentsRate() {
		return commentsRate;
	}
	public void setCommentsRate(String commentsRate) {
		this.commentsRate = commentsRate;
	}
	public int getUnSubmit() {
		return unSubmit;
	}
	public void setUnSubmit(int unSubmit) {
		this.unSubmit = unSubmit;
	}
	public int getComments() {
		return comments;
	}
	public void setComments(int comments) {
		this.comments = comments;
	}
	public String getMode() {
		return mode;
	}
	public void setMode(String mode) {
		this.mode = mode;
	}
	public String getModename() {
		return modename;
	}
	public void setModename(String modename) {
		this.modename = modename;
	}
	public String getIntroduction() {
		return introduction;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	public String getCourseActivityName() {
		return courseActivityName;
	}
	public void setCourseActivityName(String courseActivityName) {
		this.courseActivityName = courseActivityName;
	}
	public int getUnComments() {
		return unComments;
	}
	public void setUnComments(int unComments) {
		this.unComments = unComments;
	}
	
}
