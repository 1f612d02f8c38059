/*
 * Pairs an exam batch code with the time results may be searched from and a state value. Both the
 * begin time and the state are strings, so any time comparison or state check has to parse them
 * elsewhere.
 */
package net.ralrivel.alioth.entity;

import net.ralrivel.lib.entity.CommonEntity;

/**
 * 考试批次实体类
 */
public class ExamSearchBeginTimeEntity extends CommonEntity{
	
	private String examBatchCode;//考试安排编码
	
	private String examSearchBeginTime;//成绩查询开始时间
	
	private String state;//状态值
	
	public String getExamBatchCode() {
		return examBatchCode;
	}

	public void setExamBatchCode(String examBatchCode) {
		this.examBatchCode = examBatchCode;
	}

	public String getExamSearchBeginTime() {
		return examSearchBeginTime;
	}

	public void setExamSearchBeginTime(String examSearchBeginTime) {
		this.examSearchBeginTime = examSearchBeginTime;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

}
