/*
 * Describes one course row for a learner. It holds id, title, credit, score and score status as
 * strings, along with term, image path and type name, plus int code, count, courseType and
 * targetType. It has only getters and setters, listed in no fixed order, with no checks or derived
 * values.
 */
package net.ralrivel.alioth.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so adding, removing or retyping a field changes the computed id
 * and stops older serialized copies from loading.
 */
public class StudyCourseEntity implements Serializable
{
    /**
     * code has no note; like the other ints it reads 0 until set.
     */
    private int code;
    /**
     * 课程id
     */
    private String courseId;
    /**
     * 学习进度
     */
    private String credit;
    /**
     * 成绩
     */
    private String score;
    /**
     * title has no note and stays null until set.
     */
    private String title;
    /**
     * 已完成、未完成
     */
    private int count;
    
    /**
     * 成绩状态
     */
    private String scoreStatus;
    
    /**
     * 学期名称
     */
    private String termName;
    
    /**
     * 课程图片地址
     */
    private String imagePath;
    
    /**
     * 课程类型名称
     */
    private String courseTypeName;
    /**
     * 课程类型-用于设置图片
     */
    private int courseType;
    
    /**
     * 课程属性
     */
    private int targetType;
    
    public void setTargetType(int targetType)
    {
        this.targetType = targetType;
    }

    public int getTargetType()
    {
        return targetType;
    }
    

    public String getCourseTypeName()
    {
        return courseTypeName;
    }

    public void setCourseTypeName(String courseTypeName)
    {
        this.courseTypeName = courseTypeName;
    }

    public String getTermName()
    {
        return termName;
    }

    public void setTermName(String termName)
    {
        this.termName = termName;
    }

    public String getImagePath()
    {
        return imagePath;
    }

    public void setImagePath(String imagePath)
    {
        this.imagePath = imagePath;
    }

    public String getScoreStatus()
    {
        return scoreStatus;
    }

    public void setScoreStatus(String scoreStatus)
    {
        this.scoreStatus = scoreStatus;
    }

    /**
     * count's note names finished and unfinished, but it is a plain int, so nothing here limits it
     * to two values.
     */
    public int getCount()
    {
        return count;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    /**
     * score and credit are held as Strings, so compare or add them only after parsing: as text
     * "10".compareTo("9") is negative, so 10 sorts before 9.
     */
    public String getScore()
    {
        return score;
    }

    public void setScore(String score)
    {
        this.score = score;
    }

    public String getCredit()
    {
        return credit;
    }

    public void setCredit(String credit)
    {
        this.credit = credit;
    }

    public String getCourseId()
    {
        return courseId;
    }

    public void setCourseId(String courseId)
    {
        this.courseId = courseId;
    }

    public int getCode()
    {
        return code;
    }

    public void setCode(int code)
    {
        this.code = code;
    }

    /**
     * courseType and courseTypeName are set separately, so nothing keeps the number and the name
     * in step.
     */
    public int getCourseType()
    {
        return courseType;
    }

    public void setCourseType(int courseType)
    {
        this.courseType = courseType;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }
    
    
    
}
