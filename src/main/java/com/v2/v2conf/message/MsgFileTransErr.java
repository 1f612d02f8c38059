/*
 * Field-less error notice whose Msg_FileTransErr tag alone reports the failure.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgFileTransErr extends ConfMessage implements Serializable{
	/**
	 * 文件传输错误
	 */
	private static final long serialVersionUID = 61L;
	
	public MsgFileTransErr() {
		mMsgType = Messages.Msg_FileTransErr;
	}
}
