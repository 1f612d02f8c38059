/*
 * Maps the stored integer codes for notice content, 1 for text and 2 for voice, to enum constants
 * that each carry a display label. parse turns a code back into its constant, and getEnumValues
 * lists every constant in declaration order.
 */
package net.ralrivel.alioth.dictionary;

import java.util.Arrays;
import java.util.List;

/**
 * 消息内容类型
 *
 */
public enum NoticeContentTypeEnum implements IDictionary {

    /**
     * 文本
     */
    Text(1,"文本"),
    /**
     * 语音
     */
    Voice(2,"语音");
    
    
    private int   value;
    private String label;

    NoticeContentTypeEnum(int value, String label) {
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
     * Returns null for any code other than 1 or 2, so callers must check the result before
     * dereferencing it.
     */
    public static NoticeContentTypeEnum parse(int i) {
        NoticeContentTypeEnum result = null;
        switch (i) {
            case 1:
                result = Text;
                break;
            case 2:
                result = Voice;
                break;
            default:
                break;
        }
        return result;
    }
    
    public static List<NoticeContentTypeEnum> getEnumValues() {
        return Arrays.asList(values());
    }
}
