/*
 * Switches which picture document is displayed, by page number and picture JID; the page starts at
 * 0 and the JID at null.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

// 类名	MsgSharedDocPictureChangeDisplay
// 功能	图片文档切换显示
public class MsgSharedDocPictureChangeDisplay extends ConfMessage implements Serializable {
	private static final long serialVersionUID = 71L;
	public int mPageNo = 0;
	public String picJid = null;
	
	public MsgSharedDocPictureChangeDisplay() {
        mMsgType = Messages.Msg_SharedDocPictureChangeDisplay;
    }



}
