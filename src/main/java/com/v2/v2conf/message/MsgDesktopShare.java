/*
 * Serializable desktop-share message, tagged Msg_DesktopShare, carrying one type string.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgDesktopShare extends ConfMessage implements Serializable {

	/**
	 * 屏幕共享
	 */
	private static final long serialVersionUID = 211L;
	
	public MsgDesktopShare() {
		mMsgType = Messages.Msg_DesktopShare;
	}
	
	public String mType;
	
}
