package net.ralrivel.alioth.entity;

import java.util.List;

/**
 * Holds the rows of uncommented homework; the list is null until set.
 */
public class HomeworkUnCommentEntity extends CommitEntity{
	private List<HomeworkUnCommentListEntity> homeworkUnCommentList;

	public List<HomeworkUnCommentListEntity> getHomeworkUnCommentList() {
		return homeworkUnCommentList;
	}

	public void setHomeworkUnCommentList(
			List<HomeworkUnCommentListEntity> homeworkUnCommentList) {
		this.homeworkUnCommentList = homeworkUnCommentList;
	}

}
