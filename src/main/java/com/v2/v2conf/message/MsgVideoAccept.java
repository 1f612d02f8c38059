/*
 * Video-accept message holding a user-to-MMID string map, created empty so entries can be added at
 * once.
 */
package com.v2.v2conf.message;

import java.io.Serializable;
import java.util.HashMap;

public class MsgVideoAccept extends ConfMessage implements Serializable {
	private static final long serialVersionUID = 44L;
	public HashMap<String, String> mUserMMIDs;

	public MsgVideoAccept() {
		mMsgType = Messages.Msg_VideoAccept;
		mUserMMIDs = new HashMap<String, String>();
	}
	
}
