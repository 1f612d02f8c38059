/*
 * Holds three filter lists for batch, level and specialty on top of CommonEntity, all built from
 * the same NoticeReceiverFilterEntity type. Because the element type is shared, code can handle
 * the three lists alike. Each list is stored by reference and is null until its setter is called.
 */
package net.ralrivel.alioth.entity;

import java.util.List;

import net.ralrivel.lib.entity.CommonEntity;

public class NoticeReceiverFilterDataEntity extends CommonEntity {
	
	private List<NoticeReceiverFilterEntity> batchList;
	
	private List<NoticeReceiverFilterEntity> levelList;
	
	private List<NoticeReceiverFilterEntity> specialtyList;

	public List<NoticeReceiverFilterEntity> getBatchList() {
		return batchList;
	}

	public void setBatchList(List<NoticeReceiverFilterEntity> batchList) {
		this.batchList = batchList;
	}

	public List<NoticeReceiverFilterEntity> getLevelList() {
		return levelList;
	}

	public void setLevelList(List<NoticeReceiverFilterEntity> levelList) {
		this.levelList = levelList;
	}

	public List<NoticeReceiverFilterEntity> getSpecialtyList() {
		return specialtyList;
	}

	public void setSpecialtyList(List<NoticeReceiverFilterEntity> specialtyList) {
		this.specialtyList = specialtyList;
	}
	
}
