/*
 * Describes one exam arrangement on top of CommonEntity: batch code, place name and date as
 * strings, plus a list of ExamRoomListEntity rooms. The date stays as text, so parsing or
 * comparing dates is left to callers. The room list is stored by reference and is null until set.
 */
package net.ralrivel.alioth.entity;

import java.util.List;

import net.ralrivel.lib.entity.CommonEntity;

public class MyExamEntity extends CommonEntity{
	
	private String examBatchCode;
	
	private String examPlaceName;
	
	private String examDate;
	
	private List<ExamRoomListEntity> examRoomList;

	public String getExamBatchCode() {
		return examBatchCode;
	}

	public void setExamBatchCode(String examBatchCode) {
		this.examBatchCode = examBatchCode;
	}

	public String getExamPlaceName() {
		return examPlaceName;
	}

	public void setExamPlaceName(String examPlaceName) {
		this.examPlaceName = examPlaceName;
	}

	public String getExamDate() {
		return examDate;
	}

	public void setExamDate(String examDate) {
		this.examDate = examDate;
	}

	public List<ExamRoomListEntity> getExamRoomList() {
		return examRoomList;
	}

	public void setExamRoomList(List<ExamRoomListEntity> examRoomList) {
		this.examRoomList = examRoomList;
	}

}
