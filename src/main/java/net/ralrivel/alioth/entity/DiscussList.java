/*
 * Describes one entry of a discussion list by its course version id, course activity id and
 * activity name. All three are strings set and read without checks, and the class implements
 * Serializable directly.
 */
package net.ralrivel.alioth.entity;

import java.io.Serializable;

/**
 * @Description: 讨论列表的信息
 */
public class DiscussList implements Serializable {
	
	private String courseVersionId;
	private String courseActivityId;
	private String  courseActivityName;
	
	
	
	public String getCourseVersionId() {
		return courseVersionId;
	}
	public void setCourseVersionId(String courseVersionId) {
		this.courseVersionId = courseVersionId;
	}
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
	
}
