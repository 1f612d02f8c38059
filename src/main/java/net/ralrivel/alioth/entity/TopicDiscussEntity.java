/*
 * Holds one course version's name and id with its list of discussion entries.
 * TopicDiscussResultEntity collects these, and each TopicDiscussListEntity in the list also
 * carries a course version id, so an entry can be matched back to its parent.
 */
package net.ralrivel.alioth.entity;

import java.util.List;

import net.ralrivel.lib.entity.CommonEntity;

public class TopicDiscussEntity extends CommonEntity{
	private String courseVersionName;
	private String courseVersionId;
	private List<TopicDiscussListEntity> discussList;//任课课程讨论
	public String getCourseVersionName() {
		return courseVersionName;
	}
	public void setCourseVersionName(String courseVersionName) {
		this.courseVersionName = courseVersionName;
	}
	public String getCourseVersionId() {
		return courseVersionId;
	}
	public void setCourseVersionId(String courseVersionId) {
		this.courseVersionId = courseVersionId;
	}
	public List<TopicDiscussListEntity> getDiscussList() {
		return discussList;
	}
	public void setDiscussList(List<TopicDiscussListEntity> discussList) {
		this.discussList = discussList;
	}
	
}
