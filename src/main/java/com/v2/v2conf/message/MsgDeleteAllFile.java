package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgDeleteAllFile extends ConfMessage implements Serializable{
	/**
	 * 删除所有的多媒体缓存文件
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * This field hides ConfMessage.mMsgType; the base field is set to the same value below.
	 */
	public Messages mMsgType = Messages.Msg_DeletAllFile;
	
	{
		super.mMsgType = Messages.Msg_DeletAllFile;
	}
	

}
