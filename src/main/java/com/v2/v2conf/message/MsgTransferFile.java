/*
 * Describes a transferred file: time string, path, size as a long, sender name and conference id;
 * nothing is preset beyond the type tag.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgTransferFile extends ConfMessage implements Serializable {
    private static final long serialVersionUID = 40L;
	public String mTime;
	public String mFilePath;
	public long mFileSize;
	public String mMyName;
	public String mConfID;

    public MsgTransferFile() {
        mMsgType = Messages.Msg_TransferFile;
    }
	
}
