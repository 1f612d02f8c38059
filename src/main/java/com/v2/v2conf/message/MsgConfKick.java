/*
 * Serializable kick notice, tagged Msg_ConfKick, with the kicked user's ID plus block duration and
 * reason held as strings.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgConfKick extends ConfMessage implements Serializable {

	/**
	 * 踢出会议
	 */
	private static final long serialVersionUID = 14L;
	
	public MsgConfKick() {
		mMsgType = Messages.Msg_ConfKick;
	}
	
	public String mUserJid;/*被踢出者ID*/
	public String mTime;/*封闭时长*/
	public String mReason;/*封闭原因*/

}
