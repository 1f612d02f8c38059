/*
 * Shares a web page: URL, JID, type, creator and file name strings, all null until set;
 * serialVersionUID follows the Msg_WebShared ordinal.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgWebShared extends ConfMessage implements Serializable {
    private static final long serialVersionUID = Messages.Msg_WebShared.ordinal();

    public MsgWebShared() {
        mMsgType = Messages.Msg_WebShared;
    }

    public String url;
    public String jid;
    public String type;
    public String creator;
    public String fileName;

    
}
