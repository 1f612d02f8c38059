/*
 * Message holding a list of source devices; the constructor creates the Vector empty, so callers
 * can add entries without a null check.
 */
package com.v2.v2conf.message;

import com.v2.util.DeviceInfo;

import java.io.Serializable;
import java.util.Vector;

public class MsgMMsrc extends ConfMessage implements Serializable {
	private static final long serialVersionUID = 29L;
	public Vector<DeviceInfo> mSrc;

	public MsgMMsrc() {
		mMsgType = Messages.Msg_MMsrc;
		mSrc = new Vector<DeviceInfo>();
	}

}
