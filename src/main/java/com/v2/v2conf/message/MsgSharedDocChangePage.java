/*
 * Page change for a shared document: file JID, user, page number, notation, rotation angle,
 * conference id and a need-download flag; each starts null, 0 or false.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgSharedDocChangePage extends ConfMessage implements Serializable {
	private static final long serialVersionUID = 33L;
	public String mFileJid = null;
	public String mUser = null;
	public int mPageNum = 0;
    public int mNotation = 0;
	public boolean mNeedDownload = false;
	public int mPageAngle = 0;
	public String mConfid = null;

	public MsgSharedDocChangePage() {
        mMsgType = Messages.Msg_SharedDocChangePage;
    }
}
