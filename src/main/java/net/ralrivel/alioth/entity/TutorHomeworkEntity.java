/*
 * Holds a list of TeacherTutorCoursesEntity. The field is package-private, so classes in this
 * package can read or replace it without going through the accessors.
 */
package net.ralrivel.alioth.entity;

import net.ralrivel.lib.entity.CommonEntity;

import java.util.List;

public class TutorHomeworkEntity extends CommonEntity {
    List<TeacherTutorCoursesEntity> teacherTutorCourses;

    public List<TeacherTutorCoursesEntity> getTeacherTutorCourses() {
        return teacherTutorCourses;
    }

    public void setTeacherTutorCourses(List<TeacherTutorCoursesEntity> teacherTutorCourses) {
        this.teacherTutorCourses = teacherTutorCourses;
    }

}
