/*
 * Holds one notification entry as plain state: an id, an int type code, an unread message count
 * and a display name. Each value has its own getter and setter, with no checks and no derived
 * values.
 */
package net.ralrivel.alioth.entity;

import java.io.Serializable;

/**
 * 消息对象
 */
public class NotifationMessage implements Serializable{

    //id
    private int NotifationId ;
    //消息type
    private int NotifationType;
    //未读数量
    private int unReadMessageNum ;
    //显示的名称
    private String showName;

    public int getNotifationId() {
        return NotifationId;
    }

    public void setNotifationId(int notifationId) {
        // The field name starts with a capital letter, so it differs from the parameter and needs
        // no this prefix.
        NotifationId = notifationId;
    }

    public int getNotifationType() {
        return NotifationType;
    }

    public void setNotifationType(int notifationType) {
        NotifationType = notifationType;
    }


    public int getUnReadMessageNum() {
        return unReadMessageNum;
    }

    public void setUnReadMessageNum(int unReadMessageNum) {
        this.unReadMessageNum = unReadMessageNum;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

}
