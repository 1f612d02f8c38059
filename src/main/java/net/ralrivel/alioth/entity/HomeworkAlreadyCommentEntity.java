package net.ralrivel.alioth.entity;

import java.util.List;

public class HomeworkAlreadyCommentEntity extends CommitEntity {
	
	/**
	 * Left null until set; callers must check for null before iterating.
	 */
	private List<HomeworkCommentListEntity> homeworkCommentList;
	public List<HomeworkCommentListEntity> getHomeworkCommentList() {
		return homeworkCommentList;
	}
	public void setHomeworkCommentList(
			List<HomeworkCommentListEntity> homeworkCommentList) {
		this.homeworkCommentList = homeworkCommentList;
	}
	
	
}
