/*
 * Bundles two lists, interval entries and batch rows. The batch rows reuse EnrolmentListEntity,
 * the same row type held by EnrolmentDataListEntity. Both lists are stored as given and may be
 * null.
 */
package net.ralrivel.alioth.entity;

import java.util.List;

import net.ralrivel.lib.entity.CommonEntity;

public class EnrolmentEntity extends CommonEntity{
	
	private List<IntervalListEntity> intervalList;//周期数据
	 
	private List<EnrolmentListEntity> batchList;//班次数据

	public List<IntervalListEntity> getIntervalList() {
		return intervalList;
	}

	public void setIntervalList(List<IntervalListEntity> intervalList) {
		this.intervalList = intervalList;
	}

	public List<EnrolmentListEntity> getBatchList() {
		return batchList;
	}

	public void setBatchList(List<EnrolmentListEntity> batchList) {
		this.batchList = batchList;
	}
	
}
