/*
 * Holds one child question under an OtsPaperQuestion, with the same kinds of fields plus a record
 * of what the user entered. Scoring goes into answer and the user's submission into answerRecord;
 * both, like answerArea, are null until set.
 */
package net.ralrivel.alioth.entity;

import java.io.Serializable;

/**
 * 子题目
 */
public class OtsSubQuestion implements Serializable {

	/**
	 * Fixed serialization version id; changing it breaks reading sub-questions that were
	 * serialized earlier.
	 */
	private static final long serialVersionUID = -1187109720665057946L;

	/** 题目id */
	private String questionId;

	/** 题目分数 */
	private float score;

	/** 编号 */
	private String sequenceNumber;

	/** 题干 */
	private String stem;

	/** 题目顺序 */
	private int sequence;

	/** 答案打分 */
	private OtsPaperQuestionAnswer answer;

	/** 填空样式 */
	private String answerAreaStyle;

	/** 作答方式 */
	private String answerMode;

	/** 答案解析 */
	private String solvingProcess;

	/** 答题记录 */
	private OtsAnswerRecord answerRecord;

	/** 题目的答案区域 */
	private OtsAnswerArea answerArea;

	public String getQuestionId() {
		return questionId;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public OtsPaperQuestionAnswer getAnswer() {
		return answer;
	}

	public void setAnswer(OtsPaperQuestionAnswer answer) {
		this.answer = answer;
	}

	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public String getStem() {
		return stem;
	}

	public void setStem(String stem) {
		this.stem = stem;
	}

	public String getAnswerMode() {
		return answerMode;
	}

	public void setAnswerMode(String answerMode) {
		this.answerMode = answerMode;
	}

	public String getSolvingProcess() {
		return solvingProcess;
	}

	public void setSolvingProcess(String solvingProcess) {
		this.solvingProcess = solvingProcess;
	}

	/**
	 * Holds the user's own content and the correct answer, apart from the scoring held by answer;
	 * OtsPaperQuestion has no field like this.
	 */
	public OtsAnswerRecord getAnswerRecord() {
		return answerRecord;
	}

	public void setAnswerRecord(OtsAnswerRecord answerRecord) {
		this.answerRecord = answerRecord;
	}

	public String getSequenceNumber() {
		return sequenceNumber;
	}

	public void setSequenceNumber(String sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}

	public OtsAnswerArea getAnswerArea() {
		return answerArea;
	}

	public void setAnswerArea(OtsAnswerArea answerArea) {
		this.answerArea = answerArea;
	}

	public String getAnswerAreaStyle() {
		return answerAreaStyle;
	}

	public void setAnswerAreaStyle(String answerAreaStyle) {
		this.answerAreaStyle = answerAreaStyle;
	}

}
