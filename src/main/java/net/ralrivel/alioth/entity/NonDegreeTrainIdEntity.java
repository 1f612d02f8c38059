/*
 * Holds one training project entry: project, training, batch and user-project ids, a name, and a
 * canStudy string, plus isVirtual and chooseTyp as ints. Its fields line up with
 * HomeworkTrainEntity, except that HomeworkTrainEntity keeps isVirtual and chooseType as strings.
 */
package net.ralrivel.alioth.entity;

import net.ralrivel.lib.entity.CommonEntity;

public class NonDegreeTrainIdEntity  extends CommonEntity{
	private String projectId;
	private String name;
	/**
	 * Unset int fields read 0, so a caller cannot tell an unset value from an explicit 0.
	 */
	private int isVirtual;
	private int chooseTyp;
	private String trainId;
	private String batchId;
	private String canStudy;
	private String userProjectId;
	public String getUserProjectId() {
		return userProjectId;
	}
	public void setUserProjectId(String userProjectId) {
		this.userProjectId = userProjectId;
	}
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
	public int getIsVirtual() {
		return isVirtual;
	}
	public void setIsVirtual(int isVirtual) {
		this.isVirtual = isVirtual;
	}
	public int getChooseTyp() {
		return chooseTyp;
	}
	public void setChooseTyp(int chooseTyp) {
		this.chooseTyp = chooseTyp;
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
   

}
