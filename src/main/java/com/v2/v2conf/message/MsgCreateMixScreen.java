/*
 * Serializable request to create a mixed-screen video, tagged Msg_CreateMixScreen, with venue,
 * JID, flag and a list of video MMIDs.
 */
package com.v2.v2conf.message;

import java.io.Serializable;
import java.util.LinkedList;

public class MsgCreateMixScreen extends ConfMessage implements Serializable {

	/**
	 * 创建混屏视频(ScreenTwo)
	 */
	private static final long serialVersionUID = 60L;
	
	public String mMyLocate;
	public String mMyJid;
	public String mFlag;
	/**
	 * Created at declaration, so the list is empty but usable before the constructor body runs;
	 * MMIDs keep the order in which they are added.
	 */
	public LinkedList<String> mVideoMmid = new LinkedList<String>();
	
	public MsgCreateMixScreen() {
		mMsgType = Messages.Msg_CreateMixScreen;
	}
	
}
