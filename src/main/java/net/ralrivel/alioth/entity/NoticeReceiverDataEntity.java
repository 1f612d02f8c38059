/*
 * Groups three receiver lists on top of CommonEntity: NoticeReceiverUsersEntity users,
 * NoticeReceiverOrgsEntity orgs and NoticeReceiverTeamsEntity teams. Each setter keeps the given
 * list reference, and each list is null until set, so callers must check for null before
 * iterating.
 */
package net.ralrivel.alioth.entity;

import java.util.List;

import net.ralrivel.lib.entity.CommonEntity;

public class NoticeReceiverDataEntity extends CommonEntity {
	
	private List<NoticeReceiverUsersEntity> userList;
	
	private List<NoticeReceiverOrgsEntity> orgaList;
	
	private List<NoticeReceiverTeamsEntity> teamList;

	public List<NoticeReceiverUsersEntity> getUserList() {
		return userList;
	}

	public void setUserList(List<NoticeReceiverUsersEntity> userList) {
		this.userList = userList;
	}

	public List<NoticeReceiverOrgsEntity> getOrgaList() {
		return orgaList;
	}

	public void setOrgaList(List<NoticeReceiverOrgsEntity> orgaList) {
		this.orgaList = orgaList;
	}

	public List<NoticeReceiverTeamsEntity> getTeamList() {
		return teamList;
	}

	public void setTeamList(List<NoticeReceiverTeamsEntity> teamList) {
		this.teamList = teamList;
	}
    
}
