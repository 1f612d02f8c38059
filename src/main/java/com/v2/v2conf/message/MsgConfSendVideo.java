/*
 * Serializable video-control request, tagged Msg_ConfSendVideo, with a user ID, a control type and
 * a cancel flag.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgConfSendVideo extends ConfMessage implements Serializable {

	/**
	 * 视频控制申请，操作列表
	 */
	private static final long serialVersionUID = 18L;
	
	public MsgConfSendVideo() {
		mMsgType = Messages.Msg_ConfSendVideo;
	}
	
	public String mUserJid;/*用户ID*/
	public String mType;/*控制类型*/
	/**
	 * Stays false, meaning not cancelling, unless set.
	 */
	public boolean mCancel;/*取消网络视频申请标志*/
}
