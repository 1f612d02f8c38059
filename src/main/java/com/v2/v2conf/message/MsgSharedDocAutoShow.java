/*
 * Carries one flag for whether shared documents show automatically; it stays false unless the
 * sender sets it.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgSharedDocAutoShow extends ConfMessage implements Serializable {
	private static final long serialVersionUID = 90L;
	
	public boolean mIsDocAutoShow = false;

	
	public MsgSharedDocAutoShow() {
        mMsgType = Messages.Msg_SharedDocAutoShow;
    }

}
