/*
 * Holds the state of one conference session in a lazily created singleton: the local user, the
 * participant list with each user's devices, voice and video request lists, chair and lock flags,
 * H.323 settings, and many static flags that other classes read directly. A join starts in
 * TryEnterConf, which resolves the server address, calls InitConference to build fresh collections
 * and start a new MsgScheduler, and then enqueues a MsgConfEnter. Later messages reach the same
 * scheduler through EnqueueMsg. ReleaseConf returns most session fields to their idle values and
 * stops the scheduler, and TryCancelEnterConf uses it to abort a join that has not yet entered.
 * The same class also copies native libraries out of raw resources or assets onto storage and
 * loads them, and opens the first camera that will open.
 */
package com.v2.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.v2.shareddoc.SharedDocManager;
import com.v2.util.bean.RoomInfo;
import com.v2.v2conf.MsgScheduler;
import com.v2.v2conf.WebDocInfo;
import com.v2.v2conf.message.ConfMessage;
import com.v2.v2conf.message.MsgConfEnter;
import com.v2.view.V2ConfSDKImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import v2av.ConfRoomListener;

/**
 * Instance fields hold the current session, while static fields hold settings and flags that live
 * past it; ReleaseConf resets only a few of the static ones (mDeviceInfo, mScreenShareMMID,
 * mVideoSyncList).
 */
public class V2ProjectUtils {

    /**
     * Volatile is what lets the double-checked locking in getInstance hand other threads a fully
     * constructed object instead of a half-built one.
     */
    private static volatile V2ProjectUtils singleton;

    private V2ProjectUtils() {
    }

    /**
     * The outer check skips the lock once the instance exists; the inner check, made under the
     * class lock, stops two threads that both saw null from each creating an instance.
     */
    public static V2ProjectUtils getInstance() {
        if (singleton == null) {
            synchronized (V2ProjectUtils.class) {
                if (singleton == null) {
                    singleton = new V2ProjectUtils();
                }
            }
        }
        return singleton;
    }

    public void setmV2ConfSDKImpl(V2ConfSDKImpl mV2ConfSDKImpl) {
        this.mV2ConfSDKImpl = mV2ConfSDKImpl;
    }

    public V2ConfSDKImpl getmV2ConfSDKImpl() {
        return mV2ConfSDKImpl;
    }

    private V2ConfSDKImpl mV2ConfSDKImpl;
    public static final String MSG_BC = "v2message";
    /** Held only by apps signed as this one; before Android 13 the SDK's receivers ask it of senders. */
    public static final String MSG_BC_PERMISSION = "net.ralrivel.alioth.permission.V2_MESSAGE";
    public static int SCREEN_HEIGHT;
    public static boolean isSpeakers;

    public static final String MSG_NETCHANGE_BC = "msg.netchange.bc";

    public static final int PBULIC_CHAT = 0;
    public static final int PRIVATE_CHAT = 1;
    /**
     * localContext is the context initAssetsFile uses to list the bundled assets, so it has to be
     * set before initLoadSO runs.
     */
    private Context localContext;

    public void setLocalContext(Context context) {
        localContext = context;

    }

    public Context getLocalContext() {
        return localContext;
    }


    public void setContext(Context con) {
        mContext = con;
    }

    public Context getContext() {
        return mContext;
    }

    private Context mContext;
    public static String mServerIP = "";
    public static String mServerIP_info = "";
    public static String mServerPort = "80";
    public static String mLastConfID;
    public static String mLastConfPwd;
    public static String mLastConfChairPwd;
    /**
     * SetMyself overwrites mLastNickname and mMyselfDisplayName with the local user's name and
     * display name.
     */
    public static String mLastNickname;
    public static String mLastServerIP;
    public static String mLastSubject;

    public static String mMyselfDisplayName;
    public static String mLastTopic;

    public static List<Map<String, Object>> mServerList = new ArrayList<Map<String, Object>>();
    public static int mSelection = 0;

    public static int SURFACE_CORNER_RADIUS;
    public static boolean mIsMyselfOpenShareScreen;
    public static boolean isDocOrScreenFull;

    /**
     * InitConference creates this list and ReleaseConf nulls it, so it is null whenever no session
     * is set up.
     */
    public static Vector<String> mVideoSyncList;
    public static boolean mMySelfLaunchVideoSync = false;
    public static boolean mLayoutSync = false;
    public static boolean mIsDocAutoShow;
    public static boolean mIsDocMainContrl;
    public static boolean mIsOtherDocMainContrl;
    public static boolean mAutoSelectServer = false;

    public static String mChatCurrent = "";
    public static boolean mChatCurrentLeave = false;

    public static boolean mWebControl = false;
    public static boolean mOtherWebControl = false;
    public static boolean isServerConnectionClose = false;

    public static final String WEB_SHARE_TYPE = "create";
    public static final String WEB_SHARE_TEXTSERVER = "http://192.168.0.45:8088/?i=1";

    public static boolean mLaunchFromWX = false;
    public static boolean mHasH323 = false;

    public enum ERROR_CODE {

        ERR_CONNECT_FAILED,//登录失败
        ERR_CHARI_KICKOUT,//被踢
        ERR_USER_PASSWORD,
        ERR_USER_MAXINCONF,
        ERR_SERVER_ISMAX,
        ERR_CONF_PASSWORD,
        ERR_CONF_NOT_EXIST,//会议室不存在
        ERR_CONF_LOCKROOM,//房间已锁定
        ERR_CONF_CHAIR_REFUSE,

    }

    public static boolean isExitingConf = false;

    public static String clearTaskOnLaunche = "true";
    /**
     * ReleaseConf clears mDeviceInfo, but it never touches mDeviceInfo_out_connect.
     */
    public static DeviceInfo mDeviceInfo = null;

    public static DeviceInfo mDeviceInfo_out_connect = null;

    public static String mScreenShareMMID = null;
    public static boolean mHasSendChangePage = false;

    public static String mLogSavePath;

    public static final int MAX_LOCAL_CHANNEL_VIDEO_NUM = 3;
    // 是否支持多路视频
    public static final boolean SUPPORT_MULTICHANNEL_VIDEO = true;

    public static boolean isRegisterConference;
    //多路视频的最大视频个数 默认4个
    public static int MAX_VIDEO_NUM = 4;

    public static final int MAX_LOCAL_VIDEO_NUM = 4;

    public static List<Map<String, Object>> mCallUserList = new ArrayList<Map<String, Object>>();

    public static boolean mLaunchFromURL = false;

    public static boolean mLeftColumnIsFloat = false;

	/**
	 * ReleaseConf sets the audio codec back to 0 and the H.323 send flag back to false.
	 */
	private int mAudioCodec = 0;
	private boolean mSendVideoH323Enabled = false;
    /* Conference infomation */
    public String mMediaServerIp = null;
    /**
     * ReleaseConf puts the port back to 8085 and nulls the media server IP and the conference id.
     */
    public int mMediaPort = 8085;
    public String mConfId = null;
    public ConfUser mMySelf = null;

    /**
     * Each enable and disable call writes a log line and flips one flag. ReleaseConf also clears
     * that flag.
     */
    public void EnableSendVideoH323() {
        Log.i("ZYH323", "EnableSendVideoH323");
        mSendVideoH323Enabled = true;
    }

    public void DisableSendVideoH323() {
        Log.i("ZYH323", "DisableSendVideoH323");
        mSendVideoH323Enabled = false;
    }

    /**
     * Every query is logged along with the value it returns.
     */
    public boolean IsSendVideoH323Enabled() {
        Log.i("ZYH323", "IsSendVideoH323Enabled  ：" + mSendVideoH323Enabled);
        return mSendVideoH323Enabled;
    }

    public void setAudioCodec(int type) {
        mAudioCodec = type;
    }

    public int getAudioCodec() {
        return mAudioCodec;
    }

    /**
     * These three getters return null until SetMyself is called, and again after ReleaseConf nulls
     * mMySelf.
     */
    public String getMyMMID() {
        if (mMySelf == null) {
            return null;
        }
        return mMySelf.GetMMID();
    }

    public String getMyLocate() {
        if (mMySelf == null) {
            return null;
        }
        return mMySelf.GetLocate();
    }

    public String getMyJID() {
        if (mMySelf == null) {
            return null;
        }
        return mMySelf.GetJid();
    }


    /**
     * Stored as plain ints with no range check. ReleaseConf sets all three back to 0.
     */
    private int mH323VideoCodec = 0;
    private int mH323Bandwidth = 0;
    private int mH323VideoSize = 0;

    public void SetH323VideoCodec(int videoCodec) {
        mH323VideoCodec = videoCodec;
    }

    public int GetH323VideoCodec() {
        return mH323VideoCodec;
    }

    public void SetH323Bandwidth(int bandwidth) {
        mH323Bandwidth = bandwidth;
    }

    public int GetH323Bandwidth() {
        return mH323Bandwidth;
    }

    public void SetH323VideoSize(int videoSize) {
        mH323VideoSize = videoSize;
    }

    public int GetH323VideoSize() {
        return mH323VideoSize;
    }

    // theConference member
    private Vector<ConfUser> mUsers = null;
    /**
     * InitConference creates a new mWebDocInfoList, but ReleaseConf leaves it in place.
     */
    public Vector<String> mV2AppNormalMMIDs;
    public Vector<String> mV2AppPollMMIDs;
    public ArrayList<WebDocInfo> mWebDocInfoList;
    /**
     * This list exists only between InitConference and ReleaseConf. AddVoiceApplyID,
     * ContainsVoiceApplyID and RemoveVoiceApplyID use it directly, so they need an active session.
     */
    private Vector<String> mVoiceApplyMMIDS = null;
    private boolean mConfAlarm = false;
    private boolean mConfLock = false;
    private boolean mRaisingHand = false;
    private boolean mCallingName = false;
    private boolean mCallingNameResult = false;

    /**
     * TryEnterConf sets the listener and ReleaseConf clears it. That is why TryCancelEnterConf
     * copies it before releasing.
     */
    public ConfRoomListener mListener = null;
    /**
     * The scheduler is non-null only between InitConference and ReleaseConf. EnqueueMsg reports
     * false whenever it is null.
     */
    private MsgScheduler mMsgScheduler = null;
    public boolean mHasEnteredConf = false;
    public boolean mHasEnterConfCanceled = false;
    public boolean mWantExit = false;
    /**
     * InitConference sets this to true and ReleaseConf sets it to false. Together with
     * mHasEnteredConf it gates both TryEnterConf and TryCancelEnterConf.
     */
    private boolean mConfStarting = false;
    private boolean mbIsChair = false;

    private String mRemoteVideoMMID = null;
    /**
     * GetRemoteVideoMMIDList creates this list on first use. ReleaseConf empties it and then drops
     * it.
     */
    private List<String> mRemoteVideoMMIDList = null;
    private String mLatestApplyVideoMMID = null;



    private boolean mbMuteAll = false;
    private boolean mbChatForbiden = false;
    private boolean mbTransferFileForbiden = false;
    private boolean mbTestOver = false;

    private boolean mbOpenMyVideo = false;
    private boolean mbVideoSync = false;
    private boolean mbAutoOpenVideo = false;
    private boolean mOverMaxSpeakNum = false;

    public static String serverVersion;

    private boolean isChairMySelfControlSpeak;
    public boolean deleteHand;
    public String handIDS;
    /**
     * Written by the two setControlSpeak overloads: one takes a boolean, the other a text value.
     */
    private boolean isControlSpeak;
    public PlayerViewInfo mScreenSharedInfo;
    public boolean isOpeningMixMMID;
    public boolean isStartedLayoutMixMMID;
    public ArrayList<String> mDrawLineUUIDHash = new ArrayList<String>();
    public String mSaveConfId;
    public String mSaveUserName;
    public String mSaveUserPwd;
    public String mSaveEnterConfPwd;
    public String mSaveServerIp;
    public String mSaveNickName;
    public boolean isSettingsRegisterUserEnter;

    public boolean isLayoutMixScreen;

    public String lastGUID;

    public String mTargetName;
    public String mFileJid;

    public String mWebShareUploadFilePath;
    public String mWebShareUploadFileName;

    public static final String MOUNT_PATH_SET_KEY = "sdMountPathSetKey";

    /**
     * Returns the per-conference fields to idle values. Collections end up null rather than empty,
     * so a later session must go through InitConference before AddUser or the voice apply methods
     * do anything useful.
     */
    public void ReleaseConf() {
        Utils.printDebug("Exit() ReleaseConf");
        mListener = null;
        mHasEnteredConf = false;
        mHasEnterConfCanceled = false;
        mWantExit = false;
        mConfStarting = false;
        mbIsChair = false;
        mbMuteAll = false;
        mbChatForbiden = false;
        mbTransferFileForbiden = false;
        mbTestOver = false;
        mbOpenMyVideo = false;
        mbVideoSync = false;
        mRemoteVideoMMID = null;
        mDeviceInfo = null;
        mScreenShareMMID = null;
        // The list is cleared before the reference is dropped, so any caller still holding it from
        // GetRemoteVideoMMIDList now sees it empty.
        if (mRemoteVideoMMIDList != null) {
            mRemoteVideoMMIDList.clear();
            mRemoteVideoMMIDList = null;
        }
        mLatestApplyVideoMMID = null;
        mAudioCodec = 0;
        mH323VideoCodec = 0;
        mH323VideoSize = 0;
        mH323Bandwidth = 0;
        mSendVideoH323Enabled = false;
        // Emptying the Vector before nulling the field means references handed out by GetUsers
        // also become empty.
        if (mUsers != null) {
            mUsers.removeAllElements();
            mUsers.clear();
            mUsers = null;
        }
        mMySelf = null;
        mVoiceApplyMMIDS = null;
        mVideoSyncList = null;
        mConfAlarm = false;
        mConfLock = false;
        mMediaServerIp = null;
        mMediaPort = 8085;
        mConfId = null;
        mJID = null;

        // Exit is called before the reference is dropped. From then on EnqueueMsg returns false
        // until the next InitConference.
        if (mMsgScheduler != null) {
            mMsgScheduler.Exit();
            mMsgScheduler = null;
        }
    }

    /**
     * A false result means no scheduler exists, that is, no session has been initialised.
     * Otherwise the scheduler's own result is passed back.
     */
    public boolean EnqueueMsg(ConfMessage msg) {
        Utils.printDebug("V2Application  Enqueue Msg  mMsgScheduler：" + mMsgScheduler);
        if (mMsgScheduler == null) {
            return false;
        }
        Utils.printDebug("V2Application  Enqueue Msg");
        return mMsgScheduler.EnqueueMsg(msg);
    }

    /**
     * The user must not be null. Besides storing it, the method copies its name and display name
     * into the static mLastNickname and mMyselfDisplayName.
     */
    public void SetMyself(ConfUser user) {
        mMySelf = user;
        mLastNickname = mMySelf.GetName();
        mMyselfDisplayName = mMySelf.getListDisplayName();
    }

    //判断是否是自己
    public boolean IsMyselfJID(String jid) {
        if (mMySelf == null) {
            return false;
        }
        if (mMySelf.GetJid().equals(jid)) {
            return true;
        }
        return false;
    }

    /**
     * Requires SetMyself to have run first; with no local user this dereferences null.
     */
    public void SetMyselfMMID(String mmid) {
        mMySelf.SetMMID(mmid);
    }

    /**
     * Same pattern as IsMyselfJID, but it compares the local user's MMID.
     */
    public boolean IsMyselfMMID(String mmid) {
        if (mMySelf == null) {
            return false;
        }
        if (mMySelf.GetMMID().equals(mmid)) {
            return true;
        }
        return false;
    }

    public boolean IsMyselfName(String name) {
        if (mMySelf == null) {
            return false;
        }
        if (mMySelf.GetName().equals(name)) {
            return true;
        }
        return false;
    }

    /* video */
    public Handler mHandler = new Handler(Looper.getMainLooper());

    public Vector<String> mNormalMMIDs = new Vector<String>();
    public Vector<String> mLastNormalMMIDs = new Vector<String>();

    public boolean isPollingState = false;
    public boolean isPollingLocalVideoWannaOpen = false;
    public String mJID = null;
    public SharedDocManager mSharedManager = null;
    public boolean isLocalCameraAvailable = false;
    public boolean isLocalCameraVisibile = true;
    public boolean isNowShowLocalVideo;
    /**
     * These maps are reachable both directly and through the getters. The setters replace the
     * whole map instance rather than its contents.
     */
    public Map<String, String> userNameMap = new HashMap<String, String>();
    public Map<String, String> magicMap = new HashMap<String, String>();
    public HashSet<String> serFileNameSet = new HashSet<String>();

    public int latelySyncNumber;
    public boolean isSyncNumberChangeAndPolling = true;

    public boolean isReconnectedRefreshConfList = false;

    public String mShareDocChangeFileId = "";



    public String mShareingDocJid = "";

    public boolean isBrowseing = false;

    public boolean isPaletteControlsTouchMove = false;

    public String wbSharePath;
    public int wbShareWidth;
    public int wbShareHeight;
    public String wbShareJid;

    public String mLayoutMixMMID;
    public String mLayoutMixDataMMID;
    public String mLayoutMixLid = "";

    public boolean isLayoutMixMMID;

    public int hisiValidCameraId = 1;

    public long netTime;

    public boolean isKickConf = false;

    public int mPageNum;

    public int mBoardColor;

    public int mDocRotate;
    public boolean isVoiceOpen;
    public static boolean iswechat;

    public Set<String> sdMountedSet = new HashSet<String>();

    public int getmBoardColor() {
        return mBoardColor;
    }

    public void setmBoardColor(int mBoardColor) {
        this.mBoardColor = mBoardColor;
    }

    public boolean isChairMySelfControlSpeak() {
        return isChairMySelfControlSpeak;
    }

    public void setMySelfChairControlSpeak(boolean isChairMySelfControlSpeak) {
        this.isChairMySelfControlSpeak = isChairMySelfControlSpeak;
    }

    public boolean isControlSpeak() {
        return isControlSpeak;
    }

    public void setControlSpeak(boolean isControlSpeak) {
        Utils.printDebug("UpdateVoiceState   lockSpeak:" + isControlSpeak);
        this.isControlSpeak = isControlSpeak;
    }

    /**
     * Only the exact text "enable" turns control on. Every other value, including "disable",
     * "Enable" and null, leaves the flag false.
     */
    public void setControlSpeak(String isControlSpeak) {
        Utils.printDebug("UpdateVoiceState         controlSpeak:" + isControlSpeak);
        if ("enable".equals(isControlSpeak)) {
            this.isControlSpeak = true;
        } else {
            if ("disable".equals(isControlSpeak)) {
                this.isControlSpeak = false;
            }
            this.isControlSpeak = false;
        }


        Utils.printDebug("UpdateVoiceState   isLockSpeak:" + this.isControlSpeak);
    }

    private String mWebServerAddress;
    private String mWebServerName;
    private String mWebServerStatus;

    //web服务器的地址
    public void setWebServerAddress(String mWebServerAddress) {

        this.mWebServerAddress = mWebServerAddress;
    }

    public String getWebServerAddress() {

        return mWebServerAddress;
    }

    public void setWebServerName(String mWebServerName) {

        this.mWebServerName = mWebServerName;
    }

    public String getWebServerName() {

        return mWebServerName;
    }

    public void setWebServerStatus(String mWebServerStatus) {

        this.mWebServerStatus = mWebServerStatus;
    }

    public String getWebServerStatus() {

        return mWebServerStatus;
    }

    public void SetRemoteVideoMMID(String mmid) {
        mRemoteVideoMMID = mmid;
    }

    public String GetRemoteVideoMMID() {
        return mRemoteVideoMMID;
    }

    /**
     * Never returns null: a new LinkedList is created whenever the field is null, for example on
     * the first call after ReleaseConf.
     */
    public List<String> GetRemoteVideoMMIDList() {
        if (mRemoteVideoMMIDList == null) {
            mRemoteVideoMMIDList = new LinkedList<String>();
        }
        return mRemoteVideoMMIDList;
    }

    public void SetLatestApplyVideoMMID(String jid) {
        mLatestApplyVideoMMID = jid;
    }

    public String GetLatestApplyVideoMMID() {
        return mLatestApplyVideoMMID;
    }


    public void SetConfAlarm(boolean bAlarm) {
        mConfAlarm = bAlarm;
    }

    public boolean IsConfAlarm() {
        return mConfAlarm;
    }

    public void SetConfLock(boolean bLock) {
        mConfLock = bLock;
    }

    public boolean IsConfLock() {
        return mConfLock;
    }

    public void SetTestOver(boolean bTestOver) {
        mbTestOver = bTestOver;
    }

    public boolean TestOver() {
        return mbTestOver;
    }

    public void SetOpenMyVideo(boolean isopen) {
        mbOpenMyVideo = isopen;
    }

    public boolean IsMyVideoOpened() {
        return mbOpenMyVideo;
    }

    public void SetVideoSync(boolean bSync) {
        mbVideoSync = bSync;
    }

    public boolean IsVideoSync() {
        return mbVideoSync;
    }

    public void SetAutoOpenVideo(boolean bAuto) {
        mbAutoOpenVideo = bAuto;
    }

    public boolean IsAutoOpenVideo() {
        return mbAutoOpenVideo;
    }

    public void SetChair(boolean ischair) {
        mbIsChair = ischair;
    }

    public boolean isLocalChair() {
        return mbIsChair;
    }


    public boolean ismOverMaxSpeakNum() {
        return mOverMaxSpeakNum;
    }

    public void setmOverMaxSpeakNum(boolean mOverMaxSpeakNum) {
        this.mOverMaxSpeakNum = mOverMaxSpeakNum;
    }

    // Mute: true:mute, false: free
    public boolean GetVoiceMuteStatus() {
        return mbMuteAll;
    }

    public void SetVoiceMuteStatus(boolean bMuteAll) {
        mbMuteAll = bMuteAll;
    }

    // mbChatForbiden: true:forbid, false: free
    public void setChatForbid(boolean bchatforbiden) {
        mbChatForbiden = bchatforbiden;
    }

    public boolean isChatForbid() {
        return mbChatForbiden;
    }

    /**
     * Unlike the other flags, this pair synchronizes on the singleton for both read and write.
     */
    public synchronized boolean isTransferFileForbid() {
        return mbTransferFileForbiden;
    }

    public synchronized void setTransferFileForbid(boolean mbTransferFileForbiden) {
        this.mbTransferFileForbiden = mbTransferFileForbiden;
    }

    public boolean IsConfStarting() {
        return mConfStarting;
    }

    public Map<String, String> getUserNameMap() {
        return userNameMap;
    }

    public void setUserNameMap(Map<String, String> userNameMap) {
        this.userNameMap = userNameMap;
    }

    public Map<String, String> getMagicMap() {
        return magicMap;
    }

    public void setMagicMap(Map<String, String> magicMap) {
        this.magicMap = magicMap;
    }

    public HashSet<String> getSerFileNameSet() {
        return serFileNameSet;
    }

    public void setSerFileNameSet(HashSet<String> serFileNameSet) {
        this.serFileNameSet = serFileNameSet;
    }

    public void SetRaisingHand(boolean bRaising) {
        mRaisingHand = bRaising;
    }

    public boolean IsRaisingHand() {
        return mRaisingHand;
    }

    public boolean isCallingName() {
        return mCallingName;
    }

    public void setCallingName(boolean bCalling) {
        mCallingName = bCalling;
    }

    public boolean isCallingNameResult() {
        return mCallingNameResult;
    }

    public void setCallingNameResult(boolean bResult) {
        mCallingNameResult = bResult;
    }

    /**
     * All three conditions must hold. Because of short-circuit evaluation, ConfRoomUtils is asked
     * about its polling list only when video sync is on and isDocOrScreenFull is true.
     */
    public boolean isDataScreenFullAndPollVedioAsync() {
        return IsVideoSync() && isDocOrScreenFull && ConfRoomUtils.getInstance().isVideoPolllist();
    }

    /**
     * The path is fixed when the class loads and ends with a slash, so a file name can be appended
     * directly.
     */
    public static String getShareDocCachePath() {
        return SHARE_DOC_PATH;
    }

    /**
     * Returns false with no side effects in these cases: the server cannot be resolved, the
     * nickname or conference id is null, or a session is both starting and entered. Otherwise it
     * rebuilds the session and queues the enter request. True means only that the request was
     * queued; the scheduler's result is ignored and the join outcome is not yet known.
     */
    public boolean TryEnterConf(String inputServerName, String inputConfId,
                                String inputNickname, String inputChairPassword,
                                String inputPassword, String inputJID, Context context, ConfRoomListener listener) {
        String strServerIp = null;
        // A literal IP is used as given, and any other name is resolved first. A failed lookup
        // yields an empty string, which is rejected just below.
        if (Utils.isIp(inputServerName)) {
            strServerIp = inputServerName;
        } else {
            strServerIp = Utils.GetInetAddress(inputServerName);
        }
        Utils.printDebug2(" serverIp: " + strServerIp);
        if (strServerIp == null || strServerIp.length() == 0) {
            return false;
        }
        if (inputNickname == null) {
            return false;
        }
        if (inputConfId == null) {
            return false;
        }
        Utils.printDebug2(" mConfStarting: " + mConfStarting + "   mHasEnteredConf:" + mHasEnteredConf);
        // Only a session that is both starting and entered blocks a new attempt. A join that is
        // still starting but not yet entered passes this check.
        if (mConfStarting && mHasEnteredConf) {
            return false;
        }

        Utils.printDebug2(" MsgConfEnter ");
        String strChairPassword;
        // A null chair password is sent as an empty string, while null password and JID values are
        // passed through unchanged.
        if (inputChairPassword == null) {
            strChairPassword = "";
        } else {
            strChairPassword = inputChairPassword;
        }
        // This must come before EnqueueMsg because it creates the scheduler. Without it the enter
        // message would be dropped and EnqueueMsg would return false.
        InitConference(context);

        mConfId = inputConfId;

        mListener = listener;
        // The conference id is also copied into the RoomInfo singleton.
        RoomInfo.getInstance().setConfId(mConfId);

        EnqueueMsg(new MsgConfEnter(strServerIp, inputConfId, inputNickname, strChairPassword, inputPassword, inputJID));
        return true;
    }

    /**
     * Does anything only in the window where a join is starting but not yet entered; outside it
     * the call does nothing.
     */
    public void TryCancelEnterConf() {

        if (mConfStarting && !mHasEnteredConf) {
            //  Set state
            mHasEnterConfCanceled = true;

            //  Clear info
            ConfRoomListener listener = mListener;
            ReleaseConf();

            //  Notice user
            if (listener != null) {
                listener.OnEnterState(false);
            }
        }
    }

    /**
     * Marks the session as starting and creates and starts a new MsgScheduler. It also gives the
     * user, voice apply, video sync and web doc lists fresh empty instances and clears both
     * document main control flags.
     */
    private void InitConference(Context context) {
        mConfStarting = true;
        mMsgScheduler = new MsgScheduler(context);
        mMsgScheduler.Start();

        // The old Vector is emptied before being replaced, so references handed out earlier see no
        // stale users.
        if (mUsers != null) {
            mUsers.removeAllElements();
            mUsers.clear();
        }
        mUsers = null;
        mUsers = new Vector<ConfUser>();

        mVoiceApplyMMIDS = new Vector<String>();
        mVideoSyncList = new Vector<String>();

        mWebDocInfoList = new ArrayList<WebDocInfo>();
        mIsOtherDocMainContrl = false;
        mIsDocMainContrl = false;

    }


    /**
     * Ignored when no session exists. There is no duplicate check, so a user added twice appears
     * twice and lookups return the first copy.
     */
    public void AddUser(ConfUser user) {
        if (mUsers != null) {
            mUsers.add(user);
        }
    }

    /**
     * Returns the live Vector, not a copy, so changes made by callers affect the session; returns
     * null when no session exists.
     */
    public Vector<ConfUser> GetUsers() {
        if (mUsers == null) {
            return null;
        }

        return mUsers;
    }

    /**
     * Scans in insertion order and returns the first user whose JID equals the argument. If the
     * scan reaches a user with a null JID, it returns null at once, even when a later user would
     * match.
     */
    public ConfUser GetUserByJID(String jid) {
        if (jid == null) {
            return null;
        }

        if (mUsers == null) {
            return null;
        }

        if (mUsers != null) {
            for (int i = 0; i < mUsers.size(); i++) {
                if (mUsers.elementAt(i).GetJid() == null) {
                    return null;
                }

                if (mUsers.elementAt(i).GetJid().equals(jid)) {
                    return mUsers.elementAt(i);
                }
            }
        }

        return null;
    }

    /**
     * Returns the first user whose name is exactly equal to the argument, compared
     * case-sensitively.
     */
    public ConfUser GetUserByName(String name) {
        if (name == null) {
            return null;
        }

        if (mUsers == null) {
            return null;
        }

        if (mUsers != null) {
            for (int i = 0; i < mUsers.size(); i++) {
                if (mUsers.elementAt(i).GetName().equals(name)) {
                    return mUsers.elementAt(i);
                }
            }
        }

        return null;
    }

    /**
     * Returns the first user whose MMID equals the argument, or null if none does.
     */
    public ConfUser GetUserByMMid(String mmid) {
        if (mmid == null) {
            return null;
        }

        if (mUsers == null) {
            return null;
        }

        if (mUsers != null) {
            for (int i = 0; i < mUsers.size(); i++) {
                if (mUsers.elementAt(i).GetMMID().equals(mmid)) {
                    return mUsers.elementAt(i);
                }
            }
        }

        return null;
    }

    /**
     * Searches every user's device list for a device whose mMMID equals devid and returns the user
     * that owns it. A device id is thus mapped to its owner.
     */
    public ConfUser GetUserByDevID(String devid) {
        if (devid == null) {
            return null;
        }

        if (mUsers == null) {
            return null;
        }

        if (mUsers != null) {
            for (int i = 0; i < mUsers.size(); i++) {
                ConfUser confUser = mUsers.elementAt(i);
                Vector<DeviceInfo> devices = confUser.Devices();
                for (int j = 0; j < devices.size(); j++) {
                    if (devices.elementAt(j).mMMID.equals(devid)) {
                        return confUser;
                    }
                }
            }
        }

        return null;
    }

    /**
     * With one device, the owner's display name is returned as is. With several, the device
     * caption is appended: for example, a user shown as "Room A" with devices "Cam1" and "Cam2"
     * gives "Room A_Cam2" for the second device's id.
     */
    public String GetNameByDevID(String devid) {
        if (devid == null) {
            return null;
        }

        if (mUsers == null) {
            return null;
        }

        if (mUsers != null) {
            for (int i = 0; i < mUsers.size(); i++) {
                ConfUser confUser = mUsers.elementAt(i);
                Vector devices = confUser.Devices();
                Log.i("GetNameByDevID", "devices =" + devices.size());
                for (int j = 0; j < devices.size(); j++) {
                    if (((DeviceInfo) devices.elementAt(j)).mMMID.equals(devid)) {
                        if(devices.size()==1){
                            Log.i("GetNameByDevID", "devices  =" + devices.size() + "去掉设备后面的信息");
                            return confUser.getListDisplayName();
                        }else{
                            return confUser.getListDisplayName() + "_" + ((DeviceInfo) devices.elementAt(j)).mDeviceCaption;
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Returns the caption of the first device, across all users, whose mMMID matches, or null if
     * there is none.
     */
    public String GetDeviceCaptionByDevID(String devid) {
        if (devid == null) {
            return null;
        }

        if (mUsers == null) {
            return null;
        }

        if (mUsers == null) {
            return null;
        }

        for (int i = 0; i < mUsers.size(); i++) {
            Vector devices = mUsers.elementAt(i).Devices();
            Log.i("GetDeviceCaptionByDevID", "devices =" + devices.size());
            for (int j = 0; j < devices.size(); j++) {
                if (((DeviceInfo) devices.elementAt(j)).mMMID.equals(devid)) {
                    return ((DeviceInfo) devices.elementAt(j)).mDeviceCaption;
                }
            }
        }

        return null;

    }

    /**
     * Removes only the first user with that JID and stops, so the user's device list goes with it.
     */
    public void DeleteUserByJID(String jid) {
        if (jid == null) {
            return;
        }

        if (mUsers == null) {
            return;
        }

        if (mUsers != null) {
            for (int i = 0; i < mUsers.size(); i++) {
                if (mUsers.elementAt(i).GetJid().equals(jid)) {
                    mUsers.remove(i);
                    return;
                }
            }
        }
    }

    /**
     * Needs mUsers to be non-null, because there is no guard. Returns the first user flagged as
     * chair, or null if none is.
     */
    public ConfUser GetChairUser() {
        for (int i = 0; i < mUsers.size(); i++) {
            if (mUsers.elementAt(i).IsChairMan()) {
                return mUsers.elementAt(i);
            }
        }

        return null;
    }

    /**
     * Finds the user whose JID equals device.mJid. If that user already has a device with the same
     * mMMID, the caption, default and style fields are copied into the existing object, which
     * keeps its identity. Otherwise the given object is appended, unless its caption is
     * "layoutmixdata". If no user has that JID, nothing changes.
     */
    public void UpdateDevice(DeviceInfo device) {
        if (mUsers == null) {
            return;
        }

        boolean bFound = false;

        for (int i = 0; i < mUsers.size(); i++) {
            ConfUser user = mUsers.elementAt(i);
            if (user.GetJid().equals(device.mJid)) {
                Vector<DeviceInfo> deviceInfos = user.Devices();
                for (int j = 0; j < deviceInfos.size(); j++) {
                    DeviceInfo deviceInfo = deviceInfos.elementAt(j);
                    if (deviceInfo.mMMID.equals(device.mMMID)) {
                        deviceInfo.mDeviceCaption = device.mDeviceCaption;
                        deviceInfo.mDeviceDefault = device.mDeviceDefault;
                        deviceInfo.mDeviceStyle = device.mDeviceStyle;
                        bFound = true;
                        break;
                    }
                }

                Utils.printDebug2("UpdateDevice bFound: " + bFound);
                if (!bFound) {
                    if (!"layoutmixdata".equals(device.mDeviceCaption)) {
                        user.Devices().add(device);
                    }
                }

                // Stops after the first user with a matching JID, so any later duplicate of that
                // user is never updated.
                break;
            }
        }
    }

    /**
     * Looks only at the first user with jID and removes that user's first device with mmID. It
     * returns in either case, found or not.
     */
    public void RemoveDevice(String mmID, String jID) {
        if (mUsers == null) {
            return;
        }

        for (int i = 0; i < mUsers.size(); i++) {

            ConfUser user = mUsers.elementAt(i);
            if (user.GetJid().equals(jID)) {
                Vector<DeviceInfo> deviceInfos = user.Devices();
                for (int j = 0; j < deviceInfos.size(); j++) {
                    if (deviceInfos.elementAt(j).mMMID.equals(mmID)) {
                        deviceInfos.remove(j);
                        return;
                    }
                }
                return;
            }
        }
    }

    /**
     * Add does not check for duplicates, and Vector.remove(Object) removes only the first
     * occurrence. An id added twice therefore needs two removals.
     */
    public void AddVoiceApplyID(String jid) {
        mVoiceApplyMMIDS.add(jid);
    }

    public boolean ContainsVoiceApplyID(String jid) {
        return mVoiceApplyMMIDS.contains(jid);
    }

    public void RemoveVoiceApplyID(String jid) {
        mVoiceApplyMMIDS.remove(jid);
    }

    /**
     * True as soon as any user other than the local one, identified by MMID, reports audio
     * capability. With no local user set, IsMyselfMMID is false, so the local user counts as well.
     */
    public boolean IsAnyoneSpeaking() {
        if (mUsers == null) {
            return false;
        }
        for (int i = 0; i < mUsers.size(); i++) {

            if (mUsers.elementAt(i).isAudioCap() && !IsMyselfMMID(mUsers.elementAt(i).GetMMID())) {
                return true;
            }
        }
        return false;
    }

    private static final String SHARE_DOC_PATH = Environment
            .getExternalStorageDirectory().getPath() + "/shareddoc/";

    /**
     * Returns the MMID of the first local device whose caption is exactly "Android Camera".
     * Returns null when there is no local user, no device, or no device with that caption.
     */
    public String GetMyDeviceMMID() {
        if (mMySelf == null) {
            return null;
        }

        String mMMID = null;
        if (mMySelf.Devices().size() == 0) {
            return null;
        }

        for (int i = 0; i < mMySelf.Devices().size(); i++) {
            Utils.printDebug("GetMyDeviceMMID mMySelf.Devices().elementAt(i).mMMID : " + mMySelf.Devices().elementAt(i).mMMID);
            if (mMySelf.Devices().elementAt(i).mDeviceCaption != null && mMySelf.Devices().elementAt(i).mDeviceCaption.equals("Android Camera")) {
                mMMID = mMySelf.Devices().elementAt(i).mMMID;
                break;
            }
        }
        Utils.printDebug("GetMyDeviceMMID mMMID : " + mMMID);
        return mMMID;
    }

    /**
     * Adds a local device to myself, except the layout mix data device.
     */
    public void UpdataMyDevice(String mMMID, String mName) {
        if (mMySelf == null) {
            return;
        }

        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.mMMID = mMMID;
        deviceInfo.mDeviceCaption = mName;
        deviceInfo.mJid = mMySelf.GetJid();
        deviceInfo.mDeviceDefault = "true";
        if (mName != null && mName.equals("layoutmixdata")) {

        } else {
            mMySelf.Devices().add(deviceInfo);
        }
        Utils.printDebug("UpdataMyDevice mmid : " + mMMID + " | name : " + mName + " devices size : " + mMySelf.Devices().size());
    }

    // Opens the first camera that can be opened
    public Camera getCameraInstance() {
        // A failed open is printed and the next index is tried. Returns null if no camera opens; a
        // camera that is returned is already open and held by the caller.
        Utils.printDebug5("chooseCamera   Camera.getNumberOfCameras():" + Camera.getNumberOfCameras());
        Camera camera = null;
        for (int index = 0; index < Camera.getNumberOfCameras(); index++) {
            Camera.getCameraInfo(index, new Camera.CameraInfo());
            try {
                camera = Camera.open(index);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Utils.printDebug5("Current camera : " + camera + "   i:" + index);
            if (camera != null) {
                Utils.printDebug5("Current camera index : " + index);
                break;
            }
        }
        return camera;
    }

    // Copies the library from a raw resource into the app's libs folder when needed, then loads it
    public boolean loadUrlSoLib(Context context, String libName, int rawResId) {
        // All three paths are built as "/data" + the data directory + "/" + the package name. The
        // .so file is written under libs/armeabi, and only the timestamp of lib is read.
        String packageName = context.getPackageName();
        String libDir = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/" + packageName + "/lib";
        String targetDir = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/" + packageName + "/libs/armeabi";
        String targetFile = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/" + packageName + "/libs/armeabi/"
                + libName + ".so";
        // Copies when the target .so is missing, or when the lib folder exists and was modified
        // less than 6000 ms ago. For example, a folder modified 2000 ms ago gives 2000 < 6000, so
        // the copy runs again.
        if (!new File(targetFile).exists()
                || new File(libDir).exists() && System.currentTimeMillis() - new File(libDir).lastModified() < 6000L) {
            Utils.printDebug("loadUrlSoLib  FILE COPY ");
            try {
                InputStream in = context.getResources().openRawResource(rawResId);
                String chmodCmd = "chmod 700 " + targetDir;
                Runtime.getRuntime().exec(chmodCmd);
                File dir = new File(targetDir);
                Utils.printDebug("loadUrlSoLib dir.exists(): " + dir.exists());
                if (!dir.exists()) {
                    dir.mkdir();
                }
                Utils.printDebug("loadUrlSoLib   new File(DB_URL_LIB).exists(): " + new File(libDir).exists());
                // Opened without append, so an existing file is overwritten. The loop stops once
                // read returns 0 or -1.
                FileOutputStream out = new FileOutputStream(targetFile, false);
                byte[] buffer = new byte[4096];
                while (true) {
                    int count = in.read(buffer);
                    if (count <= 0) {
                        break;
                    }
                    out.write(buffer, 0, count);
                }
                out.close();
                in.close();
                Utils.printDebug("loadUrlSoLib write end ");
            } catch (Exception e) {
                Utils.printDebug("loadUrlSoLib Exception ");
                e.printStackTrace();
                // A failed copy deletes the partial file and returns false before System.load, so
                // a truncated library is never loaded.
                new File(targetFile).delete();
                return false;
            }
        }
        // Errors thrown by System.load are not caught here and reach the caller.
        System.load(targetFile);
        Utils.printDebug("loadUrlSoLib System.load end ");
        return true;
    }

    /**
     * First makes sure the "armeabi" assets are in the files directory, then loads each name from
     * files/armeabi in array order.
     */
    public void initLoadSO(Context context, String[] libs) {
        initAssetsFile(context, "armeabi");
        for (int i = 0; i < libs.length; i++) {
            Log.i("tag", "initLoadSO i:" + i + "   LIBS[i]:" + libs[i]);
            System.load(context.getFilesDir() + "/armeabi/" + libs[i]);
        }
    }

    // Copies the asset folder into the files dir if any of its files is missing there
    private static void initAssetsFile(Context context, String dirName) {
        Log.e("drvLib", "initAssetsFile----");
        File filesDir = context.getFilesDir();
        Log.e("drvLib", "initAssetsFile--- file.toString():" + filesDir.toString());
        String path = filesDir.toString() + "/" + dirName + "/";
        Log.e("drvLib", "initAssetsFile--- path:" + path);
        boolean needCopy = false;
        try {
            String[] fileNames = getInstance().getLocalContext().getResources().getAssets().list("armeabi");
            Log.e("drvLib",
                    "initAssetsFile  V2ProjectUtils.getInstance().getLocalContext  fileNames.length:" + fileNames.length);
            for (int i = 0; fileNames != null && i < fileNames.length; i++) {
                Log.e("drvLib", "initAssetsFile   fileNames[i] : " + fileNames[i]);
                if (!new File(path + fileNames[i]).exists()) {
                    Log.e("drvLib", "initAssetsFile  needCopy = true  path + fileNames[i]:" + path + fileNames[i]);
                    needCopy = true;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (needCopy) {
            Log.e("drvLib", "initAssetsFile  dir:" + dirName + "  path:" + path);
            copyFilesFassets(context, dirName, path);
        }
    }

    // Recursively copies an asset file or folder to the given path
    private static void copyFilesFassets(Context context, String assetPath, String destPath) {
        // For example, assetPath "armeabi" creates the destination folder and then recurses on
        // "armeabi/<name>". Each file is written byte for byte.
        Log.e("copyFilesFassets", assetPath + " -> " + destPath);
        try {
            String[] fileNames = context.getAssets().list(assetPath);
            // AssetManager.list returns an empty array for a file, so an empty listing is treated
            // as a file and opened. An empty asset folder would fail to open and end in the catch.
            if (fileNames.length <= 0) {
                Log.e("copyFilesFassets", "write:" + assetPath + " -> " + destPath);
                InputStream in = context.getAssets().open(assetPath);
                FileOutputStream out = new FileOutputStream(new File(destPath));
                byte[] buffer = new byte[1024];
                while (true) {
                    int count = in.read(buffer);
                    if (count == -1) {
                        break;
                    }
                    out.write(buffer, 0, count);
                }
                out.flush();
                in.close();
                out.close();
                return;
            }
            new File(destPath).mkdirs();
            for (String fileName : fileNames) {
                copyFilesFassets(context, assetPath + "/" + fileName, destPath + "/" + fileName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the destination is deleted. For a folder, File.delete succeeds only if
            // the folder is empty.
            new File(destPath).delete();
        }
    }

    /**
     * Formats the current local time as 24-hour hours and minutes, for example "14:05".
     */
    @SuppressLint("SimpleDateFormat")
    public String getDate() {
        return new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis()));
    }

}
