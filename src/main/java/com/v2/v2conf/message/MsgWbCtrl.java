/*
 * Whiteboard control message: control type, user JID and name, a purpose starting at APPLY, a lock
 * flag set false and a reason.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

// 类名	MsgWbCtrl
// 功能	白板控制消息
public class MsgWbCtrl extends ConfMessage implements Serializable {


	/**
	 * Taken from the Messages enum ordinal, so reordering that enum changes this UID and older
	 * serialized messages stop deserializing.
	 */
	private static final long serialVersionUID = Messages.Msg_WbCtrl.ordinal();
	public String mCtlType;
	public String mUserJID;
	public String mUserName;
	public enum Purpose implements Serializable {
		APPLY, STOP, REFUSE, ACCEPT
	}
	public Purpose mPurpose = Purpose.APPLY;

	public boolean mIsLockCtrl;		// 判断是申请锁屏还是申请白板
	public String mReason;
	public MsgWbCtrl() {
		mMsgType = Messages.Msg_WbCtrl;
		mIsLockCtrl = false;
	}
}
