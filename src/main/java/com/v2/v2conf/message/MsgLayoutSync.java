/*
 * Layout sync message carrying a sync flag, a data tab and a video-mode flag; sync defaults to
 * false and video mode to true.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

// 类名	MsgLayoutSync
// 功能	布局同步触摸
public class MsgLayoutSync extends ConfMessage implements Serializable {
	private static final long serialVersionUID = 19L;
	public boolean mSync = false;
	public String mDatatab;
	public boolean mIsModeVideo=true;

	// 布局同步触摸
	public MsgLayoutSync() {
		mMsgType = Messages.Msg_LayoutSync;
	}
	
}
