/*
 * Serializable chair notice, tagged Msg_ConfChair, naming the chair user's JID and the chair venue
 * ID.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgConfChair extends ConfMessage implements Serializable {

	/**
	 * 通知主席
	 */
	private static final long serialVersionUID = 7L;

	public MsgConfChair() {
		mMsgType = Messages.Msg_ConfChair;
	};
	
	public String mUserJid;/*当前主席身份的用户JID*/
	public String mMyLocate;/*当前指定的主席会场ID*/
	
}
