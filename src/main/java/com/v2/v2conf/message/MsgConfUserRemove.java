/*
 * Serializable removal notice, tagged Msg_ConfUserRemove, with the terminal JID, a user-type
 * string and an operation type.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgConfUserRemove extends ConfMessage implements Serializable {

	/**
	 * 移除用户（用户）
	 */
	private static final long serialVersionUID = 23L;
	
	public MsgConfUserRemove() {
		mMsgType = Messages.Msg_ConfUserRemove;
	}
	
	public String mJid;/*当前终端的JID*/
	public String mUserType;/*用户身份标识：0旁听会场 1参会用户*/
	public String mOpType;
	
}
