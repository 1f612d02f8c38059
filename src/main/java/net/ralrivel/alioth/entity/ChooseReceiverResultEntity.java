/*
 * Holds the receivers chosen for a notice, all as lists of NoticeChooseReceiverEntity:
 * organizations, teams and users to receive, plus inverse-selection lists for organizations and
 * users, and two temp lists for teams and users. Each accessor stores or returns the list
 * reference itself, so edits made through a getter change this object's state. Every list is null
 * until its setter is called.
 */
package net.ralrivel.alioth.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ChooseReceiverResultEntity implements Serializable{
	/** 接收短消息组织列表信息 */
	private ArrayList<NoticeChooseReceiverEntity> receiveOrgList;
	/** 反选短消息组织列表信息 */
	private ArrayList<NoticeChooseReceiverEntity> receiveInvertOrgList;
	/** 接收短消息团队列表信息 */
	private ArrayList<NoticeChooseReceiverEntity> receiveTeamList;
	/** 接收短消息人员列表信息 */
	private ArrayList<NoticeChooseReceiverEntity> receiveUserList;
	/** 进入我的团队LIST ，存放刚进入时存放接收团队列表中的数据，发布前再次进入堪称LIST有变动则把变动后接收团队信息追加进接收团队列表*/
	private ArrayList<NoticeChooseReceiverEntity> tempReceiveTeamList;
	/** 进入我的好友LIST ，存放刚进入时存放接收我的好友列表中的数据，发布前再次进入堪称LIST有变动则把变动后接们我的好友信息追加进接收团队列表*/
	private ArrayList<NoticeChooseReceiverEntity> tempReceiveUserList;
	/** 反选接收我的好友LIST */
	private ArrayList<NoticeChooseReceiverEntity> receiveInvertUserList;
	
	/**
	 * Returns the stored list itself rather than a copy, so adding to it changes this object.
	 */
	public ArrayList<NoticeChooseReceiverEntity> getReceiveOrgList() {
		return receiveOrgList;
	}
	public void setReceiveOrgList(ArrayList<NoticeChooseReceiverEntity> receiveOrgList) {
		this.receiveOrgList = receiveOrgList;
	}
	/**
	 * Organizations selected for inversion are kept apart from receiveOrgList, and this class does
	 * nothing to keep the two lists consistent.
	 */
	public ArrayList<NoticeChooseReceiverEntity> getReceiveInvertOrgList() {
		return receiveInvertOrgList;
	}
	public void setReceiveInvertOrgList(
			ArrayList<NoticeChooseReceiverEntity> receiveInvertOrgList) {
		this.receiveInvertOrgList = receiveInvertOrgList;
	}
	public ArrayList<NoticeChooseReceiverEntity> getReceiveTeamList() {
		return receiveTeamList;
	}
	public void setReceiveTeamList(
			ArrayList<NoticeChooseReceiverEntity> receiveTeamList) {
		this.receiveTeamList = receiveTeamList;
	}
	public ArrayList<NoticeChooseReceiverEntity> getReceiveUserList() {
		return receiveUserList;
	}
	public void setReceiveUserList(
			ArrayList<NoticeChooseReceiverEntity> receiveUserList) {
		this.receiveUserList = receiveUserList;
	}
	/**
	 * If the same ArrayList is passed here and to setReceiveTeamList, both fields share it, so
	 * later edits appear in both and the snapshot no longer reflects the list as it stood on
	 * entry.
	 */
	public ArrayList<NoticeChooseReceiverEntity> getTempReceiveTeamList() {
		return tempReceiveTeamList;
	}
	public void setTempReceiveTeamList(
			ArrayList<NoticeChooseReceiverEntity> tempReceiveTeamList) {
		this.tempReceiveTeamList = tempReceiveTeamList;
	}
	public ArrayList<NoticeChooseReceiverEntity> getTempReceiveUserList() {
		return tempReceiveUserList;
	}
	public void setTempReceiveUserList(
			ArrayList<NoticeChooseReceiverEntity> tempReceiveUserList) {
		this.tempReceiveUserList = tempReceiveUserList;
	}
	/**
	 * User counterpart of receiveInvertOrgList, stored separately from receiveUserList and null
	 * until set.
	 */
	public ArrayList<NoticeChooseReceiverEntity> getReceiveInvertUserList() {
		return receiveInvertUserList;
	}
	public void setReceiveInvertUserList(
			ArrayList<NoticeChooseReceiverEntity> receiveInvertUserList) {
		this.receiveInvertUserList = receiveInvertUserList;
	}
}
