/*
 * Field-less notice whose Msg_ConfExitComplete tag alone reports that exit has finished.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgConfExitComplete extends ConfMessage implements Serializable {

	/**
	 * 退出会议完成
	 */
	private static final long serialVersionUID = 13L;
	
	public MsgConfExitComplete() {
		mMsgType = Messages.Msg_ConfExitComplete;
	}
}
