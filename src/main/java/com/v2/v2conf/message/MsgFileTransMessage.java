/*
 * Carries one file-transfer notice as a conference message: sender, file JID, description, size,
 * conference id, local path, type and a download state.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgFileTransMessage extends ConfMessage implements Serializable {
    /**
     * Four download states numbered 0 to 3; downloadStatic starts at 0, the value of UNDOWNLOAD.
     */
    public static final int UNDOWNLOAD = 0;
    public static final int DOWNLOADWAIT = 1;
    public static final int DOWNLOADING = 2;
    public static final int DOWNLOADED = 3;
    public String mFromUser = null;
    public String mJid = null;
    public String mDesc = null;
    public int mSize = 0;
    public String mConfID = null;

    public String mFilePath = null;

    public int downloadStatic = 0;
    public String mType = null;

    public MsgFileTransMessage() {
        mMsgType = Messages.Msg_FileTrans;
    }

}
