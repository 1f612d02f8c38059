/*
 * Serializable message with one flag, mVideoOpen; the constructor sets its type to Msg_MyVideo.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

/**
 * Opens or closes the local user's own video (the older SDK's message).
 */
public class MsgMyVideo extends ConfMessage implements Serializable {
	private static final long serialVersionUID = 120L;

	public boolean mVideoOpen;

	public MsgMyVideo() {
		mMsgType = Messages.Msg_MyVideo;
	}
}
