/*
 * Selects which answer explanations are shown: every question (1) or only wrongly answered ones
 * (2), with a code and label for each. parse maps a stored code back to its constant.
 */
package net.ralrivel.alioth.dictionary;

import java.util.Arrays;
import java.util.List;

/**
 * 
 *         解析类型 1：全部解析2：错题解析
 *
 */
public enum ParseTypeEnum implements IDictionary {

    /**
     * 1：全部解析
     */
    All(1,"全部解析"),
    /**
     * 2：错题解析
     */
    Error(2,"错题解析");
    
    private int value;
    private String label;

    ParseTypeEnum(int value, String label) {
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
	 * Returns null for anything but 1 or 2.
	 */
	public static ParseTypeEnum parse(int i) {
        ParseTypeEnum result = null;
        switch (i) {
            case 1:
                result = All;
                break;
            case 2:
                // Inside this enum the simple name Error used as an expression, as here, means the
                // constant, not java.lang.Error.
                result = Error;
                break;
            default:
                break;
        }
        return result;
    }

    public static List<ParseTypeEnum> getEnumValues() {
        return Arrays.asList(values());
    }
}
