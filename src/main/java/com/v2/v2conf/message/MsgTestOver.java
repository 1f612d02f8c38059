/*
 * Test-over message carrying the audio transport type, the sender's MMID and its location, all as
 * strings.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgTestOver extends ConfMessage implements Serializable {
	private static final long serialVersionUID = 57L;
	public String mAudioTransType;
	public String mMyMMID;
	public String mMyLocate;
	
	public MsgTestOver() {
		mMsgType = Messages.Msg_TestOver;
	}

}
