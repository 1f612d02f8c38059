/*
 * Distinguishes notices (1) from chat messages (2), giving each a code and a label. getValue and
 * getLabel override methods declared by IDictionary, and parse maps a code back to its constant.
 */
package net.ralrivel.alioth.dictionary;

import java.util.Arrays;
import java.util.List;

/**
 * 消息类型 通知
 * 
 *
 */
public enum NotifationTypeEnum implements IDictionary {

	
	/**
	 * 通知
	 */
	Notice(1, "通知"),
	/**
	 * 聊天
	 */
	Message(2, "聊天");

	private int value;
	private String label;

	NotifationTypeEnum(int value, String label) {
		this.value = value;
		this.label = label;
	}

	@Override
	public int getValue() {
		return value;
	}

	@Override
	public String getLabel() {
		return label;
	}

	/**
	 * Codes other than 1 and 2 give null.
	 */
	public static NotifationTypeEnum parse(int i) {
		NotifationTypeEnum result = null;
		switch (i) {
			case 1:
				result = Notice;
				break;
			case 2:
				result = Message;
				break;
			default:
				break;
		}
		return result;
	}

	public static List<NotifationTypeEnum> getEnumValues() {
		return Arrays.asList(values());
	}
}
