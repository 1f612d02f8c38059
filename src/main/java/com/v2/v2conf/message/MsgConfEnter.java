/*
 * Serializable request to enter a conference, tagged Msg_ConfEnter, whose constructor fills all
 * six fields from its arguments.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgConfEnter extends ConfMessage implements Serializable {

	/**
	 * 进入会议
	 */
	private static final long serialVersionUID = 8L;
	
	/**
	 * The arguments come in the order serverIP, confID, nick, confPwd, userName, userPwd; a caller
	 * that passes the conference password third stores it as the nickname and the nick as the
	 * password.
	 */
	public MsgConfEnter(String serverIP, String confID, String nick, String confPwd, 
			String userName, String userPwd) {
		mMsgType = Messages.Msg_ConfEnter;
		mServerIP = serverIP;
		mConfID = confID;
		mConfPwd = confPwd;
		mNick = nick;
		mUserName = userName;
		mUserPwd = userPwd;
	}
	
	public String mServerIP;/*xmppServerIP*/
	public String mConfID;/*会议ID*/
	public String mConfPwd;/*会议密码*/
	public String mNick;/*昵称*/
	public String mUserName;/*用户名*/
	public String mUserPwd;/*用户密码*/
	
}
