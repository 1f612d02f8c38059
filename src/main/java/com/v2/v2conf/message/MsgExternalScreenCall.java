/*
 * Message tagged Msg_ExternalScreen that carries a lid name, a type, a JID and a venue ID.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgExternalScreenCall extends ConfMessage implements Serializable {

	/**
	 * 外接屏幕
	 */
	public MsgExternalScreenCall() {
		mMsgType = Messages.Msg_ExternalScreen;
	}
	
    public String lidName;
	public String mType;
	public String mMyJid;
	public String mMyLocate;
	
}
