/*
 * Reports a video status string for the given MMID and JID, tagged with the Msg_ConfVideoStatus
 * type.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgVideoStatus extends ConfMessage implements Serializable {
	private static final long serialVersionUID = 48L;
	public String mStatus;
	public String mMMID;
	public String mJid;
	
	public MsgVideoStatus() {
		mMsgType = Messages.Msg_ConfVideoStatus;
	}
}
