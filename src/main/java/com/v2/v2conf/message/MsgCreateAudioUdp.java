/*
 * Serializable request to create an audio UDP object for one SMMID and port, tagged
 * Msg_CreateAudioUdp.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgCreateAudioUdp extends ConfMessage implements Serializable {

	/**
	 * 创建语音UDP对象
	 */
	private static final long serialVersionUID = 25L;
	
	public MsgCreateAudioUdp() {
		mMsgType = Messages.Msg_CreateAudioUdp;
	}
	
	public String mUserMMID;/*当前终端的SMMID*/
	/**
	 * Stays 0 until the sender sets a port.
	 */
	public int mAudioPort;
	
}
