/*
 * Carries a discussion area's assessment id and resource id as plain strings. The same pair of
 * fields also appears on DiscussionEntity.
 */
package net.ralrivel.alioth.entity;

import net.ralrivel.lib.entity.CommonEntity;

/**
 * 讨论区数据标识 实体
 */
public class DiscussionBeforeDataIdEntity extends CommonEntity{
	
	private String assessmentId;//活动标识
	private String resourceId;//资源标识
	public String getAssessmentId() {
		return assessmentId;
	}
	public void setAssessmentId(String assessmentId) {
		this.assessmentId = assessmentId;
	}
	public String getResourceId() {
		return resourceId;
	}
	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}
	
	
	
}
