/*
 * Serializable download-path message, tagged Msg_fileDownLoadPath, with URL, file JID, local path
 * and a download state.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgFileDownloadPath extends ConfMessage implements Serializable{
	
public MsgFileDownloadPath() {
		mMsgType = Messages.Msg_fileDownLoadPath;
	}
	
	public enum DownLoadState
	{
	 DOWNLOADWAIT,
	 DOWNLOADING,
	}
	
	/**
	 * Every new message starts in DOWNLOADWAIT until the state is changed.
	 */
	public DownLoadState mDownloadstate = DownLoadState.DOWNLOADWAIT;

	public String mDownloadURL;
	public String mFileJID;
	public String mFilePath;

}
