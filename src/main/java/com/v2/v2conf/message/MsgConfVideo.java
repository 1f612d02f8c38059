/*
 * Field-less message whose Msg_ConfVideo tag alone carries its meaning.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgConfVideo extends ConfMessage implements Serializable {

	/**
	 * 视频连接对象
	 */
	private static final long serialVersionUID = 24L;
	
	public MsgConfVideo() {
		mMsgType = Messages.Msg_ConfVideo;
	}
	
}
