/*
 * Serializable request to join local venue video, tagged Msg_WannaEnterLocalVideo, naming the
 * applicant's venue ID and JID.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgConfWannaLocalVideo extends ConfMessage implements Serializable {

	/**
	 * 申请进入会场视频
	 */
	private static final long serialVersionUID = 9L;

	public MsgConfWannaLocalVideo() {
		mMsgType = Messages.Msg_WannaEnterLocalVideo;
	}
	
	public String mMyLocate;/*申请者的会场ID*/
	public String mMyJid;/*申请者的JID*/
	
}
