/*
 * Lists ten notification switch types, each with a code from 1 to 10, a display label and a
 * camel-case key held in ext. parse resolves a code to its type, and getEnumValues gives all ten
 * in code order.
 */
package net.ralrivel.alioth.dictionary;

import java.util.Arrays;
import java.util.List;

/**
 * 开关类型常量
 *
 */
public enum ToggleButtonTypeEnum implements IDictionary{
	
	/**
	 * The third argument is the ext key; in every constant it is the constant name with its first
	 * letter lowercased, for example ReceiveAlert gives receiveAlert.
	 */
	ReceiveAlert(1, "接收新消息提醒", "receiveAlert"), 
	ShowNewMessage(2, "显示新消息摘要","showNewMessage"),
	NoticeMessage(3,"通知消息","noticeMessage"),
	PrivacyMessage(4,"私聊消息","privacyMessage"),
	PartyMessage(5,"群聊消息","partyMessage"),
	StudyMessage(6,"学习组消息","studyMessage"),
	CircleMessage(7,"圈子消息","circleMessage"),
	ActivityMessage(8,"活动消息","activityMessage"),
	SystemMessage(9,"系统消息","systemMessage"),
	FriendsValidation(10,"好友验证","friendsValidation");

	private int value;
	private String label;
	/**
	 * Extra key beyond the IDictionary code and label pair, reachable only through getExt.
	 */
	private String ext;

	private ToggleButtonTypeEnum(int value, String label,String ext) {
		this.value = value;
		this.label = label;
		this.ext = ext;
	}
	
	@Override
	public int getValue() {
		return value;
	}

	@Override
	public String getLabel() {
		return label;
	}

	public String getExt() {
		return ext;
	}

	/**
	 * Codes 1 to 10 map one-to-one onto the constants; 0, 11 or any other value returns null.
	 */
	public static ToggleButtonTypeEnum parse(int i) {
		ToggleButtonTypeEnum tbte = null;
		switch (i) {
		case 1:
			tbte = ToggleButtonTypeEnum.ReceiveAlert;
			break;
		case 2:
			tbte = ToggleButtonTypeEnum.ShowNewMessage;
			break;
		case 3:
			tbte = ToggleButtonTypeEnum.NoticeMessage;
			break;
		case 4:
			tbte = ToggleButtonTypeEnum.PrivacyMessage;
			break;
		case 5:
			tbte = ToggleButtonTypeEnum.PartyMessage;
			break;
		case 6:
			tbte = ToggleButtonTypeEnum.StudyMessage;
			break;
		case 7:
			tbte = ToggleButtonTypeEnum.CircleMessage;
			break;
		case 8:
			tbte = ToggleButtonTypeEnum.ActivityMessage;
			break;
		case 9:
			tbte = ToggleButtonTypeEnum.SystemMessage;
			break;
		case 10:
			tbte = ToggleButtonTypeEnum.FriendsValidation;
			break;
		default:
			break;
		}
		return tbte;
	}

	/**
	 * Returns a fixed-size list of all ten types in declaration order, which matches ascending
	 * code order.
	 */
	public static List<ToggleButtonTypeEnum> getEnumValues() {
		return Arrays
				.asList(ToggleButtonTypeEnum.values());
	}

}
