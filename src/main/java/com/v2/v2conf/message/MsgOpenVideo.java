/*
 * Message carrying the sender's MMID, its location and a source device ID; construction sets only
 * the type tag.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgOpenVideo extends ConfMessage implements Serializable {
	private static final long serialVersionUID = 31L;
	public String mMyMMID;
	public String mMyLocate;
    public String mSrcDeviceID;
	
	public MsgOpenVideo() {
		mMsgType = Messages.Msg_OpenVideo;
	}
	
}
