/*
 * Holds a study group's members as two lists of the same StudyGroupDetailUserEntity type, one for
 * managers and one for students. Both lists are stored and returned by reference, and each stays
 * null until its setter runs.
 */
package net.ralrivel.alioth.entity;

import java.util.List;

import net.ralrivel.lib.entity.CommonEntity;

public class StudyGroupDetailDataEntity extends CommonEntity {
	private List<StudyGroupDetailUserEntity> managerList;
	private List<StudyGroupDetailUserEntity> studentList;

	public List<StudyGroupDetailUserEntity> getManagerList() {
		return managerList;
	}

	public void setManagerList(List<StudyGroupDetailUserEntity> managerList) {
		this.managerList = managerList;
	}

	public List<StudyGroupDetailUserEntity> getStudentList() {
		return studentList;
	}

	public void setStudentList(List<StudyGroupDetailUserEntity> studentList) {
		this.studentList = studentList;
	}

}
