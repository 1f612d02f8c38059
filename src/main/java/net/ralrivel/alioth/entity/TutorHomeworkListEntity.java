/*
 * Describes one homework activity by id and name, with a count of entries not yet commented on.
 * Unlike most entities here, it implements Serializable directly rather than extending
 * CommonEntity, and the count is a String rather than a number.
 */
package net.ralrivel.alioth.entity;

import java.io.Serializable;

public class TutorHomeworkListEntity implements Serializable {
	private String courseActivityId;
	private String courseActivityName;
	private String unCommentedNum;

	public String getCourseActivityId() {
		return courseActivityId;
	}

	public void setCourseActivityId(String courseActivityId) {
		this.courseActivityId = courseActivityId;
	}

	public String getCourseActivityName() {
		return courseActivityName;
	}

	public void setCourseActivityName(String courseActivityName) {
		this.courseActivityName = courseActivityName;
	}

	public String getUnCommentedNum() {
		return unCommentedNum;
	}

	public void setUnCommentedNum(String unCommentedNum) {
		this.unCommentedNum = unCommentedNum;
	}

}
