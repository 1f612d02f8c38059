/*
 * Serializable message tagged Msg_ConfUserMMID that links a terminal's JID to its SMMID and user
 * name.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgConfUserMMID extends ConfMessage implements Serializable {

	/**
	 * 添加用户（用户视频地址）
	 */
	private static final long serialVersionUID = 22L;
	
	public MsgConfUserMMID () {
		mMsgType = Messages.Msg_ConfUserMMID;
	}
	
	public String mJid;/*当前终端的JID*/
	public String mMMID;/*当前终端的SMMID*/
	public String mName;/*用户名*/

}
