/*
 * Video-revolve message with a single int state, 0 unless set.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgVideoRevolve extends ConfMessage implements Serializable {
	private static final long serialVersionUID = 47L;
	public int mState;
	
	public MsgVideoRevolve() {
		mMsgType = Messages.Msg_VideoRevolve;
	}
}
