/*
 * Wraps a single list of HomeworkUnSubmitRequestListEntity items on top of CommonEntity. The
 * setter stores the given list reference, and the getter returns null until a list is set.
 */
package net.ralrivel.alioth.entity;

import net.ralrivel.lib.entity.CommonEntity;

import java.util.List;

public class HomeworkNoSubmitEntity extends CommonEntity{
	
	private List<HomeworkUnSubmitRequestListEntity> homeworkUnSubmitRequestList;

	public List<HomeworkUnSubmitRequestListEntity> getHomeworkUnSubmitRequestList() {
		return homeworkUnSubmitRequestList;
	}

	public void setHomeworkUnSubmitRequestList(
			List<HomeworkUnSubmitRequestListEntity> homeworkUnSubmitRequestList) {
		this.homeworkUnSubmitRequestList = homeworkUnSubmitRequestList;
	}

}
