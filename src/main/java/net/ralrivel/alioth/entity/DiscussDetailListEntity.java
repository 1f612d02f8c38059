/*
 * Wraps a list of DiscussDetailList items in a CommonEntity subclass. The list reference is stored
 * and returned as given, and null stays null.
 */
package net.ralrivel.alioth.entity;

import net.ralrivel.lib.entity.CommonEntity;

import java.util.List;

/**
 * @Description:讨论详情
 */
public class DiscussDetailListEntity extends CommonEntity {
	private List<DiscussDetailList> discussDetailList;

	public List<DiscussDetailList> getDiscussDetailList() {
		return discussDetailList;
	}

	public void setDiscussDetailList(List<DiscussDetailList> discussDetailList) {
		this.discussDetailList = discussDetailList;
	}

	

}
