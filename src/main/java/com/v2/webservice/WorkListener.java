/*
 * Callback whose single method receives an integer code when some work finishes.
 */
package com.v2.webservice;

public interface WorkListener {
	public void WorkComplete(int what);
}
