/*
 * Describes the entry state of a thesis batch: a status code, the available paper list, start and
 * end times, two message strings, a batch code and a student number, all on top of CommonEntity.
 */
package net.ralrivel.alioth.entity;

import java.util.List;

import net.ralrivel.lib.entity.CommonEntity;

public class ThesisEntranceEntity extends CommonEntity {

	// 1进行中，2已结束，3未开始。
	private int state;

	// 当state等于1时，可使用的开题试卷（视state而定）
	private List<ThesisEntity> paperList;

	/**
	 * startTime and endTime are plain Strings. Nothing checks their format or that the start comes
	 * before the end.
	 */
	private String startTime;

	private String endTime;

	private String headMessage;

	private String middleMessage;

	private String batchCode;
	
	private String studentNumber;

	/**
	 * state reads 0 until it is set, which is none of the three codes listed on the field.
	 * setState stores any int without checking it against those codes.
	 */
	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getHeadMessage() {
		return headMessage;
	}

	public void setHeadMessage(String headMessage) {
		this.headMessage = headMessage;
	}

	public String getBatchCode() {
		return batchCode;
	}

	public void setBatchCode(String batchCode) {
		this.batchCode = batchCode;
	}

	public String getMiddleMessage() {
		return middleMessage;
	}

	public void setMiddleMessage(String middleMessage) {
		this.middleMessage = middleMessage;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public List<ThesisEntity> getPaperList() {
		return paperList;
	}

	/**
	 * The list is stored by reference and may be null, for example when state is not 1. Callers
	 * should check before iterating it.
	 */
	public void setPaperList(List<ThesisEntity> paperList) {
		this.paperList = paperList;
	}

	public String getStudentNumber() {
		return studentNumber;
	}

	public void setStudentNumber(String studentNumber) {
		this.studentNumber = studentNumber;
	}
}
