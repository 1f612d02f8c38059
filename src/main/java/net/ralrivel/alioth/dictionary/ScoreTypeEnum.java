/*
 * Identifies the grading scheme, graded levels (1) or percentage scores (2). The code and label
 * fields are final, so the constants cannot change after construction.
 */
package net.ralrivel.alioth.dictionary;

import java.util.Arrays;
import java.util.List;

/**
 * 档次枚举类
 */
public enum ScoreTypeEnum implements IDictionary {
    /**
     * 等级制
     */
    Hierarchy(1, "等级制"),

    /**
     * 百分制
     */
    Percentage(2, "百分制");

    private final int value;
    private final String label;

    private ScoreTypeEnum(int value, String label) {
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
	 * Returns null for any code other than 1 or 2.
	 */
	public static ScoreTypeEnum parse(int i) {
    	ScoreTypeEnum result = null;
        switch (i) {
            case 1:
                result = Hierarchy;
                break;
            case 2:
                result = Percentage;
                break;
            default:
                break;
        }
        return result;
	}

	/**
	 * The list is fixed-size and built over a new array on every call.
	 */
	public static List<ScoreTypeEnum> getEnumValues() {
        return Arrays.asList(values());
    }
}
