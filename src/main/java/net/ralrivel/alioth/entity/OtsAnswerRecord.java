/*
 * Stores one answer record: the text the user entered, the correct answer and the score given.
 */
package net.ralrivel.alioth.entity;

import java.io.Serializable;

/**
 * 题目答题记录
 */
public class OtsAnswerRecord implements Serializable {

	private static final long serialVersionUID = 8536131881576558618L;
	
	/**
	 * 用户填写答案
	 */
	private String content;
	/**
	 * 正确答案
	 */
	private Object correct;
	/**
	 * 分数
	 */
	private float answerScore;
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public Object getCorrect() {
		return correct;
	}
	/**
	 * The correct answer is typed Object, so any value can be stored and readers must cast it
	 * themselves.
	 */
	public void setCorrect(Object correct) {
		this.correct = correct;
	}
	public float getAnswerScore() {
		return answerScore;
	}
	public void setAnswerScore(float answerScore) {
		this.answerScore = answerScore;
	}

}
