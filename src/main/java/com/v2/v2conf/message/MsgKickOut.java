/*
 * Serializable message naming a user JID and a location; the constructor sets only the message
 * type.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgKickOut extends ConfMessage implements Serializable {
	private static final long serialVersionUID = 28L;
	public String mMyLocate;
	public String mUserJid;
	
	public MsgKickOut() {
		mMsgType = Messages.Msg_KickOut;
	}
}
