/*
 * Screen-share message whose only payload is a type string; the constructor sets just the message
 * tag.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgScreenShare extends ConfMessage implements Serializable {
    private static final long serialVersionUID = 80L;
	
	public String mType;
	
	public MsgScreenShare() {
        mMsgType = Messages.Msg_ScreenShare;
    }

}
