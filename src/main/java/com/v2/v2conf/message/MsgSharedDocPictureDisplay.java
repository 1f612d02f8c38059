/*
 * Shows a picture document: local path, size, page number, picture JID, a time string and a URL.
 * The size is a long, so values beyond the int range fit.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

// 类名	MsgSharedDocPictureDisplay
// 功能	图片文档显示
public class MsgSharedDocPictureDisplay extends ConfMessage implements Serializable {
	private static final long serialVersionUID = 70L;
	public String mpicPath = null;
	public long mpicSize = 0;
	public int mPageNum = 0;
	public String picJid = null;
	public String mTime;
	public String url=null;
	
	public MsgSharedDocPictureDisplay() {
        mMsgType = Messages.Msg_SharedDocPictureDisplay;
    }



}
