/*
 * Holds a list of area entities inside a CommonEntity; the setter stores the list reference
 * exactly as given.
 */
package net.ralrivel.alioth.entity;

import java.util.List;

import net.ralrivel.lib.entity.CommonEntity;

public class AppAreaDataEntity extends CommonEntity {

	private List<AppAreaEntity> areaList;

	public List<AppAreaEntity> getAreaList() {
		return areaList;
	}

	public void setAreaList(List<AppAreaEntity> areaList) {
		this.areaList = areaList;
	}
	
}
