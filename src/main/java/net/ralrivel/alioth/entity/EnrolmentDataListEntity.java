/*
 * Wraps a list of EnrolmentListEntity rows in a CommonEntity subclass, storing and returning the
 * list reference unchanged.
 */
package net.ralrivel.alioth.entity;

import java.util.List;

import net.ralrivel.lib.entity.CommonEntity;

public class EnrolmentDataListEntity extends CommonEntity{

	private List<EnrolmentListEntity> subList;

	public List<EnrolmentListEntity> getSubList() {
		return subList;
	}

	public void setSubList(List<EnrolmentListEntity> subList) {
		this.subList = subList;
	}
	
}
