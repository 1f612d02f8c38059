/*
 * Carries an int total user count and a list of NoticeChooseReceiverEntity items under
 * appTutorScope, on top of CommonEntity. The count is set separately and is not derived from the
 * list, so it reads 0 until set.
 */
package net.ralrivel.alioth.entity;

import java.util.List;

import net.ralrivel.lib.entity.CommonEntity;

public class NoticeReceiverStudentDataEntity extends CommonEntity {
    
	private int userTotalCount;
	
	private List<NoticeChooseReceiverEntity> appTutorScope;

	public int getUserTotalCount() {
		return userTotalCount;
	}

	public void setUserTotalCount(int userTotalCount) {
		this.userTotalCount = userTotalCount;
	}

	public List<NoticeChooseReceiverEntity> getAppTutorScope() {
		return appTutorScope;
	}

	public void setAppTutorScope(List<NoticeChooseReceiverEntity> appTutorScope) {
		this.appTutorScope = appTutorScope;
	}
	
}
