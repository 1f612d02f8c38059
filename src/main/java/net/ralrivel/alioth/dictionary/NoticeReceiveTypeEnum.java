/*
 * Maps the integer codes for who receives a notice, 1 to 4 as in the class Javadoc, to constants
 * with Chinese display labels, and parse maps them back. Each constant's code equals its
 * declaration position plus one, and getEnumValues returns the constants in that order.
 */
package net.ralrivel.alioth.dictionary;

import java.util.Arrays;
import java.util.List;

/**
 * 消息接受类型 ，1为组织机构 2为组织机构下的人 3为学习组 4为学员
 *
 */
public enum NoticeReceiveTypeEnum implements IDictionary {

    /**
     * 分组织机构
     */
    Org(1,"分组织机构"),
    /**
     * 组织机构下的人
     */
    OrgUser(2,"组织机构下的人"),
    /**
     * 学习组
     */
    StudyTeam(3,"学习组"),
    /**
     * 学员
     */
    Student(4,"学员");
    
    
    private int   value;
    private String label;

    NoticeReceiveTypeEnum(int value, String label) {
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
     * A plain switch over 1 to 4: 0, negatives and anything above 4 fall to default and yield
     * null.
     */
    public static NoticeReceiveTypeEnum parse(int i) {
        NoticeReceiveTypeEnum result = null;
        switch (i) {
            case 1:
                result = Org;
                break;
            case 2:
                result = OrgUser;
                break;
            case 3:
                result = StudyTeam;
                break;
            case 4:
                result = Student;
                break;
            default:
                break;
        }
        return result;
    }
    
    /**
     * Arrays.asList wraps the new array returned by values(), so the list is fixed-size: add or
     * remove throws UnsupportedOperationException, and set only changes that copy, never the enum.
     */
    public static List<NoticeReceiveTypeEnum> getEnumValues() {
        return Arrays.asList(values());
    }
}
