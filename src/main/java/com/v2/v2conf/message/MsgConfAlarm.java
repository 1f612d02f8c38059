/*
 * Message with no fields of its own, so its Msg_ConfAlarm tag is its whole content.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgConfAlarm extends ConfMessage implements Serializable {

	/**
	 * 会议事件告警
	 */
	private static final long serialVersionUID = 4L;
	
	public MsgConfAlarm() {
		mMsgType = Messages.Msg_ConfAlarm;
	}
}
