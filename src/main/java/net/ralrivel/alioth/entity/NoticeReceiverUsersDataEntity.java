/*
 * Wraps a single list of NoticeReceiverUsersEntity users on top of CommonEntity, stored by
 * reference and null until set.
 */
package net.ralrivel.alioth.entity;

import java.util.List;

import net.ralrivel.lib.entity.CommonEntity;

public class NoticeReceiverUsersDataEntity extends CommonEntity {
	
	private List<NoticeReceiverUsersEntity> userList;

	public List<NoticeReceiverUsersEntity> getUserList() {
		return userList;
	}

	public void setUserList(List<NoticeReceiverUsersEntity> userList) {
		this.userList = userList;
	}
    
}
