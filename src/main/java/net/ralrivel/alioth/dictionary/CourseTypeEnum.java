/*
 * Distinguishes required courses (1) from optional courses (2), each with a display label, and
 * implements IDictionary so value and label can be read the same way as the other dictionaries.
 */
package net.ralrivel.alioth.dictionary;

import java.util.Arrays;
import java.util.List;

/**
 * 课程类型枚举
 * 
 */
public enum CourseTypeEnum implements IDictionary {
    RequiredCourse(1, "必修"), OptionalCourse(2, "选修");

    /**
     * Stored boxed but always set from the int constructor argument, so it is never null and the
     * unboxing in getValue cannot throw.
     */
    private final Integer value;

    private final String label;

    private CourseTypeEnum(int value, String label) {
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
     * Takes a stored value back to its constant; parse(getValue()) gives the constant again.
     */
    public static CourseTypeEnum parse(int i) {
        switch (i) {
        case 1:
            return RequiredCourse;
        case 2:
            return OptionalCourse;
        default:
            // Any code other than 1 or 2 returns null.
            return null;
        }
    }

    public static List<CourseTypeEnum> getEnumValues() {
        return Arrays.asList(CourseTypeEnum.values());
    }

}
