/*
 * Holds one course's scores and award details, plus two flags for whether the course was chosen
 * and whether it is elective. The class sits on top of CommonEntity and is read and written only
 * through plain accessors.
 */
package net.ralrivel.alioth.entity;

import net.ralrivel.lib.entity.CommonEntity;

public class TestEntity extends CommonEntity {

	// 课程名称
	private String courseName;
	// 总成绩
	private String courseScore;
	// 平时成绩
	private String peacetimeScore;
	// 考试成绩
	private String examScore;
	// 综合评定成绩
	private String generalCommentScore;
	// 获奖信息
	private String prizeInformation;
	// 获奖等级
	private String prizeGrade;
	// 获奖时间
	private String prizeTime;
	// 是否选课:false(未选)、true(选课)
	private boolean chooseCourse;
	// 是否选修:false(非选修)、true(选修)
	private boolean elective;

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	/**
	 * All scores are Strings and are never combined here. courseScore is not computed from
	 * peacetimeScore or examScore, so each must be set separately, and numeric use requires
	 * parsing by the caller.
	 */
	public String getCourseScore() {
		return courseScore;
	}

	public void setCourseScore(String courseScore) {
		this.courseScore = courseScore;
	}

	public String getPeacetimeScore() {
		return peacetimeScore;
	}

	public void setPeacetimeScore(String peacetimeScore) {
		this.peacetimeScore = peacetimeScore;
	}

	public String getExamScore() {
		return examScore;
	}

	public void setExamScore(String examScore) {
		this.examScore = examScore;
	}

	public String getGeneralCommentScore() {
		return generalCommentScore;
	}

	public void setGeneralCommentScore(String generalCommentScore) {
		this.generalCommentScore = generalCommentScore;
	}

	public String getPrizeInformation() {
		return prizeInformation;
	}

	public void setPrizeInformation(String prizeInformation) {
		this.prizeInformation = prizeInformation;
	}

	public String getPrizeGrade() {
		return prizeGrade;
	}

	public void setPrizeGrade(String prizeGrade) {
		this.prizeGrade = prizeGrade;
	}

	/**
	 * prizeTime is free text, and no date format is enforced or parsed by this class.
	 */
	public String getPrizeTime() {
		return prizeTime;
	}

	public void setPrizeTime(String prizeTime) {
		this.prizeTime = prizeTime;
	}

	/**
	 * chooseCourse and elective are independent primitive booleans that both default to false. An
	 * unfilled record therefore reads as not chosen and not elective.
	 */
	public boolean isChooseCourse() {
		return chooseCourse;
	}

	public void setChooseCourse(boolean chooseCourse) {
		this.chooseCourse = chooseCourse;
	}

	public boolean isElective() {
		return elective;
	}

	public void setElective(boolean elective) {
		this.elective = elective;
	}

}
