/*
 * Groups the ids that tie one watch record to a user, course version, resource, video, assessment
 * and train, with the playback position and watched length, as a serializable bean. Values are
 * stored as given. Strings stay null and numbers 0 until set.
 */
package net.ralrivel.alioth.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class structure, and
 * adding, removing or retyping a field makes earlier serialized instances fail to load with
 * InvalidClassException.
 */
public class StudyCourseAssessmentEntity implements Serializable
{
    
    /**
     * 用户id
     */
    private String userId;
    /**
     * 教学周期模块id
     */
    private String courseVersionId;

    /**
     *        资源id
     */
    private String resourceId;
    
    /**
     * 脚本id
     */
    private String videoId;
    
    /**
     *        评测id
     */
    private String assessmentId;
    
    /**
     *        历史播放位置
     */
    private long historyPosition;
    
    /**
     *        已经观看时长
     */
    private int watchLength;

    
    /**
     *        培养方案id
     */
    private String trainId;
    
    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public String getCourseVersionId()
    {
        return courseVersionId;
    }

    public void setCourseVersionId(String courseVersionId)
    {
        this.courseVersionId = courseVersionId;
    }

    
    public String getResourceId()
    {
        return resourceId;
    }

    public void setResourceId(String resourceId)
    {
        this.resourceId = resourceId;
    }

    public String getVideoId()
    {
        return videoId;
    }

    public void setVideoId(String videoId)
    {
        this.videoId = videoId;
    }

    public String getAssessmentId()
    {
        return assessmentId;
    }

    public void setAssessmentId(String assessmentId)
    {
        this.assessmentId = assessmentId;
    }

    /**
     * historyPosition is a long here but an int in PlayHistoryEntity. watchLength is an int in all
     * three watch records, so only the position needs a cast when copying between them.
     */
    public long getHistoryPosition()
    {
        return historyPosition;
    }

    public void setHistoryPosition(long historyPosition)
    {
        this.historyPosition = historyPosition;
    }

    public int getWatchLength()
    {
        return watchLength;
    }

    public void setWatchLength(int watchLength)
    {
        this.watchLength = watchLength;
    }

    /**
     * trainId is one of six string ids here; none is checked against another, so a record can
     * carry any mix.
     */
    public String getTrainId()
    {
        return trainId;
    }

    public void setTrainId(String trainId)
    {
        this.trainId = trainId;
    }
}
