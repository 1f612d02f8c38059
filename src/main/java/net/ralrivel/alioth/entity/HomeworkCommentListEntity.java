/*
 * Holds one row of a homework comment listing as plain text: the homework id, course version and
 * activity, the user's id and real name, the comment time and the score to display. Each getter
 * returns what its setter last stored, with no parsing or checking, and every field stays null
 * until set.
 */
package net.ralrivel.alioth.entity;

import java.io.Serializable;

/**
 * Every field is a String, so Java serialization of an instance needs nothing beyond this class.
 */
public class HomeworkCommentListEntity implements Serializable{	
	private String homeworkId;
	private String courseVersionId;
	private String courseAcitvityName;
	/**
	 * Time and score are kept as text, so formatting or numeric comparison is left to the caller.
	 */
	private String commentTime;
	private String displayScore;
	private String userId;
	private String userRealName;
	private String courseAcitvityId;
	public String getCourseAcitvityName() {
		return courseAcitvityName;
	}
	public void setCourseAcitvityName(String courseAcitvityName) {
		this.courseAcitvityName = courseAcitvityName;
	}
	public String getCourseVersionId() {
		return courseVersionId;
	}
	public void setCourseVersionId(String courseVersionId) {
		this.courseVersionId = courseVersionId;
	}
	public String getCommentTime() {
		return commentTime;
	}
	public void setCommentTime(String commentTime) {
		this.commentTime = commentTime;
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
    
}
