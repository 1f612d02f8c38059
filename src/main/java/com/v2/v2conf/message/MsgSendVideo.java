/*
 * Send-video message carrying a cancel flag, a device MMID and a JID; the flag defaults to false.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgSendVideo extends ConfMessage implements Serializable {
	private static final long serialVersionUID = 32L;
	
	public boolean mCancel;
	public String mDeviceMMID;
	public String mJid;
	
	public MsgSendVideo() {
		mMsgType = Messages.Msg_SendVideo;
	}
}
