/*
 * Turns conference messages into server requests on one worker thread, so requests go out in queue
 * order and never on the caller's thread. Start must run before anything is handled; messages
 * queued earlier wait. Handle picks the IQProcessor calls by message type. Results listeners need,
 * the enter completing or failing and the exit completing, go out through Broadcast as app-local
 * intents that TheConference receives. Exit is final: mExit stays true, so EnqueueMsg refuses and
 * a later Start's thread ends at once.
 */
package com.v2.v2conf;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.v2.util.V2ProjectUtils;
import com.v2.v2conf.iq.IQProcessor;
import com.v2.v2conf.message.ConfMessage;
import com.v2.v2conf.message.MsgChatMessage;
import com.v2.v2conf.message.MsgCloseVideo;
import com.v2.v2conf.message.MsgConfCapability;
import com.v2.v2conf.message.MsgConfEnter;
import com.v2.v2conf.message.MsgConfEnterComplete;
import com.v2.v2conf.message.MsgConfEnterFailed;
import com.v2.v2conf.message.MsgConfExitComplete;
import com.v2.v2conf.message.MsgOpenVideo;
import com.v2.v2conf.message.MsgSendVideo;
import com.v2.v2conf.message.MsgSharedDocChangePage;
import com.v2.v2conf.message.MsgSharedDocPictureChangeDisplay;
import com.v2.v2conf.message.MsgTestOver;
import com.v2.v2conf.message.MsgVoiceApply;
import com.v2.v2conf.message.MsgVoiceStop;
import com.v2.v2conf.message.MsgWannaEnter;
import com.v2.v2conf.message.MsgWannaEnterMix;
import com.v2.v2conf.message.MsgWbCtrl;

import org.jivesoftware.smack.packet.Message;

import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Sends a conference's outgoing messages. EnqueueMsg queues them and a worker thread hands each,
 * in order, to the IQProcessor method for its type. MsgConfEnter connects to the XMPP server at
 * the message's address and the port the SDK was given (V2ProjectUtils.mServerPort) and starts
 * the enter sequence; Exit stops the worker and closes the connection.
 */
public class MsgScheduler {
	private static final String TAG = "MsgScheduler";
	/** Error code of a MsgConfEnterFailed sent when the server cannot be reached. */
	public static final int ERROR_CONNECT = -1;
	/**
	 * Caption sent for the camera in the wanna-enter request of Msg_ConfEnterComplete.
	 */
	private static final String CAMERA_CAPTION = "Android Camera";

	private final Context mContext;
	private final IQProcessor mIQProcessor;
	/**
	 * Default capacity is Integer.MAX_VALUE, so offer returns true unless Exit has run.
	 */
	private final LinkedBlockingQueue<ConfMessage> mQueue = new LinkedBlockingQueue<ConfMessage>();
	private Thread mThread;
	/**
	 * Volatile because Exit sets it on the caller's thread while the worker reads it.
	 */
	private volatile boolean mExit = false;

	public MsgScheduler(Context context) {
		mContext = context;
		mIQProcessor = new IQProcessor(context);
	}

	public void Start() {
		mThread = new Thread(TAG) {
			@Override
			public void run() {
				while (!mExit) {
					ConfMessage msg;
					try {
						// Blocks while the queue is empty; the interrupt from Exit ends the wait
						// and the loop.
						msg = mQueue.take();
					} catch (InterruptedException e) {
						break;
					}
					// A failing message is logged and skipped so later ones are still sent.
					try {
						Handle(msg);
					} catch (Exception e) {
						Log.e(TAG, "handling " + msg.mMsgType + " failed", e);
					}
				}
			}
		};
		mThread.start();
	}

	/** False once Exit has been called. */
	public boolean EnqueueMsg(ConfMessage msg) {
		// A null message is refused rather than offered, as the queue can't hold null.
		if (mExit || msg == null) {
			return false;
		}
		return mQueue.offer(msg);
	}

	public void Exit() {
		mExit = true;
		// Queued messages not yet taken are dropped, not sent.
		mQueue.clear();
		if (mThread != null) {
			mThread.interrupt();
		}
		mIQProcessor.Close();
	}

	private void Handle(ConfMessage msg) {
		switch (msg.mMsgType) {
		case Msg_ConfEnter:
			EnterConf((MsgConfEnter) msg);
			break;
		case Msg_ConfEnterSuccess:
			// After entering, the media transport and the shared-object browse are requested, in
			// that order.
			mIQProcessor.HandleWannaTransportMM();
			mIQProcessor.HandleShareBrowse();
			break;
		case Msg_ConfCapability:
			MsgConfCapability capability = (MsgConfCapability) msg;
			mIQProcessor.HandleCapability(capability.mMyLocate, capability.mJid, capability.mEnableVideo);
			break;
		case Msg_TestOver:
			MsgTestOver testOver = (MsgTestOver) msg;
			mIQProcessor.HandleTestOver(testOver.mMyLocate, testOver.mMyMMID, testOver.mAudioTransType);
			break;
		case Msg_ConfEnterComplete:
			// the status is acknowledged and the camera asks for its device MMID
			MsgConfEnterComplete complete = (MsgConfEnterComplete) msg;
			mIQProcessor.HandleTransferOK(complete.mMyLocate, complete.mMyMMID);
			mIQProcessor.HandleWannaEnter(complete.mMyLocate, complete.mMyJid, CAMERA_CAPTION);
			// the enter is complete: the conference's listeners (TheConference's) hear it
			Broadcast(complete);
			break;
		case Msg_WannaEnter:
			MsgWannaEnter wannaEnter = (MsgWannaEnter) msg;
			mIQProcessor.HandleConfMMsrc(wannaEnter.mMyLocate, wannaEnter.mJid, wannaEnter.mName, wannaEnter.mMMID);
			break;
		case Msg_WannaEnterMix:
			MsgWannaEnterMix mix = (MsgWannaEnterMix) msg;
			mIQProcessor.HandleMixScreenWannaEnter(mix.mMyJid, mix.mMyLocate, mix.mType);
			break;
		case Msg_VoiceApply:
			mIQProcessor.HandleVoiceApply(((MsgVoiceApply) msg).mMyLocate);
			break;
		case Msg_VoiceStop:
			mIQProcessor.HandleVoiceStop(((MsgVoiceStop) msg).mMyJid);
			break;
		case Msg_OpenVideo:
			MsgOpenVideo open = (MsgOpenVideo) msg;
			mIQProcessor.HandleOpenVideo(open.mSrcDeviceID, open.mMyLocate, open.mMyMMID);
			break;
		case Msg_CloseVideo:
			MsgCloseVideo close = (MsgCloseVideo) msg;
			mIQProcessor.HandleCloseVideo(close.mSrcLocate, close.mSrcDeviceID, close.mMyMMID);
			break;
		case Msg_SendVideo:
			MsgSendVideo send = (MsgSendVideo) msg;
			// mCancel is inverted: a send that is not cancelled passes true.
			mIQProcessor.HandleConfSendVideo(send.mJid, send.mDeviceMMID, !send.mCancel);
			break;
		case Msg_WbCtrl:
			MsgWbCtrl wbCtrl = (MsgWbCtrl) msg;
			mIQProcessor.HandleWbCtrl(wbCtrl.mUserJID, wbCtrl.mPurpose);
			break;
		case Msg_TextMsg:
			MsgChatMessage chat = (MsgChatMessage) msg;
			// The chat type's enum name is lower-cased for Message.Type.fromString, so a constant
			// named GROUPCHAT would become "groupchat".
			Message message = new Message(chat.mTo,
					Message.Type.fromString(chat.mChatType.name().toLowerCase(Locale.US)));
			message.setBody(chat.mText);
			// Goes through the static SendPacket rather than this scheduler's processor instance.
			IQProcessor.SendPacket(message);
			break;
		case Msg_SharedDocPictureChangeDisplay:
			MsgSharedDocPictureChangeDisplay picture = (MsgSharedDocPictureChangeDisplay) msg;
			mIQProcessor.HandleSharedDocPictureChange(picture.mPageNo, picture.picJid);
			break;
		case Msg_SharedDocChangePage:
			MsgSharedDocChangePage page = (MsgSharedDocChangePage) msg;
			mIQProcessor.HandleObjectShared(page.mConfid, page.mFileJid, String.valueOf(page.mPageNum),
					String.valueOf(page.mNotation));
			break;
		case Msg_ConfExit:
			// not connected: nothing to wait for, the exit is complete now
			if (mIQProcessor.HandleConfExit(true)) {
				Broadcast(new MsgConfExitComplete());
			}
			break;
		default:
			// Unknown types are logged and dropped; the loop goes on.
			Log.w(TAG, "no handler for " + msg.mMsgType);
			break;
		}
	}

	/**
	 * Failure is broadcast from this method; success is not, as the enter completes later when
	 * Msg_ConfEnterComplete arrives.
	 */
	private void EnterConf(MsgConfEnter msg) {
		boolean sent;
		try {
			// a port that is not a number fails as an unreachable server does
			mIQProcessor.SetServerInfo(msg.mServerIP, V2ProjectUtils.mServerPort);
			mIQProcessor.SetUserInfo(msg.mUserName, msg.mUserPwd);
			mIQProcessor.SetConfInfo(msg.mConfID, msg.mConfPwd, msg.mNick);
			// && skips EnterConference when the connection fails; either false leads to the
			// failure broadcast.
			sent = mIQProcessor.Connection() && mIQProcessor.EnterConference();
		} catch (RuntimeException e) {
			// An exception from the setup counts as failure too, so listeners always hear of a
			// failed enter.
			Log.e(TAG, "entering the conference failed", e);
			sent = false;
		}
		if (!sent) {
			Broadcast(new MsgConfEnterFailed(ERROR_CONNECT));
		}
	}

	private void Broadcast(ConfMessage msg) {
		Intent intent = new Intent(V2ProjectUtils.MSG_BC);
		// setPackage keeps the broadcast inside this app; the message travels as the "MSG" extra,
		// which TheConference reads back with getSerializableExtra.
		intent.setPackage(mContext.getPackageName());
		intent.putExtra("MsgType", msg.mMsgType);
		intent.putExtra("MSG", msg);
		mContext.sendBroadcast(intent);
	}
}
