/*
 * Describes a user's current project: its project and class codes, name, start and end dates held
 * as strings, assessment and progress texts, a numeric progress, a display score, an execution
 * state name and its course list. Every value passes through setters and getters unchanged. Dates
 * and the score therefore keep whatever text format the source supplied, and nothing here parses
 * them.
 */
package net.ralrivel.alioth.entity;

import java.util.List;

import net.ralrivel.lib.entity.CommonEntity;

/**
 * 当前项目Entity
 */
public class CurrentProjectEntity extends CommonEntity {

	private String projectId;//项目编码
	/**
	 * An int flag rather than a boolean, and no value range is enforced here.
	 */
	private int isVirtual;//是否虚拟模式学习
	private String trainName;//项目名称
	private String batchId;//项目班级编码
	private String startDate;//项目开始时间
	private String endDate;//项目结束时间
	private String assessmentContext;//考核内容
	private String progressContext;//进度内容
	/**
	 * Stored as given, with no bound such as 0 to 100 applied.
	 */
	private int progress;//进度
	private String displayScore;//得分
	private String executeStateName;//项目执行状态名称
	private List<CourseListEntity> courseList;//课程列表
	public String getProjectId() {
		return projectId;
	}
	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}
	public int getIsVirtual() {
		return isVirtual;
	}
	public void setIsVirtual(int isVirtual) {
		this.isVirtual = isVirtual;
	}
	public String getTrainName() {
		return trainName;
	}
	public void setTrainName(String trainName) {
		this.trainName = trainName;
	}
	public String getBatchId() {
		return batchId;
	}
	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public String getAssessmentContext() {
		return assessmentContext;
	}
	public void setAssessmentContext(String assessmentContext) {
		this.assessmentContext = assessmentContext;
	}
	public String getProgressContext() {
		return progressContext;
	}
	public void setProgressContext(String progressContext) {
		this.progressContext = progressContext;
	}
	public int getProgress() {
		return progress;
	}
	public void setProgress(int progress) {
		this.progress = progress;
	}
	public String getDisplayScore() {
		return displayScore;
	}
	public void setDisplayScore(String displayScore) {
		this.displayScore = displayScore;
	}
	public String getExecuteStateName() {
		return executeStateName;
	}
	public void setExecuteStateName(String executeStateName) {
		this.executeStateName = executeStateName;
	}
	/**
	 * Returns the stored reference, so changes made through it affect this entity; the value is
	 * null if the list was never set.
	 */
	public List<CourseListEntity> getCourseList() {
		return courseList;
	}
	public void setCourseList(List<CourseListEntity> courseList) {
		this.courseList = courseList;
	}
	
}
