/*
 * Mirrors one cached video as a getter and setter per column, so a row can be copied in and out
 * field by field. The id fields (resourceId, videoId, courseVersionId, trainId, courseActivityId,
 * activityId) tie the video to what it was cached from. The int fields carry its download
 * progress. isChecked belongs to the cache screen's selection.
 */
package net.ralrivel.alioth.entity;

import net.ralrivel.lib.entity.CommonEntity;

/**
 * 一个缓存的视频: one row of study_course as the cache screen shows it, with its check state.
 */
public class CourseCacheEntity extends CommonEntity {
    /**
     * The video's own name; the course it belongs to is held apart in courseName, the same name
     * CourseEntity carries for its list.
     */
    private String videoName;
    /**
     * videoPath, videoUrl and localPath are three separate strings; nothing here derives one from
     * another, so each must be set on its own.
     */
    private String videoPath;
    private String videoUrl;
    private String localPath;
    private String courseName;
    private String resourceId;
    private String videoId;
    private String courseVersionId;
    private String trainId;
    private String courseActivityId;
    private String activityId;
    /**
     * Both are stored as given, with no check, and copied with the rest of the row.
     */
    private String businessTenantCode;
    private String businessUserName;
    private String interfaceType;
    /**
     * Kept as text, so any sum or comparison of sizes needs parsing first.
     */
    private String size;
    /**
     * downloadState, m3u8DownloadState and cacheState are independent ints that start at 0. The
     * values they take come from the code that writes them and are not checked here.
     */
    private int downloadState;
    private int m3u8DownloadState;
    /**
     * A plain int with no range check; 0 is also its value before anything is set.
     */
    private int tsCount;
    private int cacheState;
    private int targetType;
    /**
     * Defaults to false, so a newly built entity starts unchecked. Its accessors are isChecked()
     * and setIsChecked(), and code that copies properties by name must use these two.
     */
    private boolean isChecked;

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getCourseVersionId() {
        return courseVersionId;
    }

    public void setCourseVersionId(String courseVersionId) {
        this.courseVersionId = courseVersionId;
    }

    public String getTrainId() {
        return trainId;
    }

    public void setTrainId(String trainId) {
        this.trainId = trainId;
    }

    public String getCourseActivityId() {
        return courseActivityId;
    }

    public void setCourseActivityId(String courseActivityId) {
        this.courseActivityId = courseActivityId;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getBusinessTenantCode() {
        return businessTenantCode;
    }

    public void setBusinessTenantCode(String businessTenantCode) {
        this.businessTenantCode = businessTenantCode;
    }

    public String getBusinessUserName() {
        return businessUserName;
    }

    public void setBusinessUserName(String businessUserName) {
        this.businessUserName = businessUserName;
    }

    public String getInterfaceType() {
        return interfaceType;
    }

    public void setInterfaceType(String interfaceType) {
        this.interfaceType = interfaceType;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public int getM3u8DownloadState() {
        return m3u8DownloadState;
    }

    public void setM3u8DownloadState(int m3u8DownloadState) {
        this.m3u8DownloadState = m3u8DownloadState;
    }

    public int getTsCount() {
        return tsCount;
    }

    public void setTsCount(int tsCount) {
        this.tsCount = tsCount;
    }

    public int getCacheState() {
        return cacheState;
    }

    public void setCacheState(int cacheState) {
        this.cacheState = cacheState;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
