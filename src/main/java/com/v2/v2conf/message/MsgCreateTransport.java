/*
 * Serializable request to open UDP data channels, tagged Msg_CreateTransport, naming media type,
 * source and destination MMIDs and a channel count.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgCreateTransport extends ConfMessage implements Serializable {

	/**
	 * 创建数据通道(UDP)
	 */
	private static final long serialVersionUID = 26L;
	
	public MsgCreateTransport() {
		mMsgType = Messages.Msg_CreateTransport;
	}
	
	public String mmType;/*多媒体种类*/
	public String srcMMID;/*SMMID*/
	public String dstMMID;/*DMMID*/
	/**
	 * Defaults to 0 channels until set.
	 */
	public int transNum;/*传输通道数量*/

}
