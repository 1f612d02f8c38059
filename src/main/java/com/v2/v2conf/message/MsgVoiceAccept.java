/*
 * Voice-accept reply naming a user by MMID and JID, with an error code and error text left null
 * unless set.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgVoiceAccept extends ConfMessage implements Serializable {
	private static final long serialVersionUID = 49L;
	public String mUserMMID;
	public String mUserJid;
	public String mErrorCode;
	public String mError;

	public MsgVoiceAccept() {
		mMsgType = Messages.Msg_VoiceAccept;
	}
	
}
