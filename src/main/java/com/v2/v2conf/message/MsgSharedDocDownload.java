/*
 * Download request for one shared document page, named by file JID and page number, which start as
 * null and 0.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgSharedDocDownload extends ConfMessage implements Serializable {
	private static final long serialVersionUID = 36L;
	public String mFileJid = null;
	public int mPageNum = 0;
	
	public MsgSharedDocDownload() {
        mMsgType = Messages.Msg_SharedDocDownload;
    }



}
