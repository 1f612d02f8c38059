/*
 * Request to enter a mix, giving the sender's location, its JID and a type string; only the type
 * tag is preset.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgWannaEnterMix extends ConfMessage implements Serializable {
	private static final long serialVersionUID = 55L;
	public String mMyLocate;
	public String mMyJid;
	public String mType;
	
	public MsgWannaEnterMix() {
		mMsgType = Messages.Msg_WannaEnterMix;
	}
}
