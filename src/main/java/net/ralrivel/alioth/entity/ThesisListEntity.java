/*
 * Holds two lists of the same ThesisUserEntity type: papers the student must answer and papers
 * viewable afterward. Both lists are stored by reference and stay null until they are set.
 */
package net.ralrivel.alioth.entity;

import java.util.List;

import net.ralrivel.lib.entity.CommonEntity;

public class ThesisListEntity extends CommonEntity {

	// 学生实际需要答题的试卷列表
	private List<ThesisUserEntity> paperList;

	// 结束后可查看的试卷列表
	private List<ThesisUserEntity> userPaperList;

	public List<ThesisUserEntity> getPaperList() {
		return paperList;
	}

	public void setPaperList(List<ThesisUserEntity> paperList) {
		this.paperList = paperList;
	}

	public List<ThesisUserEntity> getUserPaperList() {
		return userPaperList;
	}

	public void setUserPaperList(List<ThesisUserEntity> userPaperList) {
		this.userPaperList = userPaperList;
	}
}
