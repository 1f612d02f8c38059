/*
 * Wraps one list of HomeworkUnCommentListEntity rows on top of CommonEntity. The list reference
 * passed to the setter is kept as it is, and it is null until set.
 */
package net.ralrivel.alioth.entity;

import net.ralrivel.lib.entity.CommonEntity;

import java.util.List;

public class HomeworkUnCommentEntity extends CommonEntity{
	private List<HomeworkUnCommentListEntity> homeworkUnCommentList;

	public List<HomeworkUnCommentListEntity> getHomeworkUnCommentList() {
		return homeworkUnCommentList;
	}

	public void setHomeworkUnCommentList(
			List<HomeworkUnCommentListEntity> homeworkUnCommentList) {
		this.homeworkUnCommentList = homeworkUnCommentList;
	}

}
