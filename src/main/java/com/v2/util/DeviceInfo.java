/*
 * Serializable record of one device; ConfUser finds entries by mMMID and picks the default where
 * mDeviceDefault is "true".
 */
package com.v2.util;

import java.io.Serializable;

public class DeviceInfo implements Serializable {
	private static final long serialVersionUID = 65l;
	public String mMMID = null;
	public String mJid = null;
	public String mDeviceDefault = null; // "true" marks the default device
	public String mDeviceStyle = null;
	public String mDeviceCaption = null;

}
