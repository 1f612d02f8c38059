/*
 * Holds a course's name and summary with its list of TeacherListEntity entries. Each setter stores
 * the given value as is, including null, and the teacher list is kept by reference, not copied.
 */
package net.ralrivel.alioth.entity;

import net.ralrivel.lib.entity.CommonEntity;

import java.util.List;

public class TutorTeacherCourseIntroEntity extends CommonEntity{
	private String courseName;
	private String courseSummary;
	private List<TeacherListEntity> teacherList;
	public String getCourseSummary() {
		return courseSummary;
	}

	public void setCourseSummary(String courseSummary) {
		this.courseSummary = courseSummary;
	}
	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public List<TeacherListEntity> getTeacherList() {
		return teacherList;
	}

	public void setTeacherList(List<TeacherListEntity> teacherList) {
		this.teacherList = teacherList;
	}
	
}
