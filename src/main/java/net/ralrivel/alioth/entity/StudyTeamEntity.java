/*
 * Bundles three independent lists, of teams, organizations and users, on top of CommonEntity.
 * Nothing ties their sizes or contents together, each is stored by reference, and each stays null
 * until its setter runs.
 */
package net.ralrivel.alioth.entity;

import java.util.List;

import net.ralrivel.lib.entity.CommonEntity;

public class StudyTeamEntity extends CommonEntity {
	private List<AppTeamEntity> teamList;
	private List<AppOrganizationEntity> orgaList;
	private List<User> userList;

	public List<AppTeamEntity> getTeamList() {
		return teamList;
	}

	public void setTeamList(List<AppTeamEntity> teamList) {
		this.teamList = teamList;
	}

	public List<AppOrganizationEntity> getOrgaList() {
		return orgaList;
	}

	public void setOrgaList(List<AppOrganizationEntity> orgaList) {
		this.orgaList = orgaList;
	}

	public List<User> getUserList() {
		return userList;
	}

	public void setUserList(List<User> userList) {
		this.userList = userList;
	}
}
