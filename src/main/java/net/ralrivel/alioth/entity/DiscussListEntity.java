/*
 * Wraps a list of DiscussList entries in a CommonEntity subclass, storing and returning the list
 * reference as given.
 */
package net.ralrivel.alioth.entity;

import net.ralrivel.lib.entity.CommonEntity;

import java.util.List;

/**
 * @Description:讨论列表
 */
public class DiscussListEntity extends CommonEntity {
	private List<DiscussList> discussList;

	public List<DiscussList> getDiscussList() {
		return discussList;
	}

	public void setDiscussList(List<DiscussList> discussList) {
		this.discussList = discussList;
	}

	

}
