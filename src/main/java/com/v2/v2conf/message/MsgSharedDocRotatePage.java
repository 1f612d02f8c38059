package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgSharedDocRotatePage extends ConfMessage implements Serializable {

	/**
	 * Only the codes 0 to 9 listed here have a meaning.
	 */
	public int mRotate = 0;	// 0:顺时针90 1:逆时针90 2:180
	                        // 3：缩小 4：放大，5：原始大小
	                        // 6：左移 7：右移 8：上移 9：下移
	
	public MsgSharedDocRotatePage() {
        mMsgType = Messages.Msg_SharedDocRotate;
    }



}
