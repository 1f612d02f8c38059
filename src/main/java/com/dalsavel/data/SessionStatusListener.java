/*
 * Callbacks for video session events; P2PMediaManager fires onCalling, onSuccessful, onRejectCall
 * and onEndSessionCallback from incoming messages.
 */
package com.dalsavel.data;

public interface SessionStatusListener {
	void onCalling(String sender);
	void onSuccessful(String sender);
	void onRejectCall(String sender);
	void onContactBusy(String sender);
	void onTimeout(String sender);
	void onNoResponse(String sender);
	void onEndSessionCallback(String sender);
}
