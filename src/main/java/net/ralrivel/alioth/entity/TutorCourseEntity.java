/*
 * Pairs a count with a list of TeacherTutorCourses items. The count is a String that is set on its
 * own and is never derived from or checked against the list's size.
 */
package net.ralrivel.alioth.entity;

import net.ralrivel.lib.entity.CommonEntity;

import java.util.List;

public class TutorCourseEntity extends CommonEntity{
private String count;
private List<TeacherTutorCourses> teacherTutorCourses;
public String getCount() {
	return count;
}
public void setCount(String count) {
	this.count = count;
}
public List<TeacherTutorCourses> getTeacherTutorCourses() {
	return teacherTutorCourses;
}
public void setTeacherTutorCourses(List<TeacherTutorCourses> teacherTutorCourses) {
	this.teacherTutorCourses = teacherTutorCourses;
}

}
