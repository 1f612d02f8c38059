/*
 * Tracks a list of NoticeAttachEntity attachments on top of CommonEntity, together with two
 * counters, one for uploads and one for local attachments. The counters are plain ints set by
 * callers. Nothing here ties them to the list, so they can differ from attachList.size().
 */
package net.ralrivel.alioth.entity;

import java.util.List;

import net.ralrivel.lib.entity.CommonEntity;

public class HomeworkUploadAttachEntity extends CommonEntity{
	
	private List<NoticeAttachEntity> attachList;
	
	/**
	 * Both counters start at 0, the same as Java's default for an int.
	 */
	private int uploadAttachTotalCount = 0;
	
	private int localAttachTotalCount=0;

	public List<NoticeAttachEntity> getAttachList() {
		return attachList;
	}

	public void setAttachList(List<NoticeAttachEntity> attachList) {
		this.attachList = attachList;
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
    
}
