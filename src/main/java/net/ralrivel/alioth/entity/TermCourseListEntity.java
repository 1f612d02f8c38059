/*
 * Groups the courses of one term under that term's name. It implements Serializable directly with
 * a fixed serialVersionUID instead of extending CommonEntity.
 */
package net.ralrivel.alioth.entity;

import java.io.Serializable;
import java.util.List;

public class TermCourseListEntity implements Serializable {

	/**
	 * A fixed UID of 1L keeps previously serialized instances readable after recompiles, as long
	 * as the field changes stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	// 课程信息List
	private List<CourseInfoEntity> courseInfoList;

	private String termName;

	public List<CourseInfoEntity> getCourseInfoList() {
		return courseInfoList;
	}

	public void setCourseInfoList(List<CourseInfoEntity> courseInfoList) {
		this.courseInfoList = courseInfoList;
	}

	public String getTermName() {
		return termName;
	}

	public void setTermName(String termName) {
		this.termName = termName;
	}

}
