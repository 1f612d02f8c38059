/*
 * Gathers one course's detail on top of CommonEntity. It holds the summary and name, and the
 * total, required and watched lengths as ints. It also holds a list of StudyCourseListDetailEntity
 * topics, a list of StudyCourseTeacherListEntity teachers and one StudyCourseVideoListEntity for
 * the recent video. Setters keep the given references, so the lists and the recent video are
 * shared with the caller, not copied. All object fields stay null until set.
 */
package net.ralrivel.alioth.entity;

import java.util.List;

import net.ralrivel.lib.entity.CommonEntity;

public class StudyCourseInfoDetailEntity extends CommonEntity
{
    /**
     * 课程概要内容
     */
    private String courseSummary;
    
    /**
     * 课程总时长
     */
    private int courseVideoLength;
    /**
     * 必修总时长
     */
    private int requiredVideoLength;
    
    /**
     * 模块列表
     */
    private List<StudyCourseListDetailEntity> topicList;
    
    /**
     * 课程老师信息
     */
    private List<StudyCourseTeacherListEntity> teacherList;
    
    /**
     * 最近播放信息
     */
    private StudyCourseVideoListEntity recentVideo;
    
    /**
     * 课程名称
     */
    private String courseName;
    
    /**
     * 已学习时长
     */
    private int courseWatchLength;

    public String getCourseSummary()
    {
        return courseSummary;
    }

    public void setCourseSummary(String courseSummary)
    {
        this.courseSummary = courseSummary;
    }

    /**
     * The three lengths are plain ints with no relation enforced, so nothing keeps
     * courseWatchLength at or below courseVideoLength. A watched share must guard a total of 0,
     * since int division by zero throws ArithmeticException. Integer 30 / 120 gives 0, while
     * dividing as doubles gives 0.25.
     */
    public int getCourseVideoLength()
    {
        return courseVideoLength;
    }

    public void setCourseVideoLength(int courseVideoLength)
    {
        this.courseVideoLength = courseVideoLength;
    }

    /**
     * Returns the stored list itself; a caller adding to it changes this entity's topics.
     */
    public List<StudyCourseListDetailEntity> getTopicList()
    {
        return topicList;
    }

    public void setTopicList(List<StudyCourseListDetailEntity> topicList)
    {
        this.topicList = topicList;
    }

    public int getRequiredVideoLength()
    {
        return requiredVideoLength;
    }

    public void setRequiredVideoLength(int requiredVideoLength)
    {
        this.requiredVideoLength = requiredVideoLength;
    }

    /**
     * Same sharing rule as the topic list: the teacher list returned is the one last set, or null.
     */
    public List<StudyCourseTeacherListEntity> getTeacherList()
    {
        return teacherList;
    }

    public void setTeacherList(List<StudyCourseTeacherListEntity> teacherList)
    {
        this.teacherList = teacherList;
    }

    /**
     * recentVideo is null until set, so callers must check it before reading its fields.
     */
    public StudyCourseVideoListEntity getRecentVideo()
    {
        return recentVideo;
    }

    public void setRecentVideo(StudyCourseVideoListEntity recentVideo)
    {
        this.recentVideo = recentVideo;
    }

    public String getCourseName()
    {
        return courseName;
    }

    public void setCourseName(String courseName)
    {
        this.courseName = courseName;
    }

    public int getCourseWatchLength()
    {
        return courseWatchLength;
    }

    public void setCourseWatchLength(int courseWatchLength)
    {
        this.courseWatchLength = courseWatchLength;
    }
    
    
}
