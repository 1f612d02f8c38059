/*
 * Holds a sign-read breakdown on top of CommonEntity: a list of NoticeSignReadEntity users who
 * have signed or read, a list of those who have not, and two int counts. The counts are separate
 * fields rather than list sizes. They start at 0 and stay 0 until their setters are called, even
 * when the lists are filled.
 */
package net.ralrivel.alioth.entity;

import java.util.List;

import net.ralrivel.lib.entity.CommonEntity;

public class NoticeSignReadDataEntity extends CommonEntity {
	
	private List<NoticeSignReadEntity> signReadUser;

	private List<NoticeSignReadEntity> notSignReadUser;
	
	private int signReadCount;
	
	private int notSignReadCount;

	public List<NoticeSignReadEntity> getSignReadUser() {
		return signReadUser;
	}

	public void setSignReadUser(List<NoticeSignReadEntity> signReadUser) {
		this.signReadUser = signReadUser;
	}

	public List<NoticeSignReadEntity> getNotSignReadUser() {
		return notSignReadUser;
	}

	public void setNotSignReadUser(List<NoticeSignReadEntity> notSignReadUser) {
		this.notSignReadUser = notSignReadUser;
	}

	public int getSignReadCount() {
		return signReadCount;
	}

	public void setSignReadCount(int signReadCount) {
		this.signReadCount = signReadCount;
	}

	public int getNotSignReadCount() {
		return notSignReadCount;
	}

	public void setNotSignReadCount(int notSignReadCount) {
		this.notSignReadCount = notSignReadCount;
	}
	
}
