/*
 * Serializable message tagged Msg_ConfEnterComplete that carries this terminal's JID, venue ID and
 * SMMID once entry finishes.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgConfEnterComplete extends ConfMessage implements Serializable {

	/**
	 * 用户获取自己的信息
	 */
	private static final long serialVersionUID = 9L;

	public MsgConfEnterComplete() {
		mMsgType = Messages.Msg_ConfEnterComplete;
	}
	
	public String mMyJid;/*当前终端的JID*/
	public String mMyLocate;/*当前终端的会场ID*/
	public String mMyMMID;/*当前终端的SMMID*/
	
}
