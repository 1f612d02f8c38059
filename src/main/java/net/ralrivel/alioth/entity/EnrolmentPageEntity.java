/*
 * Holds one batch's enrolment figures: the batch name plus the registered and entered counts as
 * strings, the same fields as EnrolmentListEntity. The fixed serialVersionUID of 1L means the
 * stream version is not derived from the class shape.
 */
package net.ralrivel.alioth.entity;

import java.io.Serializable;

/**
 * 招生/入学人数实体类
 */
public class EnrolmentPageEntity implements Serializable{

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
