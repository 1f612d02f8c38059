/*
 * Summarises a learner's standing on top of CommonEntity. Credits and process are floats;
 * leranedCount, leraningCount and notLearnCount are ints; level, specialty and batch are strings.
 * Values come in through setters and are returned unchanged, with no total or ratio computed here.
 */
package net.ralrivel.alioth.entity;

import net.ralrivel.lib.entity.CommonEntity;

public class StudyCourseInfoEntity extends CommonEntity
{
    /**
     * 获得学分
     */
    private float acquiredCredit;
    /**
     * 毕业总学分
     */
    private float graduationTotalCredit;
    /**
     * 学习进度
     */
    private float process;
    /**
     * 已完成
     */
    private int leranedCount;
    /**
     * 学习中
     */
    private int leraningCount;
    /**
     * 未完成
     */
    private int notLearnCount;
    
    /**
     * 必修课学分
     */
    private float mastCredit;
    
    /**
     * 选修课学分
     */
    private float selectCredit;
    
    /**
     * 学历层次
     */
    private String levelName;
    
    /**
     * 专业
     */
    private String specialtyName;
    
    /**
     * 批次Id
     */
    private String batchId;
    
    /**
     * 批次名称
     */
    private String batchName;

    /**
     * Credits are floats, which hold about seven significant decimal digits and cannot store 0.1
     * exactly; adding 0.1f ten times gives about 1.0000001, so round before showing or comparing.
     */
    public float getAcquiredCredit()
    {
        return acquiredCredit;
    }

    public void setAcquiredCredit(float acquiredCredit)
    {
        this.acquiredCredit = acquiredCredit;
    }

    public float getGraduationTotalCredit()
    {
        return graduationTotalCredit;
    }

    public void setGraduationTotalCredit(float graduationTotalCredit)
    {
        this.graduationTotalCredit = graduationTotalCredit;
    }

    /**
     * process is a float with no range kept here, so it may hold a fraction or a percent; it is 0
     * until set.
     */
    public float getProcess()
    {
        return process;
    }

    public void setProcess(float process)
    {
        this.process = process;
    }

    /**
     * leranedCount, leraningCount and notLearnCount are independent ints; the class does not check
     * that they add up to any total.
     */
    public int getLeranedCount()
    {
        return leranedCount;
    }

    public void setLeranedCount(int leranedCount)
    {
        this.leranedCount = leranedCount;
    }

    public int getLeraningCount()
    {
        return leraningCount;
    }

    public void setLeraningCount(int leraningCount)
    {
        this.leraningCount = leraningCount;
    }

    public int getNotLearnCount()
    {
        return notLearnCount;
    }

    public void setNotLearnCount(int notLearnCount)
    {
        this.notLearnCount = notLearnCount;
    }

    /**
     * mastCredit and selectCredit are stored apart from acquiredCredit, and nothing here checks
     * that they sum to it.
     */
    public float getMastCredit()
    {
        return mastCredit;
    }

    public void setMastCredit(float mastCredit)
    {
        this.mastCredit = mastCredit;
    }

    public float getSelectCredit()
    {
        return selectCredit;
    }

    public void setSelectCredit(float selectCredit)
    {
        this.selectCredit = selectCredit;
    }

    public String getLevelName()
    {
        return levelName;
    }

    public void setLevelName(String levelName)
    {
        this.levelName = levelName;
    }

    public String getSpecialtyName()
    {
        return specialtyName;
    }

    public void setSpecialtyName(String specialtyName)
    {
        this.specialtyName = specialtyName;
    }

    /**
     * batchId and batchName are set separately, so nothing keeps them matching.
     */
    public String getBatchId()
    {
        return batchId;
    }

    public void setBatchId(String batchId)
    {
        this.batchId = batchId;
    }

    public String getBatchName()
    {
        return batchName;
    }

    public void setBatchName(String batchName)
    {
        this.batchName = batchName;
    } 
    
}
