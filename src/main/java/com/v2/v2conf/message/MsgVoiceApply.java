/*
 * Voice application from a user at a location, with error text and code fields that stay null
 * unless filled.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgVoiceApply extends ConfMessage implements Serializable {
	private static final long serialVersionUID = 50L;
	public String mMyLocate;
	public String mUserJid;
	public String mError;
	public String mErrorCode;
	
	public MsgVoiceApply() {
		mMsgType = Messages.Msg_VoiceApply;
	}
}
