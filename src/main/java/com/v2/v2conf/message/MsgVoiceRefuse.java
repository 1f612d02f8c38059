/*
 * Refuses voice for the user with the given JID; only the type tag is set at construction.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgVoiceRefuse extends ConfMessage implements Serializable {
	private static final long serialVersionUID = 53L;
	public String mUserJid;
	
	public MsgVoiceRefuse() {
		mMsgType = Messages.Msg_VoiceRefuse;
	}

}
