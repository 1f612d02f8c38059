package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgChatMessage extends ConfMessage implements Serializable {

	/**
	 * 会议聊天信息
	 */
	private static final long serialVersionUID = 2L;
	
	/**
	 * Kind of chat message; new instances default to CHAT.
	 */
	public enum ChatType implements Serializable {
		/**
		 * Specifies a message that has no defined type.
		 */
		NORMAL,
		
		/**
		 * Specifies a chat message. Most messages have this type.
		 */
		CHAT,
		
		/**
		 * Specifies a chat message sent to a group chat server for broadcast to
		 * several recipients.
		 */
		GROUPCHAT,
		
		/**
		 * Specifies an alert, a message containing information that should be
		 * displayed in its own user interface.
		 */
		HEADLINE,
		
		/**
		 * transFileMessage
		 */
		TRANSFILE,
		
		/**
		 * Specifies a error message.
		 */
		ERROR
	}
	
	/**
	 * All text and address fields start null and must be set by the sender or parser.
	 */
	public MsgChatMessage() {
		mText = null;
		mChatType = ChatType.CHAT;
		mFrom = null;
		mFromUser = null;
		mTo = null;
		mMsgType = Messages.Msg_TextMsg;
	}
	
	public String mText;
	public ChatType mChatType;
	public String mFrom;/*发送方JID*/
	public String mFromUser;/*解析出来的发言者名称*/
	public String mTo;/*发送目标JID*/
}
