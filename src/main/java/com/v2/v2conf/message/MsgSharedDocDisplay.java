/*
 * Asks for a shared document page to be shown, by the sender's JID, the file JID and a page number
 * defaulting to 0.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgSharedDocDisplay extends ConfMessage implements Serializable {
	private static final long serialVersionUID = 35L;
	public String mMyJid = null;
	public String mFileJid = null;
	public int mPageNum = 0;

	public MsgSharedDocDisplay() {
        mMsgType = Messages.Msg_SharedDocDisplay;
    }
	


}
