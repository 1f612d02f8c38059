/*
 * Serializable request to remove a mixed-screen video, tagged Msg_DestroyMixScreen, naming the
 * venue and the mixed video's MMID.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgDestroyMixScreen extends ConfMessage implements Serializable {

	/**
	 * 删除混屏视频(ScreenTwo)
	 */
	private static final long serialVersionUID = 60L;
	
	public MsgDestroyMixScreen() {
		mMsgType = Messages.Msg_DestroyMixScreen;
	}
	
	public String mMyLocate;
	public String mMixVideoMMID;

}
