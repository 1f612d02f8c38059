/*
 * Holds one homework submission together with its review data: ids for the course activity,
 * homework, student and course version, the submitted text and attachments, the review text, grade
 * levels, score and teacher grade entries. Most values pass through their setters and getters
 * unchanged. Two values work differently: getSubmitTimes and getCommentSubmitTimes ignore the
 * submitTimes and commentSubmitTimes fields and derive both counts from teacherGradeList. Setting
 * or changing that list therefore changes both counts.
 */
package net.ralrivel.alioth.entity;

import java.util.Date;
import java.util.List;

import net.ralrivel.lib.entity.CommonEntity;

/**
 * 批阅详情 实体
 */
public class CommentDetailEntity extends CommonEntity{
	private String courseActivityId;///课程活动ID
	private String homeworkId;///作业ID
	private String homeworkName;///作业名称
	private String studentId;///学员ID
	private String studentName;///学员姓名
	private String courseVersionId;//课程版本ID
	
	private Date submitTime;///提交时间
	private int submitTimes;
	private Date commentTime;///批阅时间
	private int commentSubmitTimes;
	private String commentContent;///评语内容
	/**
	 * The list is stored and returned exactly as given, with no null-to-empty conversion, so
	 * callers must handle null.
	 */
	private List<GradeLevelEntity> gradeLevelForApp;///课堂表现等级
	private List<CommentAttachEntity> userTextAccessoryForApp;///作业附件
	private String textContent;///作业内容
	private String homeAddress;
	private String activityId;///活动id
	private List<TeacherGradeTexts> teacherGradeList;
	private String trainId;
	private String batchId;
	private String projectId;
	private String score;//分数
	private int scoreType;//分数类型
	
	private int hasNext;
	
	
	public String getCourseActivityId() {
		return courseActivityId;
	}
	public void setCourseActivityId(String courseActivityId) {
		this.courseActivityId = courseActivityId;
	}
	public String getHomeworkId() {
		return homeworkId;
	}
	public void setHomeworkId(String homeworkId) {
		this.homeworkId = homeworkId;
	}
	public String getHomeworkName() {
		return homeworkName;
	}
	public void setHomeworkName(String homeworkName) {
		this.homeworkName = homeworkName;
	}
	public String getCourseVersionId() {
		return courseVersionId;
	}
	public void setCourseVersionId(String courseVersionId) {
		this.courseVersionId = courseVersionId;
	}
	
	public String getStudentName() {
		return studentName;
	}
	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}
	public String getStudentId() {
		return studentId;
	}
	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}
	/**
	 * Returns one more than the number of teacher grade entries. A null or empty list gives 1, and
	 * a list of 2 entries gives 3.
	 */
	public int getSubmitTimes() {
		if(teacherGradeList != null && !teacherGradeList.isEmpty()){
			return teacherGradeList.size() + 1;
		} else{
			return 1;
		}
	}
	/**
	 * Returns the number of teacher grade entries, or 0 when the list is null or empty. With 2
	 * entries it returns 2, so it is always exactly one less than getSubmitTimes.
	 */
	public int getCommentSubmitTimes() {
		if(teacherGradeList != null && !teacherGradeList.isEmpty()){
			return teacherGradeList.size();
		} else{
			return 0;
		}
	}
	
	public Date getSubmitTime() {
		return submitTime;
	}
	public void setSubmitTime(Date submitTime) {
		this.submitTime = submitTime;
	}
	public Date getCommentTime() {
		return commentTime;
	}
	public void setCommentTime(Date commentTime) {
		this.commentTime = commentTime;
	}
	public String getCommentContent() {
		return commentContent;
	}
	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}
	public String getTextContent() {
		return textContent;
	}
	public void setTextContent(String textContent) {
		this.textContent = textContent;
	}
	
	public String getActivityId() {
		return activityId;
	}
	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}
	public String getTrainId() {
		return trainId;
	}
	public void setTrainId(String trainId) {
		this.trainId = trainId;
	}
	public String getBatchId() {
		return batchId;
	}
	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}
	public String getProjectId() {
		return projectId;
	}
	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}
	public int getHasNext() {
		return hasNext;
	}
	public void setHasNext(int hasNext) {
		this.hasNext = hasNext;
	}
	public int getScoreType() {
		return scoreType;
	}
	public void setScoreType(int scoreType) {
		this.scoreType = scoreType;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public String getHomeAddress() {
		return homeAddress;
	}
	public void setHomeAddress(String homeAddress) {
		this.homeAddress = homeAddress;
	}
	public List<GradeLevelEntity> getGradeLevelForApp() {
		return gradeLevelForApp;
	}
	public void setGradeLevelForApp(List<GradeLevelEntity> gradeLevelForApp) {
		this.gradeLevelForApp = gradeLevelForApp;
	}
	public List<CommentAttachEntity> getUserTextAccessoryForApp() {
		return userTextAccessoryForApp;
	}
	public void setUserTextAccessoryForApp(
			List<CommentAttachEntity> userTextAccessoryForApp) {
		this.userTextAccessoryForApp = userTextAccessoryForApp;
	}
	/**
	 * Returns the stored reference, so adding to or removing from this list changes what the two
	 * derived counts report.
	 */
	public List<TeacherGradeTexts> getTeacherGradeList() {
		return teacherGradeList;
	}
	/**
	 * Replacing the list also replaces both derived counts; passing null brings them back to 1 and
	 * 0.
	 */
	public void setTeacherGradeList(List<TeacherGradeTexts> teacherGradeList) {
		this.teacherGradeList = teacherGradeList;
	}
}
