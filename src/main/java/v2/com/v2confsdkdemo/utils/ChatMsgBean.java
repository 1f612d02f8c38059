/*
 * Holds one chat line for display, as a plain bean whose setters store values without any checks.
 * Every field except msgType is null until it is set.
 */
package v2.com.v2confsdkdemo.utils;

import com.v2.util.Utils;

/**
 * One chat line: sender name, date, text, chat flag ("chat", "groupchat"...), whether it came in
 * (msgType true) and who sent it.
 */
public class ChatMsgBean {
    private String name;
    private String date;
    private String message;
    private String flag;
    /**
     * Starts true, so a bean whose type is never set counts as an incoming message.
     */
    private boolean msgType = true;
    private Utils.UserType userType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public boolean getMsgType() {
        return msgType;
    }

    public void setMsgType(boolean msgType) {
        this.msgType = msgType;
    }

    public Utils.UserType getUserType() {
        return userType;
    }

    public void setUserType(Utils.UserType userType) {
        this.userType = userType;
    }
}
