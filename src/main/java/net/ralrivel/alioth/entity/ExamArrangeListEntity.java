/*
 * Describes one exam arrangement. Its display fields are the batch code, date, time, stage, course
 * resource name, course selection date, result state, exam type, arrangement type, a remark and a
 * checked flag. A second group holds a reason and five identifiers. Every value is a string except
 * isCheck, and nothing here parses the dates or validates the identifiers.
 */
package net.ralrivel.alioth.entity;

import net.ralrivel.lib.entity.CommonEntity;

/**
 * 考试安排实体
 */
public class ExamArrangeListEntity extends CommonEntity{
	
	private String examBatchCode;//考试安排编码
	private String examDate;//日期
	
	/**
	 * Kept apart from examDate, so a full date and time needs both strings combined by the caller.
	 */
	private String examDateTime;//考试时间
	
	private String examBoutName;//考试阶段
	
	private String courseResourceName;//课程资源名称
	
	private String selectCourseDate;//选课日期
	
	/**
	 * A string rather than an enum, so any value the source sends is accepted.
	 */
	private String courseAchievementState;//课程成绩状态
	
	private String examType;//考试类型
	
	private String bookingType;//安排类型

	
	private String remark;//考试地址
	
	/**
	 * An int flag that defaults to 0 until set; no allowed values are checked here.
	 */
	private int isCheck;//是否点过
	
	/**
	 * Free text with no length or emptiness check here.
	 */
	private String reason;//申请理由（注销和申请补考应用）
	private String courseResourceID;//课程资源标识（注销和申请补考应用）
	private String studentID;//学生标识（注销和申请补考应用）
	/**
	 * Separate from examBatchCode; setting one does not fill the other, so this id must be set on
	 * its own.
	 */
	private String examBatchID;//考试批次标识（注销和申请补考应用）
	private String examBoutID;//考试场次标识（注销和申请补考应用）
	private String stationID;//学习站标识	（注销和申请补考应用）

	public String getExamBatchCode() {
		return examBatchCode;
	}

	public void setExamBatchCode(String examBatchCode) {
		this.examBatchCode = examBatchCode;
	}

	

	public String getExamDate() {
		return examDate;
	}

	public void setExamDate(String examDate) {
		this.examDate = examDate;
	}

	public String getExamDateTime() {
		return examDateTime;
	}

	public void setExamDateTime(String examDateTime) {
		this.examDateTime = examDateTime;
	}

	public String getExamBoutName() {
		return examBoutName;
	}

	public void setExamBoutName(String examBoutName) {
		this.examBoutName = examBoutName;
	}

	public String getCourseResourceName() {
		return courseResourceName;
	}

	public void setCourseResourceName(String courseResourceName) {
		this.courseResourceName = courseResourceName;
	}

	public String getSelectCourseDate() {
		return selectCourseDate;
	}

	public void setSelectCourseDate(String selectCourseDate) {
		this.selectCourseDate = selectCourseDate;
	}

	public String getCourseAchievementState() {
		return courseAchievementState;
	}

	public void setCourseAchievementState(String courseAchievementState) {
		this.courseAchievementState = courseAchievementState;
	}

	public String getExamType() {
		return examType;
	}

	public void setExamType(String examType) {
		this.examType = examType;
	}

	public String getBookingType() {
		return bookingType;
	}

	public void setBookingType(String bookingType) {
		this.bookingType = bookingType;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getIsCheck() {
		return isCheck;
	}

	public void setIsCheck(int isCheck) {
		this.isCheck = isCheck;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getCourseResourceID() {
		return courseResourceID;
	}

	public void setCourseResourceID(String courseResourceID) {
		this.courseResourceID = courseResourceID;
	}

	public String getStudentID() {
		return studentID;
	}

	public void setStudentID(String studentID) {
		this.studentID = studentID;
	}

	public String getStationID() {
		return stationID;
	}

	public void setStationID(String stationID) {
		this.stationID = stationID;
	}

	public String getExamBoutID() {
		return examBoutID;
	}

	public void setExamBoutID(String examBoutID) {
		this.examBoutID = examBoutID;
	}

	public String getExamBatchID() {
		return examBatchID;
	}

	public void setExamBatchID(String examBatchID) {
		this.examBatchID = examBatchID;
	}
	

}
