/*
 * Wraps a list of HomeworkCommentListEntity rows in a CommonEntity subclass. The list reference is
 * stored and returned unchanged and is null until set.
 */
package net.ralrivel.alioth.entity;

import net.ralrivel.lib.entity.CommonEntity;

import java.util.List;

public class HomeworkAlreadyCommentEntity extends CommonEntity {
	
	private List<HomeworkCommentListEntity> homeworkCommentList;
	public List<HomeworkCommentListEntity> getHomeworkCommentList() {
		return homeworkCommentList;
	}
	public void setHomeworkCommentList(
			List<HomeworkCommentListEntity> homeworkCommentList) {
		this.homeworkCommentList = homeworkCommentList;
	}
	
	
}
