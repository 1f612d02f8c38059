/*
 * Requests a user-list update for the given JID; the constructor sets only the message type.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgUpdateUserList extends ConfMessage implements Serializable {
    private static final long serialVersionUID = 68L;
	
	public String mJid;

    public MsgUpdateUserList() {
        mMsgType = Messages.Msg_UpdateUserList;
    }
}
