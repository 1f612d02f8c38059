/*
 * Immutable holder for one message string, set at construction, read through getMsg.
 */
package com.v2.eventbus;

public class VersionCodeEventBackgroundThread {

	private String mMsg;

	public VersionCodeEventBackgroundThread(String msg) {
		mMsg = msg;
	}
	
	public String getMsg() {
		return mMsg;
	}
}
