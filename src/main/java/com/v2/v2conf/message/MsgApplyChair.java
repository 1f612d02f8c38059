/*
 * Serializable request to become chair, tagged Msg_ApplyChair, with sender ID, list flag and chair
 * password left null until the sender fills them.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgApplyChair extends ConfMessage implements Serializable {

	/**
	 * 申请主席
	 */
	private static final long serialVersionUID = 60L;
	
	public String mMyLocate;/*发送者ID*/
	public String mFlag;/*参会者列表flag*/
	public String mChairPasswd;/*主席密码*/
	
	public MsgApplyChair() {
		mMsgType = Messages.Msg_ApplyChair;
	}
}
