/*
 * Adapts a java.net HttpURLConnection to ksoap2's ServiceConnection interface so a SOAP transport
 * can send requests over it. Each method forwards to the single wrapped connection, and a connect
 * timeout can be set on it.
 */
package com.v2.webservice;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.transport.ServiceConnection;

public class ServiceConnectionSE implements ServiceConnection {

	private HttpURLConnection connection;

	public ServiceConnectionSE(String url) throws IOException {

		// openConnection does not contact the server yet, so the method, headers and timeout set
		// afterwards still take effect; output is enabled because a SOAP call writes a request
		// body.
		connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setUseCaches(false);
		connection.setDoOutput(true);
		connection.setDoInput(true);
	}

	public void connect() throws IOException {
		connection.connect();
	}

	public void disconnect() {
		connection.disconnect();
	}

	public void setRequestProperty(String string, String soapAction) {
		connection.setRequestProperty(string, soapAction);
	}

	public void setRequestMethod(String requestMethod) throws IOException {
		connection.setRequestMethod(requestMethod);
	}

	public OutputStream openOutputStream() throws IOException {
		return connection.getOutputStream();
	}

	public InputStream openInputStream() throws IOException {
		return connection.getInputStream();
	}

	/**
	 * Gives null when the server sent no error body, so callers must check before reading.
	 */
	public InputStream getErrorStream() {
		return connection.getErrorStream();
	}
	/**
	 * Bounds only establishing the connection, in milliseconds, and has to run before connect().
	 */
	public void setConnectionTimeOut(int time){
		connection.setConnectTimeout(time);
	}
	
	
}
