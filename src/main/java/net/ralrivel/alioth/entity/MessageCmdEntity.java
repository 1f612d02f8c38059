/*
 * Adds the sender's username, an int chat type and the text content to NotifationMessage, with
 * plain getters and setters over those three fields.
 */
package net.ralrivel.alioth.entity;

public class MessageCmdEntity extends NotifationMessage {
	
	private String username; // 发送方用户名
	
	/**
	 * chatType is an int, so it reads 0 when never set.
	 */
	private int chatType; // 聊天类型 
	private String txtContent;//聊天信息
	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	

	public int getChatType() {
		return chatType;
	}

	public void setChatType(int chatType) {
		this.chatType = chatType;
	}

	public String getTxtContent() {
		return txtContent;
	}

	public void setTxtContent(String txtContent) {
		this.txtContent = txtContent;
	}
}
