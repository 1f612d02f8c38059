/*
 * Selects the discussion filter scope, either all (1) or only the user's own (2), with display
 * labels read through IDictionary.
 */
package net.ralrivel.alioth.dictionary;

import java.util.Arrays;
import java.util.List;

/**
 * 讨论筛选范围
 */
public enum DiscussionRangeTypeEnum implements IDictionary {

    All(1, "全部"),

    Mine(2, "我的");

    private final int value;

    private final String label;

    private DiscussionRangeTypeEnum(int value, String label) {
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
     * Codes other than 1 and 2 return null, so any default scope has to be chosen by the caller.
     */
    public static DiscussionRangeTypeEnum parse(int i) {
        switch (i) {
            case 1:
                return All;
            case 2:
                return Mine;
            default:
                return null;
        }
    }

    /**
     * Lists All before Mine, following declaration order.
     */
    public static List<DiscussionRangeTypeEnum> getEnumValues() {
        return Arrays.asList(DiscussionRangeTypeEnum.values());
    }
}
