/*
 * Carries a single int unread notice count on top of CommonEntity, which reads 0 until set.
 */
package net.ralrivel.alioth.entity;

import net.ralrivel.lib.entity.CommonEntity;

public class NoticeUnReadDataEntity extends CommonEntity {
    
	private int unreadNoticeCount;

	public int getUnreadNoticeCount() {
		return unreadNoticeCount;
	}

	public void setUnreadNoticeCount(int unreadNoticeCount) {
		this.unreadNoticeCount = unreadNoticeCount;
	}
	
}
