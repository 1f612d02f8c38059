/*
 * Updates the page count of the shared document with the given file JID; mNum starts at 0.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgSharedDocUpdatePageNum extends ConfMessage implements Serializable {
	private static final long serialVersionUID = 39L;
	public String mFileJid = null;
	public int mNum = 0;



    public MsgSharedDocUpdatePageNum() {
        mMsgType = Messages.Msg_SharedDocUpdate;
    }

	
}
