/*
 * Immutable holder for one message string, set at construction, read through getMsg.
 */
package com.v2.eventbus;

public class CameraEventBackgroundThread {

	private String mMsg;

	public CameraEventBackgroundThread(String msg) {
		mMsg = msg;
	}
	
	public String getMsg() {
		return mMsg;
	}
}
