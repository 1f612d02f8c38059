package net.ralrivel.alioth.entity;

import java.util.List;

import net.ralrivel.lib.entity.CommonEntity;

/**
 * Groups the exam arrangements of one session; the date and time are kept as a preformatted
 * string.
 */
public class BoutListEntity extends CommonEntity{
	private String examDateTime;
	private String examBoutName;
	private List<ExamArrangeListEntity> examArrangeList;
	
	/**
	 * @return the examDateTime
	 */
	public String getExamDateTime() {
		return examDateTime;
	}
	/**
	 * @param examDateTime the examDateTime to set
	 */
	public void setExamDateTime(String examDateTime) {
		this.examDateTime = examDateTime;
	}
	/**
	 * @return the examBoutName
	 */
	public String getExamBoutName() {
		return examBoutName;
	}
	/**
	 * @param examBoutName the examBoutName to set
	 */
	public void setExamBoutName(String examBoutName) {
		this.examBoutName = examBoutName;
	}
	/**
	 * @return the examArrangeList
	 */
	public List<ExamArrangeListEntity> getExamArrangeList() {
		// Returns the stored list itself, so changes made by callers affect this entity.
		return examArrangeList;
	}
	/**
	 * @param examArrangeList the examArrangeList to set
	 */
	public void setExamArrangeList(List<ExamArrangeListEntity> examArrangeList) {
		this.examArrangeList = examArrangeList;
	}
	
}
