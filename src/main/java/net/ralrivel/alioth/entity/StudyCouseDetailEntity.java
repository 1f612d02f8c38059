/*
 * Carries a course's name, summary and teacher list on top of the shared CommonEntity fields.
 */
package net.ralrivel.alioth.entity;

import java.util.List;

import net.ralrivel.lib.entity.CommonEntity;

public class StudyCouseDetailEntity extends CommonEntity {
	private String courseName; // 课程名称
	private String courseSummary;//课程简介
	/**
	 * The list reference passed to the setter is stored directly, so later changes to that list
	 * show through the getter. The field stays null until it is set.
	 */
	private List<StudyCourseTeacherListEntity> teacherList; // 老师List

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public List<StudyCourseTeacherListEntity> getTeacherList() {
		return teacherList;
	}

	public void setTeacherList(List<StudyCourseTeacherListEntity> teacherList) {
		this.teacherList = teacherList;
	}

	public String getCourseSummary() {
		return courseSummary;
	}

	public void setCourseSummary(String courseSummary) {
		this.courseSummary = courseSummary;
	}
}
