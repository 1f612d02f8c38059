/*
 * Holds one training project entry as text fields: project, training, batch and user-project ids,
 * a name, and the isVirtual, chooseType and canStudy values. Every accessor reads or writes a
 * single field without conversion. All values, even the flag-like ones, reach callers as the
 * strings that were stored, or as null if never set.
 */
package net.ralrivel.alioth.entity;

import net.ralrivel.lib.entity.CommonEntity;

public class HomeworkTrainEntity extends CommonEntity {
	private String projectId;
	private String name;
	/**
	 * isVirtual and chooseType are strings here, while NonDegreeTrainIdEntity holds isVirtual and
	 * chooseTyp as ints, so values moved between the two types need conversion.
	 */
	private String isVirtual;
	private String chooseType;
	private String trainId;
	private String batchId;
	private String canStudy;
	private String userProjectId;
	public String getProjectId() {
		return projectId;
	}
	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getIsVirtual() {
		return isVirtual;
	}
	public void setIsVirtual(String isVirtual) {
		this.isVirtual = isVirtual;
	}
	public String getChooseType() {
		return chooseType;
	}
	public void setChooseType(String chooseType) {
		this.chooseType = chooseType;
	}
	public String getTrainId() {
		return trainId;
	}
	public void setTrainId(String trainId) {
		this.trainId = trainId;
	}
	public String getBatchId() {
		return batchId;
	}
	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}
	public String getCanStudy() {
		return canStudy;
	}
	public void setCanStudy(String canStudy) {
		this.canStudy = canStudy;
	}
	public String getUserProjectId() {
		return userProjectId;
	}
	public void setUserProjectId(String userProjectId) {
		this.userProjectId = userProjectId;
	}
	

}
