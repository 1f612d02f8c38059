/*
 * Serializable message tagged Msg_SendLockSpeak that pairs a user JID with an int lock value.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgConfSendLockSpeak extends ConfMessage implements Serializable {

	private static final long serialVersionUID = 81L;

	public MsgConfSendLockSpeak() {
		mMsgType = Messages.Msg_SendLockSpeak;
	}
	
	public String mUserJid;             //jid
	/**
	 * Defaults to 0 until the sender sets it.
	 */
	public int lock;

}
