package com.v2.v2conf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.v2.util.V2ProjectUtils;
import com.v2.v2conf.message.ConfMessage;
import com.v2.v2conf.message.MsgConfEnter;

import v2.com.v2confsdkdemo.activity.V2Application;

/**
 * The conference of a one-to-one video call (com.raldetra.ConferenceUtils), as the older SDK named
 * it. The conference SDK runs it: InitConference starts the SDK as the app does
 * (V2Application.initRtcEngine, with the server the SDK was given); the enter message goes through
 * V2ProjectUtils.TryEnterConf, which starts the conference's scheduler, the others to that
 * scheduler; every message the SDK broadcasts reaches the one listener.
 */
public class TheConference extends BroadcastReceiver {
	private static TheConference sConf;

	private final Context mContext;
	private IConfListener mListener;

	private TheConference(Context context) {
		mContext = context;
		IntentFilter filter = new IntentFilter(V2ProjectUtils.MSG_BC);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(this, filter, V2ProjectUtils.MSG_BC_PERMISSION, null);
		}
	}

	/** False when the SDK could not be started. */
	public static synchronized boolean InitConference() {
		V2Application.initRtcEngine(V2ProjectUtils.mServerIP, V2ProjectUtils.mServerPort);
		if (V2Application.mV2ConfSDK == null) {
			return false;
		}
		if (sConf == null || sConf.mContext != V2Application.APPLICATION) {
			sConf = new TheConference(V2Application.APPLICATION);
		}
		return true;
	}

	/** Null until InitConference has succeeded. */
	public static TheConference GetConf() {
		return sConf;
	}

	public void SetConfListener(IConfListener listener) {
		mListener = listener;
	}

	/** False when the message could not be queued (no conference entered or being entered). */
	public boolean EnqueueMsg(ConfMessage msg) {
		if (msg instanceof MsgConfEnter) {
			MsgConfEnter enter = (MsgConfEnter) msg;
			return V2ProjectUtils.getInstance().TryEnterConf(enter.mServerIP, enter.mConfID, enter.mNick,
					enter.mConfPwd, enter.mUserName, enter.mUserPwd, mContext, null);
		}
		return V2ProjectUtils.getInstance().EnqueueMsg(msg);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Object msg = intent.getSerializableExtra("MSG");
		if (mListener != null && msg instanceof ConfMessage) {
			mListener.OnConfMessage((ConfMessage) msg);
		}
	}
}
