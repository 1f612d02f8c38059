/*
 * Collects the outcome of a people picker as four separate lists of organizations, people, teams
 * and friends. It is Serializable, so every element stored in these lists must be serializable too
 * for the object to be written out.
 */
package net.ralrivel.alioth.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ChoosePeopleResultEntity implements Serializable {
	
	/** 组织数据 */
	private ArrayList<OrgEntity> orgs;
	/** 人员数据 */
	private ArrayList<PeopleEntity> people;
	/** 选择的团队 */
	private ArrayList<TeamEntity> teams;
	/** 选择的我的好友 */
	private ArrayList<String> friends;
	
	public ArrayList<OrgEntity> getOrgs() {
		return orgs;
	}
	public void setOrgs(ArrayList<OrgEntity> orgs) {
		this.orgs = orgs;
	}
	public ArrayList<PeopleEntity> getPeople() {
		return people;
	}
	public void setPeople(ArrayList<PeopleEntity> people) {
		this.people = people;
	}
	public ArrayList<TeamEntity> getTeams() {
		return teams;
	}
	public void setTeams(ArrayList<TeamEntity> teams) {
		this.teams = teams;
	}
	/**
	 * Friends are held as plain strings, unlike the other three lists, which hold entities.
	 */
	public ArrayList<String> getFriends() {
		return friends;
	}
	public void setFriends(ArrayList<String> friends) {
		this.friends = friends;
	}
}
