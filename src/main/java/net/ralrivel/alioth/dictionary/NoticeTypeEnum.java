/*
 * Enumerates notice list categories, released (1), unreleased (2) and received (3), each with a
 * label, and converts stored codes back to constants through parse.
 */
package net.ralrivel.alioth.dictionary;

import java.util.Arrays;
import java.util.List;

/**
 * 信息类型
 *
 */
public enum NoticeTypeEnum implements IDictionary {

    /**
     * 已发布
     */
    Released(1,"已发布"),
    /**
     *未发布
     */
    UnReleased(2,"未发布"),
    
    /**
     *收到的
     */
    Received(3,"收到的");
    
    
    private int   value;
    private String label;

    private NoticeTypeEnum(int value, String label) {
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
     * result starts as Released and the default branch leaves it untouched, so an unknown code
     * such as 0 or 7 comes back as Released rather than null, and a bad code cannot be told apart
     * from a real 1.
     */
    public static NoticeTypeEnum parse(int i) {
        NoticeTypeEnum result = Released;
        switch (i) {
            case 1:
                result = Released;
                break;
            case 2:
                result = UnReleased;
                break;
            case 3:
                result = Received;
                break;
            default:
                break;
        }
        return result;
    }
    
    public static List<NoticeTypeEnum> getEnumValues() {
        return Arrays.asList(values());
    }
    
}
