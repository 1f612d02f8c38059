/*
 * Holds one listing row for a submitted homework: homework id, course activity name and id, course
 * version id, submit time, display score, and the user's id and real name. It matches
 * HomeworkCommentListEntity field for field, except that it carries submitTime where that class
 * carries commentTime.
 */
package net.ralrivel.alioth.entity;

import java.io.Serializable;

/**
 * All fields are Strings, so the class works with Java serialization without further setup.
 */
public class HomeworkUnCommentListEntity implements Serializable{
	
	private String homeworkId; 
	private String courseAcitvityName;
	private String submitTime;
	/**
	 * displayScore is text, so any numeric use needs parsing by the caller.
	 */
	private String displayScore; 
	private String userId;
	private String userRealName;
	private String courseAcitvityId;
	private String courseVersionId;
	public String getCourseAcitvityName() {
		return courseAcitvityName;
	}
	public void setCourseAcitvityName(String courseAcitvityName) {
		this.courseAcitvityName = courseAcitvityName;
	}
	public String getSubmitTime() {
		return submitTime;
	}
	public void setSubmitTime(String submitTime) {
		this.submitTime = submitTime;
	}
	public String getDisplayScore() {
		return displayScore;
	}
	public void setDisplayScore(String displayScore) {
		this.displayScore = displayScore;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getUserRealName() {
		return userRealName;
	}
	public void setUserRealName(String userRealName) {
		this.userRealName = userRealName;
	}
	public String getCourseAcitvityId() {
		return courseAcitvityId;
	}
	public void setCourseAcitvityId(String courseAcitvityId) {
		this.courseAcitvityId = courseAcitvityId;
	}
	public String getHomeworkId() {
		return homeworkId;
	}
	public void setHomeworkId(String homeworkId) {
		this.homeworkId = homeworkId;
	}
	public String getCourseVersionId() {
		return courseVersionId;
	}
	public void setCourseVersionId(String courseVersionId) {
		this.courseVersionId = courseVersionId;
	}
}
