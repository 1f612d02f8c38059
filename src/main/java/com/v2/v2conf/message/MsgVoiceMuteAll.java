/*
 * Mute-all message from a location; mMuteAll defaults to true, so senders must clear it to send
 * the opposite.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgVoiceMuteAll extends ConfMessage implements Serializable {
	private static final long serialVersionUID = 52L;
	public String mMyLocate;
	public boolean mMuteAll = true;
	
	public MsgVoiceMuteAll() {
		mMsgType = Messages.Msg_VoiceMuteAll;
	}
	
}
