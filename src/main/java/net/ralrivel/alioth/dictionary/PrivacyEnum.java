/*
 * Defines three visibility levels, fully public (1), friends only (2) and fully hidden (3), with
 * two lookups: one by stored code and one by exact label text.
 */
package net.ralrivel.alioth.dictionary;

import java.util.Arrays;
import java.util.List;

/**
 * 隐私类型
 * 
 *
 */
public enum PrivacyEnum implements IDictionary {
	/**
	 * 完全公开
	 */
	AllOpen(1, "完全公开"),
	/**
	 * 好友可见
	 */
	OfFriends(2, "好友可见"),
	/**
	 * 完全隐藏
	 */
	Privacy(3, "完全隐藏");

	private int value;
	private String label;

	private PrivacyEnum(int value, String label) {
		this.value = value;
		this.label = label;
	}

	public int getValue() {
		return value;
	}

	public String getLabel() {
		return label;
	}

	/**
	 * An unknown code falls back to AllOpen, the most open level, instead of null; for example,
	 * parse(0) returns AllOpen.
	 */
	public static PrivacyEnum parse(int i) {
		PrivacyEnum result = AllOpen;
		switch (i) {
			case 1:
				result = AllOpen;
				break;
			case 2:
				result = OfFriends;
				break;
			case 3:
				result = Privacy;
				break;
			default:
				break;
		}
		return result;
	}

	/**
	 * Compares labels by exact equals, so a null, padded or unknown string matches nothing and
	 * returns null, unlike the AllOpen fallback of the code parser.
	 */
	public static PrivacyEnum parse(String label) {
		PrivacyEnum result = null;

		if (AllOpen.getLabel().equals(label)) {
			result = AllOpen;
		} else if (OfFriends.getLabel().equals(label)) {
			result = OfFriends;
		} else if (Privacy.getLabel().equals(label)) {
			result = Privacy;
		}
		return result;
	}

	public static List<PrivacyEnum> getEnumValues() {
		return Arrays.asList(values());
	}
}
