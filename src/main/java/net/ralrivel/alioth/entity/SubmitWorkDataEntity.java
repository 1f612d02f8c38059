/*
 * Carries homework submission data on top of CommonEntity: the resource package and answer record
 * ids, the source IP, whether a score should come back, and the current score.
 */
package net.ralrivel.alioth.entity;

import net.ralrivel.lib.entity.CommonEntity;

public class SubmitWorkDataEntity extends CommonEntity {

	//作业：资源包ID
	private String resourcePackageId;
	//作业答题记录ID
	private String answerPaperRecordId;
	//当前登录用户IP地址
	private String sourceIp;
	//提交作业后是否需要返回成绩
	private boolean returnAchievement;
	//当前答题分数
	private String currentScore;

	public String getResourcePackageId() {
		return resourcePackageId;
	}

	public void setResourcePackageId(String resourcePackageId) {
		this.resourcePackageId = resourcePackageId;
	}

	public String getAnswerPaperRecordId() {
		return answerPaperRecordId;
	}

	public void setAnswerPaperRecordId(String answerPaperRecordId) {
		this.answerPaperRecordId = answerPaperRecordId;
	}

	public String getSourceIp() {
		return sourceIp;
	}

	public void setSourceIp(String sourceIp) {
		this.sourceIp = sourceIp;
	}

	/**
	 * returnAchievement is a primitive boolean and reads false when never set. An unset value
	 * therefore cannot be told apart from an explicit false.
	 */
	public boolean isReturnAchievement() {
		return returnAchievement;
	}

	public void setReturnAchievement(boolean returnAchievement) {
		this.returnAchievement = returnAchievement;
	}

	/**
	 * currentScore is held as a String, so any arithmetic or comparison needs the caller to parse
	 * it, and a null or non-numeric value must be handled there.
	 */
	public String getCurrentScore() {
		return currentScore;
	}

	public void setCurrentScore(String currentScore) {
		this.currentScore = currentScore;
	}


}
