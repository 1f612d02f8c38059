/*
 * Video-close message holding a user-to-MMID string map, created empty so entries can be added at
 * once.
 */
package com.v2.v2conf.message;

import java.io.Serializable;
import java.util.HashMap;

public class MsgVideoClose extends ConfMessage implements Serializable {
	private static final long serialVersionUID = 45L;
	public HashMap<String, String> mUserMMIDs;
	
	public MsgVideoClose() {
		mMsgType = Messages.Msg_VideoClose;
		mUserMMIDs = new HashMap<String, String>();
	}
	
}
