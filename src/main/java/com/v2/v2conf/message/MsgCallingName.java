/*
 * Serializable roll-call message, tagged Msg_CallingName, that carries a conference ID, a target
 * and four attendance counts.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgCallingName extends ConfMessage implements Serializable {

	/**
	 * 呼叫点名
	 */
	private static final long serialVersionUID = 80L;

	/**
	 * The four counts are set to 0 explicitly, which matches the int default, so a message nobody
	 * fills reports zero for each.
	 */
	public MsgCallingName() {
		mMsgType = Messages.Msg_CallingName;
		mTotal = 0;
		mRegistered = 0;
		mAttend_not_register = 0;
		mNotAttend = 0;
	}
	
	public String mType;
	public String mConfid;/*会议ID*/
	public String mTo;/*会场ID或mobile*/
	public int mTotal;/*会议的应到人数*/
	public int mRegistered;/*会议的登记人数*/
	public int mAttend_not_register;/*会议的未登记人数*/
	public int mNotAttend;/*会议的缺席人数*/
	
}
