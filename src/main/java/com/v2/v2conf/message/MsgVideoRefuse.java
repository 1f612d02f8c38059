/*
 * Video-refuse message with a JID and a user-to-MMID string map, the map created empty so entries
 * can be added at once.
 */
package com.v2.v2conf.message;

import java.io.Serializable;
import java.util.HashMap;

public class MsgVideoRefuse extends ConfMessage implements Serializable {
	private static final long serialVersionUID = 46L;
	public HashMap<String, String> mUserMMIDs;
	public String mJid;

	public MsgVideoRefuse() {
		mMsgType = Messages.Msg_VideoRefuse;
		mUserMMIDs = new HashMap<String, String>();
	}
	
	
}
