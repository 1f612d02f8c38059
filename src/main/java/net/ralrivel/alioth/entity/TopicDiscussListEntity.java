/*
 * Describes one discussion entry by course activity name and id, plus a course version id that
 * also appears on the owning TopicDiscussEntity. All three are plain strings with no checks, so
 * any of them stays null until set.
 */
package net.ralrivel.alioth.entity;

import net.ralrivel.lib.entity.CommonEntity;

public class TopicDiscussListEntity extends CommonEntity{
	private String courseActivityName;
	private String courseActivityId;
	private String courseVersionId;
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
