/*
 * Upload instructions: server IP and port, time, local path, server name, the file's conference
 * path, and file and client JIDs; the int port defaults to 0.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgUploadFile extends ConfMessage implements Serializable {
    private static final long serialVersionUID = 42L;
	public String mUploadIp;
	public int	mUploadPort;
	public String mTime;
	public String mFilePath;
	public String mSerName;
    public String mFileConfPath;
    public String mFileJID;
    public String mClientJID;

    public MsgUploadFile() {
        mMsgType = Messages.Msg_UploadFile;
    }
    
}
