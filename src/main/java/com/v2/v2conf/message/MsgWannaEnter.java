/*
 * Entry request carrying the location, JID, display name and MMID of the user who wants to join.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgWannaEnter extends ConfMessage implements Serializable {
	private static final long serialVersionUID = 55L;
	public String mMyLocate;
	public String mJid;
	public String mName;
	public String mMMID;
	
	public MsgWannaEnter() {
		mMsgType = Messages.Msg_WannaEnter;
	}
}
