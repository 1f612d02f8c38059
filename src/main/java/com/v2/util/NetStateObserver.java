/*
 * Reports whether the device has a connected active network, through one lazily created holder of
 * the ConnectivityManager.
 */
package com.v2.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetStateObserver {

	private static NetStateObserver netStateObserver;

	Context context;
	
	ConnectivityManager manager;
	
	NetworkInfo wifi;
	
	NetworkInfo mobile;

	private NetStateObserver(Context context) {
		this.context = context;
		this.manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/**
	 * Not synchronized, and only the first Context is kept; later calls ignore their argument.
	 */
	public static NetStateObserver getInstance(Context context) {
		if (null == netStateObserver) {
			netStateObserver = new NetStateObserver(context);
		}
		return netStateObserver;
	}

	public boolean isConnected() {
		if (manager != null) {
			NetworkInfo infio = manager.getActiveNetworkInfo();
			if (infio != null) {
				// True only when an active network exists, reports connected and is in state
				// CONNECTED; a missing manager or network gives false.
				if (infio.isConnected()) {
					return infio.getState() == NetworkInfo.State.CONNECTED;
				}
			}
		}
		return false;
	}
}
