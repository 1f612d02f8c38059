/*
 * Plain holder of three strings, cache info, course name and course version id, with only the
 * default constructor and no validation.
 */
package net.ralrivel.alioth.entity;

public class CacheEntity {
	/**
	 * These fields are package-private, so other classes in this package can read and write them
	 * directly, bypassing the accessors.
	 */
	String cacheInfo;
	String courseName;
	String courseVersionId;
	public String getCacheInfo() {
		return cacheInfo;
	}
	public void setCacheInfo(String cacheInfo) {
		this.cacheInfo = cacheInfo;
	}
	public String getCourseName() {
		return courseName;
	}
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	public String getCourseVersionId() {
		return courseVersionId;
	}
	public void setCourseVersionId(String courseVersionId) {
		this.courseVersionId = courseVersionId;
	}
	
}
