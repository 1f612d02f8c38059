/*
 * Represents one question placed in a paper: its id, score, stem, type name, answer mode, solving
 * process, display numbering, grading mode and blank style, with optional sub-questions. Scoring
 * output is held in answer, while the choices and input blanks come from answerArea. Both are null
 * until set.
 */
package net.ralrivel.alioth.entity;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.lib.entity.CommonEntity;

/**
 * 试卷题目
 */
public class OtsPaperQuestion  extends CommonEntity{

	/**
	 * Fixed serialization version id; changing it breaks reading instances that were serialized
	 * before the change.
	 */
	private static final long serialVersionUID = 5393496565117118954L;

	/** 题目id */
	private String questionId;
	
	/** 答题结果 */
	private OtsPaperQuestionAnswer answer;
	
	/** 题目分数 */
	private float score;
	
	/** 题干 */
	private String stem;
	
	/** 排序字段 */
	private int sequence;
	
	/** 题型名称 */
	private String questiontypename;
	
	/** 作答方式 */
	private String answerMode;
	
	/** 答案解析 */
	private String solvingProcess;
	
	/** 显示目录序号 */
	private String sequenceNumber;
	
	/** 题目的答案区域 */
	private OtsAnswerArea answerArea;
	
	/** 子题信息 */
	private List<OtsSubQuestion> subqustionList=new ArrayList<OtsSubQuestion>();
	
	/** 目录排序 */
	private String usedsequence;
	
	/** 阅卷方式 */
	private int judgmentMode;
	
	/** 填空样式 */
	private String answerAreaStyle;
	
	public String getQuestionId() {
		return questionId;
	}
	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}
	public float getScore() {
		return score;
	}
	public void setScore(float score) {
		this.score = score;
	}
	public OtsPaperQuestionAnswer getAnswer() {
		return answer;
	}
	public void setAnswer(OtsPaperQuestionAnswer answer) {
		this.answer = answer;
	}
	public String getQuestiontypename() {
		return questiontypename;
	}
	public void setQuestiontypename(String questiontypename) {
		this.questiontypename = questiontypename;
	}
	public String getSolvingProcess() {
		return solvingProcess;
	}
	public void setSolvingProcess(String solvingProcess) {
		this.solvingProcess = solvingProcess;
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
	/**
	 * Sub-questions start as an empty list, so a question without children returns an empty list
	 * rather than null, unless setSubqustionList is given null.
	 */
	public List<OtsSubQuestion> getSubqustionList() {
		return subqustionList;
	}
	public void setSubqustionList(List<OtsSubQuestion> subqustionList) {
		this.subqustionList = subqustionList;
	}
	public String getUsedsequence() {
		return usedsequence;
	}
	public void setUsedsequence(String usedsequence) {
		this.usedsequence = usedsequence;
	}
	public int getJudgmentMode() {
		return judgmentMode;
	}
	public void setJudgmentMode(int judgmentMode) {
		this.judgmentMode = judgmentMode;
	}
	public String getAnswerAreaStyle() {
		return answerAreaStyle;
	}
	public void setAnswerAreaStyle(String answerAreaStyle) {
		this.answerAreaStyle = answerAreaStyle;
	}
	/**
	 * sequence is an int used for sorting, while sequenceNumber and usedsequence are strings for
	 * the shown number and the catalog order; each is set independently of the others.
	 */
	public int getSequence() {
		return sequence;
	}
	public void setSequence(int sequence) {
		this.sequence = sequence;
	}
	public String getStem() {
		return stem;
	}
	public String getAnswerMode() {
		return answerMode;
	}
	public void setStem(String stem) {
		this.stem = stem;
	}
	public void setAnswerMode(String answerMode) {
		this.answerMode = answerMode;
	}
	
}
