/*
 * Wraps one list of NoticeReceiverUsersEntity users under teamUserList on top of CommonEntity. The
 * list is stored by reference and is null until set.
 */
package net.ralrivel.alioth.entity;

import java.util.List;

import net.ralrivel.lib.entity.CommonEntity;

public class NoticeTeamUsersDataEntity extends CommonEntity {
	
	private List<NoticeReceiverUsersEntity> teamUserList;

	public List<NoticeReceiverUsersEntity> getTeamUserList() {
		return teamUserList;
	}

	public void setTeamUserList(List<NoticeReceiverUsersEntity> teamUserList) {
		this.teamUserList = teamUserList;
	}
   
}
