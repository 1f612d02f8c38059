/*
 * Serializable notice of file-transfer forbid or restore, dispatched under the Msg_FileTransEnable
 * tag.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgFileTransForbid extends ConfMessage implements Serializable{
	/**
	 * 文件传输禁止与恢复通知
	 */
	private static final long serialVersionUID = 60L;
	public MsgFileTransForbid() {
		mMsgType = Messages.Msg_FileTransEnable;
	}
	/**
	 * Stays false until the sender sets it.
	 */
	public boolean transferFileForbid = false;


}
