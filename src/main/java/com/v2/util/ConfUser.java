/*
 * Serializable participant record holding name, type, locate, MMID, JID, capability and control
 * strings, lock state and a vector of DeviceInfo entries. The chairman's JID, MMID and device ID
 * live in static fields shared by every instance, and IsChairMan compares the static JID with this
 * user's mJid. Static fields are not written by Java serialization, so the chairman identity does
 * not travel with a serialized user.
 */
package com.v2.util;

import android.text.TextUtils;
import android.util.Log;

import java.io.Serializable;
import java.util.Vector;

public class ConfUser implements Serializable {
	/**
	 * Fixed stream version; changing it stops data written under the old value from deserializing.
	 */
	private static final long serialVersionUID = 64L;
	public static final String TAG = ConfUser.class.getSimpleName();

	private static String mChairJid = null;			// maybe null
	private static String mChairMMID = null;		// maybe null
	private static String mChairDevicesId = null;   // maybe null

	private String mName = null;
	private String mUserType = null;
	private String mLocate = null;
	private String mMMID = null;
	private String mColor = null;

	private String pinyin = null;                // 拼音

	public String mJid = null;
	private Vector<DeviceInfo> mDevices = new Vector<DeviceInfo>();

	public boolean mLockCtrl = false;

	private int islockUser = 0;


	private String mLoginDevice;
	private String mUsersubtype;

	/**
	 * @return the pinyin
	 */
	public String getPinYin() {
		return pinyin;
	}

	/**
	 * @param pinyin the pinyin to set
	 */
	public void setPinYin(String pinyin) {
		this.pinyin = pinyin;
	}

	/**
	 * Returns the live vector, so adding or removing through it changes this user's device list.
	 */
	public Vector<DeviceInfo> Devices(){
		return mDevices;
	}

	public boolean containDevice(String deviceID){
		boolean ret = false;
		for(int i = 0;i<mDevices.size();i++){
			// Linear scan by device MMID; every entry needs a non-null mMMID, and a null deviceID
			// yields false.
			if(mDevices.elementAt(i).mMMID.equals(deviceID)){
				ret = true;
				break;
			}
		}
		return ret;
	}

	private String mVideoCap = null;				// enable, immediately, null
	private String mVoice = null; 					// speaking
	private String mWbCtrlType = null;
	private String mLockCtrlType = null;

	public ConfUser() {

	}

	public boolean isVideoCap() {
		// Needs a prior non-null SetVideoCap; both "enable" and "immediately" count as capable.
		if(mVideoCap.equals("enable") || mVideoCap.equals("immediately")){
			return true;
		}else{
			return false;
		}
	}

	public boolean isAudioCap(){
		// Needs a prior non-null SetVoiceState; only the exact string "speaking" counts.
		if(mVoice.equals("speaking")){
			return true;
		}else{
			return false;
		}
	}

	public int getIslockUser() {
		Log.i(TAG, "islockUser  =" + islockUser);
		return islockUser;
	}

	public void setIslockUser(int islockUser) {
		this.islockUser = islockUser;
	}

	public String GetName() {
		return mName;
	}

	public void SetName(String name) {
		mName = name;
	}

	public String getListDisplayName(){
		String displayName = GetName();
		if(!TextUtils.isEmpty(displayName)){
			// Strips one leading '<' and one trailing '>' only when both occur; "<Tom>" becomes
			// "Tom", while "<a>b" becomes "a>b" and stops there because its first '>' is not last.
			if(displayName.contains("<") && displayName.contains(">")){
				if(displayName.indexOf("<") == 0){
					displayName = displayName.substring(1);
				}
				if(displayName.indexOf(">") == displayName.length()-1){
					displayName = displayName.substring(0, displayName.length()-1);
				}
			}
		}
		return displayName;
	}

	@SuppressWarnings("unused")
	public String GetUserType() {
		return mUserType;
	}

	public void SetUserType(String userType) {
		mUserType = userType;
	}

	public String GetMMID() {
		return mMMID;
	}

	public void SetMMID(String mmid) {
		Utils.printDebug("My self   mmid:" + mmid);
		mMMID = mmid;
	}

	public String GetLocate() {
		return mLocate;
	}

	public void SetLocate(String locate) {
		mLocate = locate;
	}

	public String getmColor() {
		return mColor;
	}

	public void setmColor(String color) {
		mColor = color;
	}

	public String GetJid() {
		return mJid;
	}

	public void SetJid(String jid) {
		mJid = jid;
	}

	public void SetVideoCap(String videoCap) {
		mVideoCap = videoCap;
	}

	public void SetVoiceState(String voice) {
		mVoice = voice;
	}

	public void SetWbCtrlType(String wbCtrlType) {
		mWbCtrlType = wbCtrlType;
	}

	public String GetWbCtrlType() {
		return mWbCtrlType;
	}

	public void SetLockCtrlType(String lockCtrlType) {
		mLockCtrlType = lockCtrlType;
	}

	public String GetLockCtrlType() {
		return mLockCtrlType;
	}

	public static void SetChairManJid(String chairJid) {
		mChairJid = chairJid;
		Utils.printDebug("dddd");
		new Exception().printStackTrace();
	}
	public static String getChairManJid(){
		return mChairJid;
	}
	public static String getChairManMMID(){
		return mChairMMID;
	}

	public static void setChairManMMID(String playMMID) {
		Utils.printDebug("setChairManMMID : " + playMMID);
		ConfUser.mChairMMID = playMMID;
	}

	public static void setChairDevicesId(String mChairDevicesId) {
		ConfUser.mChairDevicesId = mChairDevicesId;
	}

	public static String getChairDevicesId() {
		return ConfUser.mChairDevicesId;
	}

	public boolean IsChairMan() {
		// A null chair JID means no chairman is known, so every user answers false.
		if ((null != mChairJid) && mChairJid.equals(mJid)) {
			return true;
		}else{
			return false;
		}
	}



	public String getmLoginDevice() {
		return mLoginDevice;
	}

	public void setmLoginDevice(String mLoginDevice) {
		this.mLoginDevice = mLoginDevice;
	}

	public String getmUsersubtype() {
		return mUsersubtype;
	}

	public void setmUsersubtype(String mUsersubtype) {
		this.mUsersubtype = mUsersubtype;
	}

	public String getDefDeviceID(){
		for(int i=0;i<mDevices.size();i++){
			DeviceInfo deviceInfo = mDevices.elementAt(i);
			// Returns the first device marked "true"; each entry needs a non-null mDeviceDefault,
			// and null comes back when none is marked.
			if(deviceInfo.mDeviceDefault.equals("true")){
				return deviceInfo.mMMID;
			}
		}
		return null;
	}
}
