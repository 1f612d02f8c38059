/*
 * One video from the chapter tree that the page hands over. The app reads its ids, name, address
 * and type through the getters. It writes back the ids, localPath and the download state before
 * the entity goes back to the page. courseVersionId and downLoadState have only setters, so the
 * app writes them but never reads them here.
 */
package net.ralrivel.alioth.entity;

import net.ralrivel.lib.entity.CommonEntity;

/**
 * 课程缓存的活动 (one video): read from the page's chapter tree, and sent back to it with its
 * local download state.
 */
public class CacheActivityEntity extends CommonEntity {
    private String videoId;
    private String name;
    private String courseActivityId;
    private String courseVersionId;
    private String resourceId;
    private String activityId;
    private String videoUrl;
    private int activityType;
    /**
     * Null until the app sets it, so a video sent back without a local file carries no path.
     */
    private String localPath;
    /**
     * Kept as a String, unlike the int download states of CourseCacheEntity, so copying one into
     * the other needs a conversion.
     */
    private String downLoadState;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getName() {
        return name;
    }

    public String getCourseActivityId() {
        return courseActivityId;
    }

    public void setCourseActivityId(String courseActivityId) {
        this.courseActivityId = courseActivityId;
    }

    public void setCourseVersionId(String courseVersionId) {
        this.courseVersionId = courseVersionId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getActivityType() {
        return activityType;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setDownLoadState(String downLoadState) {
        this.downLoadState = downLoadState;
    }
}
