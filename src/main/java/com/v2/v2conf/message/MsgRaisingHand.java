/*
 * Raise-hand message with a type string, a target and a conference id, all null until the sender
 * fills them.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgRaisingHand extends ConfMessage implements Serializable {
    private static final long serialVersionUID = 79L;
	
	public String mType;
	public String mTo;
	public String mConfid;
	
	public MsgRaisingHand() {
        mMsgType = Messages.Msg_RaisingHand;
    }
	
	
	

}
