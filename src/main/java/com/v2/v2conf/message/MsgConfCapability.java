/*
 * Serializable capability notice, tagged Msg_ConfCapability, with the terminal's JID, venue ID,
 * video flag and video negotiation string.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgConfCapability extends ConfMessage implements Serializable {

	/**
	 * 通知会议能力
	 */
	private static final long serialVersionUID = 6L;
	
	public MsgConfCapability() {
		mMsgType = Messages.Msg_ConfCapability;
	}
	
	public String mJid;/*当前终端的JID*/
	public String mMyLocate;/*当前终端的会场ID*/
	/**
	 * Defaults to false, so video counts as off unless the sender enables it.
	 */
	public boolean mEnableVideo;
	public String mVideoCap;/*视频协商能力*/

}
