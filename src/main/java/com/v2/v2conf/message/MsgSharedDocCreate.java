/*
 * Announces a new shared document: name, page count, download URL, page width and height, file JID
 * and notation.
 */
package com.v2.v2conf.message;

import java.io.Serializable;
import java.util.TreeSet;

public class MsgSharedDocCreate extends ConfMessage implements Serializable {
	private static final long serialVersionUID = 34L;
	public String mDocName = null;
	public int mPageSum = 0;
	public String mDownLoadUrl = null;
	public int mWidth;
	public int mHeight;
	public String mFileJid = null;
	public String mNotation = null;
	/**
	 * Raw TreeSet, created empty, so pages stay sorted and free of duplicates; added elements must
	 * be mutually comparable or add throws ClassCastException.
	 */
	public TreeSet mPageList = null;

	public MsgSharedDocCreate() {
        mMsgType = Messages.Msg_SharedDocCreate;
		mPageList = new TreeSet();
    }



}
