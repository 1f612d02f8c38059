/*
 * Gathers the data for releasing a notice: ids including oldNoticeId, title, author, location,
 * needSign, attachment count and size, content type, text content, voice details, receivers, an
 * attachment list with two counters, and flags for local saving and waiting. It extends nothing
 * and implements Serializable directly. Accessors only read or write single fields. No count or
 * size is computed from the lists, so callers must keep them in step.
 */
package net.ralrivel.alioth.entity;

import java.io.Serializable;
import java.util.List;

public class NoticeReleaseDataEntity implements Serializable {
	
	private String id;
	
	private String oldNoticeId;
	
	private String title;
	
	private String author;
	
	private String location;
	
	/**
	 * needSign and contentType are ints whose meaning callers assign. When unset they read 0.
	 */
	private int needSign;
	
	private int attachCount;
		
	/**
	 * attachSize is a long, so it can hold sizes above the int limit of 2147483647.
	 */
	private long attachSize;
	
	private int contentType;
	
    private String noticeContentTxt;
    
    /**
     * voiceUrl and voiceLocalUrl are independent strings. Nothing here keeps them consistent, so
     * either may be null while the other is set.
     */
    private String voiceUrl;
    
    private String voiceLocalUrl;
    
    /**
     * voiceLength is an int with no unit enforced here, and it reads 0 until set.
     */
    private int voiceLength;
    
    /**
     * These boolean flags start false until their setIs-prefixed setters are called.
     */
    private boolean isLocalVoiceNotice;
    
    private boolean isLocalVoiceFinish;
    
    /**
     * receivers, receiverResult and receiveUserNames are independent fields. Setting one does not
     * update the others, so callers must fill them together.
     */
    private List<NoticeChooseReceiverEntity> receivers;
    
    private ChooseReceiverResultEntity receiverResult; 
    
    private String receiveUserNames;
    
    private List<NoticeAttachEntity> attachList;
    
    /**
     * Both attachment counters start at 0 and are set by callers rather than counted from
     * attachList, so they can differ from its size.
     */
    private int uploadAttachTotalCount = 0;
    
	private int localAttachTotalCount=0;
	
    private boolean isSaveLocalData;
    //是否需要等待
    private boolean isNeedWait;
    
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOldNoticeId() {
		return oldNoticeId;
	}

	public void setOldNoticeId(String oldNoticeId) {
		this.oldNoticeId = oldNoticeId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public int getNeedSign() {
		return needSign;
	}

	public void setNeedSign(int needSign) {
		this.needSign = needSign;
	}

	public int getAttachCount() {
		return attachCount;
	}

	public void setAttachCount(int attachCount) {
		this.attachCount = attachCount;
	}

	public long getAttachSize() {
		return attachSize;
	}

	public void setAttachSize(long attachSize) {
		this.attachSize = attachSize;
	}

	public int getContentType() {
		return contentType;
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public String getNoticeContentTxt() {
		return noticeContentTxt;
	}

	public void setNoticeContentTxt(String noticeContentTxt) {
		this.noticeContentTxt = noticeContentTxt;
	}

	public String getVoiceUrl() {
		return voiceUrl;
	}

	public void setVoiceUrl(String voiceUrl) {
		this.voiceUrl = voiceUrl;
	}

	public String getVoiceLocalUrl() {
		return voiceLocalUrl;
	}

	public void setVoiceLocalUrl(String voiceLocalUrl) {
		this.voiceLocalUrl = voiceLocalUrl;
	}

	public int getVoiceLength() {
		return voiceLength;
	}

	public void setVoiceLength(int voiceLength) {
		this.voiceLength = voiceLength;
	}

	public List<NoticeChooseReceiverEntity> getReceivers() {
		return receivers;
	}

	/**
	 * List setters keep the caller's reference, so later changes to that list are seen through the
	 * getter.
	 */
	public void setReceivers(List<NoticeChooseReceiverEntity> receivers) {
		this.receivers = receivers;
	}

	public String getReceiveUserNames() {
		return receiveUserNames;
	}

	public void setReceiveUserNames(String receiveUserNames) {
		this.receiveUserNames = receiveUserNames;
	}

	public List<NoticeAttachEntity> getAttachList() {
		return attachList;
	}

	public void setAttachList(List<NoticeAttachEntity> attachList) {
		this.attachList = attachList;
	}

	public boolean isLocalVoiceNotice() {
		return isLocalVoiceNotice;
	}

	public void setIsLocalVoiceNotice(boolean isLocalVoiceNotice) {
		this.isLocalVoiceNotice = isLocalVoiceNotice;
	}

	public boolean isLocalVoiceFinish() {
		return isLocalVoiceFinish;
	}

	public void setIsLocalVoiceFinish(boolean isLocalVoiceFinish) {
		this.isLocalVoiceFinish = isLocalVoiceFinish;
	}

	public int getUploadAttachTotalCount() {
		return uploadAttachTotalCount;
	}

	public void setUploadAttachTotalCount(int uploadAttachTotalCount) {
		this.uploadAttachTotalCount = uploadAttachTotalCount;
	}

	public int getLocalAttachTotalCount() {
		return localAttachTotalCount;
	}

	public void setLocalAttachTotalCount(int localAttachTotalCount) {
		this.localAttachTotalCount = localAttachTotalCount;
	}

	public boolean isSaveLocalData() {
		return isSaveLocalData;
	}

	public void setIsSaveLocalData(boolean isSaveLocalData) {
		this.isSaveLocalData = isSaveLocalData;
	}

	public boolean isNeedWait() {
		return isNeedWait;
	}

	public void setIsNeedWait(boolean isNeedWait) {
		this.isNeedWait = isNeedWait;
	}

	public ChooseReceiverResultEntity getReceiverResult() {
		return receiverResult;
	}

	public void setReceiverResult(ChooseReceiverResultEntity receiverResult) {
		this.receiverResult = receiverResult;
	}
   
}
