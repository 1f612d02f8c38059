/*
 * Holds one exam query item: a batch code, a sub-grade label and a remark, all strings set and
 * read without checks. It implements Serializable directly instead of extending CommonEntity.
 */
package net.ralrivel.alioth.entity;

import java.io.Serializable;

public class ExamItemQueryEntity implements Serializable {
	private String remark;
	private String subGradeLabel;
	private String batchCode;
	public String getBatchCode() {
		return batchCode;
	}
	public void setBatchCode(String batchCode) {
		this.batchCode = batchCode;
	}
	public String getSubGradeLabel() {
		return subGradeLabel;
	}
	public void setSubGradeLabel(String subGradeLabel) {
		this.subGradeLabel = subGradeLabel;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
}
