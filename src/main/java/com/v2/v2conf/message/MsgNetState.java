/*
 * Reports a network state as a bare int, tagged with the Msg_NetChange type rather than a name
 * matching the class.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

// 类名	MsgNetState
// 功能	网络状态
public class MsgNetState extends ConfMessage implements Serializable {
	private static final long serialVersionUID = 200L;
	public int state;

	public MsgNetState() {
		mMsgType = Messages.Msg_NetChange;
	}
}
