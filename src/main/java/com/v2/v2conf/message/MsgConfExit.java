/*
 * Carries nothing beyond its Msg_ConfExit tag; the tag alone requests the exit.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgConfExit extends ConfMessage implements Serializable {

	/**
	 * 退出会议
	 */
	private static final long serialVersionUID = 12L;
	
	public MsgConfExit() {
		mMsgType = Messages.Msg_ConfExit;
	}
	
}
