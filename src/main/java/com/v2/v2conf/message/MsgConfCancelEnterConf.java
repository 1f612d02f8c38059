/*
 * Carries no data beyond its Msg_ConfCancelEnter tag; receiving it is the whole signal to cancel
 * entering.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgConfCancelEnterConf extends ConfMessage implements Serializable {

	/**
	 * 取消进入会议
	 */
	private static final long serialVersionUID = 5L;
	
	public MsgConfCancelEnterConf() {
		mMsgType = Messages.Msg_ConfCancelEnter;
	}
	
}
