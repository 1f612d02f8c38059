/*
 * Describes one TS segment of a video for download tracking: the user, resource and video it
 * belongs to, its name and size, its local path and its download state. Each field is set
 * independently, and no method derives one value from another.
 */
package net.ralrivel.alioth.entity;

import java.io.Serializable;

public class StudyVideoTSEntity implements Serializable {
	private String userId;
	private String resourceId;//资源ID
	private String videoId;//视频ID
	private String tsName;//视频TS码流名称
	/**
	 * tsSize is a long, so values above Integer.MAX_VALUE (2147483647) still fit without overflow.
	 */
	private long tsSize;//视频TS码流大小
	/**
	 * downloadState is a raw int code that reads 0 until it is set.
	 */
	private int downloadState;//下载状态
	private String courseVersionId;//关联的视频文件夹
	/**
	 * tsLocalFullPath is kept apart from tsName. Setting one does not update the other, so callers
	 * must keep the two consistent.
	 */
	private String tsLocalFullPath; //视频TS码流文件名称，包括路径

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public String getTsName() {
		return tsName;
	}

	public void setTsName(String tsName) {
		this.tsName = tsName;
	}

	public long getTsSize() {
		return tsSize;
	}

	public void setTsSize(long tsSize) {
		this.tsSize = tsSize;
	}

	public int getDownloadState() {
		return downloadState;
	}

	public void setDownloadState(int downloadState) {
		this.downloadState = downloadState;
	}

	public String getCourseVersionId() {
		return courseVersionId;
	}

	public void setCourseVersionId(String courseVersionId) {
		this.courseVersionId = courseVersionId;
	}

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public String getTsLocalFullPath() {
		return tsLocalFullPath;
	}

	public void setTsLocalFullPath(String tsLocalFullPath) {
		this.tsLocalFullPath = tsLocalFullPath;
	}
}
