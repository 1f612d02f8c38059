/*
 * Applies conference events to the shared V2ProjectUtils state: each Do method takes one parsed
 * message, updates users, voice, chair, shared documents or entry settings, and may pass work on
 * through EnqueueMsg or broadcasts. onReceive does nothing, so these handlers run only when called
 * directly. Broadcasts go out on the constructor's context as "v2message" intents with the message
 * type under "MsgType" and the message under "MSG". Entry results reach mApp.mListener once, after
 * which the listener is cleared.
 */
package com.v2.v2conf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.v2.shareddoc.SharedDocManager;
import com.v2.util.ConfUser;
import com.v2.util.DeviceInfo;
import com.v2.util.Utils;
import com.v2.util.V2ProjectUtils;
import com.v2.util.V2SharePreferences;
import com.v2.v2conf.message.MsgConfCapability;
import com.v2.v2conf.message.MsgConfChair;
import com.v2.v2conf.message.MsgConfEnterFailed;
import com.v2.v2conf.message.MsgConfEnterSuccess;
import com.v2.v2conf.message.MsgConfExitComplete;
import com.v2.v2conf.message.MsgConfLeave;
import com.v2.v2conf.message.MsgConfLeave.LeaveCode;
import com.v2.v2conf.message.MsgConfSync;
import com.v2.v2conf.message.MsgConfSyncList;
import com.v2.v2conf.message.MsgConfUserAdd;
import com.v2.v2conf.message.MsgConfUserMMID;
import com.v2.v2conf.message.MsgConfUserRemove;
import com.v2.v2conf.message.MsgSharedDocChangePage;
import com.v2.v2conf.message.MsgSharedDocCreate;
import com.v2.v2conf.message.MsgTestOver;
import com.v2.v2conf.message.MsgUploadFile;
import com.v2.v2conf.message.MsgVideoAccept;
import com.v2.v2conf.message.MsgVideoRefuse;
import com.v2.v2conf.message.MsgVoiceAccept;
import com.v2.v2conf.message.MsgVoiceMute;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

public class LocalBroadCastReceiver extends BroadcastReceiver {
	private static final String mLogTag = "LocalBroadCastReceiver";
	/**
	 * Taken once at construction; every handler reads and writes shared state through this
	 * singleton.
	 */
	private V2ProjectUtils mApp = V2ProjectUtils.getInstance();
	
	private Context mContext;
	private boolean isPollContainLocalVideo;
	private boolean isNormalContainLocalVideo;
	public FileUploadThread mFileThread;
	
	public LocalBroadCastReceiver(Context ccontext){
		mContext = ccontext;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
	}
	
    /**
     * A remove of the local user either reports a normal exit or, when the server typed it as a
     * removal and no exit was requested, a logon elsewhere; other op types apply only to the local
     * user and map to end, delete or pause. Any leave code chosen is broadcast at the end. Users
     * not found by JID are ignored with a log line.
     */
    public void DoRemoveUser(MsgConfUserRemove msgUserRemove) {
        ConfUser conf = mApp.GetUserByJID(msgUserRemove.mJid);
        if (conf == null) {
            Log.e(mLogTag, "user is null...");
            return;
        }
        LeaveCode leaveCode = null;
        
        if(msgUserRemove.mOpType.equals("remove")){
        	Log.e("recv user", "remove");
        	if(mApp.IsMyselfJID(conf.GetJid())){
        		Log.e(mLogTag, "remove myself...");
        		// Normal exit when the removal type is absent, not "remove", or the local user
        		// already asked to leave; for example type "remove" with mWantExit false gives
        		// LeaveCode_UserLogonAgain.
        		if (msgUserRemove.mUserType == null || !msgUserRemove.mUserType.equals("remove") || V2ProjectUtils.getInstance().mWantExit) {
        			Log.i(mLogTag, "user exit normally...");
        			
        			//通知UI退出完成
					MsgConfExitComplete msgConfExitComplete = new MsgConfExitComplete();
					 
					Intent intent = new Intent("v2message");
					intent.putExtra("MsgType", msgConfExitComplete.mMsgType);
					intent.putExtra("MSG", msgConfExitComplete);
					mContext.sendBroadcast(intent);
        		} else {
        			// 用户在其他地方登录
    				leaveCode = LeaveCode.LeaveCode_UserLogonAgain;
        		}        		
        	}
        	else{        		
        		 // Clears the static chairman JID so no one is shown as chair after the chair
        		 // leaves.
        		 if (conf.IsChairMan()) {
         			ConfUser.SetChairManJid(null);
         		}
 				//删除会中用户
 				mApp.DeleteUserByJID(conf.GetJid());
 				String mmid=conf.GetMMID();
 				/*
				 * 视频同步由本端发起时，将离开用户的设备从同步列表中移除
				 */
				if(V2ProjectUtils.mMySelfLaunchVideoSync){
					Vector<DeviceInfo> devices = conf.Devices();
					for(int i=0; i<devices.size(); i++){
						if(V2ProjectUtils.mVideoSyncList.contains(devices.elementAt(i).mMMID)){
							V2ProjectUtils.mVideoSyncList.remove(devices.elementAt(i).mMMID);
						}
					}
				}
				//从发言申请队列中移除该用户
				if(mApp.ContainsVoiceApplyID(mmid)){
					mApp.RemoveVoiceApplyID(mmid);
				}
				/*
					 * 离开的用户为当前聊天对象时，标记其已离开
					 */
				
					if(conf.GetName().equals(V2ProjectUtils.mChatCurrent)){
						V2ProjectUtils.mChatCurrentLeave = true;
					}
					
        	}       	
        }
        else{
        	// For non-"remove" op types the local user is matched by MMID, not JID; events for
        	// other users fall through with no leave code.
        	if(mApp.IsMyselfMMID(conf.GetMMID())){
        		if(msgUserRemove.mOpType.equals("0")){
        			//会议结束
        			if(mApp.IsConfAlarm() && mApp.IsConfLock()){
        				leaveCode = LeaveCode.LeaveCode_ConfEnd;
        			}
        		}
        		else if(msgUserRemove.mOpType.equals("3")){
        			if(mApp.IsConfLock()){
        				leaveCode = LeaveCode.LeaveCode_ConfDeleted;
        			}
        		}else if(msgUserRemove.mOpType.equals("5")){
        			//会议暂停
        			if (msgUserRemove.mUserType != null
							&& msgUserRemove.mUserType.equals("remove")) {
        				leaveCode = LeaveCode.LeaveCode_ConfPaused;
        			}
        		}        		
        	}        	
        }
        // A null code means nothing to report, including the normal-exit case, which already
        // broadcast MsgConfExitComplete.
        if(leaveCode != null){
			Log.e(mLogTag, leaveCode.toString());
			MsgConfLeave msg = new MsgConfLeave();
			msg.mLeaveCode = leaveCode;

			Intent intent = new Intent("v2message");
			intent.putExtra("MsgType", msg.mMsgType);
			intent.putExtra("MSG", msg);
			mContext.sendBroadcast(intent);
		}
        
    }
	
    public void DoAddUser(MsgConfUserAdd msgConfUser) {
        // The entry whose JID equals mApp.mJID is marked video-capable and stored as the local
        // user before being added like any other.
        for (int i = 0; i < msgConfUser.mUsers.size(); ++i) {
            ConfUser conf = msgConfUser.mUsers.elementAt(i);
				if (conf.GetJid().equals(mApp.mJID)) {
					conf.SetVideoCap("enable");
					mApp.SetMyself(conf);
				}
				mApp.AddUser(conf);
        }
    }
    
    /**
     * For the local user this finishes capability testing: while TestOver is false a MsgTestOver
     * is queued with the stored audio transport, defaulting to "UDP". For others only the video
     * capability is copied, and unknown JIDs are ignored.
     */
    public void DoCapability(MsgConfCapability msg) {
        if (mApp.IsMyselfJID(msg.mJid)) {
            if (!mApp.TestOver()) {
                MsgTestOver msgTestOver = new MsgTestOver();
                msgTestOver.mMyLocate = mApp.getMyLocate();
                msgTestOver.mMyMMID = mApp.getMyMMID();
                msgTestOver.mAudioTransType = V2SharePreferences.getIntanse()
                        .getStringValue("audio_trans_type", "UDP");
                mApp.EnqueueMsg(msgTestOver);
            }
        } else {
            ConfUser conf = mApp.GetUserByJID(msg.mJid);
            if (conf == null)
                return;

            conf.SetVideoCap(msg.mVideoCap);
        }
    }
	
    public void DoConfUserMMID(MsgConfUserMMID msgMMID) {
        Utils.printDebug("DoConfUserMMID   msgMMID.mName:" + msgMMID.mName);
        // The local MMID is stored before the capability message is queued, so later lookups by
        // MMID find the local user.
        if (mApp.IsMyselfName(msgMMID.mName)) {
            Utils.printDebug("DoConfUserMMID   msgMMID.mName:" + msgMMID.mName);
            mApp.SetMyselfMMID(msgMMID.mMMID);

            MsgConfCapability msg = new MsgConfCapability();
            msg.mJid = mApp.getMyJID();
            msg.mMyLocate = mApp.getMyLocate();
            msg.mEnableVideo = false;
            mApp.EnqueueMsg(msg);
        }
        // Runs for every user, the local one included, so the user list also gets the new MMID.
        ConfUser conf = mApp.GetUserByJID(msgMMID.mJid);
        if (conf == null)
            return;

        conf.SetMMID(msgMMID.mMMID);
    }
    
    public void DoVoiceMute(MsgVoiceMute msgVoiceMute) {
        // Unknown MMIDs are ignored; a muted user is set to the listening state.
        ConfUser user = mApp.GetUserByMMid(msgVoiceMute.mUserMMID);
        if (user == null)
            return;

        user.SetVoiceState("listen");
    }
    
    public void DoVoiceAccept(MsgVoiceAccept msgVoiceAccept) {
        ConfUser user = V2ProjectUtils.getInstance().GetUserByMMid(
                msgVoiceAccept.mUserMMID);
        if (user == null) {
            return;
        }
        user.SetVoiceState("speaking");
    }
    
    public void DoVoiceRefuse(MsgVideoRefuse msgVoiceRefuse) {
		Log.i(mLogTag, "申请视频被拒绝从LatestApplyVideoMMIDList删除对应的mmid");
		for (Map.Entry<String, String> item : msgVoiceRefuse.mUserMMIDs.entrySet()) {
			String key = item.getKey();
			String value = item.getValue();
			if(key != null && value != null){
			}
			break;
		}
	}
    
    public void DoVideoAccept(MsgVideoAccept msgVideoAccept) {
		for (Map.Entry<String, String> item : msgVideoAccept.mUserMMIDs.entrySet()) {
			String key = item.getKey();
			String value = item.getValue();
			if(key != null && value != null){			
			}
			break;
		}
	}
    
    public void DoEnterConfSuccess(MsgConfEnterSuccess msgConfEnterSuccess) {
        // A cancelled entry is ignored entirely: nothing is queued and the listener is left as is.
        if (mApp.mHasEnterConfCanceled) {
            return;
        }
        String strBeginTime = msgConfEnterSuccess.mConfBeginTime;
        String strCurTime = msgConfEnterSuccess.mServerCurTime;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyyMMddHHmmss", Locale.getDefault());
        Date beginDate;
        try {
            Utils.printDebug("DoEnterConfSuccess begintime:" + strBeginTime
                    + "   curtime:" + strCurTime);
            // Both times use the compact "yyyyMMddHHmmss" form; the difference is only logged, so
            // times 90 seconds apart log 90000. A parse failure returns before any state changes,
            // so the listener is not told.
            beginDate = simpleDateFormat.parse(strBeginTime);
            Date curTime = simpleDateFormat.parse(strCurTime);
            Utils.printDebug("DoEnterConfSuccess btime:" + beginDate
                    + "   ctime:" + curTime);
            Long time1 = beginDate.getTime();
            Long time2 = curTime.getTime();
            Long tmp = time2 - time1;
            Log.i(mLogTag, "conftime = " + tmp);
        } catch (ParseException e) {
            e.printStackTrace();
            return;
        }
        mApp.EnqueueMsg(msgConfEnterSuccess);
        V2ProjectUtils.MAX_VIDEO_NUM=msgConfEnterSuccess.mMaxVideoNum; 
        mApp.mJID = msgConfEnterSuccess.mMyJid;
        mApp.SetVideoSync(msgConfEnterSuccess.mVideoSync);
        mApp.SetAutoOpenVideo(msgConfEnterSuccess.mAutoOpenVideo);
        if (msgConfEnterSuccess.mVideoSync) {

            // 会议要求视频同步
            this.sendAsyncIsCloseLocalVideoBroadcast(-1,
                    msgConfEnterSuccess.mVideoSync);

        }
        mApp.setAudioCodec(msgConfEnterSuccess.mAudioCodec);
        mApp.SetH323VideoCodec(msgConfEnterSuccess.mH323VideoCodec);
        mApp.SetH323VideoSize(msgConfEnterSuccess.mH323VideoSize);
        // The stored value is the message's bandwidth times 1000, so 384 becomes 384000.
        mApp.SetH323Bandwidth(msgConfEnterSuccess.mH323Bandwidth * 1000);
        mApp.setmBoardColor(msgConfEnterSuccess.mBoardColor);

        mApp.setControlSpeak(msgConfEnterSuccess.mLockSpeak);
        mApp.setWebServerAddress(msgConfEnterSuccess.mServerAddress);
        mApp.setWebServerName(msgConfEnterSuccess.mServerName);
        mApp.setWebServerStatus(msgConfEnterSuccess.mServerStatus);
        mApp.setmOverMaxSpeakNum(msgConfEnterSuccess.mOverMaxSpeakNum);
        Utils.printDebug("EnterConf   DoEnterConfSuccess:");
        mApp.mHasEnteredConf = true;
        // The listener is cleared after one call so a later entry event does not notify it again.
        if (mApp.mListener != null) {
            mApp.mListener.OnEnterState(true);
            mApp.mListener = null;
        }

    }

    public void DoEnterConfFailed(MsgConfEnterFailed msgConfEnterFailed) {
        // 进入会议失败
        if (mApp.mListener != null) {
            mApp.mListener.OnEnterState(false);
            mApp.mListener = null;
        }
        // The listener is notified before ReleaseConf runs.
        mApp.ReleaseConf();

    }
    	
    public void DoShareDocCreate(MsgSharedDocCreate msgDocCreate) {
        // The manager is created on the first shared document and kept for later page changes.
        if (mApp.mSharedManager == null) {
            mApp.mSharedManager = new SharedDocManager();
        }

        mApp.mSharedManager.AddSharedDoc(msgDocCreate.mDocName,
                msgDocCreate.mPageSum, msgDocCreate.mFileJid,
                msgDocCreate.mDownLoadUrl, msgDocCreate.mNotation);
    }
    
    public void sendAsyncIsCloseLocalVideoBroadcast(int avatarID,
            boolean mVideoSync) {

    }
    
    public void DoConfChair(MsgConfChair msgChair) {
        // The chair flag is true only when the new chair is the local user; the static chairman
        // JID is updated either way.
        mApp.SetChair(mApp.IsMyselfJID(msgChair.mUserJid));
        ConfUser.SetChairManJid(msgChair.mUserJid);
    }

    public void DoShareDocChangePage(MsgSharedDocChangePage msgDocChange) {
        // Without a manager the page change is dropped and not queued.
        if (mApp.mSharedManager == null) {
            return;
        }
        mApp.mSharedManager.ChangePage(msgDocChange.mFileJid,
                msgDocChange.mPageNum, msgDocChange.mPageAngle);
        Log.i(mLogTag,
                " DoShareDocChangePage  function  " + "  [msgDocChange.mFileJid ]>>>"
                        + msgDocChange.mFileJid + "    msgDocChange.mNeedDownload:"
                        + msgDocChange.mNeedDownload);
        if (msgDocChange.mNeedDownload) {
            mApp.mSharedManager.DownloadPage(msgDocChange.mFileJid,
                    msgDocChange.mPageNum, msgDocChange.mPageAngle);
        }

        // Stamped with the current conference id before being queued on.
        msgDocChange.mConfid = mApp.mConfId;
        mApp.EnqueueMsg(msgDocChange);

    }

    public void DoConfSync(MsgConfSync msgConfSync) {
    }
    public void DoSyncList(MsgConfSyncList msgSyncList) {
    }
    public void DoUploadFile(MsgUploadFile msgUploadFile) {

    }
}
