/*
 * Ties each notice command to a numeric code, a display label and an action string. parseByAction
 * resolves an action string and parse resolves a code. Both fall back to Received instead of
 * returning null, so an unknown command cannot be told apart from a received notice.
 */
package net.ralrivel.alioth.dictionary;

import java.util.Arrays;
import java.util.List;

/**
 * 通知通信cmdType枚举
 *
 */

public enum NoticeCmdTypeEnum implements IDictionary {

    Received(1, "收到的通知", "noticeReceived"),

    Sign(2, "通知签收", "noticeSign"),

    Read(3, "通知阅读", "noticeRead");

    private int value;

    private String action;

    private String label;

    /**
     * The parameters run value, label, action, matching the constant declarations, so the second
     * argument is the display text and the third is the action key.
     */
    private NoticeCmdTypeEnum(int value, String label, String action) {
        this.value = value;
        this.action = action;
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

    public String getAction() {
        return action;
    }

    /**
     * 通过 action 获取类型
     *
     * @param action
     * @return
     */
    public static NoticeCmdTypeEnum parseByAction(String action) {
        // Starts as Received, so null, an unknown action or one in a different case returns
        // Received. equals is called on the constant's action, so a null argument does not throw.
        NoticeCmdTypeEnum status = NoticeCmdTypeEnum.Received;
        if (NoticeCmdTypeEnum.Received.getAction().equals(action)) {
            status = NoticeCmdTypeEnum.Received;
        } else if (NoticeCmdTypeEnum.Sign.getAction().equals(action)) {
            status = NoticeCmdTypeEnum.Sign;
        } else if (NoticeCmdTypeEnum.Read.getAction().equals(action)) {
            status = NoticeCmdTypeEnum.Read;
        }
        return status;
    }

    public static NoticeCmdTypeEnum parse(int i) {
        // An unmatched code such as 0 or 4 keeps this default and returns Received.
        NoticeCmdTypeEnum status = NoticeCmdTypeEnum.Received;
        switch (i) {
            case 1:
                status = NoticeCmdTypeEnum.Received;
                break;
            case 2:
                status = NoticeCmdTypeEnum.Sign;
                break;
            case 3:
                status = NoticeCmdTypeEnum.Read;
                break;
            default:
                break;
        }
        return status;
    }

    public static List<NoticeCmdTypeEnum> getEnumValues() {
        return Arrays.asList(NoticeCmdTypeEnum.values());
    }

}
