/*
 * Carries progress inputs as four count-and-weight pairs of ints (viedoTime, userText, studyBlog
 * and discuss) on top of CommonEntity. The class only stores the numbers and computes no product,
 * score or total from them. A caller combining a count with its weight must set both halves of
 * each pair, since nothing here ties them together.
 */
package net.ralrivel.alioth.entity;

import net.ralrivel.lib.entity.CommonEntity;

public class ProgressContextEntity extends CommonEntity
{

    
    /**
     * 视频播放时长
     */

    private int  viedoTime;
    
    /**
     * 视频的权重
     */
    private int  viedoWeight;
    
    /**
     * 作业完成次数
     */
    private int userTextStat;
    
    /**
     * 作业的权重
     */
    private int userTextWeight;
    
    /**
     * 课程暴露博客的发表数
     */
    private int studyBlogStat;
    
    /**
     * 课程暴露博客的权重
     */
    private int studyBlogWeight;
    
    /**
     *   话题讨论的评论数
     */
    private int discussStat;
    
    /**
     * 话题讨论的权重
     */
    private int discussWeight;

    /**
     * All eight fields are ints that start at 0, so an unset count or weight cannot be told apart
     * from a real zero.
     */
    public int getViedoTime()
    {
        return viedoTime;
    }

    public void setViedoTime(int viedoTime)
    {
        this.viedoTime = viedoTime;
    }

    /**
     * viedoWeight pairs with viedoTime; the class accepts any int, including negatives, with no
     * range check.
     */
    public int getViedoWeight()
    {
        return viedoWeight;
    }

    public void setViedoWeight(int viedoWeight)
    {
        this.viedoWeight = viedoWeight;
    }

    /**
     * userTextStat and userTextWeight follow the same pattern: plain stored ints, read back
     * unchanged.
     */
    public int getUserTextStat()
    {
        return userTextStat;
    }

    public void setUserTextStat(int userTextStat)
    {
        this.userTextStat = userTextStat;
    }

    public int getUserTextWeight()
    {
        return userTextWeight;
    }

    public void setUserTextWeight(int userTextWeight)
    {
        this.userTextWeight = userTextWeight;
    }

    public int getStudyBlogStat()
    {
        return studyBlogStat;
    }

    public void setStudyBlogStat(int studyBlogStat)
    {
        this.studyBlogStat = studyBlogStat;
    }

    public int getStudyBlogWeight()
    {
        return studyBlogWeight;
    }

    public void setStudyBlogWeight(int studyBlogWeight)
    {
        this.studyBlogWeight = studyBlogWeight;
    }

    /**
     * discussStat and discussWeight close the set of four pairs; none of the pairs affects
     * another.
     */
    public int getDiscussStat()
    {
        return discussStat;
    }

    public void setDiscussStat(int discussStat)
    {
        this.discussStat = discussStat;
    }

    public int getDiscussWeight()
    {
        return discussWeight;
    }

    public void setDiscussWeight(int discussWeight)
    {
        this.discussWeight = discussWeight;
    }
    
    
    
    
}
