/*
 * Describes one item of a discussion detail list: the course activity id and name, a reply count
 * and a target key, all plain strings with no checks.
 */
package net.ralrivel.alioth.entity;

import java.io.Serializable;

/**
 * @Description: 讨论详情列表的信息
 */
public class DiscussDetailList implements Serializable {
	
	private String courseActivityId;
	private String  courseActivityName;
	/**
	 * Kept as a String, unlike the int replyNum of DiscussionEntity, so it must be parsed before
	 * any arithmetic.
	 */
	private String replyCount; 
	private String targetKey;
	
	
	public String getTargetKey() {
		return targetKey;
	}
	public void setTargetKey(String targetKey) {
		this.targetKey = targetKey;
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
	public String getReplyCount() {
		return replyCount;
	}
	public void setReplyCount(String replyCount) {
		this.replyCount = replyCount;
	}
	
}
