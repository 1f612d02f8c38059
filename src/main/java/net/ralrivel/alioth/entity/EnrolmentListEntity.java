/*
 * Holds one batch row of enrolment figures: the batch name plus the registered and entered counts.
 * Both counts are strings and must be parsed before they are summed. The fields match those of
 * EnrolmentPageEntity.
 */
package net.ralrivel.alioth.entity;

import java.io.Serializable;

public class EnrolmentListEntity implements Serializable{
	
	/**
	 * 序列号
	 */
	private static final long serialVersionUID = 1L;
	private String batchName;
	private String registerCount;
	private String entryCount;
	
	public String getBatchName() {
		return batchName;
	}
	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}
	public String getEntryCount() {
		return entryCount;
	}
	public void setEntryCount(String entryCount) {
		this.entryCount = entryCount;
	}
	public String getRegisterCount() {
		return registerCount;
	}
	public void setRegisterCount(String registerCount) {
		this.registerCount = registerCount;
	}
	
}
