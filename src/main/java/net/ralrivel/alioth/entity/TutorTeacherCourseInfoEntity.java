/*
 * Groups a course's total video length, a list of StudyCourseListDetailEntity topics and one
 * RecentVideoEntity. Nothing ties the length to the topics. The length reads as 0 and the recent
 * video as null until they are set.
 */
package net.ralrivel.alioth.entity;

import net.ralrivel.lib.entity.CommonEntity;

import java.util.List;

public class TutorTeacherCourseInfoEntity extends CommonEntity{
	private int courseVideoLength;
	private List<StudyCourseListDetailEntity> topicList;
	private RecentVideoEntity recentVideo;
	public int getCourseVideoLength() {
		return courseVideoLength;
	}
	public void setCourseVideoLength(int courseVideoLength) {
		this.courseVideoLength = courseVideoLength;
	}
	public List<StudyCourseListDetailEntity> getTopicList() {
		return topicList;
	}
	public void setTopicList(List<StudyCourseListDetailEntity> topicList) {
		this.topicList = topicList;
	}
	public RecentVideoEntity getRecentVideo() {
		return recentVideo;
	}
	public void setRecentVideo(RecentVideoEntity recentVideo) {
		this.recentVideo = recentVideo;
	}
	
}
