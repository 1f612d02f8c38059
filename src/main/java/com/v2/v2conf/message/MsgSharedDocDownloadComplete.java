/*
 * Reports a finished shared document download with an int status, the file JID, the page angle and
 * the download URL; only the type tag is preset.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

// 类名	MsgSharedDocDownloadComplete
// 功能	共享文档下载成功
public class MsgSharedDocDownloadComplete extends ConfMessage implements
		Serializable {
	private static final long serialVersionUID = 62L;
	public int mStatus;
	public String mFileJid;
	public int mPageAngle;
	public String mDownloadUrl;

	public MsgSharedDocDownloadComplete() {
		mMsgType = Messages.Msg_SharedDocDownloadComplete;
	}
}
