/*
 * Serializable notice that removes user video devices, tagged Msg_DeviceRemove, collecting pairs
 * of MMID and device ID in a map.
 */
package com.v2.v2conf.message;

import java.io.Serializable;
import java.util.HashMap;

public class MsgDeviceRemove extends ConfMessage implements Serializable {

	/**
	 * 移除用户的视频对象
	 */
	private static final long serialVersionUID = 27L;
	
	public MsgDeviceRemove() {
		mMsgType = Messages.Msg_DeviceRemove;
		mDevices = new HashMap<String, String>();
	}
	
	public HashMap<String, String> mDevices;
	
	/**
	 * Keyed by MMID: adding the same MMID twice keeps only the last device ID, so one message
	 * lists at most one device per MMID.
	 */
	public void add(String MMID, String DeviceID) {
		mDevices.put(MMID, DeviceID);
	}
}
