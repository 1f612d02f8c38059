/*
 * Transport request carrying mMidiaIP as a string and an int port, the port defaulting to 0.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgWannaTransport extends ConfMessage implements Serializable {
	private static final long serialVersionUID = 59L;
	public String mMidiaIP;
	public int mMediaPort;
	
	public MsgWannaTransport() {
		mMsgType = Messages.Msg_WannaTransport;
	}
}
