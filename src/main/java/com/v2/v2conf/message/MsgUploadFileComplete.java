/*
 * Reports an upload's outcome: recipient, path, size, file JID, success flag and conference id.
 * Field initialisers run before the constructor body even though declared after it.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgUploadFileComplete extends ConfMessage implements Serializable {
    private static final long serialVersionUID = 43L;

    public MsgUploadFileComplete() {
        mMsgType = Messages.Msg_UploadFileComplete;
    }

    public String mToUser;	// 上传文件给单个人时，对方的JID
    public String mFilePath;
    public long mFileSize;
    public String mFileJID;
    public boolean mSuccess;
    public String mConfid;

    public boolean mSendFileToAll = false;	// 发送给所有人,则用true
	public boolean mInterrupt = false;	// 发送中断
}
