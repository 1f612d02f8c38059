/*
 * Serializable broadcast that adds conference users, tagged Msg_ConfUserAdd, holding ConfUser
 * entries in a list.
 */
package com.v2.v2conf.message;

import com.v2.util.ConfUser;

import java.io.Serializable;
import java.util.Vector;

public class MsgConfUserAdd extends ConfMessage implements Serializable {

	/**
	 * 添加用户（广播）
	 */
	private static final long serialVersionUID = 21L;
	
	public MsgConfUserAdd() {
		mMsgType = Messages.Msg_ConfUserAdd;
		// The list starts empty and non-null, so users can be appended right away.
		mUsers = new Vector<ConfUser>();
	}
	
	public Vector<ConfUser> mUsers;
	
}
