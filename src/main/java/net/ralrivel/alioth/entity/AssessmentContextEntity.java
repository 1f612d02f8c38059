/*
 * Carries assessment settings as plain int pairs of a measure and a weight, covering video,
 * coursework, study posts and discussion. Each field has a getter and a setter that store and
 * return the value with no range checks, and every field defaults to 0 until set.
 */
package net.ralrivel.alioth.entity;

import net.ralrivel.lib.entity.CommonEntity;

public class AssessmentContextEntity extends CommonEntity {
	//视频参考时长
	private int viedoTime;
	//视频权重
	private int viedoWeight;
	//课程作业完成率
	private int userTextStat;
	//启用权重
	private int userTextWeight;
	//学习贴完成率
	private int studyBlogStat;
	//讨论贴权重
	private int studyBlogWeight;
	//师生讨论区完成率
	private int discussStat;
	//发帖权重
	private int discussWeight;
	
	public int getViedoTime() {
		return viedoTime;
	}
	public void setViedoTime(int viedoTime) {
		this.viedoTime = viedoTime;
	}
	/**
	 * Weights are plain ints, and nothing here checks that they fall in a range or add up to any
	 * total.
	 */
	public int getViedoWeight() {
		return viedoWeight;
	}
	public void setViedoWeight(int viedoWeight) {
		this.viedoWeight = viedoWeight;
	}
	/**
	 * Stored as an int, so a rate with a fraction must be scaled or rounded by whoever sets it.
	 */
	public int getUserTextStat() {
		return userTextStat;
	}
	public void setUserTextStat(int userTextStat) {
		this.userTextStat = userTextStat;
	}
	public int getUserTextWeight() {
		return userTextWeight;
	}
	public void setUserTextWeight(int userTextWeight) {
		this.userTextWeight = userTextWeight;
	}
	public int getStudyBlogStat() {
		return studyBlogStat;
	}
	public void setStudyBlogStat(int studyBlogStat) {
		this.studyBlogStat = studyBlogStat;
	}
	public int getStudyBlogWeight() {
		return studyBlogWeight;
	}
	public void setStudyBlogWeight(int studyBlogWeight) {
		this.studyBlogWeight = studyBlogWeight;
	}
	public int getDiscussStat() {
		return discussStat;
	}
	public void setDiscussStat(int discussStat) {
		this.discussStat = discussStat;
	}
	public int getDiscussWeight() {
		return discussWeight;
	}
	public void setDiscussWeight(int discussWeight) {
		this.discussWeight = discussWeight;
	}
	
}
