/*
 * Bundles what one paper attempt needs: the paper with its questions, plus activity settings such
 * as display order, time limit, paper length, layout mode and auto-submit policy. It also holds
 * the ids that tie the attempt to a resource package, a tenant, an arrangement, a score record and
 * an answer record. It only stores values and ties no field to another; for example, paperTime is
 * kept whether timeLimitEnabled is true or false.
 */
package net.ralrivel.alioth.entity;

import java.io.Serializable;

import net.ralrivel.lib.entity.CommonEntity;

public class OtsData extends CommonEntity implements Serializable{
	
	/**
	 * Fixed version id for Java serialization; changing it makes previously serialized instances
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 5795606716756171458L;

	/**
	 * Preset to an empty OtsPaper so getPaper returns an object before any setter runs; setPaper
	 * can still replace it with null.
	 */
	private OtsPaper paper=new OtsPaper();
	
	/** 状态 */
	private String currentStatus;
	
	/** realpath */
	private String realpath;
	
	/** 所属资源项目id */
	private String resourcePackageId;
	
	// 题目显示顺序
	private int paperOrder;
	
	// 是否延时自动提交答卷
	private boolean delayPapersAutoGradePolicy;
	
	// 是否限时
	private boolean timeLimitEnabled;
	
	// 试卷时长
	private int paperTime;
	
	// 试卷布局模式
	private int paperLayoutMode;
	
	// 租户
	private String tenant;
	
	// 活动归属试卷id
	private String arrangementId;
	
	// 是否启动答卷响应
	private boolean startPaperResponse;

	private String studentTestActivityScoreId;
	
	/** 答题记录id */
	private String answerPaperRecordId;
	
	/** 答题时长 */
	private int useTime;
	
	public boolean isDelayPapersAutoGradePolicy() {
		return delayPapersAutoGradePolicy;
	}

	public void setDelayPapersAutoGradePolicy(boolean delayPapersAutoGradePolicy) {
		this.delayPapersAutoGradePolicy = delayPapersAutoGradePolicy;
	}

	/**
	 * paperOrder is a bare int code for question display order; its meaning is decided by whatever
	 * code reads it.
	 */
	public int getPaperOrder() {
		return paperOrder;
	}

	public void setPaperOrder(int paperOrder) {
		this.paperOrder = paperOrder;
	}

	public boolean isTimeLimitEnabled() {
		return timeLimitEnabled;
	}

	public void setTimeLimitEnabled(boolean timeLimitEnabled) {
		this.timeLimitEnabled = timeLimitEnabled;
	}

	public int getPaperTime() {
		return paperTime;
	}

	public void setPaperTime(int paperTime) {
		this.paperTime = paperTime;
	}

	public int getPaperLayoutMode() {
		return paperLayoutMode;
	}

	public void setPaperLayoutMode(int paperLayoutMode) {
		this.paperLayoutMode = paperLayoutMode;
	}

	public String getCurrentStatus() {
		return currentStatus;
	}

	public void setCurrentStatus(String currentStatus) {
		this.currentStatus = currentStatus;
	}
	
	public String getRealpath() {
		return realpath;
	}
	
	public void setRealpath(String realpath) {
		this.realpath = realpath;
	}

	public String getArrangementId() {
		return arrangementId;
	}

	public void setArrangementId(String arrangementId) {
		this.arrangementId = arrangementId;
	}

	public String getTenant() {
		return tenant;
	}

	public void setTenant(String tenant) {
		this.tenant = tenant;
	}

	public String getResourcePackageId() {
		return resourcePackageId;
	}

	public void setResourcePackageId(String resourcePackageId) {
		this.resourcePackageId = resourcePackageId;
	}

	public String getAnswerPaperRecordId() {
		return answerPaperRecordId;
	}

	public String getStudentTestActivityScoreId() {
		return studentTestActivityScoreId;
	}

	public void setStudentTestActivityScoreId(String studentTestActivityScoreId) {
		this.studentTestActivityScoreId = studentTestActivityScoreId;
	}

	public boolean isStartPaperResponse() {
		return startPaperResponse;
	}

	public void setStartPaperResponse(boolean startPaperResponse) {
		this.startPaperResponse = startPaperResponse;
	}

	/**
	 * useTime is a plain int set by callers; no unit is fixed here and nothing in this class adds
	 * to it.
	 */
	public int getUseTime() {
		return useTime;
	}

	public void setUseTime(int useTime) {
		this.useTime = useTime;
	}

	public void setAnswerPaperRecordId(String answerPaperRecordId) {
		this.answerPaperRecordId = answerPaperRecordId;
	}

	public OtsPaper getPaper() {
		return paper;
	}
	public void setPaper(OtsPaper paper) {
		this.paper = paper;
	}

}
