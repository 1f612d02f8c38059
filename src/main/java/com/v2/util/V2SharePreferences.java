/*
 * Wraps the app's default SharedPreferences in a process-wide singleton that stores server
 * settings, registration flags, login details and the user role under fixed keys. The preferences
 * and one editor are fetched lazily on first use and cached in fields. Every put goes through that
 * editor and commits at once, and every get reads straight from the preferences with a default
 * supplied by the caller.
 */
package com.v2.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public class V2SharePreferences {
	SharedPreferences.Editor editor;
	SharedPreferences sharedPreferences;

	public final static String SERVER_IP = "mServerIP";
	public final static String SERVER_MAIN_IP = "mServerMainIP";
	public final static String SERVER_PORT = "mServerPort";
	public final static String SERVER_PROTOCOL = "protocol";
	public final static String IS_SETTINGS_USER_REGISTER = "mIsSettingsUserRegister";

	public final static String IS_EDIT_ENTERCONF_USER_REGISTER = "mIsEditEnterConfUserRegister";
	public final static String PALETTE_STATUS = "paletteStatus";

	public final static String PALETTE_STATUS_NONE = "NONE";
	public final static String PALETTE_STATUS_INITING = "INITING";
	public final static String PALETTE_STATUS_INITED = "INITED";

	public final static String AEC_OPEN = "aec_open";
	public final static String CONNECT_SERVER_LATELY = "connectServerLately";
	public final static String VIDEOMASS = "videoMass";
	public final static String SERVER_VERSION_STATUS = "serverVersionStatus";

	public final static String HARD_ENCODE = "hard_encode";
	public final static String HARD_DECODE = "hard_decode";

	public final static String ISVIDEOCODEC = "isVieoCodec";
	public final static String USER_LOGIN_ROLE = "mLoginRole";

	public final static String USER_ROLE_DEFAULT_VALUE = "3";
	/**
	 * isRoleCreateMeeting compares parsed roles against this value, so the default role "3" does
	 * not count as able to create meetings.
	 */
	public final static Integer USER_ROLE_CREATE_MEETING_VALUE = 3;

	public final static String AUDIO_TRANS_TYPE = "audio_trans_type";
	public final static String AUDIO_TRANS_TYPE_HTTP = "HTTP";
	public final static String AUDIO_TRANS_TYPE_UDP = "UDP";

	public final static String USER_LOGIN_NAME = "mUserLoginName";
	public final static String USER_LOGIN_PASSWORD = "mLoginPassword";
	public final static String USER_LOGIN_REALNAME = "mLoginRealName";

	private V2SharePreferences() {
	}

	/**
	 * Returns the instance held by Nested; class loading creates it once, the first time Nested is
	 * touched.
	 */
	public static V2SharePreferences getIntanse() {
		return Nested.mV2SharePreferences;
	}

	public SharedPreferences.Editor getEditor() {
		// Rebuilds the editor when either cache is empty, so the first call also loads the
		// preferences.
		if (editor == null || sharedPreferences == null) {
			editor = getSharePreferences().edit();
		}

		return editor;
	}

	public SharedPreferences getSharePreferences() {
		if (sharedPreferences == null) {
			// Uses the context that V2ProjectUtils holds at the first call; later calls reuse the
			// cached instance.
			sharedPreferences = PreferenceManager
					.getDefaultSharedPreferences(V2ProjectUtils.getInstance()
							.getContext());
		}
		return sharedPreferences;
	}

	public void putStringValue(String key, String value) {
		// Both getEditor calls return the same cached editor, so the value put here is the one
		// that commit writes, synchronously.
		getEditor().putString(key, value);
		getEditor().commit();
	}

	public String getStringValue(String key, String value) {
		return getSharePreferences().getString(key, value);
	}

	public void putBooleanValue(String key, boolean value) {
		getEditor().putBoolean(key, value);
		getEditor().commit();
	}

	public boolean getBooleanValue(String key, boolean value) {
		return getSharePreferences().getBoolean(key, value);
	}

	public boolean isSettingsRegisterUser() {
		return getBooleanValue(IS_SETTINGS_USER_REGISTER, false);
	}

	public void setIsSettingsRegisterUser(boolean isRegister) {
		putBooleanValue(IS_SETTINGS_USER_REGISTER, isRegister);
	}

	public void putIntValue(String key, int value) {
		getEditor().putInt(key, value);
		getEditor().commit();
	}

	public int getIntValue(String key, int value) {
		return getSharePreferences().getInt(key, value);
	}

	public boolean isEditEnterConfRegisterUser() {
		return getBooleanValue(IS_EDIT_ENTERCONF_USER_REGISTER, false);
	}

	public void setIsEditEnterConfRegisterUser(boolean isRegister) {
		putBooleanValue(IS_EDIT_ENTERCONF_USER_REGISTER, isRegister);
	}

	/**
	 * True if either registration flag is set; both flags default to false.
	 */
	public boolean isRegisterUser() {
		return isSettingsRegisterUser() || isEditEnterConfRegisterUser();
	}

	public void setRegisterUserName(String val) {
		putStringValue(USER_LOGIN_NAME, val);
	}

	public String getRegisterUserName() {
		return getStringValue(USER_LOGIN_NAME, "");
	}

	public void setRegisterUserPass(String val) {
		putStringValue(USER_LOGIN_PASSWORD, val);
	}

	public String getRegisterUserPass() {
		return getStringValue(USER_LOGIN_PASSWORD, "");
	}

	public void setRegRealName(String val) {
		putStringValue(USER_LOGIN_REALNAME, val);
	}

	public String getRegRealName() {
		return getStringValue(USER_LOGIN_REALNAME, "");
	}

	public void setRegUserRole(String val) {
		putStringValue(USER_LOGIN_ROLE, val);
	}

	public String getRegUserRole() {
		// A stored empty string, like a missing key, yields the default role "3".
		if (TextUtils.isEmpty(getStringValue(USER_LOGIN_ROLE,
				USER_ROLE_DEFAULT_VALUE))) {
			return USER_ROLE_DEFAULT_VALUE;
		} else {
			return getStringValue(USER_LOGIN_ROLE, USER_ROLE_DEFAULT_VALUE);
		}
	}

	public boolean isRoleCreateMeeting() {
		// Roles below 3 may create meetings: "1" gives true and "3" gives false; a non-numeric
		// stored role throws NumberFormatException.
		int roleInt = Integer.parseInt(getRegUserRole());
		Utils.printDebug(" isRoleCreateMeeting  roleInt:" + roleInt);
		if (roleInt < USER_ROLE_CREATE_MEETING_VALUE) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Holder class whose static field is created only when getIntanse first reaches it.
	 */
	static class Nested {
		private static V2SharePreferences mV2SharePreferences = new V2SharePreferences();
	}
}
