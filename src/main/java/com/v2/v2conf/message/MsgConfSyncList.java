/*
 * Serializable list message, tagged Msg_ConfSyncList, that carries normal and polled MMID lists,
 * their counts and a poll state.
 */
package com.v2.v2conf.message;

import java.io.Serializable;
import java.util.Vector;

public class MsgConfSyncList extends ConfMessage implements Serializable {

	/**
	 * 同步(轮询)设备列表，轮询表
	 */
	private static final long serialVersionUID = 20L;

	/**
	 * Both lists start empty and non-null, so callers can add to them at once.
	 */
	public MsgConfSyncList() {
		mMsgType = Messages.Msg_ConfSyncList;
		mNormalMMIDs = new Vector<String>();
		mPollMMIDs = new Vector<String>();
		mNormalNum = 0;
		mPollNum = 0;
	}
	
	public Vector<String> mNormalMMIDs;/*正常的MMID*/
	public Vector<String> mPollMMIDs;/*轮询的MMID*/
	/**
	 * The counts are kept apart from the list sizes; adding two MMIDs to mPollMMIDs leaves
	 * mPollNum at 0 until the sender sets it to 2.
	 */
	public int mNormalNum;/*正常MMID的数量*/
	public int mPollNum;/*轮询MMID的数量*/
	public String mPollState;/*轮询状态*/
	
}
