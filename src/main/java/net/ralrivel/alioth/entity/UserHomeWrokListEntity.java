/*
 * Describes one homework item in a user's list: its own id, the activity, course activity and
 * topic it belongs to, the homework id, and its assessment in several forms, with score, progress
 * and pass and comment flags. Every field except assessmentStateForApp is a String, so flags,
 * scores and progress must be parsed by callers. The class only stores values and enforces no
 * relation between them.
 */
package net.ralrivel.alioth.entity;

import net.ralrivel.lib.entity.CommonEntity;

public class UserHomeWrokListEntity extends CommonEntity {
	/**
	 * id is kept apart from activityId, courseActivityId, courseTopicId, homeworkId and
	 * assessmentId. None of these is checked against another.
	 */
	private String id;
	private String activityId;
	private String activityName;
	/**
	 * The assessment appears as flag, id, label, state and state label, plus an int state. Setting
	 * one does not update the others, so callers must keep a state and its label in step.
	 */
	private String assessmentFlag;
	private String assessmentId;
	private String assessmentLabel;
	private String assessmentState;
	private String assessmentStateLabel;
	/**
	 * As an int, this reads as 0 when never set, the same as a state stored as 0.
	 */
	private int assessmentStateForApp;
	private String courseActivityId;
	private String courseTopicId;
	private String deleteFlag;
	private String detail;
	/**
	 * displayScore is stored separately from score; it is not computed from it.
	 */
	private String displayScore;
	private String helpTip;
	private String homeworkId;
	private String isComments;
	private String isPassed;
	/**
	 * progressInt is a String despite its name, so it needs parsing before any arithmetic.
	 */
	private String progressInt;
	private String score;
	private String textState;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getAssessmentFlag() {
		return assessmentFlag;
	}

	public void setAssessmentFlag(String assessmentFlag) {
		this.assessmentFlag = assessmentFlag;
	}

	public String getAssessmentId() {
		return assessmentId;
	}

	public void setAssessmentId(String assessmentId) {
		this.assessmentId = assessmentId;
	}

	public String getAssessmentLabel() {
		return assessmentLabel;
	}

	public void setAssessmentLabel(String assessmentLabel) {
		this.assessmentLabel = assessmentLabel;
	}

	public String getAssessmentState() {
		return assessmentState;
	}

	public void setAssessmentState(String assessmentState) {
		this.assessmentState = assessmentState;
	}

	public String getAssessmentStateLabel() {
		return assessmentStateLabel;
	}

	public void setAssessmentStateLabel(String assessmentStateLabel) {
		this.assessmentStateLabel = assessmentStateLabel;
	}

	public int getAssessmentStateForApp() {
		return assessmentStateForApp;
	}

	public void setAssessmentStateForApp(int assessmentStateForApp) {
		this.assessmentStateForApp = assessmentStateForApp;
	}

	public String getCourseActivityId() {
		return courseActivityId;
	}

	public void setCourseActivityId(String courseActivityId) {
		this.courseActivityId = courseActivityId;
	}

	public String getDeleteFlag() {
		return deleteFlag;
	}

	public void setDeleteFlag(String deleteFlag) {
		this.deleteFlag = deleteFlag;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getDisplayScore() {
		return displayScore;
	}

	public void setDisplayScore(String displayScore) {
		this.displayScore = displayScore;
	}

	public String getHomeworkId() {
		return homeworkId;
	}

	public void setHomeworkId(String homeworkId) {
		this.homeworkId = homeworkId;
	}

	public String getIsComments() {
		return isComments;
	}

	public void setIsComments(String isComments) {
		this.isComments = isComments;
	}

	public String getIsPassed() {
		return isPassed;
	}

	public void setIsPassed(String isPassed) {
		this.isPassed = isPassed;
	}

	public String getProgressInt() {
		return progressInt;
	}

	public void setProgressInt(String progressInt) {
		this.progressInt = progressInt;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getTextState() {
		return textState;
	}

	public void setTextState(String textState) {
		this.textState = textState;
	}

	public String getHelpTip() {
		return helpTip;
	}

	public void setHelpTip(String helpTip) {
		this.helpTip = helpTip;
	}

	public String getCourseTopicId() {
		return courseTopicId;
	}

	public void setCourseTopicId(String courseTopicId) {
		this.courseTopicId = courseTopicId;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

  
}
