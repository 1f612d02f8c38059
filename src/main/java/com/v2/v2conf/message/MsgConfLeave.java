/*
 * Serializable leave notice, tagged Msg_ConfLeave, whose only data is a LeaveCode that stays null
 * until set.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgConfLeave extends ConfMessage implements Serializable {

	/**
	 * 离开会议
	 */
	private static final long serialVersionUID = 15L;
	
	/**
	 * Java serialization writes enum constants by name, so renaming a constant breaks reading
	 * previously serialized messages, while reordering does not.
	 */
	public enum LeaveCode implements Serializable {
		
		LeaveCode_UnKnown,
		
		LeaveCode_ConnectionClose,
		
		LeaveCode_ConfEnd,
		
		LeaveCode_ConfDeleted,
		
		LeaveCode_ConfPaused,
		
		LeaveCode_UserLogonAgain,
		
		LeaveCode_ServerReconect
		
	}
	
	public MsgConfLeave() {
		mMsgType = Messages.Msg_ConfLeave;
	}
	
	public LeaveCode mLeaveCode;
}
