/*
 * Holds one played video's record as a mutable bean: names, ids linking it to a resource, course
 * version, assessment, course activity, video and train, plus int length, watched-length, position
 * and spot values, a cover image and a video path. Each field is written and read only through its
 * paired setter and getter. There is no validation and no derived value, so callers decide what
 * each number means and must fill whatever they later read. Instances can go through Java
 * serialization, and the fixed version id means adding a field does not by itself stop older
 * serialized instances from loading.
 */
package net.ralrivel.alioth.entity;

import java.io.Serializable;

public class PlayHistoryEntity implements Serializable
{

    /**
     * Declared explicitly so the serialization id stays put when fields change; without it the
     * runtime would derive one from the class shape.
     */
    private static final long serialVersionUID = 1L;

    /**
     *        视频名称
     */
    private String name;

    /**
     *        模块名称
     */
    private String courseVersionName;

    /**
     *        视频时长
     */
    private int videoLength;

    /**
     *        更新时间
     */
    private String modifyTime;

    /**
     *        资源id
     */
    private String resourceId;

    /**
     *        已经观看时长
     */
    private int watchLength;

    /**
     *        历史播放位置
     */
    private int historyPosition;

    /**
     *        教学周期模块id
     */
    private String courseVersionId;
    
    /**
     *        封面图片
     */
    private String coverImage;

    /**
     *        进度观看A时间点
     */
    private int watchSpot;
    
    /**
     *        评测id
     */
    private String assessmentId;
    
    /**
     *        课程id
     */
    private String courseActivityId;
    
    /**
     *        视频id
     */
    private String videoId;
    
    /**
     * The only string field here without a note; like the rest it stays null until setVideoPath is
     * called.
     */
    private String videoPath;
    
    /**
     *        培养方案id
     */
    private String trainId;
    
    /**
     *        课程属性
     */
    private int targetType;
    
    
    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getCourseVersionName()
    {
        return courseVersionName;
    }

    public void setCourseVersionName(String courseVersionName)
    {
        this.courseVersionName = courseVersionName;
    }

    /**
     * The int fields default to 0, so a record whose video length was never set reads the same as
     * a zero-length video.
     */
    public int getVideoLength()
    {
        return videoLength;
    }

    public void setVideoLength(int videoLength)
    {
        this.videoLength = videoLength;
    }

    public String getModifyTime()
    {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime)
    {
        this.modifyTime = modifyTime;
    }

    public String getResourceId()
    {
        return resourceId;
    }

    public void setResourceId(String resourceId)
    {
        this.resourceId = resourceId;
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
     * historyPosition is an int here but a long in StudyCourseAssessmentEntity and
     * StudyCourseHistoryEntity, so copying from them needs an explicit (int) cast, and a value
     * above 2147483647 wraps: (int) 2147483648L gives -2147483648.
     */
    public int getHistoryPosition()
    {
        return historyPosition;
    }

    public void setHistoryPosition(int historyPosition)
    {
        this.historyPosition = historyPosition;
    }

    public String getCourseVersionId()
    {
        return courseVersionId;
    }

    public void setCourseVersionId(String courseVersionId)
    {
        this.courseVersionId = courseVersionId;
    }


    public String getCoverImage()
    {
        return coverImage;
    }

    public void setCoverImage(String coverImage)
    {
        this.coverImage = coverImage;
    }

    /**
     * watchSpot is a separate int from historyPosition and watchLength; setting one leaves the
     * others unchanged.
     */
    public int getWatchSpot()
    {
        return watchSpot;
    }

    public void setWatchSpot(int watchSpot)
    {
        this.watchSpot = watchSpot;
    }

    public String getAssessmentId()
    {
        return assessmentId;
    }

    public void setAssessmentId(String assessmentId)
    {
        this.assessmentId = assessmentId;
    }

    public String getCourseActivityId()
    {
        return courseActivityId;
    }

    public void setCourseActivityId(String courseActivityId)
    {
        this.courseActivityId = courseActivityId;
    }

    public String getVideoId()
    {
        return videoId;
    }

    public void setVideoId(String videoId)
    {
        this.videoId = videoId;
    }

    public String getVideoPath()
    {
        return videoPath;
    }

    public void setVideoPath(String videoPath)
    {
        this.videoPath = videoPath;
    }

    public String getTrainId()
    {
        return trainId;
    }

    public void setTrainId(String trainId)
    {
        this.trainId = trainId;
    }

    /**
     * targetType is an int here as in StudyCourseEntity and StudyCourseHistoryEntity, so it copies
     * between them without conversion.
     */
    public int getTargetType()
    {
        return targetType;
    }

    public void setTargetType(int targetType)
    {
        this.targetType = targetType;
    }

    
    

}
