/*
 * Payload-free acknowledgement; only its type tag distinguishes it from other conference messages.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgTransferOK extends ConfMessage implements Serializable {
    private static final long serialVersionUID = 41L;
	
	public MsgTransferOK() {
        mMsgType = Messages.Msg_TransferOK;
    }

}
