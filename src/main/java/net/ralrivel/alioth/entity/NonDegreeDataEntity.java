/*
 * Pairs a CurrentProjectEntity with an unStartProject string on top of CommonEntity.
 * unStartProject is only text here, so its format is up to callers, and both fields stay null
 * until set.
 */
package net.ralrivel.alioth.entity;

import net.ralrivel.lib.entity.CommonEntity;

public class NonDegreeDataEntity extends CommonEntity {
	private CurrentProjectEntity currentProject;
	private String unStartProject;
	public CurrentProjectEntity getCurrentProject() {
		return currentProject;
	}
	public void setCurrentProject(CurrentProjectEntity currentProject) {
		this.currentProject = currentProject;
	} 
	public String getUnStartProject() {
		return unStartProject;
	}
	public void setUnStartProject(String unStartProject) {
		this.unStartProject = unStartProject;
	}
	

}
