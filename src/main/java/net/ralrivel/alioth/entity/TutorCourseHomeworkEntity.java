/*
 * Wraps a single list of TutorCourseVersionHomeworkResultListEntity items and adds nothing else.
 * The list is stored and returned by reference, so a change made through the getter's result is
 * seen by every holder of this object.
 */
package net.ralrivel.alioth.entity;

import net.ralrivel.lib.entity.CommonEntity;

import java.util.List;

public class TutorCourseHomeworkEntity extends CommonEntity{
	private List<TutorCourseVersionHomeworkResultListEntity> tutorCourseVersionHomeworkResultList;

	public List<TutorCourseVersionHomeworkResultListEntity> getTutorCourseVersionHomeworkResultList() {
		return tutorCourseVersionHomeworkResultList;
	}

	public void setTutorCourseVersionHomeworkResultList(
			List<TutorCourseVersionHomeworkResultListEntity> tutorCourseVersionHomeworkResultList) {
		this.tutorCourseVersionHomeworkResultList = tutorCourseVersionHomeworkResultList;
	}
	
	
}
