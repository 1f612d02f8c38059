/*
 * Serializable close-video message, tagged Msg_CloseVideo, that names the sending and remote video
 * IDs and a source locate value.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgCloseVideo extends ConfMessage implements Serializable {

	/**
	 * 关闭视频
	 */
	private static final long serialVersionUID = 3L;
	
	public MsgCloseVideo() {
		mMsgType = Messages.Msg_CloseVideo;
	}
	
	public String mSrcLocate;
	public String mMyMMID;/*发送视频者自己的ID*/
	public String mSrcDeviceID;/*对方的ID*/
}
