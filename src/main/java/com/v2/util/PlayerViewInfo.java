/*
 * Mutable record for one player slot: its views, a name label, whether a stream uses it and under
 * which MMID, size values starting at 4 and 3, and a lock.
 */
package com.v2.util;

import android.view.View;
import android.widget.TextView;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class PlayerViewInfo {
	public View playerView = null;
	public TextView userName = null;
	public boolean isUsing = false;
	public int index;
	public String usedMMID = null;
	public int width = 4;
	public int height = 3;
	public Lock lock = new ReentrantLock();
	public boolean surfaceViewCreated = false;
	public View mSurfaceViewLy;
	public View mPlayerViewBG;
}
