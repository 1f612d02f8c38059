/*
 * Voice-stop message identifying the sender by its own JID; nothing but the type tag is preset.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgVoiceStop extends ConfMessage implements Serializable {
	private static final long serialVersionUID = 54L;
	public String mMyJid;
	
	public MsgVoiceStop() {
		mMsgType = Messages.Msg_VoiceStop;
	}
}
