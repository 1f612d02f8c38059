/*
 * Connects to the conference server over XMPP, runs the login-and-enter sequence, turns incoming
 * conference stanzas into Msg objects and builds the outgoing conference requests. Incoming
 * packets go from the Smack connection through the listener made in the constructor to the Do
 * handlers. Each handler reads the children of the "query" element and broadcasts an Intent with
 * action "v2message" and extras "MsgType" and "MSG". Handle methods build IQPacket trees and pass
 * them to the static SendPacket, which uses one connection shared by every instance. Call
 * SetServerInfo, then Connection, before EnterConference or any request addressed to the
 * conference, because Connection derives the service index and name those addresses use.
 */
package com.v2.v2conf.iq;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import com.v2.shareddoc.XPath;
import com.v2.util.ConfRoomUtils;
import com.v2.util.ConfRoomUtils.DocType;
import com.v2.util.ConfUser;
import com.v2.util.DeviceInfo;
import com.v2.util.Utils;
import com.v2.util.V2ProjectUtils;
import com.v2.util.V2SharePreferences;
import com.v2.util.bean.RoomInfo;
import com.v2.v2conf.WebDocInfo;
import com.v2.v2conf.iq.IQPacket.Element;
import com.v2.v2conf.message.Messages;
import com.v2.v2conf.message.MsgApplyChair;
import com.v2.v2conf.message.MsgCallingName;
import com.v2.v2conf.message.MsgChatForbid;
import com.v2.v2conf.message.MsgChatMessage;
import com.v2.v2conf.message.MsgChatMessage.ChatType;
import com.v2.v2conf.message.MsgConfAlarm;
import com.v2.v2conf.message.MsgConfCapability;
import com.v2.v2conf.message.MsgConfChair;
import com.v2.v2conf.message.MsgConfEnterFailed;
import com.v2.v2conf.message.MsgConfEnterSuccess;
import com.v2.v2conf.message.MsgConfExitComplete;
import com.v2.v2conf.message.MsgConfKick;
import com.v2.v2conf.message.MsgConfLeave;
import com.v2.v2conf.message.MsgConfLock;
import com.v2.v2conf.message.MsgConfLockSpeak;
import com.v2.v2conf.message.MsgConfMode;
import com.v2.v2conf.message.MsgConfMode.ConfMode;
import com.v2.v2conf.message.MsgConfSendLockSpeak;
import com.v2.v2conf.message.MsgConfSendVideo;
import com.v2.v2conf.message.MsgConfSync;
import com.v2.v2conf.message.MsgConfUserAdd;
import com.v2.v2conf.message.MsgConfUserMMID;
import com.v2.v2conf.message.MsgConfUserRemove;
import com.v2.v2conf.message.MsgConfVideo;
import com.v2.v2conf.message.MsgCreateAudioUdp;
import com.v2.v2conf.message.MsgCreateTransport;
import com.v2.v2conf.message.MsgDeleteAllFile;
import com.v2.v2conf.message.MsgDesktopShare;
import com.v2.v2conf.message.MsgDeviceRemove;
import com.v2.v2conf.message.MsgFileDownloadPath;
import com.v2.v2conf.message.MsgFileTransErr;
import com.v2.v2conf.message.MsgFileTransForbid;
import com.v2.v2conf.message.MsgFileTransMessage;
import com.v2.v2conf.message.MsgLayoutSync;
import com.v2.v2conf.message.MsgMMsrc;
import com.v2.v2conf.message.MsgRaisingHand;
import com.v2.v2conf.message.MsgScreenShare;
import com.v2.v2conf.message.MsgSharedDocAutoShow;
import com.v2.v2conf.message.MsgSharedDocChangePage;
import com.v2.v2conf.message.MsgSharedDocCreate;
import com.v2.v2conf.message.MsgSharedDocDownload;
import com.v2.v2conf.message.MsgSharedDocEnd;
import com.v2.v2conf.message.MsgSharedDocLabel;
import com.v2.v2conf.message.MsgSharedDocRotatePage;
import com.v2.v2conf.message.MsgSharedDocUpdatePageNum;
import com.v2.v2conf.message.MsgTransferOK;
import com.v2.v2conf.message.MsgUpdateUserList;
import com.v2.v2conf.message.MsgUploadFile;
import com.v2.v2conf.message.MsgUploadFileComplete;
import com.v2.v2conf.message.MsgVideoAccept;
import com.v2.v2conf.message.MsgVideoClose;
import com.v2.v2conf.message.MsgVideoRefuse;
import com.v2.v2conf.message.MsgVideoRevolve;
import com.v2.v2conf.message.MsgVideoStatus;
import com.v2.v2conf.message.MsgVoiceAccept;
import com.v2.v2conf.message.MsgVoiceApply;
import com.v2.v2conf.message.MsgVoiceMute;
import com.v2.v2conf.message.MsgVoiceMute.MuteReason;
import com.v2.v2conf.message.MsgVoiceMuteAll;
import com.v2.v2conf.message.MsgVoiceRefuse;
import com.v2.v2conf.message.MsgWannaEnter;
import com.v2.v2conf.message.MsgWannaEnterMix;
import com.v2.v2conf.message.MsgWannaTransport;
import com.v2.v2conf.message.MsgWbCtrl;
import com.v2.v2conf.message.MsgWbCtrl.Purpose;
import com.v2.v2conf.message.MsgWebDocCreate;
import com.v2.v2conf.message.MsgWebShared;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.UUID;
import java.util.Vector;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Authentication;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.IQ.Type;
import org.jivesoftware.smack.packet.IQPresence;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.XMPPError;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.util.StringUtils;

/**
 * Implements ConnectionListener so the connection reports drops here; only connectionClosedOnError
 * acts, and the other callbacks just log. Every broadcast goes through mContext. Shared conference
 * state lives in singletons such as V2ProjectUtils and ConfRoomUtils rather than in this class, so
 * handlers here can both read and overwrite values set elsewhere.
 */
public class IQProcessor implements ConnectionListener {
	/**
	 * Static so that the static SendPacket can reach it; every instance and every caller of
	 * SendPacket uses this one connection. It is null before Connection succeeds, after a failed
	 * connect and after Close.
	 */
	private static XMPPConnection mConnection;
	private static String mLogTag = "IQProcessor";

	/**
	 * Both are made in the constructor by InitPacketListener and attached to the connection only
	 * in Connection; connectionClosedOnError and Close detach the listener again.
	 */
	private PacketFilter mFilter = null;
	private PacketListener mListener = null;
	/**
	 * Built lazily by Connection from mServerIp and mServerPort and reused on later calls; a
	 * failed connect clears it so the next attempt rebuilds it and picks up server info changed in
	 * the meantime.
	 */
	private ConnectionConfiguration mConnectConfig = null;

	private String mServerIp = null;
	private int mServerPort = 0;
	/**
	 * Random per instance; EnterConference sends it in braces as the resource of the login and
	 * also stores it as V2ProjectUtils.lastGUID.
	 */
	private String mUUid = null;
	private String mUserName;
	private String mUserPwd;
	private String mConfPwd;
	private String mNick;
	/**
	 * Derived by Connection from the server's service name; every slavemcu and slavefs address
	 * built here depends on these two, so they stay null until Connection succeeds.
	 */
	private String mServiceIndex;
	private String mServiceName;
	private Context mContext;
	/**
	 * Holds the delayed exit thread started by HandleConfExit so that HandleKillExitThread can
	 * interrupt it.
	 */
	private Thread mExitThread = null;
	/**
	 * Makes connectionClosedOnError act once per instance; this class never sets it back to true.
	 */
	private boolean mbFirstCloseOnError = true;
	/**
	 * Holds the raw content of the object element currently being parsed in DoNewObjectShare.
	 */
	private String objectString;
	
	/**
	 * Wraps the given context so every broadcast sent through mContext is confined to this app's
	 * package, then registers the IQ providers and creates the packet filter and listener; the
	 * listener is attached only later, by Connection.
	 */
	public IQProcessor(Context context) {
		// 会议消息只在本应用内广播
		mContext = new ContextWrapper(context) {
			@Override
			public void sendBroadcast(Intent intent) {
				// Every Do handler and the exit thread broadcast through this override, so none of
				// them needs to set the package itself.
				intent.setPackage(getPackageName());
				super.sendBroadcast(intent);
			}
		};
		mUUid = UUID.randomUUID().toString();
		InitIQParser();
		InitPacketListener();
	}

	@Override
	public void connectionClosed() {
		Log.e(mLogTag, "connection closed");
	}

	/**
	 * On the first error close it detaches this listener and the packet listener so no more
	 * handlers run on the dead connection, then broadcasts MsgConfLeave with
	 * LeaveCode_ConnectionClose. Later errors on the same instance are ignored because the flag
	 * stays false. The static mConnection is left in place, so IsConnection reports whatever the
	 * connection's isConnected returns.
	 */
	@Override
	public void connectionClosedOnError(Exception arg0) {
		if (mbFirstCloseOnError == true) {
			if (mConnection != null) {
				mConnection.removeConnectionListener(this);
				mConnection.removePacketListener(mListener);
			}
			mbFirstCloseOnError = false;
			MsgConfLeave msg = new MsgConfLeave();
			msg.mLeaveCode = MsgConfLeave.LeaveCode.LeaveCode_ConnectionClose;
			Intent intent = new Intent("v2message");
			intent.putExtra("MsgType", msg.mMsgType);
			intent.putExtra("MSG", msg);
			mContext.sendBroadcast(intent);
		}
	}

	@Override
	public void reconnectingIn(int arg0) {
		Log.e(mLogTag, "reconnectingIn");
	}

	@Override
	public void reconnectionFailed(Exception arg0) {
		Log.e(mLogTag, "reconnection failed");
	}

	@Override
	public void reconnectionSuccessful() {
		Log.e(" ", "connection successful");
	}

	/**
	 * Detaches both listeners, disconnects, and clears the static connection and mListener.
	 * Because mConnection is static, SendPacket fails for every user of this class afterwards
	 * until Connection runs again; any exception is caught and logged.
	 */
	public void Close() {
		try {
			if (mConnection != null) {
				mConnection.removeConnectionListener(this);
				mConnection.removePacketListener(mListener);
				mConnection.disconnect();
				mConnection = null;
				mListener = null;
			}
		} catch (Exception e) {
			 Utils.printDebug("Exception mConnection is null");
			e.printStackTrace();
		}
	

	}

	/**
	 * False when no connection object exists, otherwise the connection's own isConnected state.
	 */
	public boolean IsConnection() {
		if (mConnection == null) {
			return false;
		} else {
			return mConnection.isConnected();
		}
	}

	/**
	 * Stores the address and port for the next Connection call and publishes the address to
	 * RoomInfo and V2ProjectUtils. The port text must be numeric, since Integer.parseInt throws
	 * NumberFormatException otherwise. The stored address is also what DoWannaTransportMM reports
	 * as the media address.
	 */
	public void SetServerInfo(String ip, String port) {
		mServerIp = ip;
		mServerPort = Integer.parseInt(port);
		RoomInfo.getInstance().setMediaServer(mServerIp);
		V2ProjectUtils.getInstance().mMediaServerIp = mServerIp;
		Log.i(mLogTag, "mServerIp = "+mServerIp) ;
	}

	/**
	 * Account name and password for EnterConference; when either one is null the enter request
	 * falls back to the guest pair.
	 */
	public void SetUserInfo(String name, String pwd) {
		mUserName = name;
		mUserPwd = pwd;
	}

	/**
	 * Only the conference password and nickname are kept; EnterConference escapes both for XML
	 * before sending them.
	 */
	public void SetConfInfo(String mid, String pwd, String nick) {
		mConfPwd = pwd;
		mNick = nick;
	}

	/**
	 * Reuses the existing configuration and connection when they exist and creates them otherwise,
	 * with automatic reconnection off so a drop ends in connectionClosedOnError instead. A failed
	 * connect clears both and returns false. On success it attaches the listeners and derives
	 * mServiceIndex and mServiceName.
	 */
	public boolean Connection() {
		Log.i(mLogTag, " ------ Connection -------mConnectConfig-"+ mConnectConfig);
		if (mConnectConfig == null) {
			Log.i(mLogTag, " ------Connection---ConnectionConfiguration----");
			mConnectConfig = new ConnectionConfiguration(mServerIp, mServerPort);
		    mConnectConfig.setReconnectionAllowed(false);
		}
		Log.i(mLogTag, " ------Connection---ConnectionConfiguration---  mConnection-"+ mConnection);
		if (mConnection == null) {
			Log.i(mLogTag, " ------Connection---ConnectionConfiguration----");
			mConnection = new XMPPConnection(mConnectConfig);
		}

		try {
			if (mConnection != null) {
				mConnection.connect();
			}
		} catch (Exception e) {
			// Clearing both lets the next call rebuild the configuration, so server info changed
			// with SetServerInfo takes effect on retry.
			mConnection = null;
			mConnectConfig = null;
			Log.i(mLogTag, " ------ 连接失败 --------");
			e.printStackTrace();
			return false;
		}
		Log.i(mLogTag, " ------ 连接  --------mConnection:" + mConnection);
		if (mConnection == null) { 
			return false; 
		}
		// Listeners are added after every successful call, so connecting again on the same
		// connection object adds them a second time.
		mConnection.addPacketListener(mListener, mFilter); 
		mConnection.addConnectionListener(this); 
		String serverName = mConnection.getServiceName(); 
		// Takes the text between the first underscore and the first dot of the service name:
		// "org_1.host.example" gives "1", so mServiceName becomes the conference id plus
		// "@slavemcu_1.machine1.v2c". Without an underscore the index starts at 0, and without a
		// dot substring throws.
		mServiceIndex = serverName.substring(serverName.indexOf("_") + 1,
				serverName.indexOf(".")); // e.g. org_1.host.example
		// The conference id is read from RoomInfo at this moment, so it must be set before
		// Connection; changing it later does not update mServiceName.
		mServiceName = RoomInfo.getInstance().getConfId() + "@slavemcu_"+ mServiceIndex + ".machine" + mServiceIndex + ".v2c";
		return true;
	}

	/**
	 * Registers one IQPacketProvider for every conference namespace on the query element, plus the
	 * message element of jabber:client, in the global ProviderManager. An incoming IQ whose child
	 * namespace is missing from this list is not parsed into an IQPacket, so a new server request
	 * type needs its namespace added here as well as a handler. Registering a pair a second time
	 * replaces the earlier entry with the same provider.
	 */
	private void InitIQParser() {
		// Enable the IQ Provider
		IQPacketProvider agents = new IQPacketProvider();
		ProviderManager pMgr = ProviderManager.getInstance();
		pMgr.addIQProvider("query", "jabber:iq:agents", agents);
		pMgr.addIQProvider("query", "jabber:iq:chair", agents);
		pMgr.addIQProvider("query", "dalsavel:conf:enter", agents);
		pMgr.addIQProvider("query", "dalsavel:conf:chair", agents);
		pMgr.addIQProvider("query", "dalsavel:conf:visitor", agents);
		pMgr.addIQProvider("query", "dalsavel:conf:user", agents);
		pMgr.addIQProvider("query", "dalsavel:conf:limit", agents);
		pMgr.addIQProvider("query", "dalsavel:conf:agenda", agents);
		pMgr.addIQProvider("query", "dalsavel:conf:multigroup", agents);
		pMgr.addIQProvider("query", "dalsavel:conf:wannaTransportMM", agents);
		pMgr.addIQProvider("query", "dalsavel:conf:capability", agents);
		pMgr.addIQProvider("query", "dalsavel:conf:videostatus", agents);
		pMgr.addIQProvider("query", "dalsavel:conf:testOver", agents);
		pMgr.addIQProvider("query", "dalsavel:conf:statusTransferOk", agents);
		pMgr.addIQProvider("query", "dalsavel:conf:wannaEnter", agents);
		pMgr.addIQProvider("query", "dalsavel:conf:mmsrc", agents);
		pMgr.addIQProvider("query", "dalsavel:conf:deviceremove", agents);
		pMgr.addIQProvider("query", "dalsavel:conf:kick", agents);
		pMgr.addIQProvider("query", "dalsavel:conf:sync", agents);
		pMgr.addIQProvider("query", "dalsavel:conf:syncmmidlist", agents);
		// video
		pMgr.addIQProvider("query", "dalsavel:wb:create", agents);// 创建白板图像
		pMgr.addIQProvider("query", "dalsavel:mm:create", agents);
		pMgr.addIQProvider("query", "dalsavel:mg:createudpforaudio", agents);// 开启音频通讯
		pMgr.addIQProvider("query", "dalsavel:mg:createtransport", agents);

		pMgr.addIQProvider("query", "dalsavel:share:browse", agents);
		pMgr.addIQProvider("query", "dalsavel:video:accept", agents);
		pMgr.addIQProvider("query", "dalsavel:video:close", agents);
		pMgr.addIQProvider("query", "dalsavel:video:refuse", agents);

		// 视频图向调整
		pMgr.addIQProvider("query", "dalsavel:conf:videorevolve", agents);
		pMgr.addIQProvider("query", "dalsavel:voice:mute", agents);
		pMgr.addIQProvider("query", "dalsavel:voice:apply", agents);

		pMgr.addIQProvider("query", "dalsavel:doc:share", agents);

		pMgr.addIQProvider("query", "dalsavel:conf:sendvideo", agents);
		pMgr.addIQProvider("query", "dalsavel:conf:alarm", agents);
		pMgr.addIQProvider("query", "dalsavel:conf:lock", agents);
		pMgr.addIQProvider("query", "dalsavel:voice:accept", agents);
		pMgr.addIQProvider("query", "dalsavel:conf:mode", agents);
		pMgr.addIQProvider("query", "dalsavel:voice:refuse", agents);
		pMgr.addIQProvider("query", "dalsavel:voice:muteall", agents);

		pMgr.addIQProvider("query", "dalsavel:wb:ctrl", agents); // 白板控制权
		// 标注
		pMgr.addIQProvider("query", "dalsavel:object:share", agents);
		pMgr.addIQProvider("message", "jabber:client", agents);

		pMgr.addIQProvider("query", "dalsavel:conf:video", agents);// 视频申请

		pMgr.addIQProvider("query", "dalsavel:conf:sendvideo", agents);// 切换发视频的端

		pMgr.addIQProvider("query", "dalsavel:conf:chairadv", agents);
		pMgr.addIQProvider("query", "dalsavel:file:transmit", agents);
		pMgr.addIQProvider("query", "dalsavel:mg:createtransport", agents);
		pMgr.addIQProvider("query", "dalsavel:conf:videorevolve", agents);
		pMgr.addIQProvider("query", "dalsavel:s2s:status", agents);
		pMgr.addIQProvider("query", "dalsavel:conf:eraisinghand", agents);
		pMgr.addIQProvider("query", "dalsavel:conf:callingname", agents);
		pMgr.addIQProvider("query", "dalsavel:conf:calluser", agents);
		pMgr.addIQProvider("query", "dalsavel:video:reset", agents);
		pMgr.addIQProvider("query", "dalsavel:conf:screenshare", agents);
		pMgr.addIQProvider("query", "dalsavel:conf:desktopshare", agents);

		// 调整布局
		pMgr.addIQProvider("query", "dalsavel:layoutmix:accept", agents);
		pMgr.addIQProvider("query", "dalsavel:videomix:add", agents);
		pMgr.addIQProvider("query", "dalsavel:voice:lock", agents);
		
		pMgr.addIQProvider("query", "dalsavel:web:share", agents);
	}

	// 初始化包过滤器
	private void InitPacketListener() {
		// PacketTypeFilter on Packet.class accepts every packet, so IQPacketListener sees IQs,
		// messages and presences alike; it is given this processor to call back into.
		mFilter = new PacketTypeFilter(Packet.class);
		mListener = new IQPacketListener(this);
	}

	/**
	 * Builds a MsgChatMessage from a chat packet; the sender name is the text after the last slash
	 * of the from address, so "room@server/nick" gives "nick". Headline, group file transfer and
	 * error messages return without a broadcast; the other types map one to one onto ChatType.
	 */
	public void DoChatMsg(Message packet) {
		MsgChatMessage mRecMsg = new MsgChatMessage();
		mRecMsg.mFrom = packet.getFrom();
		// getFrom must be non-null here; a from address without a slash gives the whole address,
		// because lastIndexOf returns -1 and the substring starts at 0.
		mRecMsg.mFromUser = mRecMsg.mFrom.substring(mRecMsg.mFrom.lastIndexOf("/")+ 1, mRecMsg.mFrom.length());
		 Utils.printDebug("  mRecMsg.mFromUser:  "+mRecMsg.mFromUser);
		mRecMsg.mText = packet.getBody();
		switch (packet.getType()) {
		case normal:
			mRecMsg.mChatType = ChatType.NORMAL;
			break;
		case chat:
			mRecMsg.mChatType = ChatType.CHAT;
			break;
		case groupchat:
			mRecMsg.mChatType = ChatType.GROUPCHAT;
			break;
		case headline:
			return;
		case transfile:
			mRecMsg.mChatType = ChatType.TRANSFILE;
			break;
		case grouptransfile:
			return;
		case error:
			return;
		}
		Intent intent = new Intent("v2message");
		intent.putExtra("MsgType", mRecMsg.mMsgType);
		intent.putExtra("MSG", mRecMsg);
		mContext.sendBroadcast(intent);
		return;
	}


	/**
	 * Copies the file offer fields of a message into MsgFileTransMessage. A size that is not a
	 * valid int is logged and mSize keeps its default, but the message is still broadcast.
	 */
	public void DoFileTransMsg(Message packet) {
		MsgFileTransMessage fileMessage = new MsgFileTransMessage();
		fileMessage.mFromUser = packet.getFrom();
		fileMessage.mJid = packet.getJid();
		fileMessage.mDesc = packet.getDesc();
		fileMessage.mType = packet.getType().toString();
		try{
		fileMessage.mSize = Integer.valueOf(packet.getSize());
		}
		catch(NumberFormatException e){
			Log.i(mLogTag, "字符串转换成整型格式错误");
		}
		Log.i(mLogTag, "MsgFileTransMessage:mFromUser:" + fileMessage.mFromUser + ",mJid:" + fileMessage.mJid + ",mDesc:"
				+ fileMessage.mDesc + ",mSize:" + fileMessage.mSize);
		Intent intent = new Intent("v2message");
		intent.putExtra("MsgType", fileMessage.mMsgType);
		intent.putExtra("MSG", fileMessage);
		mContext.sendBroadcast(intent);
		return;
		
	}
	
	
	/**
	 * Handles a user list push in two modes, chosen by the query's type attribute. With a type it
	 * is a removal of the first user only: it broadcasts MsgConfUserRemove, drops that jid from
	 * the external screen list and resets layout mix state if the user owned it. Without a type,
	 * each user element is either an MMID notice (no identity attribute) or a full user, and full
	 * users are gathered into one MsgConfUserAdd.
	 */
	void DoConfUser(IQPacket pack) {
		IQPacket.Element query = pack.GetElement("query");
		Vector<IQPacket.Element> vUsers = query.GetChildElement("user");
		String opType = query.GetProperty("type");
		if (opType != null) {
			IQPacket.Element user = vUsers.elementAt(0);
			MsgConfUserRemove msg = new MsgConfUserRemove();
			msg.mJid = user.GetProperty("jid");
			msg.mOpType = query.GetProperty("type");
			msg.mUserType = user.GetProperty("type");
			Intent intent = new Intent("v2message");
			intent.putExtra("MsgType", msg.mMsgType);
			intent.putExtra("MSG", msg);
			mContext.sendBroadcast(intent);

			// Only the first matching external screen user is removed; the loop breaks right after
			// the removal, so the shifted indices are never visited.
			for (int i = 0; i < ConfRoomUtils.getInstance().mExternalScreenUsers.size(); i++) {
				if (ConfRoomUtils.getInstance().mExternalScreenUsers.get(i).GetJid().equals(user.GetProperty("jid"))) {
					ConfRoomUtils.getInstance().mExternalScreenUsers.remove(i);
					Intent it = new Intent();
					it.setAction("external_screen_users");
					mContext.sendBroadcast(it);
					break;
				}
			}
			Utils.printDebug("pack   msg.mJid:"+msg.mJid+"   V2ProjectUtils.getInstance().mLayoutMixLid:"+V2ProjectUtils.getInstance().mLayoutMixLid);
			// When the removed user's jid equals the layout mix owner recorded in V2ProjectUtils,
			// a local Msg_CHAIRREMOVE signal is sent and the mix flag and owner are cleared.
			if(msg.mJid.equals(V2ProjectUtils.getInstance().mLayoutMixLid)){
				Intent it = new Intent();
				it.setAction("localBroadCastUtil");
				it.putExtra("localBroadCastUtilKey", "Msg_CHAIRREMOVE");
				mContext.sendBroadcast(it);
				V2ProjectUtils.getInstance().isStartedLayoutMixMMID = false;
				V2ProjectUtils.getInstance().mLayoutMixLid="";
			}
			return;
		}

		// All ordinary users from one packet go out together in this single message, and it is
		// broadcast only if at least one was collected.
		MsgConfUserAdd confUserAdd = new MsgConfUserAdd();
		for (int i = 0; i < vUsers.size(); i++) {
			IQPacket.Element user = vUsers.elementAt(i);
			Log.i(mLogTag, "--- user = "+pack.toXML());
			// A user element without identity is treated as an MMID notice for that jid and sent
			// alone as MsgConfUserMMID, not added as a user.
			if (user.GetProperty("identity") == null) {
				IQPacket.Element mmID = user.GetChildElement("mmid").elementAt(0);
				MsgConfUserMMID msg = new MsgConfUserMMID();
				msg.mJid = user.GetProperty("jid");
				msg.mMMID = mmID.GetContent();
				msg.mName = user.GetProperty("name");
				Intent intent = new Intent("v2message");
				intent.putExtra("MsgType", msg.mMsgType);
				intent.putExtra("MSG", msg);
				mContext.sendBroadcast(intent);
			} else {
				ConfUser uiObject = new ConfUser();
				uiObject.SetJid(user.GetProperty("jid"));
				uiObject.mLockCtrl = "1".equals(user.GetProperty("lockctrl"));
				String value = user.GetProperty("identity");
				// An h323 identity sets the static V2ProjectUtils.mHasH323 flag; this class never
				// clears it, not even when that user is removed.
				if ("h323".equals(value)) {
					V2ProjectUtils.mHasH323 = true;
					IQPacket.Element mmID = user.GetChildElement("mmid").elementAt(0);
					Log.i("LocalBroadCastReceiver","-----------H323在会议室中---------MMID = "+ mmID.GetContent());
					
				}
				uiObject.SetUserType(value);
				uiObject.setmLoginDevice(user.GetProperty("device"));
				Log.i(mLogTag, ">>>>>>>>>>>>>>>>> "+user.GetProperty("device"));
				if (user.GetProperty("usersubtype") != null) {
					uiObject.setmUsersubtype(user.GetProperty("usersubtype"));
				}

				uiObject.SetName(user.GetProperty("name"));
				uiObject.SetVoiceState(user.GetProperty("voice"));
				IQPacket.Element videoCap = user.GetChildElement("videocap").elementAt(0);
				uiObject.SetVideoCap(videoCap.GetContent());
				IQPacket.Element mmID = user.GetChildElement("mmid").elementAt(0);
				uiObject.SetMMID(mmID.GetContent());
				IQPacket.Element locate = user.GetChildElement("locate").elementAt(0);
				uiObject.SetLocate(locate.GetContent());
				// The ctl attribute is required here, because the result of GetProperty is
				// compared with equals directly. Only "controller" is recorded; any other value
				// leaves the control type unset.
				if (user.GetProperty("ctl").equals("controller")) {
					uiObject.SetWbCtrlType("controller");
				}
				IQPacket.Element name = user.GetChildElement("color").elementAt(0);
				// 将用户的color(BGR)转化成#FFRRGGBB格式。
				String strblue = Integer.toHexString(Integer.parseInt(name.GetContent()));
				if (strblue.length() < 6) {
					for (int j = strblue.length(); j < 6; j++) {
						strblue = "0" + strblue;
					}
				}
				strblue = strblue.substring(4, 6) + strblue.substring(2, 4)	+ strblue.substring(0, 2);
				String color = "#FF" + strblue;
				Log.i(mLogTag, "color = "+color);
				uiObject.setmColor(color);
				// 外接屏用户单独保存
				if (value.equals("dkpuser") || "desktop".equals(user.GetProperty("usersubtype"))) {
					ConfRoomUtils.getInstance().mExternalScreenUsers.add(uiObject);
					Intent it = new Intent();
					it.setAction("external_screen_users");
					mContext.sendBroadcast(it);
				} else {
					confUserAdd.mUsers.add(uiObject);
				}
			}
		}
		if (confUserAdd.mUsers.size() > 0) {
			Intent intent2 = new Intent("v2message");
			intent2.putExtra("MsgType", confUserAdd.mMsgType);
			intent2.putExtra("MSG", confUserAdd);
			mContext.sendBroadcast(intent2);
		}
	}

	/**
	 * Parses annotation traffic for a shared document page, chosen by the query's type.
	 * "browseend" only records and reports the file and page; "create", "browse" and "change" send
	 * one MsgSharedDocLabel per object element; "delete" sends one message listing the removed
	 * ids. Every branch stores the file jid and page number in V2ProjectUtils, and a missing or
	 * unknown type sends nothing.
	 */
	void DoNewObjectShare(IQPacket pack) {
		IQPacket.Element query = pack.GetElement("query");
		String type = query.GetProperty("type");
		Vector<IQPacket.Element> vInfo = query
				.GetChildElement("info");
		IQPacket.Element info = vInfo.elementAt(0);
		if (type == null) {
			return;
		}
		if (type.equals("browseend")) {
			MsgSharedDocLabel msg = new MsgSharedDocLabel();
			msg.mType = type;
			IQPacket.Element fileJid = info
					.GetChildElement("jid").elementAt(0);
			msg.mFileJid = fileJid.GetContent();
			IQPacket.Element pageNum = info
					.GetChildElement("pageno").elementAt(0);
			msg.mPageNum = Integer.parseInt(pageNum.GetContent());
			V2ProjectUtils.getInstance().mFileJid = msg.mFileJid;
			V2ProjectUtils.getInstance().mPageNum = msg.mPageNum;
		
			Intent intent = new Intent("v2message");
			intent.putExtra("MsgType", msg.mMsgType);
			intent.putExtra("MSG", msg);
			mContext.sendBroadcast(intent);
			return;
		} else if (type.equals("create")|| type.equals("browse") 
				|| type.equals("change")) {
			IQPacket.Element elemLabelObject = info
					.GetChildElement("object").elementAt(0);
			MsgSharedDocLabel labelTemp = new MsgSharedDocLabel();
			labelTemp.mType = type;
			IQPacket.Element fileJid = info
					.GetChildElement("jid").elementAt(0);
			labelTemp.mFileJid = fileJid.GetContent();
			IQPacket.Element pageNum = info
					.GetChildElement("pageno").elementAt(0);
			labelTemp.mPageNum = Integer.parseInt(pageNum.GetContent());
			labelTemp.mPath = new XPath();
				
				Vector<IQPacket.Element> elemObjects = info.GetChildElement("object");
				
				 Utils.printDebug("DoNewObjectShare   elemObjects.size():"+elemObjects.size());
				// One label message is built and broadcast per object element. All of them share
				// the file jid, page number and the id read from the info element, so mPath.mName
				// is the same for every object in the packet.
				for(int i=0;i<elemObjects.size();i++){
					IQPacket.Element elemObject =elemObjects.elementAt(i);
			 // The object content is searched as raw text, not as child elements: each tag is read
			 // only when both its opening and closing markers occur, and only the first occurrence
			 // of each tag counts.
			 objectString = elemObject.GetContent();
			 MsgSharedDocLabel labelTemps = new MsgSharedDocLabel();
				labelTemps.mType = type;
				IQPacket.Element fileJids = info.GetChildElement("jid").elementAt(0);
				labelTemps.mFileJid = fileJids.GetContent();
				IQPacket.Element pageNums = info.GetChildElement("pageno").elementAt(0);
				labelTemps.mPageNum = Integer.parseInt(pageNums.GetContent());
				 Utils.printDebug("DoNewObjectShare   labelTemp.mPageNum:"+labelTemps.mPageNum);
				labelTemps.mPath = new XPath();
				IQPacket.Element ids = info.GetChildElement("id").elementAt(0);
				labelTemps.mPath.mName = ids.GetContent();
				 Utils.printDebug3("DoNewObjectShare  objectString:"+objectString);
				if(objectString.contains("<type>")&&objectString.contains("</type>")){
				labelTemps.mPath.mPenType = objectString.substring(objectString.indexOf("<type>")+6, objectString.indexOf("</type>"));
				}
				if(objectString.contains("<color>")&&objectString.contains("</color>")){
				String color = objectString.substring(objectString.indexOf("<color>")+7, objectString.indexOf("</color>"));
					// Same BGR to ARGB reversal as the user color, then Color.parseColor turns the
					// "#FFrrggbb" text into an int color.
					String strblue = Integer.toHexString(Integer.parseInt(color));
					if (strblue.length() < 6) {
						for (int j = strblue.length(); j < 6; j++) {
							strblue = "0" + strblue;
						}
					}
					strblue = strblue.substring(4, 6) + strblue.substring(2, 4)
							+ strblue.substring(0, 2);
					color = "#FF" + strblue;
					labelTemps.mPath.mColor= Color.parseColor(color);

				}
				if(objectString.contains("<thick>")&&objectString.contains("</thick>")){
					String thick = objectString.substring(objectString.indexOf("<thick>")+7, objectString.indexOf("</thick>"));
				   // An empty thick tag leaves the width at its default; a non-numeric one throws
				   // from parseInt.
				   if(TextUtils.isEmpty(thick)){
				   }
				   else{
					   labelTemps.mPath.mWidth=  Integer.parseInt(thick);
					   Utils.printDebug("labelTemp.mPath.mWidth:"+labelTemps.mPath.mWidth);
				   }
					}
				if("text".equals(labelTemps.mPath.mPenType)){
					if(objectString.contains("<text>")&&objectString.contains("</text>")){
						labelTemps.mPath.mText = objectString.substring(objectString.indexOf("<text>")+6, objectString.indexOf("</text>"));
						 }
					
					// 文字标注把字体大小当作宽度。
					if(objectString.contains("<font>")&&objectString.contains("</font>")){
					// For text annotations the font field is a semicolon list. The width is the
					// last field before the closing ";</font>", and the color is the fourth field
					// from the end of the split. For "x;255;y;z;24;" the width is 24, the split
					// gives five fields, so the color is field 1, "255", converted like the other
					// BGR colors.
					String strLong = objectString.substring(objectString.lastIndexOf(";", objectString.indexOf(";</font>")-1)+1, objectString.indexOf(";</font>"));
					Utils.printDebug3("object+ font:"+strLong);
					 if(TextUtils.isEmpty(strLong)){
					   }
					   else{
						   labelTemps.mPath.mWidth=  Integer.parseInt(strLong);
					   }
					String strColor = objectString.substring(objectString.indexOf("<font>")+6, objectString.indexOf("</font>"));
					if(strColor != null) {
						String[] textFontSplit = strColor.split(";");
						// With fewer than four fields the color from the color tag, if any, stays
						// in place.
						if(textFontSplit != null && textFontSplit.length >= 4) {
							Utils.printDebug3("textFontSplit.length:"+textFontSplit.length);
							String textColor = textFontSplit[textFontSplit.length - 4];
							Utils.printDebug3("textColor:"+textColor);
							

							String color3 = Integer.toHexString(Integer.parseInt(textColor));
							Utils.printDebug3("object+  toHexString textColor:"+color3);
							if (color3.length() < 6) {
								for (int j = color3.length(); j < 6; j++) {
									color3 = "0" + color3;
								}
							}
							color3 = color3.substring(4, 6) + color3.substring(2, 4)+ color3.substring(0, 2);
							color3 = "#FF" + color3;
							Utils.printDebug3("object+ labelTemp.mPath.mColor    color3:" + color3);
							
							labelTemps.mPath.mColor = android.graphics.Color.parseColor(color3);
						}
					}
					}
				}
				if(objectString.contains("<points>")&&objectString.contains("</points>")){
				String strPoint = objectString.substring(objectString.indexOf("<points>")+8, objectString.indexOf("</points>"));
				if(strPoint == null) {
					return ; 
				}
				
				// Points are space separated x y pairs, and an odd trailing value is ignored: "10
				// 20 30 40 50" gives (10,20) and (30,40). Each value must parse as an int.
				String[] pointSplit = strPoint.split(" ");
				for (int j = 0; j < pointSplit.length; j+=2) {
					if (pointSplit.length > j+1) {
						XPath.XPoint point = labelTemps.mPath.new XPoint();
						point.set(Integer.parseInt(pointSplit[j]), Integer.parseInt(pointSplit[j + 1]));
						labelTemps.mPath.mPoints.add(point);
					}
				}
				}
			// V2ProjectUtils keeps the file and page of each object as it is sent; all objects in
			// one packet share them anyway.
			V2ProjectUtils.getInstance().mFileJid= labelTemps.mFileJid;
			V2ProjectUtils.getInstance().mPageNum= labelTemps.mPageNum;
			Intent intent = new Intent("v2message");
			intent.putExtra("MsgType", labelTemps.mMsgType);
			intent.putExtra("MSG", labelTemps);
			mContext.sendBroadcast(intent);
			
					}
			return;
		} else if (type.equals("delete")) {
			MsgSharedDocLabel deleteLabel = new MsgSharedDocLabel();
			deleteLabel.mType = type;
			// Ids come as one comma separated string; each piece goes into mNames unchanged, with
			// empty pieces between doubled commas kept and trailing ones dropped by split.
			IQPacket.Element elemIdString = info.GetChildElement("ids").elementAt(0);
			String idsString = elemIdString.GetContent();
			IQPacket.Element elemPageNum = info.GetChildElement("pageno").elementAt(0);
			deleteLabel.mPageNum = Integer.parseInt((elemPageNum.GetContent()));
			IQPacket.Element elemFileJid = info.GetChildElement("jid").elementAt(0);
			deleteLabel.mFileJid = elemFileJid.GetContent();
			String idsStrings[] = idsString.split(",");
			ArrayList<String> list = new ArrayList<String>();
			for(int i = 0; i < idsStrings.length; i++){
				Utils.printDebug3("delete  deleteLabel. idsStrings[i]:"+idsStrings[i]);
				list.add(idsStrings[i]);
			}
			deleteLabel.mNames = list;
			V2ProjectUtils.getInstance().mFileJid= deleteLabel.mFileJid;
			V2ProjectUtils.getInstance().mPageNum= deleteLabel.mPageNum;

			Intent intent = new Intent("v2message");
			intent.putExtra("MsgType", deleteLabel.mMsgType);
			intent.putExtra("MSG", deleteLabel);
			mContext.sendBroadcast(intent);
			return;
		}
	}

	/**
	 * Reports one user's video send capability. It returns quietly when the user list or its first
	 * entry is null, but the first user and its vsend child must exist.
	 */
	void DoCapability(IQPacket pack) {
		IQPacket.Element query = pack.GetElement("query");
		Vector<IQPacket.Element> vUserls = query
				.GetChildElement("user");
		if (vUserls == null) {
			return;
		}
		IQPacket.Element user = vUserls.elementAt(0);
		if (user == null) {
			return;
		}
		String jid = user.GetProperty("jid");
		MsgConfCapability msg = new MsgConfCapability();
		msg.mJid = jid;
		IQPacket.Element element = user.GetChildElement("vsend")
				.elementAt(0);
		msg.mVideoCap = element.GetContent();
		Intent intent = new Intent("v2message");
		intent.putExtra("MsgType", msg.mMsgType);
		intent.putExtra("MSG", msg);
		mContext.sendBroadcast(intent);
	}

	/**
	 * Reads the first user's first mmid element: its value attribute is the device MMID and its
	 * text the status, sent as MsgVideoStatus together with the user's jid.
	 */
	void DoVideoStatus(IQPacket pack) {
		IQPacket.Element query = pack.GetElement("query");
		Vector<IQPacket.Element> vUserls = query
				.GetChildElement("user");
		if (vUserls == null) {
			return;
		}
		IQPacket.Element user = vUserls.elementAt(0);
		IQPacket.Element element = user.GetChildElement("mmid")
				.elementAt(0);
		MsgVideoStatus msg = new MsgVideoStatus();
		msg.mJid = user.GetProperty("jid");
		msg.mMMID = element.GetProperty("value");
		msg.mStatus = element.GetContent();
		Intent intent = new Intent("v2message");
		intent.putExtra("MsgType", msg.mMsgType);
		intent.putExtra("MSG", msg);
		mContext.sendBroadcast(intent);
	}

	/**
	 * Carries the audio UDP port for the destination MMID; audioport must be numeric or parseInt
	 * throws and nothing is broadcast.
	 */
	void DoCreateUdpForAudio(IQPacket pack) {
		IQPacket.Element query = pack.GetElement("query");
		String dst = query.GetProperty("dst");
		int nAudioPort = Integer.parseInt(query.GetProperty("audioport"));
		MsgCreateAudioUdp msg = new MsgCreateAudioUdp();
		msg.mUserMMID = dst;
		msg.mAudioPort = nAudioPort;
		Intent intent = new Intent("v2message");
		intent.putExtra("MsgType", msg.mMsgType);
		intent.putExtra("MSG", msg);
		mContext.sendBroadcast(intent);
	}

	/**
	 * Maps the reason text to a MuteReason: no text or "1" means VoiceStop, "10" Refuse_10 and "0"
	 * Refuse_0. Any other text leaves mMuteReason at the default MsgVoiceMute sets, yet the
	 * message is still broadcast. The mmid and reason children are both required.
	 */
	void DoVoiceMute(IQPacket pack) {
		IQPacket.Element query = pack.GetElement("query");
		MsgVoiceMute msg = new MsgVoiceMute();
		Element mmid = query.GetChildElement("mmid").elementAt(0);
		msg.mUserMMID = mmid.GetContent();
		Element reason = query.GetChildElement("reason").elementAt(0);
		String content = reason.GetContent();
		if (content == null) {
			msg.mMuteReason = MuteReason.VoiceStop;
		} else if (content.equals("1")) {
			msg.mMuteReason = MuteReason.VoiceStop;
		} else if (content.equals("10")) {
			msg.mMuteReason = MuteReason.Refuse_10;
		} else if (content.equals("0")) {
			msg.mMuteReason = MuteReason.Refuse_0;
		}
		Intent intent = new Intent("v2message");
		intent.putExtra("MsgType", msg.mMsgType);
		intent.putExtra("MSG", msg);
		mContext.sendBroadcast(intent);
	}

	/**
	 * For an error IQ the error text and code are read from children of query, not from the
	 * stanza's XMPPError; otherwise the accepted speaker's MMID is read. The type check compares
	 * the IQ type's lower case string form.
	 */
	void DoVoiceAccept(IQPacket pack) {
		IQPacket.Element query = pack.GetElement("query");
		MsgVoiceAccept msg = new MsgVoiceAccept();
		String type = pack.getType().toString();
		if (type != null && type.equals("error")) {
			IQPacket.Element error = query.GetChildElement("error")
					.elementAt(0);
			msg.mError = error.GetContent();
			IQPacket.Element codeError = query.GetChildElement(
					"code").elementAt(0);
			msg.mErrorCode = codeError.GetContent();
		} else {
			Element mmid = query.GetChildElement("mmid").elementAt(0);
			msg.mUserMMID = mmid.GetContent();
		}
		Intent intent = new Intent("v2message");
		intent.putExtra("MsgType", msg.mMsgType);
		intent.putExtra("MSG", msg);
		mContext.sendBroadcast(intent);
	}

	/**
	 * Handles the conference enter reply. An error IQ becomes MsgConfEnterFailed with the XMPP
	 * error code. A result must carry id, videoNum, curtime, endtime, begintime, sync, audiocodec
	 * and the three h323 children, numeric where parsed; if one is missing or malformed the
	 * exception escapes and no success is broadcast. autoOpenVideo, overMaxSpeakNum, boardcolor
	 * and lockspeak are optional.
	 */
	void DoConfEnter(IQPacket pack) {
		if (pack.getType().equals(IQ.Type.ERROR)) {
			XMPPError error = pack.getError();
			MsgConfEnterFailed msg = new MsgConfEnterFailed(error.getCode());
			Intent intent = new Intent("v2message");
			intent.putExtra("MsgType", msg.mMsgType);
			intent.putExtra("MSG", msg);
			mContext.sendBroadcast(intent);
		} else {
			MsgConfEnterSuccess msg = new MsgConfEnterSuccess();
			IQPacket.Element elemQuery = pack.GetElement("query");
			Vector<IQPacket.Element> vIds = elemQuery
					.GetChildElement("id");
			msg.mMyJid = vIds.elementAt(0)
					.GetContent();
			Element vidoNumTemp = elemQuery.GetChildElement(
					"videoNum").elementAt(0);
			Element tempcurtime = elemQuery.GetChildElement("curtime")
					.elementAt(0);
			Element tempendtime = elemQuery.GetChildElement("endtime")
					.elementAt(0);
			Element begintime = elemQuery
					.GetChildElement("begintime").elementAt(0);
			Element tempstate = elemQuery.GetChildElement("sync")
					.elementAt(0);
			Element tempaudiocodec = elemQuery.GetChildElement(
					"audiocodec").elementAt(0);
			Element temph323_videocodec = elemQuery
					.GetChildElement("h323_videocodec").elementAt(0);
			Element temph323_videosize = elemQuery
					.GetChildElement("h323_videosize").elementAt(0);
			Element temph323_bandwidth = elemQuery
					.GetChildElement("h323_bandwidth").elementAt(0);
			Element element = null;
			try {
				element = elemQuery
						.GetChildElement("autoOpenVideo").elementAt(0);
			} catch (Exception e) {
				e.printStackTrace();
			}

			Element element2 = null;
			try {
				element2 = elemQuery
						.GetChildElement("overMaxSpeakNum").elementAt(0);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// boardcolor and lockspeak share one try block: when boardcolor is missing, the
			// exception also skips the lockspeak read, so element4 stays null even if lockspeak is
			// present.
			Element element3 = null;
			Element element4 = null;
			try {
				element3 = elemQuery.GetChildElement("boardcolor")
						.elementAt(0);
				element4 = elemQuery.GetChildElement("lockspeak")
						.elementAt(0);
			} catch (Exception e) {
				e.printStackTrace();
			}

			msg.mServerCurTime = tempcurtime.GetContent(); // 服务器当前时间
			msg.mConfEndTime = tempendtime.GetContent(); // 结束时间
			msg.mConfBeginTime = begintime.GetContent(); // 开始时间
			// Both "sync" and "handsync" count as synced video; any other value, "none" included,
			// gives false.
			msg.mVideoSync = tempstate.GetContent().equals("sync")
					|| tempstate.GetContent().equals("handsync");
			msg.mAudioCodec = Integer.parseInt(tempaudiocodec.GetContent());
			msg.mH323VideoCodec = Integer.parseInt(temph323_videocodec
					.GetContent());
			msg.mH323VideoSize = Integer
					.parseInt(temph323_videosize.GetContent());
			msg.mH323Bandwidth = Integer.parseInt(temph323_bandwidth
					.GetContent());
			msg.mMaxVideoNum = Integer.parseInt(vidoNumTemp.GetContent()); // 最大允许上传视频数
			if (element != null && element.GetContent() != null
					&& element.GetContent().equals("1")) {
				msg.mAutoOpenVideo = true;
			} else {
				msg.mAutoOpenVideo = false;
			}
			// The value is inverted: overMaxSpeakNum "0" sets mOverMaxSpeakNum to true, and
			// anything else, or no such child, sets false.
			if (element2 != null && element2.GetContent() != null
					&& element2.GetContent().equals("0")) {
				msg.mOverMaxSpeakNum = true;
			} else {
				msg.mOverMaxSpeakNum = false;
			}

			// boardcolor must be numeric when present, while lockspeak is copied as text.
			if (element3 != null) {
				msg.mBoardColor = Integer.parseInt(element3.GetContent());
			}
			if (element4 != null) {
				msg.mLockSpeak = element4.GetContent();
			}
			Intent intent = new Intent("v2message");
			intent.putExtra("MsgType", msg.mMsgType);
			intent.putExtra("MSG", msg);
			mContext.sendBroadcast(intent);
		}
	}

	/**
	 * Handles the reply to a share browse. Type "doc" lists documents and whiteboards, type "web"
	 * lists shared web pages through parseWebDoc, and any other or missing type is ignored.
	 */
	void DoSharedBrowse(IQPacket pack) {
		IQPacket.Element query =  pack.GetElement("query");
		String type = query.GetProperty("type");
		if (type == null) {
			return;
		}
		if(type.equals("doc")){
		Vector<IQPacket.Element> vInfos = query.GetChildElement("info");
		if(vInfos==null){
			return;
		}
		for(int i=0;i<vInfos.size();i++){
			IQPacket.Element element = vInfos.elementAt(i);
			MsgSharedDocCreate msgCreate = new MsgSharedDocCreate();
			Element element5 = element.GetChildElement("doc")
			.elementAt(0);
			Element element6 = element.GetChildElement("size")
					.elementAt(0);
			// A "wbSharing" doc with size "0" is a whiteboard: its width and height are stored as
			// the shared whiteboard size unless either is 0. Any other doc may carry a notation
			// flag instead.
			if (element5.GetContent().equals("wbSharing")
					&& element6.GetContent().equals("0")) {
				 
				Element widthElement = element.GetChildElement("width").elementAt(0);
                Element highElement = element.GetChildElement("high").elementAt(0);

				 msgCreate.mWidth = Integer.parseInt(widthElement.GetContent());
				 msgCreate.mHeight = Integer.parseInt(highElement.GetContent());
				 Utils.printDebug("Doc   width:"+msgCreate.mWidth+"    high:"+msgCreate.mHeight);
				 if(!(msgCreate.mWidth==0||msgCreate.mHeight==0)){
					 V2ProjectUtils.getInstance().wbShareWidth = msgCreate.mWidth; 
                     V2ProjectUtils.getInstance().wbShareHeight = msgCreate.mHeight; 
				 }
				
			} else {
				Vector<Element> nodeList2 = element.GetChildElement("notation");
                if(nodeList2!=null){
                       if(nodeList2.size()>0){
                	   Utils.printDebug("elemNotations.elementAt(0).GetContent():"+nodeList2.elementAt(0).GetContent());
                	   msgCreate.mNotation = nodeList2.elementAt(0).GetContent();
                      }
                 }
			}
			
			 
			msgCreate.mDocName = getContentValue(element, "doc");
			msgCreate.mDownLoadUrl = getContentValue(element, "downloadurl");
			msgCreate.mFileJid = getContentValue(element, "jid");
			// pagenum must be present and numeric; pagelist, when present, is a comma list of page
			// numbers such as "1,2,5", each of which must parse.
			msgCreate.mPageSum = Integer.parseInt(getContentValue(element, "pagenum"));
			String contentValue = getContentValue(element, "pagelist");
             if(contentValue!=null){
     	String[] split = contentValue.split(",");
			for (String id : split) {
				msgCreate.mPageList.add(Integer.parseInt(id));
			}
             }
			 Utils.printDebug("DoSharedBrowse   msgCreate.mNotation:"+msgCreate.mNotation);
             
			// Items with notation "1" are not broadcast as new documents; their file jid is kept
			// in mShareDocChangeFileId, which the "change" branch of DoDocShare compares against
			// to suppress page changes for that file.
			if(msgCreate.mNotation==null||!msgCreate.mNotation.equals("1")){
				Intent intent = new Intent("v2message");
				intent.putExtra("MsgType", msgCreate.mMsgType);
				intent.putExtra("MSG", msgCreate);
				mContext.sendBroadcast(intent);
			}
                  if(msgCreate.mNotation!=null&&msgCreate.mNotation.equals("1")){
               	   V2ProjectUtils.getInstance().mShareDocChangeFileId = msgCreate.mFileJid;
                  }
		  }
	    }else if(type.equals("web")){
	    	parseWebDoc(query);
	    }
	}
	
	/**
	 * 解析web网页共享的info列表
	 */
	void parseWebDoc(IQPacket.Element query){
		 Vector<IQPacket.Element> vInfos = query.GetChildElement("info");
         if(vInfos==null || vInfos.isEmpty()){
             return;
         }
         MsgWebDocCreate webDocCreate = new MsgWebDocCreate();
         IQPacket.Element element;
         String contentValue;
         WebDocInfo webDocInfo;
        for(int i=0; i<vInfos.size(); i++){
        	element = vInfos.elementAt(i);
        	contentValue = getContentValue(element, "url");
        	if(TextUtils.isEmpty(contentValue)){
        		continue;
        	}
        	webDocInfo = new WebDocInfo();
        	webDocInfo.mUrl = Utils.decryptBASE64(contentValue);
        	webDocInfo.mJid = getContentValue(element, "jid");
        	webDocInfo.mName = getContentValue(element, "name");
        	webDocInfo.mDocType = DocType.WEBSHAREDOC;
        	webDocCreate.mWebDocList.add(webDocInfo);
        }
        if(webDocCreate.mWebDocList.size()>0){
			Intent intent = new Intent("v2message");
			intent.putExtra("MsgType", webDocCreate.mMsgType);
			intent.putExtra("MSG", webDocCreate);
			mContext.sendBroadcast(intent);
        }
	}

	/**
	 * An x child whose text is "refuse" turns down a chair application and yields MsgApplyChair
	 * with flag "refuse"; in every other case the query's own text is taken as the new chair's
	 * jid. Exactly one broadcast is sent either way.
	 */
	void DoConfChair(IQPacket packet) {
		IQPacket.Element elemQuery = packet.GetElement("query");
		Vector<IQPacket.Element> vUserls = elemQuery
				.GetChildElement("x");
		boolean g3 = (vUserls != null);
		Intent tempIntent = new Intent("v2message");
		if (g3 && vUserls.get(0) != null && "refuse".equals(vUserls.get(0).GetContent())) {
			MsgApplyChair handMsg = new MsgApplyChair();
			handMsg.mFlag = "refuse";
			tempIntent.putExtra("MsgType", handMsg.mMsgType);
			tempIntent.putExtra("MSG", handMsg);
		} else {
			String User = packet.GetElement("query").GetContent();
			MsgConfChair msg = new MsgConfChair();
			msg.mUserJid = User;
			tempIntent.putExtra("MsgType", msg.mMsgType);
			tempIntent.putExtra("MSG", msg);
		}
		mContext.sendBroadcast(tempIntent);
	}

	/**
	 * Needs both a type child and a user child, or it returns without a message. The query's type
	 * attribute "cancel" marks a cancellation; the type child's text is the video kind and the
	 * user child's text the target jid.
	 */
	void DoSendVideo(IQPacket packet) {
		IQPacket.Element elemQuery = packet.GetElement("query");
		if (elemQuery == null) {
			return;
		}
		String type = elemQuery.GetProperty("type");
		Vector<IQPacket.Element> vTypes = elemQuery
				.GetChildElement("type");
		if (vTypes.isEmpty()) {
			return;
		}
		Vector<IQPacket.Element> vUserls = elemQuery
				.GetChildElement("user");
		if (vUserls.isEmpty()) {
			return;
		}
		IQPacket.Element elemTypes = vTypes.get(0);
		IQPacket.Element elemUserls = vUserls.get(0);
		MsgConfSendVideo msg = new MsgConfSendVideo();
		msg.mType = elemTypes.GetContent();
		msg.mUserJid = elemUserls.GetContent();
		if (type != null && type.equals("cancel")) {
			msg.mCancel = true;
		} else {
			msg.mCancel = false;
		}
		Intent intent = new Intent("v2message");
		intent.putExtra("MsgType", msg.mMsgType);
		intent.putExtra("MSG", msg);
		mContext.sendBroadcast(intent);
	}

	/**
	 * "sync" and "handsync" broadcast MsgConfSync with mSync true and the text as flag, "none"
	 * sends mSync false, and any other value sends nothing.
	 */
	void DoConfSync(IQPacket packet) {
		IQPacket.Element elemQuery = packet.GetElement("query");
		if (elemQuery == null) {
			return;
		}
		Vector<IQPacket.Element> vVideos = elemQuery
				.GetChildElement("video");
		if (vVideos.isEmpty()) {
			return;
		}
		IQPacket.Element elemVideos = vVideos.get(0);
		if (elemVideos.GetContent().equals("sync")
				|| elemVideos.GetContent().equals("handsync")) {
			MsgConfSync msg = new MsgConfSync();
			msg.mSync = true;
			msg.mFlag = elemVideos.GetContent();
			Intent intent = new Intent("v2message");
			intent.putExtra("MsgType", msg.mMsgType);
			intent.putExtra("MSG", msg);
			mContext.sendBroadcast(intent);
		} else if (elemVideos.GetContent().equals("none")) {
			MsgConfSync msg = new MsgConfSync();
			msg.mSync = false;
			Intent intent = new Intent("v2message");
			intent.putExtra("MsgType", msg.mMsgType);
			intent.putExtra("MSG", msg);
			mContext.sendBroadcast(intent);
		}
	}

	void DoSyncList(IQPacket pack) {
	}

	void DoObjectShare(IQPacket pack) {
	}

	/**
	 * Builds a map from each id element's mmid attribute to its text; a repeated mmid keeps the
	 * last text. Nothing is sent when there are no id elements.
	 */
	void DoVideoAccept(IQPacket packet) {
		IQPacket.Element elemQuery = packet.GetElement("query");
		if (elemQuery == null) {
			return;
		}
		Vector<IQPacket.Element> vIds = elemQuery
				.GetChildElement("id");
		if (vIds.isEmpty()) {
			return;
		}
		MsgVideoAccept msg = new MsgVideoAccept();
		for (int i = 0; i < vIds.size(); ++i) {
			msg.mUserMMIDs.put(vIds.elementAt(i).GetProperty("mmid"), vIds.elementAt(i).GetContent());
		}
		Intent intent = new Intent("v2message");
		intent.putExtra("MsgType", msg.mMsgType);
		intent.putExtra("MSG", msg);
		mContext.sendBroadcast(intent);
	}

	/**
	 * Same mapping as DoVideoAccept, reported as closed video.
	 */
	void DoVideoClose(IQPacket packet) {
		IQPacket.Element elemQuery = packet.GetElement("query");
		if (elemQuery == null) {
			return;
		}
		Vector<IQPacket.Element> vIds = elemQuery
				.GetChildElement("id");
		if (vIds.isEmpty()) {
			return;
		}
		MsgVideoClose msg = new MsgVideoClose();
		for (int i = 0; i < vIds.size(); ++i) {
			msg.mUserMMIDs.put(vIds.elementAt(i).GetProperty("mmid"),
					vIds.elementAt(i).GetContent());
		}
		Intent intent = new Intent("v2message");
		intent.putExtra("MsgType", msg.mMsgType);
		intent.putExtra("MSG", msg);
		mContext.sendBroadcast(intent);
	}

	/**
	 * Same mapping as DoVideoAccept, with the first id's text also copied into mJid.
	 */
	void DoVideoRefuse(IQPacket packet) {
		IQPacket.Element elemQuery = packet.GetElement("query");
		if (elemQuery == null) {
			return;
		}
		Vector<IQPacket.Element> vIds = elemQuery
				.GetChildElement("id");
		if (vIds.size() == 0) {
			return;
		}
		IQPacket.Element user = vIds.elementAt(0);
		MsgVideoRefuse msg = new MsgVideoRefuse();
		msg.mJid = user.GetContent();
		for (int i = 0; i < vIds.size(); ++i) {
			msg.mUserMMIDs.put(vIds.elementAt(i).GetProperty("mmid"),
					vIds.elementAt(i).GetContent());
		}
		Intent intent = new Intent("v2message");
		intent.putExtra("MsgType", msg.mMsgType);
		intent.putExtra("MSG", msg);
		mContext.sendBroadcast(intent);
	}

	/**
	 * Only a set IQ raises the alarm; results and errors in this namespace send nothing.
	 */
	void DoConfAlarm(IQPacket packet) {
		if (packet.getType().equals(Type.SET)) {
			MsgConfAlarm msgAlarm = new MsgConfAlarm();
			Intent intent = new Intent("v2message");
			intent.putExtra("MsgType", msgAlarm.mMsgType);
			intent.putExtra("MSG", msgAlarm);
			mContext.sendBroadcast(intent);
		}
	}

	/**
	 * Follows query, protDes, HTTP and addr down to ip and normalPort, each of which must exist.
	 * Only normalPort's value feeds the message, and it must be numeric.
	 */
	void DoWannaTransportMM(IQPacket pack) {
		IQPacket.Element elemQuery = pack.GetElement("query");
		IQPacket.Element element = elemQuery.GetChildElement(
				"protDes").elementAt(0);
		IQPacket.Element element2 = element.GetChildElement("HTTP")
				.elementAt(0);
		IQPacket.Element element3 = element2.GetChildElement("addr")
				.elementAt(0);
		IQPacket.Element element4 = element3.GetChildElement("ip")
				.elementAt(0);
		IQPacket.Element elemPort = element3.GetChildElement(
				"normalPort").elementAt(0);
		MsgWannaTransport msg = new MsgWannaTransport();
		// 媒体地址使用登录的服务器地址，不用包里的ip
		msg.mMidiaIP = mServerIp;
		msg.mMediaPort = Integer.parseInt(elemPort.GetContent());

		Intent intent = new Intent("v2message");
		intent.putExtra("MsgType", msg.mMsgType);
		intent.putExtra("MSG", msg);
		mContext.sendBroadcast(intent);
	}

	/**
	 * Reports a lock only for a result IQ with exactly one action child reading "lock"; unlocks
	 * and every other shape send nothing.
	 */
	void DoConfLock(IQPacket packet) {
		if (packet.getType().equals(Type.RESULT)) {
			IQPacket.Element element = packet.GetElement("query");
			Vector<IQPacket.Element> vActions = element.GetChildElement("action");
			if (vActions.size() == 1) {
				if (vActions.elementAt(0).GetContent().equals("lock")) {
					MsgConfLock msg = new MsgConfLock();
					Intent intent = new Intent("v2message");
					intent.putExtra("MsgType", msg.mMsgType);
					intent.putExtra("MSG", msg);
					mContext.sendBroadcast(intent);
				}
			}
		}
	}

	/**
	 * Copies the time, reason and jid attributes of the first user element into MsgConfKick; the
	 * packet must contain at least one user element.
	 */
	void DoConfKick(IQPacket packet) {
		IQPacket.Element elemQuery = packet.GetElement("query");
		Vector<IQPacket.Element> vUsers = elemQuery
				.GetChildElement("user");
		IQPacket.Element user = vUsers.elementAt(0);
		MsgConfKick msg = new MsgConfKick();
		msg.mTime = user.GetProperty("time");
		msg.mReason = user.GetProperty("reason");
		msg.mUserJid = user.GetProperty("jid");
		Intent intent = new Intent("v2message");
		intent.putExtra("MsgType", msg.mMsgType);
		intent.putExtra("MSG", msg);
		mContext.sendBroadcast(intent);
	}

	/**
	 * Reads nothing from the packet; its arrival alone is the signal.
	 */
	void DostatusTransferOk() {
		MsgTransferOK msg = new MsgTransferOK();
		Intent intent = new Intent("v2message");
		intent.putExtra("MsgType", msg.mMsgType);
		intent.putExtra("MSG", msg);
		mContext.sendBroadcast(intent);
	}

	/**
	 * The first user's lid attribute becomes mJid, and its first videodevice gives the MMID and
	 * device name.
	 */
	void DoWannaEnter(IQPacket packet) {
		IQPacket.Element elemQuery = packet.GetElement("query");
		Vector<IQPacket.Element> vUserls = elemQuery
				.GetChildElement("user");
		IQPacket.Element user = vUserls.elementAt(0);
		MsgWannaEnter msg = new MsgWannaEnter();
		msg.mJid = user.GetProperty("lid");
		IQPacket.Element videodevices = user.GetChildElement(
				"videodevice").elementAt(0);
		msg.mMMID = videodevices.GetProperty("mmid");
		msg.mName = videodevices.GetProperty("name");
		Utils.printDebug3("pack.toXML  msgEnter.mName:"+msg.mName);
		Intent intent = new Intent("v2message");
		intent.putExtra("MsgType", msg.mMsgType);
		intent.putExtra("MSG", msg);
		mContext.sendBroadcast(intent);
	}

	/**
	 * 视频设备消息通知
	 * 
	 * @param packet
	 */
	void DoMMsrc(IQPacket packet) {
		IQPacket.Element elemQuery = packet.GetElement("query");
		Vector<IQPacket.Element> vMMSRCs = elemQuery
				.GetChildElement("mmsrc").elementAt(0).GetChildElement("mmid");
		MsgMMsrc msgSrc = new MsgMMsrc();
		for (int i = 0; i < vMMSRCs.size(); ++i) {
			IQPacket.Element mmsrc = vMMSRCs.elementAt(i);
			DeviceInfo deviceInfo = new DeviceInfo();
			deviceInfo.mJid = mmsrc.GetProperty("lid");
			deviceInfo.mDeviceCaption = mmsrc.GetProperty("devicecaption");
			deviceInfo.mDeviceDefault = mmsrc.GetProperty("devicedefault");
			deviceInfo.mDeviceStyle = mmsrc.GetProperty("devicestyle");// 这个不是必须的
			deviceInfo.mMMID = mmsrc.GetProperty("value");
			if ("screenvideostream".equals(deviceInfo.mDeviceCaption)) {
				V2ProjectUtils.mDeviceInfo = deviceInfo;
			} else if ("desktopvideostream".equals(deviceInfo.mDeviceCaption)) {
				V2ProjectUtils.mDeviceInfo_out_connect = deviceInfo;
			} else {
				msgSrc.mSrc.add(deviceInfo);
			}
		}
		Intent intent = new Intent("v2message");
		intent.putExtra("MsgType", msgSrc.mMsgType);
		intent.putExtra("MSG", msgSrc);
		mContext.sendBroadcast(intent);
	}

	/**
	 * Pairs every mmid text under each user with that user's lid, so one message can remove
	 * devices of several users.
	 */
	void DoDeviceRemove(IQPacket packet) {
		IQPacket.Element query = packet.GetElement("query");
		Vector<IQPacket.Element> vUsers = query
				.GetChildElement("user");
		MsgDeviceRemove msg = new MsgDeviceRemove();
		for (int i = 0; i < vUsers.size(); ++i) {
			IQPacket.Element user = vUsers.elementAt(i);
			String lid = user.GetProperty("lid");
			Vector<IQPacket.Element> vDevices = user.GetChildElement("mmid");
			for (int j = 0; j < vDevices.size(); ++j) {
				msg.add(vDevices.elementAt(j).GetContent(), lid);
			}
		}
		Intent intent = new Intent("v2message");
		intent.putExtra("MsgType", msg.mMsgType);
		intent.putExtra("MSG", msg);
		mContext.sendBroadcast(intent);
	}

	/**
	 * The type attribute must be present; "auto" and "chair" map onto ConfMode, and any other
	 * value broadcasts MsgConfMode with its default mode.
	 */
	public void DoConfMode(IQPacket packet) {
		IQPacket.Element query = packet.GetElement("query");
		MsgConfMode msgConfMode = new MsgConfMode();
		String type = query.GetProperty("type");
		if ( type.equals("auto")) {
			msgConfMode.mConfMode = ConfMode.AUTO;
		} else if (type.equals("chair")) {
			msgConfMode.mConfMode = ConfMode.CHAIR;
		}
		Intent intent = new Intent("v2message");
		intent.putExtra("MsgType", msgConfMode.mMsgType);
		intent.putExtra("MSG", msgConfMode);
		mContext.sendBroadcast(intent);
		return;
	}

	/**
	 * Both reads are best effort with exceptions swallowed: a missing id leaves mUserJid unset,
	 * and a missing error or code leaves the later fields unset, so an error without a code still
	 * fills mError. Once query exists the message is always broadcast.
	 */
	void DoVoiceApply(IQPacket packet) {
		IQPacket.Element query = packet.GetElement("query");
		if (query == null) {
			Log.e(mLogTag, "DoVoiceApply query elem is null");
			return;
		}
		MsgVoiceApply msg = new MsgVoiceApply();
		try {
			Vector<IQPacket.Element> vIds = query.GetChildElement("id");
			if (!vIds.isEmpty()) {
				IQPacket.Element ids = vIds.get(0);
				msg.mUserJid = ids.GetContent();
			}
		} catch (Exception e) {
		}
		// 错误信息
		try {
			Vector<IQPacket.Element> vError = query
					.GetChildElement("error");
			Vector<IQPacket.Element> vErrorCode = query
					.GetChildElement("code");
			IQPacket.Element error = vError.get(0);
			msg.mError = error.GetContent();
			IQPacket.Element codeError = vErrorCode.get(0);
			msg.mErrorCode = codeError.GetContent();
		} catch (Exception e) {
		}
		Intent intent = new Intent("v2message");
		intent.putExtra("MsgType", msg.mMsgType);
		intent.putExtra("MSG", msg);
		mContext.sendBroadcast(intent);
	}

	/**
	 * A cancel child, as HandleVoiceMuteAll adds when muteAll is false, turns mMuteAll off;
	 * without it the field keeps MsgVoiceMuteAll's own value.
	 */
	void DoVoiceMuteAll(IQPacket packet) {
		IQPacket.Element query = packet.GetElement("query");
		if (query == null) {
			return;
		}
		MsgVoiceMuteAll msg = new MsgVoiceMuteAll();
		// 全体解除静音命令
		if (query.GetChildElement("cancel") != null && !query.GetChildElement("cancel").isEmpty()) {
			msg.mMuteAll = false;
		}
		Intent intent = new Intent("v2message");
		intent.putExtra("MsgType", msg.mMsgType);
		intent.putExtra("MSG", msg);
		mContext.sendBroadcast(intent);
	}

	/**
	 * Needs at least one id child and a type attribute. accept, refuse and apply map directly onto
	 * Purpose, and every other type becomes STOP. Only an accept reads lockctrl, and only the text
	 * "1" sets mIsLockCtrl.
	 */
	public void DoWbCtrl(IQPacket packet) {
		IQPacket.Element query = packet.GetElement("query");
		if (query == null) {
			return;
		}
		String ctl = query.GetProperty("ctl");

		Vector<IQPacket.Element> vUserls = query.GetChildElement("id");
		if (vUserls.isEmpty()) {
			return;
		}
		IQPacket.Element elemUserls = vUserls.get(0);
		MsgWbCtrl msg = new MsgWbCtrl();
		msg.mCtlType = ctl;
		msg.mUserJID = elemUserls.GetContent();

		Vector<IQPacket.Element> vReasons = query.GetChildElement("reason");
		if (!vReasons.isEmpty()) {
			msg.mReason = vReasons.elementAt(0).GetContent();
		}
		String type = query.GetProperty("type");
		if (type.equals("accept")) {
			msg.mPurpose = Purpose.ACCEPT;
			// 是否锁定控制权
			String strLock = this.getContentValue(query, "lockctrl");
			if(strLock != null) {
				if("1".equals(strLock))
					msg.mIsLockCtrl = true;
			}
		} else if (type.equals("refuse")) {
			msg.mPurpose = Purpose.REFUSE;
		} else if (type.equals("apply")) {
			msg.mPurpose = Purpose.APPLY;
		}else{
			msg.mPurpose = Purpose.STOP;
		}
		Intent intent = new Intent("v2message");
		intent.putExtra("MsgType", msg.mMsgType);
		intent.putExtra("MSG", msg);
		mContext.sendBroadcast(intent);
		return;
	}

	/**
	 * Only the presence of a query matters; no fields are read.
	 */
	void DoVoiceRefuse(IQPacket packet) {
		IQPacket.Element query = packet.GetElement("query");
		if (query == null) {
			return;
		}
		MsgVoiceRefuse msg = new MsgVoiceRefuse();
		Intent intent = new Intent("v2message");
		intent.putExtra("MsgType", msg.mMsgType);
		intent.putExtra("MSG", msg);
		mContext.sendBroadcast(intent);
	}

	/**
	 * Sends an empty MsgConfVideo for any packet without reading it.
	 */
	public void DoConfVideo(IQPacket pack) {
		MsgConfVideo msg = new MsgConfVideo();
		Intent intent = new Intent("v2message");
		intent.putExtra("MsgType", msg.mMsgType);
		intent.putExtra("MSG", msg);
		mContext.sendBroadcast(intent);
		return;
	}

	/**
	 * 主持人权限设置：聊天、文件传输、布局、文档显示、锁定发言
	 * 
	 * @param packet
	 */
	public void DoChatForbid(IQPacket packet) {
		IQPacket.Element query = packet.GetElement("query");
		if (query == null) {
			Log.i(mLogTag, "chat elem is null");
			return;
		}
		Vector<IQPacket.Element> vAdvs = query.GetChildElement("adv");
		if (vAdvs.isEmpty()) {
			return;
		}
		for (int index = 0; index < vAdvs.size(); ++index) {
			IQPacket.Element adv = vAdvs.get(index);
			// 是否允许群聊的通知
			String type = adv.GetProperty("type");
			if (type.equalsIgnoreCase("chat")) {
				MsgChatForbid msg = new MsgChatForbid();
				IQPacket.Element chat = adv.GetChildElement("value").get(0);
				if (chat.GetContent().equalsIgnoreCase("disable")) {
					msg.ChatForbid = true;
				} else {
					msg.ChatForbid = false;
				}
				Intent intent = new Intent("v2message");
				intent.putExtra("MsgType", msg.mMsgType);
				intent.putExtra("MSG", msg);
				mContext.sendBroadcast(intent);
			}
			if ("file".equalsIgnoreCase(type)) {
				MsgFileTransForbid msgFileTransForbid = new MsgFileTransForbid();
				IQPacket.Element chat = adv.GetChildElement("value").get(0);
				if (chat.GetContent().equalsIgnoreCase("disable")) {
					msgFileTransForbid.transferFileForbid = true;
				} else {
					msgFileTransForbid.transferFileForbid = false;
				}
				Intent intent1 = new Intent("v2message");
				intent1.putExtra("MsgType", msgFileTransForbid.mMsgType);
				intent1.putExtra("MSG", msgFileTransForbid);
				mContext.sendBroadcast(intent1);
			}
			if ("layout".equalsIgnoreCase(type)) {
				DoSyncLayout(adv);
			}
			if ("docshow".equalsIgnoreCase(type)) {
				DoMarkDocAutoShow(adv);
			}
			if ("lockspeak".equalsIgnoreCase(type)
					&& !V2ProjectUtils.getInstance().isLocalChair()) { //主持人的锁定发言不生效
				MsgConfLockSpeak msgConfLockSpeak = new MsgConfLockSpeak();
				IQPacket.Element chat = adv.GetChildElement("value")
						.get(0);
				if (chat.GetContent().equalsIgnoreCase("enable")) {
					msgConfLockSpeak.isControlSpeak = true;
				} else {
					msgConfLockSpeak.isControlSpeak = false;
				}
				Intent intent1 = new Intent("v2message");
				intent1.putExtra("MsgType", msgConfLockSpeak.mMsgType);
				intent1.putExtra("MSG", msgConfLockSpeak);
				mContext.sendBroadcast(intent1);
			}
		}
	}

	/**
	 * 添加调整布局的 消息
	 * 
	 * @param adv
	 */
	public void DoSyncLayout(IQPacket.Element adv) {
		Vector<IQPacket.Element> value = adv.GetChildElement("value");
		if (value.isEmpty()) {
			return;
		}
		IQPacket.Element tempValue = value.get(0);
		String str = tempValue.GetContent();
		MsgLayoutSync msgLayoutSync = new MsgLayoutSync();
		if (str.equalsIgnoreCase("disable")) {
			msgLayoutSync.mSync = false;
			Intent intent = new Intent("v2message");
			intent.putExtra("MsgType", msgLayoutSync.mMsgType);
			intent.putExtra("MSG", msgLayoutSync);
			mContext.sendBroadcast(intent);
			return;
		} else if (str.equalsIgnoreCase("enable")) {
			Vector<IQPacket.Element> mode = adv.GetChildElement("mode");
			Vector<IQPacket.Element> datetab = adv.GetChildElement("datatab");
			if (mode.isEmpty() || datetab.isEmpty()) {
				return;
			}
			IQPacket.Element tempMode = mode.get(0);
			IQPacket.Element tempDate = datetab.get(0);
			String modeStr = tempMode.GetContent();
			String dateStr = tempDate.GetContent();
			// A non-numeric mode throws from Integer.valueOf and nothing is broadcast; numbers
			// outside 0 to 10 match no case and keep the default.
			switch (Integer.valueOf(modeStr)) {
			case 0:// 不切换模式
				msgLayoutSync.mIsModeVideo = false;
				break;
			case 1:// flash 桌面共享
				break;
			case 2:// flash 视频切换
				msgLayoutSync.mIsModeVideo = true;
				break;
			case 3:// flash 视频编辑
				break;
			case 4:// flash 申请语音发言
				break;
			case 5:// flash 申请视频发言
				break;
			case 6:// flash 全部静音
				break;
			case 7:// android 不切换模式
				msgLayoutSync.mIsModeVideo = false;
				break;
			case 8:// android 内容模式
				break;
			case 9:// android 视频模式
				msgLayoutSync.mIsModeVideo = true;
				break;
			case 10:// android 文档模式
				msgLayoutSync.mIsModeVideo = false;
			}
			msgLayoutSync.mSync = true;
			msgLayoutSync.mDatatab = dateStr;
			Intent intent = new Intent("v2message");
			intent.putExtra("MsgType", msgLayoutSync.mMsgType);
			intent.putExtra("MSG", msgLayoutSync);
			mContext.sendBroadcast(intent);
		}
	}

	/**
	 * 添加开启文档自动显示的消息
	 * 
	 * @param adv
	 */
	public void DoMarkDocAutoShow(IQPacket.Element adv) {
		Vector<IQPacket.Element> value = adv
				.GetChildElement("value");
		if (value.isEmpty()) {
			return;
		}
		IQPacket.Element tempValue = value.get(0);
		String str = tempValue.GetContent();
		MsgSharedDocAutoShow msgDocAutoShow = new MsgSharedDocAutoShow();
		if (str.equalsIgnoreCase("disable")) {
			msgDocAutoShow.mIsDocAutoShow = false;
		} else if (str.equalsIgnoreCase("enable")) {
			msgDocAutoShow.mIsDocAutoShow = true;
		}
		Intent intent = new Intent("v2message");
		intent.putExtra("MsgType", msgDocAutoShow.mMsgType);
		intent.putExtra("MSG", msgDocAutoShow);
		mContext.sendBroadcast(intent);
		return;
	}

	/**
	 * Reads dst from the query and mmtype, mmid and transno from the first description child;
	 * transno must be numeric. The description's mmid becomes the source MMID and dst the
	 * destination.
	 */
	public void DoCreatetransport(IQPacket packet) {
		IQPacket.Element query = packet.GetElement("query");
		if (query == null) {
			Log.i(mLogTag, "chat elem is null");
			return;
		}
		String dstMMID = query.GetProperty("dst");
		Vector<IQPacket.Element> vUserls = query
				.GetChildElement("description");
		if (vUserls.isEmpty()) {
			return;
		}
		IQPacket.Element description = vUserls.get(0);
		String strMMType = description.GetChildElement("mmtype")
				.get(0).GetContent();
		String strMMID = description.GetChildElement("mmid").get(0)
				.GetContent();
		int nTransNo = Integer.parseInt(description
				.GetChildElement("transno").get(0).GetContent());
		MsgCreateTransport msgCreateTransport = new MsgCreateTransport();
		msgCreateTransport.srcMMID = strMMID;
		msgCreateTransport.dstMMID = dstMMID;
		msgCreateTransport.mmType = strMMType;
		msgCreateTransport.transNum = nTransNo;
		Intent intent = new Intent("v2message");
		intent.putExtra("MsgType", msgCreateTransport.mMsgType);
		intent.putExtra("MSG", msgCreateTransport);
		mContext.sendBroadcast(intent);
	}

	/**
	 * Any stanza error becomes MsgFileTransErr before the query is examined. Otherwise the query's
	 * type chooses: "create" gives upload details, "complete" reports a finished upload, "fetch"
	 * gives a download URL, and "deleteAll" clears files; other types send nothing.
	 */
	public void DoTransferFile(IQPacket packet) {
		Log.i("TAG", "DoTransferFile====================== ");
		if (packet.getError() != null) {
			MsgFileTransErr msg = new MsgFileTransErr();
			Intent intent = new Intent("v2message");
			intent.putExtra("MsgType", msg.mMsgType);
			intent.putExtra("MSG", msg);
			mContext.sendBroadcast(intent);
			return;
		}
		
		IQPacket.Element elemFileTransmit = packet.GetElement("query");
		if (elemFileTransmit == null) {
			return;
		}
		String strTypeProperty = elemFileTransmit.GetProperty("type");
		// 创建文件上传
		if (("create").equals(strTypeProperty)) {
			Log.i("TAG", "DoTransferFile====================== create");
			MsgUploadFile msgUploadFile = new MsgUploadFile();
			msgUploadFile.mClientJID = packet.getFrom();
			Vector<IQPacket.Element> vfileInfo = null;
			IQPacket.Element elemInfo = null;
			vfileInfo = elemFileTransmit.GetChildElement("info");
			elemInfo = vfileInfo.get(0);
			String strUploadUrl = elemInfo.GetChildElement("uploadurl").elementAt(0).GetContent();
			msgUploadFile.mUploadIp = strUploadUrl.substring(strUploadUrl.indexOf(":")+3, strUploadUrl.lastIndexOf(":"));
			String strPortAndPath = strUploadUrl.substring(strUploadUrl.lastIndexOf(":")+1);
			msgUploadFile.mUploadPort = Integer.parseInt(strPortAndPath.substring(0, strPortAndPath.indexOf("/")));
			msgUploadFile.mFileConfPath = (elemInfo.GetChildElement("path").elementAt(0).GetContent());
			// mSerName is the part after the last backslash of the server path, so "dir\a.doc"
			// gives "a.doc"; without a backslash it is the whole path.
			msgUploadFile.mSerName = msgUploadFile.mFileConfPath.substring(msgUploadFile.mFileConfPath.lastIndexOf("\\")+1, msgUploadFile.mFileConfPath.length());
			msgUploadFile.mFileJID = (elemInfo.GetChildElement("jid").elementAt(0).GetContent());
			msgUploadFile.mFilePath = (elemInfo.GetChildElement("file").elementAt(0).GetContent());
			msgUploadFile.mTime = (elemInfo.GetChildElement("time").elementAt(0).GetContent());
		
		
			Intent intent = new Intent("v2message");
			intent.putExtra("MsgType", msgUploadFile.mMsgType);
			intent.putExtra("MSG", msgUploadFile);
			mContext.sendBroadcast(intent);
		} else if (("complete").equals(strTypeProperty)) {
			Log.i("TAG", "DoTransferFile====================== complete");
			MsgUploadFileComplete msg = new MsgUploadFileComplete();
			// firstElement throws when the query has no jid child.
			IQPacket.Element fileJID = elemFileTransmit.GetChildElement("jid").firstElement();
			msg.mFileJID = fileJID.GetContent();
			msg.mSuccess = true;

			Intent it = new Intent("v2message");
			it.putExtra("MsgType", msg.mMsgType);
			it.putExtra("MSG", msg);
			mContext.sendBroadcast(it);
			return;
		} else if (("fetch").equals(strTypeProperty)) {

			MsgFileDownloadPath msg = new MsgFileDownloadPath();
			Vector<IQPacket.Element> vfileInfo = null;
			IQPacket.Element  elemInfo = null;
			vfileInfo = elemFileTransmit.GetChildElement("info");
			elemInfo = vfileInfo.elementAt(0);
			msg.mFileJID = elemInfo.GetChildElement("jid").elementAt(0).GetContent();
			msg.mFilePath = elemInfo.GetChildElement("file").elementAt(0).GetContent();
			msg.mDownloadURL = elemInfo.GetChildElement("downloadurl").elementAt(0).GetContent();
			Log.i(mLogTag, "fileDownloadPath.mFileJID:" + msg.mFileJID+ ",fileDownloadPath.mFilePath:" + msg.mFilePath+ ",fileDownloadPath.mDownloadURL:" + msg.mDownloadURL);
			Intent it = new Intent("v2message");
			it.putExtra("MsgType", msg.mMsgType);
			it.putExtra("MSG", msg);
			mContext.sendBroadcast(it);
		} else if (("deleteAll").equals(strTypeProperty)) {
			MsgDeleteAllFile msg = new MsgDeleteAllFile();
			Intent intent = new Intent("v2message");
			intent.putExtra("MsgType", msg.mMsgType);
			intent.putExtra("MSG", msg);
			mContext.sendBroadcast(intent);
		}

	}

	/**
	 * Handles document sharing pushes by the query's type: create, place (page rotation), change
	 * (page turn), download, share (new document), end and updatepagenum. The first info element
	 * must exist for every type, since it is read before the branches.
	 */
	void DoDocShare(IQPacket packet) {
		IQPacket.Element elemQuery = packet.GetElement("query");
		String strTypeProperty = elemQuery.GetProperty("type");
		if ((strTypeProperty) == null) {
			return;
		}
		Log.e("sssss", "ssss iq.toxml   " + packet.toXML());
		Vector<IQPacket.Element> element = elemQuery
		.GetChildElement("info");
		IQPacket.Element element2 = element.elementAt(0);
		
		if (strTypeProperty.equals("create")) {
			MsgUploadFile msgUploadFile = new MsgUploadFile();
			msgUploadFile.mClientJID = packet.getFrom();
			Vector<IQPacket.Element> vfileInfo = null;
			IQPacket.Element elemInfo = null;
			vfileInfo = elemQuery
					.GetChildElement("info");
			elemInfo = vfileInfo.get(0);
			// Uses the url child, split the same way as in DoTransferFile. The file jid gets "_0"
			// appended, the raw jid is saved in preferences as "picjid", and the local path is
			// read from the "picPath" preference, defaulting to an empty string.
			String strUploadUrl = elemInfo.GetChildElement("url")
					.elementAt(0).GetContent();
			msgUploadFile.mUploadIp = strUploadUrl.substring(
					strUploadUrl.indexOf(":") + 3, strUploadUrl.lastIndexOf(":"));
			String strPortAndPath = strUploadUrl.substring(strUploadUrl
					.lastIndexOf(":") + 1);
			msgUploadFile.mUploadPort = Integer.parseInt(strPortAndPath
					.substring(0, strPortAndPath.indexOf("/")));
			String path = elemInfo.GetChildElement("path")
					.elementAt(0).GetContent();
			msgUploadFile.mSerName = path.substring(
					path.lastIndexOf("\\") + 1, path.length());
			Element jid = elemInfo.GetChildElement("jid").elementAt(0);
			msgUploadFile.mFileJID = jid.GetContent()+"_0";
			V2SharePreferences.getIntanse().putStringValue("picjid", jid.GetContent());
			Element element4 = elemInfo.GetChildElement("doc").elementAt(0);
			msgUploadFile.mFilePath = V2SharePreferences.getIntanse().getStringValue("picPath", "");
			Intent intent = new Intent("v2message");
			intent.putExtra("MsgType", msgUploadFile.mMsgType);
			intent.putExtra("MSG", msgUploadFile);
			mContext.sendBroadcast(intent);
		}
		// An independent if, so a create packet also runs through the chain below, where it
		// matches no branch.
		if (strTypeProperty.equals("place")) {
			try {
				String place = element2.GetChildElement("place").elementAt(0).GetContent();
				if (!TextUtils.isEmpty(place)) {
					if (place.contains("TWBPageProp Angle")) {
						rotatePage(place);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else if (strTypeProperty.equals("change")) {
			MsgSharedDocChangePage msgChange = new MsgSharedDocChangePage();
			msgChange.mFileJid = element2.GetChildElement("jid").elementAt(0).GetContent();
			msgChange.mPageNum = (Integer.parseInt(element2.GetChildElement("pageno").elementAt(0).GetContent()));
			msgChange.mUser = (getContentValue(elemQuery, "user"));
			// 如果是演示转批注，便不用下载文档什么的。直接切换批注就可以
			if (element2.GetChildElement("notation").size() == 0) {
				msgChange.mNotation = 0;
			} else {
				msgChange.mNotation = Integer.parseInt(element2.GetChildElement("notation").elementAt(0).GetContent());
			}
			Utils.printDebug("sendBroadcast    msgChange.mNotation:"+msgChange.mNotation+"    msgChange.mFileJid:"+msgChange.mFileJid+"   V2Application.GetApplication().mShareDocChangeFileId:"+ V2ProjectUtils.getInstance().mShareDocChangeFileId);
			// The page change is not sent when it is a notation change or concerns the file id
			// remembered in mShareDocChangeFileId; that field must be non-null here.
			if (msgChange.mNotation == 1
					|| V2ProjectUtils.getInstance().mShareDocChangeFileId.equals(msgChange.mFileJid)) {} 
			else {
				if(element2.GetChildElement("download").size()>0){
					msgChange.mNeedDownload = true;
				}
				// place标签里的页面旋转角度
				try {
					String place = element2.GetChildElement("place").elementAt(0).GetContent();
					if (!TextUtils.isEmpty(place)) {
						// The rotation is the number between `TWBPageProp Angle="` and the
						// following `"/>`, so `<TWBPageProp Angle="90"/>` gives 90, stored in the
						// message and in V2ProjectUtils.mDocRotate. Parse failures are caught, so
						// the page change is still sent without an angle.
						int indexAngle = place.indexOf("TWBPageProp Angle=\"");
						int lastIndex = -1;
						if (indexAngle >= 0) {
							lastIndex = place.indexOf("\"/>", indexAngle);
						}
						if (indexAngle >= 0 && lastIndex >= 0) {
							int degrees = Integer.parseInt(place.substring(indexAngle + "TWBPageProp Angle=\"".length(), lastIndex));
							msgChange.mPageAngle = degrees;
							V2ProjectUtils.getInstance().mDocRotate = degrees;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				Utils.printDebug("sendBroadcast    MsgSharedDocChangePage");
				Intent it = new Intent("v2message");
				it.putExtra("MsgType", msgChange.mMsgType);
				it.putExtra("MSG", msgChange);
				mContext.sendBroadcast(it);
				// The remembered id is cleared only after a broadcast, so repeated changes on the
				// remembered file stay suppressed until a change for another file arrives.
				V2ProjectUtils.getInstance().mShareDocChangeFileId = "";
			}
			// A notation change sets the remembered id after the check above, so it only affects
			// later packets.
			if (msgChange.mNotation == 1) {
				V2ProjectUtils.getInstance().mShareDocChangeFileId = msgChange.mFileJid;
			}
		} else if (strTypeProperty.equals("download")) {
			MsgSharedDocDownload msgDwn = new MsgSharedDocDownload();
			msgDwn.mFileJid = element2.GetChildElement("jid").elementAt(0).GetContent();
			msgDwn.mPageNum = (Integer.parseInt(element2.GetChildElement("pageno").elementAt(0).GetContent()));
			Intent intent = new Intent("v2message");
			intent.putExtra("MsgType", msgDwn.mMsgType);
			intent.putExtra("MSG", msgDwn);
			mContext.sendBroadcast(intent);
		}
		else if (strTypeProperty.equals("share")) {
			String notation = "";
			if(element2.GetChildElement("notation").size()>0){
			 notation = element2.GetChildElement("notation").elementAt(0).GetContent();
			}
			// Notation "1" shares send nothing; other shares become MsgSharedDocCreate. A
			// whiteboard, doc "wbSharing" with size "0", is reported as a one page document
			// without a download url.
			if (notation.equals("1")) {
			} 
			
			else {
				MsgSharedDocCreate msgCreate = new MsgSharedDocCreate();
				Element element3 = element2.GetChildElement("doc")
						.elementAt(0);
				Element element4 = element2.GetChildElement("size")
						.elementAt(0);
				if (element3.GetContent().equals("wbSharing")
						&& element4.GetContent().equals("0")) {

					msgCreate.mDocName ="wbSharing";
					msgCreate.mFileJid = element2.GetChildElement("jid")
							.elementAt(0).GetContent();
					msgCreate.mPageSum = 1;
                    
				} else {
					msgCreate.mDocName = element2.GetChildElement("doc")
							.elementAt(0).GetContent();
					msgCreate.mDownLoadUrl = element2.GetChildElement("downloadurl")
							.elementAt(0).GetContent();
					msgCreate.mFileJid = element2.GetChildElement("jid")
							.elementAt(0).GetContent();
					msgCreate.mPageSum = Integer.parseInt(element2.GetChildElement("pagenum")
							.elementAt(0).GetContent()); 
					Vector<Element> nodeList2 = element2.GetChildElement("notation");
	                if(nodeList2!=null){
	                       if(nodeList2.size()>0){
	                	   msgCreate.mNotation = nodeList2.elementAt(0).GetContent();
	                      }
	                 }
				}
				Intent intent = new Intent("v2message");
				intent.putExtra("MsgType", msgCreate.mMsgType);
				intent.putExtra("MSG", msgCreate);
				mContext.sendBroadcast(intent);
			}
		} else if (strTypeProperty.equals("end")) {
			MsgSharedDocEnd end = new MsgSharedDocEnd();
			end.mFileJid = element2.GetChildElement("jid").elementAt(0).GetContent();
			Intent intent = new Intent("v2message");
			intent.putExtra("MsgType", end.mMsgType);
			intent.putExtra("MSG", end);
			mContext.sendBroadcast(intent);
		}else if (strTypeProperty.equals("updatepagenum")) {
			Log.e("sssss", "===================updatepagenum");
			MsgSharedDocUpdatePageNum num = new MsgSharedDocUpdatePageNum();
			num.mFileJid = element2.GetChildElement("jid").elementAt(0).GetContent();
			num.mNum = Integer.parseInt(element2.GetChildElement("pagenum").elementAt(0).GetContent());
			Intent intent = new Intent("v2message");
			intent.putExtra("MsgType", num.mMsgType);
			intent.putExtra("MSG", num);
			mContext.sendBroadcast(intent);
		}
	}
	

	/**
	 * Sends MsgSharedDocRotatePage only when both markers are found; the angle text must be an
	 * integer, otherwise parseInt throws to the catch in DoDocShare and nothing is sent.
	 */
	private void rotatePage(String place) {
		int indexAngle = place.indexOf("TWBPageProp Angle=\"");
		int lastIndex = -1;
		if (indexAngle >= 0) {
			lastIndex = place.indexOf("\"/>", indexAngle);
		}
		Utils.printDebug2("startIndex:"+indexAngle+"    endIndex:"+lastIndex);
		if (indexAngle >= 0 && lastIndex >= 0) {
			MsgSharedDocRotatePage msdp = new MsgSharedDocRotatePage();
			int rotate = Integer.parseInt(place.substring(indexAngle + "TWBPageProp Angle=\"".length(), lastIndex));
			msdp.mRotate = rotate;
			V2ProjectUtils.getInstance().mDocRotate = rotate;
			Intent intent = new Intent("v2message");
			intent.putExtra("MsgType", msdp.mMsgType);
			intent.putExtra("MSG", msdp);
			mContext.sendBroadcast(intent);
		}
	}


	void DoRaisingHand(IQPacket pack) {
		IQPacket.Element query = pack.GetElement("query");
		MsgRaisingHand msgHand = new MsgRaisingHand();
		msgHand.mType = query.GetProperty("type");
		Intent intent = new Intent("v2message");
		intent.putExtra("MsgType", msgHand.mMsgType);
		intent.putExtra("MSG", msgHand);
		mContext.sendBroadcast(intent);
	}

	/**
	 * Only a status text of "reconnect" is acted on; it is reported as MsgConfLeave with
	 * LeaveCode_ServerReconect, the same message type connectionClosedOnError sends for a lost
	 * connection.
	 */
	void DoS2SStatus(IQPacket pack) {
		IQPacket.Element query = pack.GetElement("query");
		Vector<IQPacket.Element> vUsers = query
				.GetChildElement("status");
		IQPacket.Element status = vUsers.elementAt(0);
		String content = status.GetContent();
		if (content != null && "reconnect".equals(content) == true) {
			MsgConfLeave msg = new MsgConfLeave();
			msg.mLeaveCode = MsgConfLeave.LeaveCode.LeaveCode_ServerReconect;
			Intent intent = new Intent("v2message");
			intent.putExtra("MsgType", msg.mMsgType);
			intent.putExtra("MSG", msg);
			mContext.sendBroadcast(intent);
		}
	}

	/**
	 * For type "pubresult", counts each pubresultlist entry by its value attribute: "0" not
	 * attended, "1" attended but not registered, "2" registered. mTotal counts every entry, so
	 * other values appear only in the total. Other types are broadcast with just mType, and the
	 * type attribute must be present.
	 */
	public void DoCallingName(IQPacket pack) {
		IQPacket.Element query = pack.GetElement("query");
		MsgCallingName msg = new MsgCallingName();
		msg.mType = query.GetProperty("type");
		if (msg.mType.equalsIgnoreCase("pubresult")) {
			Vector<IQPacket.Element> vResults = query.GetChildElement("pubresultlist");
			msg.mTotal = vResults.size();
			for (int i = 0; i < vResults.size(); i++) {
				IQPacket.Element elemCallingName = vResults.elementAt(i);
				String strValue = elemCallingName.GetProperty("value");
				if ("0".equals(strValue)) {
					msg.mNotAttend++;
				} 
				else if ("1".equals(strValue)) {
					msg.mAttend_not_register++;
				} 
				else if ("2".equals(strValue)) {
					msg.mRegistered++;
				}
			}
		}
		Intent intent = new Intent("v2message");
		intent.putExtra("MsgType", msg.mMsgType);
		intent.putExtra("MSG", msg);
		mContext.sendBroadcast(intent);
	}

	/**
	 * Replaces V2ProjectUtils.mCallUserList with one map per CallingUser element holding only its
	 * realname. No broadcast follows, so the list is read from there; a packet without query
	 * leaves the list untouched.
	 */
	public void DoCallUser(IQPacket pack) {
		IQPacket.Element query = pack.GetElement("query");
		if (query != null) {
			Vector<IQPacket.Element> vuser = query
					.GetChildElement("CallingUser");
			V2ProjectUtils.mCallUserList.clear();
			for (int i = 0; i < vuser.size(); i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				String realname = vuser.elementAt(i).GetProperty("realname");
				map.put("realname", realname);
				V2ProjectUtils.mCallUserList.add(map);
			}
		}
	}

	/**
	 * Sends a separate MsgUpdateUserList for each user's lid rather than one combined message.
	 */
	public void DoVideoReset(IQPacket pack) {
		IQPacket.Element query = pack.GetElement("query");
		if (query == null) {
			return;
		}
		Vector<IQPacket.Element> vUsers = query
				.GetChildElement("user");
		if (vUsers.isEmpty()) {
			return;
		}
		for (int i = 0; i < vUsers.size(); ++i) {
			MsgUpdateUserList msg = new MsgUpdateUserList();
			msg.mJid = vUsers.elementAt(i).GetProperty("lid");
			Intent intent = new Intent("v2message");
			intent.putExtra("MsgType", msg.mMsgType);
			intent.putExtra("MSG", msg);
			mContext.sendBroadcast(intent);
		}
	}

	/**
	 * The first state child must be numeric; its value is passed on unchanged.
	 */
	void DoVideoRevolve(IQPacket packet) {
		IQPacket.Element query = packet.GetElement("query");
		if (query == null) {
			Log.i(mLogTag, "chat elem is null");
			return;
		}
		int nState = Integer.parseInt(query.GetChildElement("state").get(0).GetContent());
		MsgVideoRevolve msg = new MsgVideoRevolve();
		msg.mState = nState;
		Intent intent = new Intent("v2message");
		intent.putExtra("MsgType", msg.mMsgType);
		intent.putExtra("MSG", msg);
		mContext.sendBroadcast(intent);
	}

	/**
	 * Sends the login and enter sequence in fixed order with packet ids jcl_1 to jcl_5: an auth
	 * get, an auth set with the digest and the random resource, an agents query, a presence to the
	 * conference service, the enter request, and a private storage query. It returns false at the
	 * first packet the connection does not take. true only means every packet was handed over; the
	 * answers arrive later through the packet listener.
	 */
	public boolean EnterConference() {
		// 实现auth
		Authentication auth = new Authentication();
		auth.setPacketID("jcl_" + 1);
		auth.setType(Type.GET);
		auth.setUsername("guest");
		if (SendPacket(auth) == false) {
			return false;
		}

		// 发起认证请求
		auth = new Authentication();
		auth.setPacketID("jcl_" + 2);
		auth.setType(Type.SET);
		V2ProjectUtils.getInstance().lastGUID = mUUid;
		auth.setResource("{" + mUUid + "}");
		auth.setDigest(mUserName, mUserPwd);
		auth.setUsername("guest");
		if (SendPacket(auth) == false) {
			return false;
		}
		// 获得服务器列表
		IQPacket pack = new IQPacket();
		pack.setPacketID("jcl_" + 3);
		pack.setTo(mServerIp);
		pack.setType(Type.GET);
		pack.AddElement("query");
		pack.GetElement("query").SetNamespace("jabber:iq:agents");
		if (SendPacket(pack) == false) {
			return false;
		}
		try {
			// A fixed 100 ms pause separates the agents query from the presence; an interrupt only
			// cuts the pause short and the sequence continues.
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		IQPresence presence = new IQPresence();
		presence.setPacketID(null);
		presence.setTo(mServiceName);
		presence.SetXmlns("dalsavel:conf:enter");
		if (SendPacket(presence) == false) {
			return false;
		}
		Utils.printDebug("IQProcessor   mServiceName:"+mServiceName);
		// 进入会议
		IQPacket pack1 = new IQPacket();
		pack1.setPacketID("jcl_" + 4);
		pack1.setTo(mServiceName);
		pack1.setType(Type.SET);
		pack1.AddElement("query");
		Element element = pack1.GetElement("query");
		element.SetNamespace("dalsavel:conf:enter");
		Element passwordElement = pack1.new Element("password");
		element.AddChildElement(passwordElement);
		passwordElement.SetContent(StringUtils.escapeForXML(mConfPwd));
		Element nickElement = pack1.new Element("nick");
		element.AddChildElement(nickElement);
		nickElement.SetContent(StringUtils.escapeForXML(mNick));

		Element usertypeElement = pack1.new Element("usertype");
		element.AddChildElement(usertypeElement);
		usertypeElement.SetContent("mobi");

		Element usersubtypeElement = pack1.new Element("usersubtype");
		element.AddChildElement(usersubtypeElement);
		usersubtypeElement.SetContent("tvbox");

		String name = "guest";
		String pass = "guest";
		// The account pair is used only when both name and password are set; otherwise the guest
		// pair is sent.
		if (mUserName != null && mUserPwd != null) {
			name = mUserName;
			pass = mUserPwd;
		}
		Element usernameElement = pack1.new Element("username");
		element.AddChildElement(usernameElement);
		usernameElement.SetContent(StringUtils.escapeForXML(name));

		Element userpassElement = pack1.new Element("userpass");
		element.AddChildElement(userpassElement);
		userpassElement.SetContent(StringUtils.escapeForXML(pass));

		Element lastGUIDElement = pack1.new Element("lastGUID");
		element.AddChildElement(lastGUIDElement);
		// This reads the value stored under "lastGUID" in preferences, not mUUid, and wraps it in
		// braces like the resource.
		lastGUIDElement.SetContent("{"+ V2SharePreferences.getIntanse().getStringValue("lastGUID", "")+ "}");

		if (SendPacket(pack1) == false) {
			return false;
		}
		// 获取私有存储 storage:imprefs
		IQPacket private_pack = new IQPacket();
		private_pack.setPacketID("jcl_" + 5);
		private_pack.setType(Type.GET);
		private_pack.AddElement("query");
		Element query = private_pack.GetElement("query");
		query.SetNamespace("jabber:iq:private");
		Element storageElement = private_pack.new Element("storage");
		query.AddChildElement(storageElement);
		storageElement.SetNamespace("storage:imprefs");
		boolean succ = SendPacket(private_pack);
		if (succ == false) {
			return false;
		}

		// 剩下的消息交给后续处理
		return true;
	}

	/**
	 * 告诉服务器可以传输视音频
	 */
	public void HandleWannaTransportMM() {
		IQPacket pack2 = new IQPacket();
		pack2.setPacketID("jcl_" + 6);
		pack2.setType(Type.GET);
		pack2.setTo(mServiceName);
		pack2.AddElement("query");
		Element query = pack2.GetElement("query");
		query.SetNamespace("dalsavel:conf:wannaTransportMM");

		Element protDes = pack2.new Element("protDes");
		query.AddChildElement(protDes);

		Element udp = pack2.new Element("UDP");
		protDes.AddChildElement(udp);

		Element http = pack2.new Element("HTTP");
		protDes.AddChildElement(http);

		SendPacket(pack2);
	}

	/**
	 * 获得白板，演示
	 */
	public void HandleShareBrowse() {
		IQPacket pack5 = new IQPacket();
		pack5.setPacketID("");
		pack5.setTo(V2ProjectUtils.getInstance().mConfId + "{" + V2ProjectUtils.getInstance().mConfId + "}@" +
						"slavefs_" + mServiceIndex + ".machine" + mServiceIndex+ ".v2c");
		pack5.setType(Type.GET);
		pack5.AddElement("query");
		pack5.GetElement("query").SetNamespace("dalsavel:share:browse");
		SendPacket(pack5);
	}

	// dalsavel:conf:capability 发送视频
	public void HandleCapability(String jid, String strValue, boolean bVsend) {
		IQPacket packet = new IQPacket();
		packet.setPacketID("jcl_" + 7);
		packet.setTo(jid); // 会议室过来的消息lid
		packet.setType(Type.SET);
		packet.AddElement("query");
		Element query = packet.GetElement("query");
		query.SetNamespace("dalsavel:conf:capability");
		Element user = packet.new Element("user");
		if(strValue != null){
		user.AddProperty("jid", strValue.replaceAll("<", "&lt;").replaceAll(">", "&gt;"));
		}
		query.AddChildElement(user);

		Element vSend = packet.new Element("vSend");
		if (bVsend) {
			vSend.SetContent("enable");
		} else {
			vSend.SetContent("disable");
		}
		user.AddChildElement(vSend);

		Element aSend = packet.new Element("aSend");
		aSend.SetContent("enable");
		user.AddChildElement(aSend);

		Element vRecv = packet.new Element("vRecv");
		vRecv.SetContent("enable");
		user.AddChildElement(vRecv);

		Element aRecv = packet.new Element("aRecv");
		aRecv.SetContent("enable");
		user.AddChildElement(aRecv);

		Element camctrl = packet.new Element("camctrl");
		camctrl.SetContent("disable");
		user.AddChildElement(camctrl);
		SendPacket(packet);
	}

	/**
	 * Registers one video source. A null device is sent as "Android Camera". The "layoutmix"
	 * device is marked non-default and omits sendvideotomobi, while every other device is default
	 * with sendvideotomobi "false".
	 */
	public void HandleConfMMsrc(String to, String lid, String device, String mmid) {
		IQPacket packet = new IQPacket();
		// 会议室过来的消息lid
		packet.setTo(to);
		packet.setType(Type.SET);
		packet.AddElement("query");
		IQPacket.Element query = packet.GetElement("query");
		query.SetNamespace("dalsavel:conf:mmsrc");

		IQPacket.Element mmsrc = packet.new Element("mmsrc");
		query.AddChildElement(mmsrc);

		IQPacket.Element mmid_device = packet.new Element("mmid");
		mmid_device.AddProperty("bsend", "true");
		if (device == null) {
			mmid_device.AddProperty("devicecaption", "Android Camera");
		} else {
			mmid_device.AddProperty("devicecaption", device);
		}
		//屏蔽自己不显示
		if ("layoutmix".equals(device)) {
			mmid_device.AddProperty("devicedefault", "false");
		} else {
			mmid_device.AddProperty("devicedefault", "true");
		}
		mmid_device.AddProperty("devicestyle", "");
		if (lid != null) {
			mmid_device.AddProperty("lid", lid.replaceAll("<", "&lt;").replaceAll(">", "&gt;"));
		}
		mmid_device.AddProperty("mmtype", "video");
		mmid_device.AddProperty("sendvideotoh323", "false");
		if (!"layoutmix".equals(device)) {
			mmid_device.AddProperty("sendvideotomobi", "false");
		}
		mmid_device.AddProperty("value", mmid);
		mmsrc.AddChildElement(mmid_device);

		SendPacket(packet);
	}

	/**
	 * Sends a desktopcall request of the given type to jid plus a resource. For a registered
	 * conference the resource is the nick as given; otherwise it is wrapped in escaped angle
	 * brackets, so nick n gives "jid/&lt;n&gt;". The same address is repeated in the lid child.
	 */
	public void HandleExternalScreen(String lid2, String jid, String type, String nick) {
		IQPacket packet = new IQPacket();
		packet.setPacketID("jcl_" + 18);
		String to;
		if (V2ProjectUtils.isRegisterConference) {
			to = jid + "/" + nick;
		} else {
			to = jid + "/&lt;" + nick + "&gt;";
		}
		packet.setTo(to); // 会议室过来的消息lid
		packet.setType(Type.SET);
		packet.AddElement("query");
		Element query = packet.GetElement("query");
		query.AddProperty("type", type);
		query.SetNamespace("dalsavel:conf:desktopcall");
		Element user = packet.new Element("callerlid");
		if (lid2 != null) {
			user.SetContent(lid2.replaceAll("<", "&lt;").replaceAll(">", "&gt;"));
		}
		query.AddChildElement(user);
		Element element = packet.new Element("lid");
		element.SetContent(to);
		query.AddChildElement(element);
		SendPacket(packet);
	}

	// dalsavel:conf:chairadv 主持人主动锁定发言
	public void HandleMyChairControlSpeak(String to, String lock) {
		IQPacket packet = new IQPacket();
		packet.setPacketID("jcl_" + 10);
		packet.setTo(to); // 会议室过来的消息lid
		packet.setType(Type.SET);
		packet.AddElement("query");
		Element query = packet.GetElement("query");
		query.SetNamespace("dalsavel:conf:chairadv");
		Element adv = packet.new Element("adv");
		adv.AddProperty("type", "lockspeak");
		query.AddChildElement(adv);

		Element value = packet.new Element("value");
		value.SetContent(lock);
		adv.AddChildElement(value);
		SendPacket(packet);
	}

	/**
	 * Sends a doc share message for one file page to the conference file service; the userlid
	 * child is added only when lid is non-null, with angle brackets escaped.
	 */
	public void HandleSharedDoc(String lid, String strFileJid, String strPageNo) {
		IQPacket pack = new IQPacket();
		pack.setPacketID("");
		pack.setType(Type.GET);
		pack.setTo(V2ProjectUtils.getInstance().mConfId + "{" + V2ProjectUtils.getInstance().mConfId + "}@" + "slavefs_" + mServiceIndex + ".machine" + mServiceIndex + ".v2c");
		pack.AddElement("query");
		IQPacket.Element query_step = pack.GetElement("query");
		query_step.SetNamespace("dalsavel:doc:share");
		query_step.AddProperty("type", "message");
		IQPacket.Element info = pack.new Element("info");
		IQPacket.Element user = pack.new Element("userlid");
		if (lid != null) {
			user.SetContent(lid.replaceAll("<", "&lt;").replaceAll(">","&gt;"));
			info.AddChildElement(user);
		}
		IQPacket.Element jid = pack.new Element("jid");
		jid.SetContent(strFileJid);
		info.AddChildElement(jid);
		IQPacket.Element pageno = pack.new Element("pageno");
		pageno.SetContent(strPageNo);
		info.AddChildElement(pageno);
		query_step.AddChildElement(info);
		SendPacket(pack);
	}

	/**
	 * Requests a page change for a shared picture on the conference file service; the page number
	 * is sent as its decimal string.
	 */
	public void HandleSharedDocPictureChange(int strPageNo, String strFileJid) {
		IQPacket pack = new IQPacket();
		pack.setPacketID("jcl_" + 1);
		pack.setType(Type.GET);
		pack.setTo(V2ProjectUtils.getInstance().mConfId + "{" + V2ProjectUtils.getInstance().mConfId + "}@" + "slavefs_" + mServiceIndex + ".machine" + mServiceIndex + ".v2c");
		pack.AddElement("query");
		IQPacket.Element query = pack.GetElement("query");
		query.SetNamespace("dalsavel:doc:share");
		query.AddProperty("type", "change");
		IQPacket.Element info = pack.new Element("info");
		IQPacket.Element jid = pack.new Element("jid");
		jid.SetContent(strFileJid);
		IQPacket.Element pageno = pack.new Element("pageno");
		pageno.SetContent(String.valueOf(strPageNo));
		info.AddChildElement(jid);
		info.AddChildElement(pageno);
		query.AddChildElement(info);
		Log.e("sssssssss", "sssssssssssssssssssss  "+pack.toXML());
		SendPacket(pack);
	}

	/**
	 * Announces a new shared picture with name, size, page count and file jid, in the child order
	 * doc, size, pagenum, jid.
	 */
	public void HandleSharePicture(String strDocName, long fileSize,int nPageSum, String fileJid) {
		IQPacket pack = new IQPacket();
		pack.setPacketID("");
		pack.setType(Type.GET);
		pack.setTo(V2ProjectUtils.getInstance().mConfId + "{" + V2ProjectUtils.getInstance().mConfId + "}@" + "slavefs_" + mServiceIndex + ".machine" + mServiceIndex + ".v2c");
		pack.AddElement("query");
		IQPacket.Element query = pack.GetElement("query");
		query.SetNamespace("dalsavel:doc:share");
		query.AddProperty("type", "create");
		IQPacket.Element info = pack.new Element("info");
		IQPacket.Element doc = pack.new Element("doc");
		doc.SetContent(strDocName);
		IQPacket.Element pagenum = pack.new Element("pagenum");
		pagenum.SetContent(String.valueOf(nPageSum));
		IQPacket.Element size = pack.new Element("size");
		size.SetContent(String.valueOf(fileSize));
		IQPacket.Element jid = pack.new Element("jid");
		jid.SetContent(fileJid);
		info.AddChildElement(doc);
		info.AddChildElement(size);
		info.AddChildElement(pagenum);
		info.AddChildElement(jid);
		query.AddChildElement(info);
		Log.i("TAG", "upload====================== SendPacket");
		SendPacket(pack);
	}

	// dalsavel:video:apply 请求某人的视频 applyForPlayMMID
	public void HandleOpenVideo(String strProviderMMID, String to, String mmid) {
		IQPacket packet = new IQPacket();
		packet.setTo(to);
		packet.setType(Type.GET);
		packet.AddElement("query");
		Element query = packet.GetElement("query");
		query.SetNamespace("dalsavel:video:apply");

		Element mmidElement = packet.new Element("mmid");
		mmidElement.SetContent(mmid);
		query.AddChildElement(mmidElement);
		Element providermmid = packet.new Element("providermmid");
		providermmid.SetContent(strProviderMMID);
		query.AddChildElement(providermmid);
		SendPacket(packet);
	}

	// dalsavel:video:close 关闭某人的视频
	public void HandleCloseVideo(String lid, String strProviderMMID, String strMMID) {
		IQPacket packet = new IQPacket();
		packet.setPacketID("jcl_" + 26);
		packet.setTo(lid);
		packet.setType(Type.SET);
		packet.AddElement("query");
		Element query = packet.GetElement("query");
		query.SetNamespace("dalsavel:video:close");
		Element mmid = packet.new Element("mmid");
		mmid.SetContent(strMMID);
		query.AddChildElement(mmid);
		Element providermmid = packet.new Element("providermmid");
		providermmid.SetContent(strProviderMMID);
		query.AddChildElement(providermmid);
		SendPacket(packet);
	}

	// dalsavel:conf:testOver 客户端告诉服务器音视频都收到了
	public void HandleTestOver(String to, String strMMID, String TransType) {
		IQPacket packet = new IQPacket();
		packet.setPacketID("jcl_" + 9);
		packet.setTo(to);
		packet.setType(Type.SET);
		packet.AddElement("query");
		Element query = packet.GetElement("query");
		query.SetNamespace("dalsavel:conf:testOver");

		Element audio = packet.new Element("audio");
		audio.AddProperty("trnsType", TransType);
		query.AddChildElement(audio);
		Element video = packet.new Element("video");
		video.AddProperty("trnsType", "HTTP");
		query.AddChildElement(video);

		Element userDes = packet.new Element("userDes");
		userDes.AddProperty("mmid", strMMID);
		query.AddChildElement(userDes);
		Element usertype = packet.new Element("usertype");
		usertype.AddProperty("usertype", "android");
		query.AddChildElement(usertype);
		SendPacket(packet);
	}

	// dalsavel:voice:apply 申请语音发言
	public void HandleVoiceApply(String to) {
		IQPacket packet = new IQPacket();
		packet.setPacketID("jcl_" + 12);
		try {
			packet.setTo(to);
		} catch (Exception e) {
			Log.e(mLogTag, e.toString());
		}
		packet.setType(Type.GET);
		packet.AddElement("query");
		Element query = packet.GetElement("query");
		query.SetNamespace("dalsavel:voice:apply");
		query.AddChildElement(packet.new Element("desc"));
		SendPacket(packet);
	}

	// dalsavel:voice:stop 停止语音发言
	public void HandleVoiceStop(String to) {
		IQPacket packet = new IQPacket();
		packet.setPacketID("jcl_" + 13);
		if (to != null) {
			packet.setTo(to.replaceAll("<", "&lt;").replaceAll(">", "&gt;"));
		}
		packet.setType(Type.SET);
		packet.AddElement("query");
		Element query = packet.GetElement("query");
		query.SetNamespace("dalsavel:voice:stop");
		SendPacket(packet);
	}

	// dalsavel:voice:muteall 全体静音
	public void HandleVoiceMuteAll(String to, boolean muteAll) {
		IQPacket packet = new IQPacket();
		packet.setPacketID("jcl_" + 25);
		packet.setTo(to);
		packet.setType(Type.SET);
		packet.AddElement("query");
		Element query = packet.GetElement("query");
		query.SetNamespace("dalsavel:voice:muteall");
		if (!muteAll) {
			query.AddChildElement(packet.new Element("cancel"));
		}
		SendPacket(packet);
	}

	// dalsavel:voice:refuse 拒绝发言
	public void HandleVoiceRefuse(String lid) {
		IQPacket packet = new IQPacket();
		packet.setPacketID("jcl_" + 25);
		packet.setTo(lid);
		packet.setType(Type.SET);
		packet.AddElement("query");
		Element query = packet.GetElement("query");
		query.SetNamespace("dalsavel:voice:refuse");
		SendPacket(packet);
	}

	// dalsavel:conf:kick 踢出会议成员
	public void HandleConfKick(String to, String lid) {
		IQPacket packet = new IQPacket();
		packet.setPacketID(null);
		packet.setTo(to);
		packet.setType(Type.SET);
		packet.AddElement("query");
		Element query = packet.GetElement("query");
		query.SetNamespace("dalsavel:conf:kick");
		Element item = packet.new Element("item");
		item.AddProperty("time", "0");
		if(lid != null) {
		item.AddProperty("jid", lid.replaceAll("<", "&lt;").replaceAll(">", "&gt;"));
		}
		query.AddChildElement(item);
		SendPacket(packet);
	}

	/**
	 * 
	 * @param bBack
	 *            是否需要等待退出成功
	 */
	public boolean HandleConfExit(boolean bBack) {
		Log.i(mLogTag, "HandleConfExit()");
		if (mConnection == null) {
			return true;
		}
		if (mConnection.isConnected() == false) {
			Log.i(mLogTag, "HandleConfExit() not connected return true");
			return true;
		}
		SendUnavailable(mServiceName);

		if (bBack == true) {
			mExitThread = new Thread() {
				public void run() {
					try {
						sleep(2000);
					} catch (InterruptedException e) {
						Log.e(mLogTag, "exit conf normal,wake thread up...");
					}
					try {
						MsgConfExitComplete msg = new MsgConfExitComplete();
						Intent intent = new Intent("v2message");
						intent.putExtra("MsgType", msg.mMsgType);
						intent.putExtra("MSG", msg);
						mContext.sendBroadcast(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			mExitThread.start();
			Log.v(mLogTag, "HandleConfExit() wait 2 second to exit return false");
			return false;
		}
		Log.v(mLogTag, "HandleConfExit() not enter room return true");
		return true;
	}

	/**
	 * When to is non-null the presence is addressed to mServiceName; a null argument leaves it
	 * without a recipient.
	 */
	private void SendUnavailable(String to) {
		Presence presence = new Presence(Presence.Type.unavailable);
		presence.setPacketID(null);
		if (to != null) {
			presence.setTo(mServiceName);
		}
		SendPacket(presence);
	}

	/**
	 * Static so callers without an instance can send over the shared connection. Returns true only
	 * when the connection exists, is connected and sendPacket did not throw; false means nothing
	 * was sent, and EnterConference stops on it.
	 */
	static public boolean SendPacket(
			org.jivesoftware.smack.packet.Packet packet) {
		Log.d("SendPacket", "mConnection :" + mConnection);
		new Exception().printStackTrace();
		boolean result = false;

		if (mConnection == null) {
			return false;
		}
		if (mConnection != null && mConnection.isConnected()) {
			// 包内容可能含有密码，只记录包ID
			Log.d("Agreement_Send", "packet id: " + packet.getPacketID());
			try {
				mConnection.sendPacket(packet);
				result = true;
			} catch (Exception e) {
				result = false;
				Log.d("Agreement_Exception", " Send  Exception ！！！	 ");
			}
		}
		return result;
	}

	// dalsavel:conf:mode 设置会议模式
	public void HandleConfMode(String to, ConfMode mode) {
		IQPacket packet = new IQPacket();
		packet.setPacketID("jcl_" + 26);
		packet.setTo(to);
		packet.setType(Type.SET);
		packet.AddElement("query");
		Element query = packet.GetElement("query");
		if (mode == MsgConfMode.ConfMode.AUTO) {
			query.AddProperty("type", "auto");
		} else if (mode == MsgConfMode.ConfMode.CHAIR) {
			query.AddProperty("type", "chair");
		}
		query.SetNamespace("dalsavel:conf:mode");
		SendPacket(packet);
	}

	// dalsavel:voice:accept 接受语音发言
	public void HandleVoiceAccept(String to) {
		IQPacket packet = new IQPacket();
		packet.setPacketID("jcl_" + 27);
		packet.setTo(to);
		packet.setType(Type.SET);
		packet.AddElement("query");
		Element query = packet.GetElement("query");
		query.SetNamespace("dalsavel:voice:accept");
		SendPacket(packet);
	}

	// dalsavel:conf:chair 主持人广播
	public void HandleConfChair(String to, String jid) {
		IQPacket packet = new IQPacket();
		packet.setTo(to);
		packet.setType(Type.SET);
		packet.AddElement("query");
		Element query = packet.GetElement("query");
		query.SetNamespace("dalsavel:conf:chair");
		Element user = packet.new Element("user");
		if (jid != null) {
			user.SetContent(jid.replaceAll("<", "&lt;").replaceAll(">", "&gt;"));
		}
		query.AddChildElement(user);
		SendPacket(packet);
	}

	// dalsavel:wb:ctrl 申请和控制权自由的切换
	public void HandleWbCtrl(String to, Purpose purpose) {
		IQPacket packet = new IQPacket();
		packet.setPacketID("jcl_" + 37);
		packet.setTo(to);
		packet.setType(IQ.Type.RESULT);
		packet.AddElement("query");
		Element query = packet.GetElement("query");
		if (purpose == Purpose.ACCEPT) {
			query.AddProperty("type", "accept");
			query.AddProperty("ctl", "controller");
		} else if (purpose == Purpose.REFUSE) {
			query.AddProperty("type", "refuse");
		} else if  (purpose == Purpose.APPLY){
			query.AddProperty("type", "apply");
			packet.setType(Type.GET);
		 }
		else if (purpose == Purpose.STOP) {
			query.AddProperty("type", "stop");
			packet.setType(Type.SET);
		 }
		query.SetNamespace("dalsavel:wb:ctrl");
		SendPacket(packet);
	}

	/**
	 * Same request as HandleWbCtrl with REFUSE, but with packet id jcl_38.
	 */
	public void HandleWbCtrlRefuse(String to) {
		IQPacket packet = new IQPacket();
		packet.setPacketID("jcl_" + 38);
		Log.i("MsgScheduler", "---9999  HandleWbCtrl comming.********** ");
		packet.setTo(to);
		packet.setType(IQ.Type.RESULT);
		packet.AddElement("query");
		Element query = packet.GetElement("query");
		query.AddProperty("type", "refuse");
		query.SetNamespace("dalsavel:wb:ctrl");
		SendPacket(packet);
	}

	// dalsavel:conf:statusTransferOk 成功接收状态码
	public void HandleTransferOK(String to, String strMMID) {
		org.jivesoftware.smack.packet.Packet.setDefaultXmlns("jabber:client");
		IQPacket pack = new IQPacket();
		pack.setFrom(mServiceName);
		pack.setTo(to);
		pack.setType(Type.SET);
		pack.AddElement("query");
		Element query = pack.GetElement("query");
		query.SetNamespace("dalsavel:conf:statusTransferOk");
		Element userDes = pack.new Element("userDes");
		userDes.AddProperty("mmid", strMMID);
		query.AddChildElement(userDes);
		SendPacket(pack);
	}

	/**
	 * Sends a wannaEnter for strLID, escaped, with one videodevice named deviceCaption; a null
	 * strLID omits the lid attribute.
	 */
	public void HandleWannaEnter(String to, String strLID, String deviceCaption) {
		IQPacket packet = new IQPacket();
		packet.setPacketID("jcl_" + 9);
		packet.setTo(to); // 会议室过来的消息lid
		packet.setType(Type.GET);
		packet.AddElement("query");
		Element query = packet.GetElement("query");
		query.SetNamespace("dalsavel:conf:wannaEnter");

		Element user = packet.new Element("user");
		if (strLID != null) {
			user.AddProperty("lid", strLID.replaceAll("<", "&lt;").replaceAll(">", "&gt;"));
		}
		query.AddChildElement(user);

		Element videoDevice = packet.new Element("videodevice");
		videoDevice.AddProperty("name", deviceCaption);
		user.AddChildElement(videoDevice);
		SendPacket(packet);
	}

	/**
	 * Requests the annotations of one page; jid here is used as a conference id to build the file
	 * service address, and type is passed through unchanged.
	 */
	public void HandleObjectShared(String jid, String strFileJid, String strPageNo, String type) {
		IQPacket pack = new IQPacket();
		pack.setPacketID("");
		pack.setTo(jid + "{" + jid + "}@" + "slavefs" + "_" + mServiceIndex + ".machine" + mServiceIndex + ".v2c");
		pack.setType(Type.GET);
		pack.AddElement("query");
		IQPacket.Element query = pack.GetElement("query");
		query.SetNamespace("dalsavel:object:share");
		query.AddProperty("type", "browse");
		IQPacket.Element info = pack.new Element("info");
		IQPacket.Element jid_obj = pack.new Element("jid");
		jid_obj.SetContent(strFileJid);
		IQPacket.Element pageno = pack.new Element("pageno");
		pageno.SetContent(strPageNo);
		IQPacket.Element typeAdd = pack.new Element("type");
		typeAdd.SetContent(type);
		info.AddChildElement(jid_obj);
		info.AddChildElement(pageno);
		info.AddChildElement(typeAdd);
		query.AddChildElement(info);
		SendPacket(pack);
	}

	/**
	 * Interrupts the pending exit thread, which makes it broadcast completion immediately, and
	 * drops the reference.
	 */
	public void HandleKillExitThread() {
		if (mExitThread != null) {
			mExitThread.interrupt();
			mExitThread = null;
		}
	}

	/**
	 * Requests an upload slot for a file. The transmiter child names the sender: a registered
	 * user's name is appended as given, while any other user must be a bracketed name whose first
	 * and last characters are replaced by escaped brackets, so "<n>" becomes "&lt;n&gt;". Such a
	 * name needs at least two characters or substring throws.
	 */
	public void HandleTransferFile(String strConfID, long fileSize, String fileName, String curTime,String user) {
		IQPacket packet = new IQPacket();
		packet.setPacketID("jcl_" + 11);
		try {
			packet.setTo(strConfID + "{"
					+ strConfID + "}@" + "slavefs" + "_" + mServiceIndex
					+ ".machine" + mServiceIndex + ".v2c");
		} catch (Exception e) {
			e.printStackTrace();
			}
		packet.setType(Type.GET);
		packet.AddElement("query");
		Element query_file = packet.GetElement("query");
		query_file.AddProperty("type", "create");
		query_file.SetNamespace("dalsavel:file:transmit");
		
		Element info = packet.new Element("info");
		query_file.AddChildElement(info);
		Element size = packet.new Element("size");
		size.SetContent(fileSize+"");
		info.AddChildElement(size);
	
		Element file = packet.new Element("file");
		file.SetContent(fileName);
		info.AddChildElement(file);
		
		Element time = packet.new Element("time");
		time.SetContent(curTime);
		info.AddChildElement(time);
		
		Element transmiter = packet.new Element("transmiter");		
		if (V2SharePreferences.getIntanse().isRegisterUser()) {
			transmiter.SetContent(strConfID + "@slavefs_" + mServiceIndex
					+ ".machine" + mServiceIndex + ".v2c/" + user);
			info.AddChildElement(transmiter);
		} else {	
			transmiter.SetContent(strConfID + "@slavefs_" + mServiceIndex
				+".machine" + mServiceIndex + ".v2c/&lt;"+
				user.substring(1, user.length()-1)+"&gt;");
			info.AddChildElement(transmiter);
		}
		Element id = packet.new Element("id");
		id.SetContent("jcl_" + 11);
		info.AddChildElement(id);
		SendPacket(packet);
	}

	/**
	 * 获取文件的下载地址
	 * 
	 * @param strConfId
	 * @param strFileJid
	 * @param type
	 * @param filename
	 */
	public void HandleFileTrans(String strConfId, String strFileJid,
			String type, String filename) {
		// Requests a download URL for a stored file; the file child is type and filename joined by
		// a slash, so "doc" and "a.pdf" give "doc/a.pdf". The query element is built first and
		// then attached with AddElement.
		IQPacket packet = new IQPacket();
		packet.setPacketID("jcl_" + 11);
		packet.setTo(strConfId + "{" + strConfId + "}@" + "slavefs" + "_"
				+ mServiceIndex + ".machine" + mServiceIndex + ".v2c");
		packet.setType(Type.GET);
		Element query_file = packet.new Element("query");
		query_file.AddProperty("type", "fetch");
		query_file.SetNamespace("dalsavel:file:transmit");
		packet.AddElement(query_file);
		Element info = packet.new Element("info");
		query_file.AddChildElement(info);
		Element jid = packet.new Element("jid");
		jid.SetContent(strFileJid);
		info.AddChildElement(jid);
		Element id = packet.new Element("id");
		id.SetContent("jcl_" + 11);
		info.AddChildElement(id);
		Element file = packet.new Element("file");
		file.SetContent(type + "/" + filename);
		info.AddChildElement(file);
		Log.i(mLogTag, "HandleFileTrans()：xml内容：" + packet.toXML());
		SendPacket(packet);
	}

	/**
	 * Announces an uploaded file as a message. A group send goes to the conference address with
	 * type grouptransfile; a private send adds resource and uses transfile. The body and
	 * description are the file name after the last slash of path.
	 */
	public void HandleUploadComplete(String to, String resource,String path, String strFileJid,long length,boolean isgroup) {
		String name = path.substring(path.lastIndexOf("/") + 1, path.length());
		ExpandMessage expandMessage = new ExpandMessage();
		if(isgroup){
		expandMessage.setTo(to + "@" + "slavemcu_" + mServiceIndex + ".machine" + mServiceIndex + ".v2c");
		expandMessage.setType("grouptransfile");
		}else{
		expandMessage.setTo(to + "@" + "slavemcu_" + mServiceIndex + ".machine" + mServiceIndex + ".v2c/" + resource);
		expandMessage.setType("transfile");
		}
		expandMessage.setBody(name);
		expandMessage.setX_Element("dalsavel:x:oob");
		expandMessage.setJID(strFileJid);
		expandMessage.setDesc(name);
		expandMessage.setSize(length+"");
		SendPacket(expandMessage);

	}
	
	/**
	 * 发送举手的消息、举手和不举手都是 result
	 * 
	 * @param strConfID
	 * @param resource
	 */
	public void HandleRaisingHand(String strConfID, String resource) {
		IQPacket packet = new IQPacket();
		packet.setTo(strConfID + "@" + "slavemcu" + "_" + mServiceIndex+ ".machine" + mServiceIndex + ".v2c/" + resource);

		packet.setType(Type.SET); // 发送
		packet.AddElement("query");
		Element query = packet.GetElement("query");
		query.AddProperty("type", "result");// 固定加入
		query.SetNamespace("dalsavel:conf:eraisinghand"); // 固定命名空间
		SendPacket(packet);
	}

	/**
	 * Answers a roll call with V2ProjectUtils.mLastNickname as the name.
	 */
	public void HandleCallingName(String strConfID, String resource) {
		IQPacket packet = new IQPacket();
		packet.setTo(strConfID + "@" + "slavemcu" + "_" + mServiceIndex
				+ ".machine" + mServiceIndex + ".v2c/" + resource);
		packet.setType(Type.SET);
		packet.AddElement("query");
		Element query = packet.GetElement("query");
		query.AddProperty("type", "result");
		query.SetNamespace("dalsavel:conf:callingname");
		Element name = packet.new Element("name");
		name.SetContent(V2ProjectUtils.mLastNickname);
		query.AddChildElement(name);
		SendPacket(packet);
	}

	/**
	 * Sends the chair password as plain element text, addressed to jid.
	 */
	public void HandleApplyChair(String jid, String pass) {
		IQPacket packet = new IQPacket();
		packet.setTo(jid);
		packet.setType(Type.GET);
		packet.AddElement("query");
		Element query = packet.GetElement("query");
		query.SetNamespace("dalsavel:conf:chair");
		Element apply = packet.new Element("pass");
		apply.SetContent(pass);
		query.AddChildElement(apply);
		SendPacket(packet);
	}

	/**
	 * state is sent as the video text; DoConfSync gives meaning to "sync", "handsync" and "none".
	 */
	public void HandleConfSync(String state) {
		IQPacket packet = new IQPacket();
		packet.setTo(V2ProjectUtils.getInstance().mConfId + "@" + "slavemcu_" + mServiceIndex + ".machine" + mServiceIndex + ".v2c");
		packet.setType(Type.SET);
		packet.AddElement("query");
		Element query = packet.GetElement("query");
		query.SetNamespace("dalsavel:conf:sync");
		Element video = packet.new Element("video");
		video.SetContent(state);
		query.AddChildElement(video);
		SendPacket(packet);
	}

	/**
	 * Sends the normal list with one mmid per entry in order and winNum1 as its window count, plus
	 * a poll list with winNum2 and state fixed to "False".
	 */
	public void HandleConfSyncList(Vector<String> mmids, int winNum1, Vector<String> pollMmids, int winNum2, String state) {
		IQPacket packet = new IQPacket();
		packet.setTo(V2ProjectUtils.getInstance().mConfId + "@" + "slavemcu_" + mServiceIndex + ".machine" + mServiceIndex + ".v2c");
		packet.setType(Type.SET);
		packet.AddElement("query");
		Element query = packet.GetElement("query");
		query.SetNamespace("dalsavel:conf:syncmmidlist");
		Element syncList = packet.new Element("synclist");
		query.AddChildElement(syncList);
		Element normallst = packet.new Element("normallist");
		normallst.AddProperty("winnum", winNum1 + "");
		syncList.AddChildElement(normallst);
		for (int i = 0; i < mmids.size(); ++i) {
			Element mmid = packet.new Element("mmid");
			mmid.AddProperty("value", mmids.get(i));
			normallst.AddChildElement(mmid);
		}
		Element polllst = packet.new Element("polllist");
		polllst.AddProperty("state", "False");
		polllst.AddProperty("winnum", winNum2 + "");
		syncList.AddChildElement(polllst);
		SendPacket(packet);
	}

	/**
	 * 请求向H323终端发送视频
	 * 
	 * @param to
	 * @param strMMID
	 * @param bOpen
	 */
	public void HandleConfSendVideo(String to, String strMMID, boolean bOpen) {
		IQPacket packet = new IQPacket();
		packet.setTo(V2ProjectUtils.getInstance().mConfId + "@" + "slavemcu_" + mServiceIndex + ".machine" + mServiceIndex + ".v2c");
		packet.setType(Type.GET);
		packet.AddElement("query");
		Element query = packet.GetElement("query");
		query.SetNamespace("dalsavel:conf:sendvideo");
		Element user = packet.new Element("user");
		if(to != null){
		user.SetContent(to.replaceAll("<", "&lt;").replaceAll(">", "&gt;"));
		}
		user.AddProperty("mmid", strMMID);

		Element type = packet.new Element("type");
		type.SetContent("h323");
		query.AddChildElement(user);
		query.AddChildElement(type);
		SendPacket(packet);
		Log.i("LocalBroadCastReceiver", "------发送H323接收视频 --- "+packet.toXML());
	}

	/**
	 * Passes the type attribute through unchanged; without a type no message is sent.
	 */
	public void DoScreenShare(IQPacket packet) {
		IQPacket.Element query = packet.GetElement("query");
		String strTypeProperty = query.GetProperty("type");
		if ((strTypeProperty) == null) {
			return;
		}
		MsgScreenShare msg = new MsgScreenShare();
		msg.mType = strTypeProperty;
		Intent intent = new Intent("v2message");
		intent.putExtra("MsgType", msg.mMsgType);
		intent.putExtra("MSG", msg);
		mContext.sendBroadcast(intent);
	}

	/**
	 * Same as DoScreenShare, reported as MsgDesktopShare.
	 */
	public void DoDesktopShare(IQPacket packet) {
		IQPacket.Element query = packet.GetElement("query");
		String strTypeProperty = query.GetProperty("type");
		if ((strTypeProperty) == null) {
			return;
		}
		MsgDesktopShare msg = new MsgDesktopShare();
		msg.mType = strTypeProperty;
		Intent intent = new Intent("v2message");
		intent.putExtra("MsgType", msg.mMsgType);
		intent.putExtra("MSG", msg);
		mContext.sendBroadcast(intent);
	}

	/**
	 * Sends a request asking the conference to remove device deviceID of jid; a null jid returns
	 * before anything is sent.
	 */
	public void DoDeviceVideoRemove(String deviceID, String jid) {
		IQPacket packet = new IQPacket();
		packet.setTo(V2ProjectUtils.getInstance().mConfId + "@" + "slavemcu_" + mServiceIndex + ".machine" + mServiceIndex + ".v2c");
		packet.setType(Type.SET);
		packet.AddElement("query");
		Element query = packet.GetElement("query");
		query.SetNamespace("dalsavel:conf:deviceremove");
		Element user = packet.new Element("user");
		Utils.printDebug("DoDeviceVideoRemove  jid:"+jid);
		if(jid==null){
			return;
		}
		user.AddProperty("lid", jid.replaceAll("<", "&lt;").replaceAll(">", "&gt;"));
		Element mmidElement = packet.new Element("mmid");
		mmidElement.SetContent(deviceID);
		user.AddChildElement(mmidElement);
		query.AddChildElement(user);
		SendPacket(packet);
	}
	
	/**
	 * 服务器合并视频
	 * 
	 * @param strConfID
	 * @param jid
	 * @param strMMIDs
	 */
	public void HandleMixScreen(String strConfID, String jid, LinkedList<String> strMMIDs) {
		IQPacket packet = new IQPacket();
		packet.setTo(jid);
		packet.setType(Type.GET);
		packet.AddElement("query");
		Element query = packet.GetElement("query");
		query.SetNamespace("dalsavel:layoutmix:create");

		Element eid = packet.new Element("id");
		if(strConfID != null) {
		eid.SetContent(strConfID.replaceAll("<", "&lt;").replaceAll(">", "&gt;"));
		}
		query.AddChildElement(eid);

		Element layoutmode = packet.new Element("layoutmode");

		// 9是混屏模式  这里写死为9即EMixMode.E_LAYOUTMIX
		layoutmode.SetContent("9");
		query.AddChildElement(layoutmode);

		Element widthHeight = packet.new Element("width_height");
		// 这里写死：1920 * 1080
		widthHeight.SetContent("1920x1080");
		query.AddChildElement(widthHeight);

		Element videolist = packet.new Element("videolist");
		for (int i = 0; i < strMMIDs.size(); ++i) {
			Element video = packet.new Element("video");
			video.AddProperty("mmid", strMMIDs.get(i));
			videolist.AddChildElement(video);
		}
		query.AddChildElement(videolist);
		SendPacket(packet);
	}

	/**
	 * 服务器合并视频的时候 发送得请求
	 * 
	 * @param strLID
	 * @param to
	 * @param deviceCaption
	 */
	public void HandleMixScreenWannaEnter(String strLID, String to,String deviceCaption) {
		IQPacket packet = new IQPacket();
		packet.setTo(to);
		packet.setType(Type.GET);
		packet.AddElement("query");
		Element query = packet.GetElement("query");
		query.SetNamespace("dalsavel:conf:wannaEnter");

		Element user = packet.new Element("user");
		if(strLID != null) {
		user.AddProperty("lid", strLID.replaceAll("<", "&lt;").replaceAll(">", "&gt;"));
		}
		Element videoDevice = packet.new Element("videodevice");
		videoDevice.AddProperty("name", deviceCaption);
		user.AddChildElement(videoDevice);
		query.AddChildElement(user);
		SendPacket(packet);
	}

	/**
	 * 销毁服务器合并视频
	 * 
	 * @param strConfID
	 * @param strMixMMID
	 */
	public void HandleDestroyMixScreen(String strConfID, String strMixMMID) {
		IQPacket packet = new IQPacket();
		packet.setTo(strConfID);
		packet.setType(Type.GET);
		packet.AddElement("query");
		Element query = packet.GetElement("query");
		query.SetNamespace("dalsavel:layoutmix:destroy");

		Element mixvideo = packet.new Element("mixvideo");
		mixvideo.SetContent(strMixMMID);
		query.AddChildElement(mixvideo);
		SendPacket(packet);
	}

	/**
	 * 移除服务器合并视频设备
	 * 
	 * @param strLID
	 * @param to
	 * @param strMMID
	 */
	public void HandleMixDeviceRemove(String strLID, String to, String strMMID) {
		IQPacket packet = new IQPacket();
		packet.setTo(to);
		packet.setType(Type.SET);
		packet.AddElement("query");
		Element query = packet.GetElement("query");
		query.SetNamespace("dalsavel:conf:deviceremove");
		Element user = packet.new Element("user");
		if(strLID != null) {
		user.AddProperty("lid", strLID.replaceAll("<", "&lt;").replaceAll(">", "&gt;"));
		}
		Element mmid = packet.new Element("mmid");
		mmid.SetContent(strMMID);
		user.AddChildElement(mmid);
		query.AddChildElement(user);
		SendPacket(packet);
	}
	
	/**
	 * 发送wannaEnter消息
	 */
	public void sendWannaEnterMsg(){
		MsgWannaEnterMix msg = new MsgWannaEnterMix();
		msg.mMyJid = V2ProjectUtils.getInstance().getMyJID(); // 设置自己的id
		msg.mMyLocate = V2ProjectUtils.getInstance().getMyLocate();
		msg.mType="layoutmix";
		V2ProjectUtils.getInstance().EnqueueMsg(msg);
	}
	
	
	/**
	 * 发送wannaEnter消息
	 */
	public void sendWannaEnterMsgData(){
		MsgWannaEnterMix msg = new MsgWannaEnterMix();
		msg.mMyJid = V2ProjectUtils.getInstance().getMyJID(); // 设置自己的id
		msg.mMyLocate = V2ProjectUtils.getInstance().getMyLocate();
		msg.mType="layoutmixdata";
		V2ProjectUtils.getInstance().EnqueueMsg(msg);
	}

	/**
	 * to is both the recipient and, escaped, the id text; is_lock is sent as its decimal string,
	 * which DoLockSpeak parses back with parseInt.
	 */
	public void HandleSendLockSpeak(String to, int is_lock) {
		IQPacket packet = new IQPacket();
		packet.setTo(to);
		packet.setType(Type.SET);
		packet.AddElement("query");
		Element query = packet.GetElement("query");
		query.SetNamespace("dalsavel:voice:lock");

		Element id = packet.new Element("id");
		if(to != null){
		id.SetContent(to.replaceAll("<", "&lt;").replaceAll(">", "&gt;"));
		}
		query.AddChildElement(id);

		Element lock = packet.new Element("lock");
		lock.SetContent(String.valueOf(is_lock));
		query.AddChildElement(lock);

		SendPacket(packet);
	}

	/**
	 * Creates a web share on the conference file service with url and name as given; the packet id
	 * is set to an empty string.
	 */
	public void HandleWebShared(String url, String jid, String name) {
		IQPacket packet = new IQPacket();
		packet.setType(Type.GET);
		packet.setTo(V2ProjectUtils.getInstance().mConfId+"{"+V2ProjectUtils.getInstance().mConfId+"}@"+"slavefs_"+mServiceIndex+".machine"+mServiceIndex+".v2c");
		packet.setPacketID("");
		packet.AddElement("query");
		Element query = packet.GetElement("query");
		query.SetNamespace("dalsavel:web:share");
		query.AddProperty("type", "create");
		
		Element info = packet.new Element("info");
		Element elemUrl = packet.new Element("url");
		elemUrl.SetContent(url);
		info.AddChildElement(elemUrl);
		Element elemName = packet.new Element("name");
		elemName.SetContent(name);
		info.AddChildElement(elemName);
		query.AddChildElement(info);
		
		SendPacket(packet);
		
	}
	
	/**
	 * Needs lock and id children, and lock must be numeric.
	 */
	void DoLockSpeak(IQPacket packet){
		IQPacket.Element query = packet.GetElement("query");
		Vector<IQPacket.Element> vLock = query.GetChildElement("lock");
		Vector<IQPacket.Element> vId = query.GetChildElement("id");
		int lock = Integer.parseInt(vLock.get(0).GetContent());
		String userJid = vId.get(0).GetContent();
		MsgConfSendLockSpeak msg= new MsgConfSendLockSpeak();
        msg.lock = lock;
        msg.mUserJid = userJid;
        Intent intent = new Intent("v2message");
        intent.putExtra("MsgType", msg.mMsgType);
        intent.putExtra("MSG", msg);
        mContext.sendBroadcast(intent);
	}


 /**
  * Reads the query's type, then jid, decoded url, name and creator from the first info child, and
  * broadcasts MsgWebShared with Messages.Msg_WebShared as MsgType rather than the message's own
  * field.
  */
 void sentWebShare(IQPacket pack){
	 
	 MsgWebShared msg = new MsgWebShared();
	 
	 Type type = pack.getType();
	 String packetID = pack.getPacketID();
	 
	 IQPacket.Element element = pack.GetElement("query");
	 String typeStr = element.GetProperty("type");
	 if(typeStr==null){
		 return;
	 }
	 msg.type = typeStr;
	 
	  // change 的 result/error 回执只处理包ID为空的 result
	  if(typeStr.equals("change")&&(type==Type.RESULT||type==Type.ERROR)&&!(type==Type.RESULT && "".equals(packetID))){
		
		  return;
	  }
	  Element tempInfo = element.GetChildElement("info")
		.elementAt(0);
	   msg.jid=getContentValue(tempInfo, "jid");
			String url = getContentValue(tempInfo, "url");
	  
	   // An empty or missing url becomes an empty string instead of being decoded.
	   msg.url=TextUtils.isEmpty(url)?"":Utils.decryptBASE64(url);
	   msg.fileName= getContentValue(tempInfo, "name");
	   msg.creator= getContentValue(tempInfo, "creator");
	   
	   Utils.printDebug("   Agreement_Send mws.url:"+
			   msg.url+"   mws.jid:"+msg.jid);
	   
	   Intent intent = new Intent("v2message");
		intent.putExtra("MsgType", Messages.Msg_WebShared);
		intent.putExtra("MSG", msg);
		mContext.sendBroadcast(intent);
		}

	/**
	 * Returns the text of the first child with that name, or null when there is none, so callers
	 * can treat a missing optional child as null instead of catching an exception.
	 */
	public String getContentValue(Element parentElement, String childName)
{
	Vector<Element> nodeList = parentElement
			.GetChildElement(childName);
	if (nodeList == null || nodeList.isEmpty()) {
		return null;
	} else {
		return nodeList.get(0).GetContent();
	}
}


	@Override
	public void reLoginSucessful() {
	}
}
