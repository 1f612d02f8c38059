/*
 * Defines three course study states with codes 1 to 3 and display labels, exposed through the
 * IDictionary getters; parse maps a stored code back to its state.
 */
package net.ralrivel.alioth.dictionary;

import java.util.Arrays;
import java.util.List;

public enum StudyCourseStateEnum implements IDictionary {
	/**在学课程*/
	Learning(1, "在学课程"),
	/**未学课程*/
	NotLearn(2, "未学课程"),
	/**已学课程*/
	Learned(3, "已学课程");
	
	private int value;
	private String label;

	private StudyCourseStateEnum(int value, String label) {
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
	 * Codes outside 1 to 3 fall through the switch and return null.
	 */
	public static StudyCourseStateEnum parse(int i){
		StudyCourseStateEnum result = null;
		switch (i) {
		case 1:
			result = Learning;
			break;
		case 2:
			result = NotLearn;
			break;
		case 3:
			result = Learned;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * values() copies the array on each call, so each call yields a new fixed-size list in
	 * declaration order.
	 */
	public static List<StudyCourseStateEnum> getEnumValues() {
		return Arrays
				.asList(StudyCourseStateEnum.values());
	}
}
