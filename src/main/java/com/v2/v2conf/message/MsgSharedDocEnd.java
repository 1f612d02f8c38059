/*
 * Ends sharing of the document with the given file JID; the close-window flag defaults to false.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgSharedDocEnd extends ConfMessage implements Serializable {
	private static final long serialVersionUID = 37L;
	public String mFileJid = null;
	public boolean mCloseWindow = false;	// 是否关闭窗口

	public MsgSharedDocEnd() {
        mMsgType = Messages.Msg_SharedDocEnd;
    }



}
