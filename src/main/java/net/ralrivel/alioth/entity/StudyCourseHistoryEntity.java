/*
 * Describes one locally tracked playback: course and video names and ids, two video address
 * strings, position and duration as longs, watched and watchLength as ints, a play date string and
 * an int syncState. The class computes nothing. Callers set fields after a play and read them back
 * later, and every field keeps whatever it was last given.
 */
package net.ralrivel.alioth.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure and any
 * field change breaks loading of instances serialized before it.
 */
public class StudyCourseHistoryEntity implements Serializable
{
    /**
     *        成绩单id
     */
    private String id;

    /**
     *        视频名称
     */
    private String name;

    /**
     *        资源id
     */
    private String resourceId;
    
    // 点名册id 用户上报视频学习时长
    private String trainId;

    /**
     *        m3u8路径
     */
    private String videoUrl;

    /**
     *        历史播放位置
     */
    private long historyPosition;
    
    /**
     *        视频时长
     */
    private long duration;

    /**
     *        已经观看
     */
    private int watched;

    /**
     *        播放日期
     */
    private String playDate;
    

    /**
     *        课程名称
     */
    private String courseName;

    /**
     * m3u8Path sits beside videoUrl, whose note also names an m3u8 path; they are separate fields,
     * so setting one leaves the other unchanged, or null if never set.
     */
    private String m3u8Path;

    /**
     * userId has no note and stays null until set; no other field here is checked against it.
     */
    private String userId;

    /**
     *        同步状态
     */
    private int syncState;

    /**
     *        观看时长
     */
    private int watchLength;

    /**
     *        脚本id 此id不为唯一,姑且只用来辨别当同一脚本下的资源
     */
    private String videoId;
    
    /**
     *        教学周期模块id
     */
    private String courseVersionId;
    
    /**
     *        视频封面
     */
    private String imgUrl;
    
    /**
     *        课程属性
     */
    private int targetType;
    
    
    
    public String getCourseName()
    {
        return courseName;
    }

    public void setCourseName(String courseName)
    {
        this.courseName = courseName;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getResourceId()
    {
        return resourceId;
    }

    public void setResourceId(String resourceId)
    {
        this.resourceId = resourceId;
    }

    public String getVideoUrl()
    {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl)
    {
        this.videoUrl = videoUrl;
    }

    /**
     * historyPosition and duration are both long, so the position compares with duration without a
     * cast. Copying the position into PlayHistoryEntity's int field needs one, and values above
     * 2147483647 wrap negative.
     */
    public long getHistoryPosition()
    {
        return historyPosition;
    }

    public void setHistoryPosition(long historyPosition)
    {
        this.historyPosition = historyPosition;
    }

    public long getDuration()
    {
        return duration;
    }

    public void setDuration(long duration)
    {
        this.duration = duration;
    }

    /**
     * watched and watchLength are two separate ints with no rule tying them; both start at 0.
     */
    public int getWatched()
    {
        return watched;
    }

    public void setWatched(int watched)
    {
        this.watched = watched;
    }

    /**
     * playDate is kept as a String, so any date ordering or arithmetic needs parsing first, and
     * its format is not checked here.
     */
    public String getPlayDate()
    {
        return playDate;
    }

    public void setPlayDate(String playDate)
    {
        this.playDate = playDate;
    }

    public String getM3u8Path()
    {
        return m3u8Path;
    }

    public void setM3u8Path(String m3u8Path)
    {
        this.m3u8Path = m3u8Path;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    /**
     * syncState starts at 0 for a new instance, so code that treats 0 as a particular state sees
     * that state on any record it has not set.
     */
    public int getSyncState()
    {
        return syncState;
    }

    public void setSyncState(int syncState)
    {
        this.syncState = syncState;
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
     * Nothing here enforces uniqueness of videoId; two records may share one, so it alone does not
     * pick out a record.
     */
    public String getVideoId()
    {
        return videoId;
    }

    public void setVideoId(String videoId)
    {
        this.videoId = videoId;
    }

    public String getCourseVersionId()
    {
        return courseVersionId;
    }

    public void setCourseVersionId(String courseVersionId)
    {
        this.courseVersionId = courseVersionId;
    }

    public String getImgUrl()
    {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl)
    {
        this.imgUrl = imgUrl;
    }

    public String getTrainId()
    {
        return trainId;
    }

    public void setTrainId(String trainId)
    {
        this.trainId = trainId;
    }

    public int getTargetType()
    {
        return targetType;
    }

    public void setTargetType(int targetType)
    {
        this.targetType = targetType;
    }
}
