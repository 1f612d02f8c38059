/*
 * Message with a location, the sender's JID and an mmid string; the constructor sets only the type
 * tag.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgMixDeviceRemove extends ConfMessage implements Serializable {
	private static final long serialVersionUID = 27L;
	public String mMyLocate;
	public String mMyJid;
	public String mmid;
	
	public MsgMixDeviceRemove() {
		mMsgType = Messages.Msg_MixDeviceRemove;
	}
}
