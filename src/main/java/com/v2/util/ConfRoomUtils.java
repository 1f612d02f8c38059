/*
 * Helper for the conference room, built once and lazily. It sets audio routing, requests remote
 * video closes, reads web time, converts date text and checks names. ChangeAudioMode first sets
 * Android's AudioManager and then pushes routing and echo-control values into the ConfAV it is
 * given, so that object must be usable. Web time comes back either as formatted text from one URL
 * or as epoch milliseconds from the first listed site that sends an acceptable Date header.
 */
package com.v2.util;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.v2.v2conf.ConfConstants;
import com.v2.v2conf.message.MsgCloseVideo;

import java.io.IOException;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import v2av.ConfAV;

public class ConfRoomUtils {



	/**
	 * Holder idiom: the JVM creates instance only when getInstance first touches this class, and
	 * class initialization runs that creation once.
	 */
	private static class SingletonHolder {
		public static ConfRoomUtils instance = new ConfRoomUtils();
	}

	public enum DocType implements Serializable {
		WHITEBOARD, SHAREDOC, WEBSHAREDOC
	}

	public static final String TAG = ConfRoomUtils.class.getSimpleName();
	Context mContext;
	private ConfAV mConfAV;


	private int mPopupWidths;
	private int mPopupHeights;

	// 当前是否全屏状态
	public boolean isLayoutMixScreen;

	private long PTZlongdown = 0;// 控制摄像头长按时间
	private long PTZlongup = 0;
	private long PTZlongleft = 0;
	private long PTZlongright = 0;

	private boolean isLongClick;

	public Vector<ConfUser> mExternalScreenUsers = new Vector<ConfUser>();

	public static final String LAYOUTMIX = "layoutmix";// 全屏
	public static final String LAYOUTMIX_DATA = "layoutmixdata";
	public static final String START_EXTERNAL = "start";// 启动视频
	public static final String STOP_EXTERNAL = "stop";// 停止视频
	public static final String DISABLE_EXTERNAL = "disable";

	/**
	 * 设置控件是否可以点击
	 *
	 * @param aView
	 * @param status
	 *            true 为可以点击
	 */
	public static void setViewAbility(View aView, boolean status) {
		// All three flags move together, so with status false the view takes neither clicks, key
		// focus nor touch focus.
		aView.setFocusable(status);
		aView.setClickable(status);
		aView.setFocusableInTouchMode(status);
	}

	public static ConfRoomUtils getInstance() {
		return SingletonHolder.instance;
	}

	/**
	 * 防止连续点击延时事件
	 *
	 * @return
	 */
	@SuppressWarnings("unused")
	private boolean isLongClick() {
		// Read-and-clear: a true flag is consumed here, so only the first check after it is set
		// returns true.
		if (isLongClick) {
			isLongClick = false;
			return true;
		} else {
			return false;
		}

	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void ChangeAudioMode(Context context, ConfAV mConfAV,
								boolean signal, boolean state) {
		this.mConfAV = mConfAV;
		AudioManager audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
				.getDefaultAdapter();
		// signal decides whether the audio mode changes at all; state then picks in-communication
		// mode when true and normal mode when false.
		if (signal) {
			if (state) {
				audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
			} else {
				audioManager.setMode(AudioManager.MODE_NORMAL);
			}
			Log.i(TAG, "ChangeAudioMode    " + state);
		}
		// SCO is stopped before the headset check, so the SCO term in isHeadsetOn reads the state
		// after this stop.
		audioManager.stopBluetoothSco();

		boolean isHeadsetOn = audioManager.isWiredHeadsetOn() || audioManager.isBluetoothA2dpOn() || audioManager.isBluetoothScoOn();
		audioManager.setSpeakerphoneOn(true);

		Log.i(TAG, "ChangeAudioMode    audioManager.isBluetoothA2dpOn():" + audioManager.isBluetoothA2dpOn());
		Log.i(TAG, "ChangeAudioMode    isHeadsetOn:" + isHeadsetOn);
		// With A2DP active, state true moves audio to SCO and turns the speaker back off; state
		// false tears SCO down.
		if (audioManager.isBluetoothA2dpOn()) {
			Log.i(TAG, "------蓝牙设备-----" + "state- " + state);
			if (state) {
				audioManager.startBluetoothSco();
				audioManager.setBluetoothScoOn(true);
				audioManager.setSpeakerphoneOn(false);
			} else {
				audioManager.stopBluetoothSco();
				audioManager.setBluetoothScoOn(false);
			}
		}

		// Example: with a wired headset, ConfAV gets routing 0 and AECM 1 and the speaker turned
		// on above goes off again; with nothing attached it gets routing 1 and AECM 4 and the
		// speaker stays on.
		if (isHeadsetOn) {
			// earpiece routing
			mConfAV.SetRoutingMode(0);
			audioManager.setSpeakerphoneOn(false);
			mConfAV.SetAecmMode(1);
			Log.i(TAG, "   >>>>>    V2VoE.AECM_EARPIECE");
		} else {
			// Headset is off: loud speaker routing
			mConfAV.SetRoutingMode(1);
			mConfAV.SetAecmMode(4);
			Log.i(TAG, "   >>>>>    V2VoE.AECM_LOUD_SPEAKER_PHONE");
		}
	}

	public void CloseRemoteVideo(String devid) {
		// The message names the remote device and carries this side's locate and MMID from
		// V2ProjectUtils, then is handed to its EnqueueMsg.
		MsgCloseVideo msgCloseVideo = new MsgCloseVideo();
		msgCloseVideo.mSrcDeviceID = devid;
		msgCloseVideo.mSrcLocate = V2ProjectUtils.getInstance().getMyLocate();
		msgCloseVideo.mMyMMID = V2ProjectUtils.getInstance().getMyMMID();
		V2ProjectUtils.getInstance().EnqueueMsg(msgCloseVideo);
	}

	public ConfConstants lastConfConstants;

	public void UpdateVoiceState(final Context context, final ConfConstants aConstants) {
		lastConfConstants = aConstants;

	}

	public boolean lastPolllistStatus;

	private boolean isVideoPoll = false;

	public boolean isVideoPolllist() {
		return isVideoPoll;
	}

	/**
	 * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
	 */
	long timelength = 24 * 60 * 60 * 1000;

	public String VisitURL(String url) {

		URL url2;
		try {
			url2 = new URL(url);

			URLConnection uc = url2.openConnection();
			uc.connect();
			// 取得网站日期时间
			long ld = uc.getDate();

			Date date = new Date(ld);
			// 转换为标准时间对象
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			return sdf.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public long getWebsiteDatetimeActiveLong() {
		List<String> lists = new ArrayList<String>();

		lists.add("http://www.baidu.com");
		lists.add("http://www.taobao.com");
		lists.add("http://www.ntsc.ac.cn");
		lists.add("http://www.360.cn");
		lists.add("http://www.beijing-time.org");

		// Sites are tried in list order; a malformed URL or IO failure is printed and the next
		// site is tried.
		for (int i = 0; i < lists.size(); i++) {

			URL url;
			try {
				url = new URL(lists.get(i));

				URLConnection uc = url.openConnection();
				uc.connect();
				// 取得网站日期时间
				long ld = uc.getDate();
				Utils.printDebug("ld:" + ld);

				// skip sites whose date lies before a fixed lower bound
				if (ld == 0 || ld >= 1534909979000L) {
					return ld;
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return 0;
	}

	public Date strToDate(String stringTime) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// This ParsePosition overload throws nothing on bad text and returns null instead; its
		// pattern matches VisitURL's output.
		Date date = sdf.parse(stringTime, new ParsePosition(0));
		return date;
	}

	String beginTime;
	String endTime;

	/**
	 * 判断字符串是否包含特殊字符
	 *
	 * @param str
	 * @return
	 */
	public boolean isContainSpecialCharacter(String str) {
		// Checks 20 characters, including a full-width comma and an ideographic comma; "a:b" gives
		// true, "abc" and "" give false, and a null str throws.
		if (str.contains("[") || str.contains("#") || str.contains("@")
				|| str.contains("+") || str.contains("\"") || str.contains("%")
				|| str.contains("<") || str.contains(">") || str.contains("'")
				|| str.contains("&") || str.contains("?") || str.contains("!")
				|| str.contains("*") || str.contains(":") || str.contains("|")
				|| str.contains("/") || str.contains(",") || str.contains("、")
				|| str.contains("，") || str.contains("]")) {
			return true;
		} else {
			return false;
		}
	}
}
