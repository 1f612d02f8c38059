/*
 * Annotation message for a shared document page: id, type, an XPath object, file JID, page number,
 * a list of names and an info type; mNames stays null until assigned.
 */
package com.v2.v2conf.message;

import com.v2.shareddoc.XPath;

import java.io.Serializable;
import java.util.ArrayList;

public class MsgSharedDocLabel extends ConfMessage implements Serializable {
	private static final long serialVersionUID = 38L;
	public String mID;
	public String mType;
	public XPath mPath;
	public String mFileJid;
	public int mPageNum;
	public ArrayList<String> mNames;
	public String mInfoType;


	public MsgSharedDocLabel() {
        mMsgType = Messages.Msg_SharedDocLabel;
    }



}
