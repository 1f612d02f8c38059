/*
 * Mutes the voice of the user with the given MMID and records the reason.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgVoiceMute extends ConfMessage implements Serializable {
	private static final long serialVersionUID = 51L;
	public String mUserMMID;
	public MuteReason mMuteReason = MuteReason.VoiceStop;
	
	public MsgVoiceMute() {
		mMsgType = Messages.Msg_VoiceMute;
	}
	
	/**
	 * Three reasons; a new message starts with VoiceStop. Enum constants serialize by name, so
	 * renaming one breaks reading older data.
	 */
	public enum MuteReason implements Serializable {
		Refuse_0,
		Refuse_10,
		VoiceStop
	}
}
