package com.v2.v2conf.message;

import java.io.Serializable;

/**
 * Conference lock notice with no payload.
 */
public class MsgConfLock extends ConfMessage implements Serializable {

	/**
	 * 锁会
	 */
	private static final long serialVersionUID = 16L;
	
	public MsgConfLock() {
		mMsgType = Messages.Msg_ConfLock;
	}
	
}
