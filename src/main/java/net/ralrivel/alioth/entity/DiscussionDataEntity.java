/*
 * Wraps the list of discussion area entries in a CommonEntity subclass. The list is stored and
 * returned as the same reference and stays null until set.
 */
package net.ralrivel.alioth.entity;

import java.util.List;

import net.ralrivel.lib.entity.CommonEntity;

/**
 * 讨论区 主页面  实体
 */
public class DiscussionDataEntity extends CommonEntity{
	
	private List<DiscussionEntity> appDiscussionActivityPos;///讨论区集合
	public List<DiscussionEntity> getAppDiscussionActivityPos() {
		return appDiscussionActivityPos;
	}
	public void setAppDiscussionActivityPos(
			List<DiscussionEntity> appDiscussionActivityPos) {
		this.appDiscussionActivityPos = appDiscussionActivityPos;
	}
	
	
	
}
