/*
 * Serializable mode notice, tagged Msg_ConfMode, giving the conference mode and the chair venue.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgConfMode extends ConfMessage implements Serializable {

	/**
	 * 通知会议模式
	 */
	private static final long serialVersionUID = 17L;
	
	public enum ConfMode implements Serializable {
		/**
		 * 0:自由模式
		 */
		AUTO,
		
		/**
		 * 1:主席模式
		 */
		CHAIR;
	}
	
	/**
	 * Defaults to AUTO, so a message whose mode is never set reports free mode.
	 */
	public MsgConfMode() {
		mConfMode = ConfMode.AUTO;
		mMsgType = Messages.Msg_ConfMode;
	}
	
	public ConfMode mConfMode;/*控制权的交接方式*/
	public String mMyLocate;/*当前指定的主席会场号*/
}
