/*
 * Extends ksoap2's HttpTransportSE so each call opens a ServiceConnectionSE with a connect
 * timeout.
 */
package com.v2.webservice;

import java.io.IOException;

import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.ServiceConnection;

public class V2AndroidHttpTransport extends HttpTransportSE {
	/**
	 * 1000 * 30 = 30000 ms, used unless the two-argument constructor supplies another value.
	 */
	private int timeout = 1000 * 30;

	public V2AndroidHttpTransport(String url) {
		super(url);
	}

	public V2AndroidHttpTransport(String url, int timeout) {
		super(url);
		this.timeout = timeout;
	}

	/**
	 * Builds a new connection on every call, each carrying the timeout.
	 */
	protected ServiceConnection getServiceConnection() throws IOException {
		ServiceConnection colon = new ServiceConnectionSE(this.url);
		((ServiceConnectionSE) colon).setConnectionTimeOut(this.timeout);
		return colon;
	}
}
