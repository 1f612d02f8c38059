package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgDeleteAllFile extends ConfMessage implements Serializable{
	/**
	 * 删除所有的多媒体缓存文件
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * This field hides ConfMessage.mMsgType; code reading the base field sees null.
	 */
	public Messages mMsgType = Messages.Msg_DeletAllFile;
	

}
