/*
 * Serializable chat-forbid notice whose type tag is Msg_ChatEnable, so receivers dispatch it under
 * that tag.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgChatForbid extends ConfMessage implements Serializable{
	/**
	 * 禁言状态
	 */
	private static final long serialVersionUID = 1L;
	public MsgChatForbid() {
		mMsgType = Messages.Msg_ChatEnable;
	}
	/**
	 * Stays false until the sender sets it.
	 */
	public boolean ChatForbid = false;



}
