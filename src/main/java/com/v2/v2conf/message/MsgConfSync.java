/*
 * Serializable sync-state message, tagged Msg_ConfSync, with a sync flag that starts false and a
 * free-form flag string.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgConfSync extends ConfMessage implements Serializable {

	/**
	 * 文档共享的自动显示、切换
	 */
	private static final long serialVersionUID = 19L;
	
	public MsgConfSync() {
		mMsgType = Messages.Msg_ConfSync;
		mSync = false;/*同步状态标志*/
	}
	
	public boolean mSync;/*同步状态标志*/
	public String mFlag;
	
}
