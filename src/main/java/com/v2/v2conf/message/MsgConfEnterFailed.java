/*
 * Serializable entry-failure message, tagged Msg_ConfEnterFailed, whose only data is the error
 * code passed to its constructor.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgConfEnterFailed extends ConfMessage implements Serializable {

	/**
	 * 进入会议失败
	 */
	private static final long serialVersionUID = 10L;
	
	public MsgConfEnterFailed(int errorCode) {
		mMsgType = Messages.Msg_ConfEnterFailed;
		mErrorCode = errorCode;
	}
	
	/**
	 * Stored exactly as given; this class does not interpret it.
	 */
	public int mErrorCode;
}
