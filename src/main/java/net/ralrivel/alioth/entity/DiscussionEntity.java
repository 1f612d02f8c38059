/*
 * Describes one discussion area: its assessment and resource ids, course activity id and name,
 * reply count and release time. The release time is kept as a string and is not parsed here, so
 * its format is whatever the source supplied. The class implements Serializable rather than
 * extending CommonEntity.
 */
package net.ralrivel.alioth.entity;

import java.io.Serializable;

/**
 * 讨论区 实体
 */
public class DiscussionEntity implements Serializable{
	
	
	private String assessmentId;//活动标识
	private String courseActivityId;///课程活动 ID
	private String courseActivityName;//课程活动名称
	/**
	 * Defaults to 0 when never set, which cannot be told apart from a real count of zero.
	 */
	private int replyNum;//回复数
	private String resourceId;//资源标识
	private String releaseTime;//发布时间
	
	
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
	public String getAssessmentId() {
		return assessmentId;
	}
	public void setAssessmentId(String assessmentId) {
		this.assessmentId = assessmentId;
	}
	public int getReplyNum() {
		return replyNum;
	}
	public void setReplyNum(int replyNum) {
		this.replyNum = replyNum;
	}
	public String getResourceId() {
		return resourceId;
	}
	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}
	public String getReleaseTime() {
		return releaseTime;
	}
	public void setReleaseTime(String releaseTime) {
		this.releaseTime = releaseTime;
	}
	
	
	
}
