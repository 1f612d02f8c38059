/*
 * Serializable speak-control message tagged Msg_ControlSpeak, carrying a venue number, a control
 * flag and a lock value string.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgConfLockSpeak extends ConfMessage implements Serializable {

	private static final long serialVersionUID = 82L;
	
	public MsgConfLockSpeak() {
		mMsgType = Messages.Msg_ControlSpeak;
	}
	
	public String mMyLocate;             //会场编号
	public boolean isControlSpeak;
	public String mLockSpeakValue;
}
