/*
 * Wraps a list of TopicDiscussEntity, one per course version, each holding its own discussion
 * entries. This gives a three-level result: result, then course version, then discussion entry.
 */
package net.ralrivel.alioth.entity;

import java.util.List;

import net.ralrivel.lib.entity.CommonEntity;

/**
 * 课题讨论
 */
public class TopicDiscussResultEntity extends CommonEntity{
	 private List<TopicDiscussEntity> tutorCourseVersionDiscussResultList;

	public List<TopicDiscussEntity> getTutorCourseVersionDiscussResultList() {
		return tutorCourseVersionDiscussResultList;
	}

	public void setTutorCourseVersionDiscussResultList(
			List<TopicDiscussEntity> tutorCourseVersionDiscussResultList) {
		this.tutorCourseVersionDiscussResultList = tutorCourseVersionDiscussResultList;
	}
	
}
