/*
 * Groups course information for one batch, level and specialty. It holds a total count, the
 * graduation credit total and a list of per-term course entries. Values are stored and returned
 * unchanged. Nothing here derives allCount from termCourseList, so the two can disagree when they
 * are set separately.
 */
package net.ralrivel.alioth.entity;

import java.util.List;

import net.ralrivel.lib.entity.CommonEntity;

public class CourseInfoListEntity extends CommonEntity {

	private String batchName;
	private String levelName;
	private String specialtyName;
	private int allCount;
	/**
	 * Held as a double, so fractional credit totals such as 2.5 are kept exactly as given.
	 */
	private double graduationTotalCredit;
	private List<TermCourseListEntity> termCourseList;
	public String getBatchName() {
		return batchName;
	}
	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}
	public String getLevelName() {
		return levelName;
	}
	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}
	public String getSpecialtyName() {
		return specialtyName;
	}
	public void setSpecialtyName(String specialtyName) {
		this.specialtyName = specialtyName;
	}
	public int getAllCount() {
		return allCount;
	}
	public List<TermCourseListEntity> getTermCourseList() {
		return termCourseList;
	}
	public void setTermCourseList(List<TermCourseListEntity> termCourseList) {
		this.termCourseList = termCourseList;
	}
	public void setAllCount(int allCount) {
		this.allCount = allCount;
	}
	public double getGraduationTotalCredit() {
		return graduationTotalCredit;
	}
	public void setGraduationTotalCredit(double graduationTotalCredit) {
		this.graduationTotalCredit = graduationTotalCredit;
	}
}
