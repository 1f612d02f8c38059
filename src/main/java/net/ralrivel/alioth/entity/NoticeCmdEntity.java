/*
 * Adds only resId to the inherited notification fields; it has no setter, so it arrives filled.
 */
package net.ralrivel.alioth.entity;

/**
 * 通知消息: a notice notification, with the id of the notice it opens.
 */
public class NoticeCmdEntity extends NotifationMessage {
    private String resId;

    public String getResId() {
        return resId;
    }
}
