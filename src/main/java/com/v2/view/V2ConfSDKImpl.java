/*
 * Connects the conference SDK facade to the signalling and media layers. Public calls such as
 * userEnter, openUserVoice, OpenChairVideo and userLeave build message objects and queue them
 * through the V2ProjectUtils singleton. A receiver registered for the MSG_BC action turns incoming
 * messages into state changes, ConfAV media calls and the inherited on…Response callbacks. Remote
 * video plays in the fixed mPlayerViewInfos slots plus a separate screen-share view, and a
 * transport that arrives before its surface exists waits in mListCreateTransport until a
 * surface-created callback creates it. Receiver work and handler posts run on the main looper,
 * while exit-time audio teardown and file downloads run on worker threads. The expected order is
 * construction, then userEnter, then the enter-success and transfer-ok broadcasts that start
 * audio, then userLeave, whose exit-complete broadcast releases conference state.
 */
package com.v2.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.v2.api.V2ConfSDKEx;
import com.v2.shareddoc.SharedDoc;
import com.v2.shareddoc.SharedDocManager;
import com.v2.shareddoc.XPath;
import com.v2.util.ConfRoomUtils;
import com.v2.util.ConfUser;
import com.v2.util.DeviceInfo;
import com.v2.util.MessageConstants;
import com.v2.util.PlayerViewInfo;
import com.v2.util.Utils;
import com.v2.util.V2ProjectUtils;
import com.v2.util.V2SharePreferences;
import com.v2.util.bean.V2Error;
import com.v2.v2conf.ConfConstants;
import com.v2.v2conf.FileDownloadThread;
import com.v2.v2conf.FileTransInfo;
import com.v2.v2conf.LocalBroadCastReceiver;
import com.v2.v2conf.MsgScheduler;
import com.v2.v2conf.MyLocalVideoThread;
import com.v2.v2conf.WebDocInfo;
import com.v2.v2conf.message.ConfMessage;
import com.v2.v2conf.message.Messages;
import com.v2.v2conf.message.MsgApplyChair;
import com.v2.v2conf.message.MsgCallingName;
import com.v2.v2conf.message.MsgChatForbid;
import com.v2.v2conf.message.MsgChatMessage;
import com.v2.v2conf.message.MsgCloseVideo;
import com.v2.v2conf.message.MsgConfCapability;
import com.v2.v2conf.message.MsgConfChair;
import com.v2.v2conf.message.MsgConfEnterComplete;
import com.v2.v2conf.message.MsgConfEnterFailed;
import com.v2.v2conf.message.MsgConfEnterSuccess;
import com.v2.v2conf.message.MsgConfExit;
import com.v2.v2conf.message.MsgConfKick;
import com.v2.v2conf.message.MsgConfLeave;
import com.v2.v2conf.message.MsgConfLockSpeak;
import com.v2.v2conf.message.MsgConfSendLockSpeak;
import com.v2.v2conf.message.MsgConfSendVideo;
import com.v2.v2conf.message.MsgConfSync;
import com.v2.v2conf.message.MsgConfSyncList;
import com.v2.v2conf.message.MsgConfUserAdd;
import com.v2.v2conf.message.MsgConfUserMMID;
import com.v2.v2conf.message.MsgConfUserRemove;
import com.v2.v2conf.message.MsgCreateAudioUdp;
import com.v2.v2conf.message.MsgCreateTransport;
import com.v2.v2conf.message.MsgDeviceRemove;
import com.v2.v2conf.message.MsgFileDownloadPath;
import com.v2.v2conf.message.MsgFileTransForbid;
import com.v2.v2conf.message.MsgFileTransMessage;
import com.v2.v2conf.message.MsgLayoutSync;
import com.v2.v2conf.message.MsgMMsrc;
import com.v2.v2conf.message.MsgNetState;
import com.v2.v2conf.message.MsgOpenVideo;
import com.v2.v2conf.message.MsgRaisingHand;
import com.v2.v2conf.message.MsgScreenShare;
import com.v2.v2conf.message.MsgSendVideo;
import com.v2.v2conf.message.MsgSharedDocAutoShow;
import com.v2.v2conf.message.MsgSharedDocChangePage;
import com.v2.v2conf.message.MsgSharedDocCreate;
import com.v2.v2conf.message.MsgSharedDocDownload;
import com.v2.v2conf.message.MsgSharedDocDownloadComplete;
import com.v2.v2conf.message.MsgSharedDocEnd;
import com.v2.v2conf.message.MsgSharedDocLabel;
import com.v2.v2conf.message.MsgSharedDocPictureChangeDisplay;
import com.v2.v2conf.message.MsgSharedDocUpdatePageNum;
import com.v2.v2conf.message.MsgUpdateUserList;
import com.v2.v2conf.message.MsgUploadFile;
import com.v2.v2conf.message.MsgUploadFileComplete;
import com.v2.v2conf.message.MsgVideoAccept;
import com.v2.v2conf.message.MsgVideoClose;
import com.v2.v2conf.message.MsgVideoRefuse;
import com.v2.v2conf.message.MsgVideoStatus;
import com.v2.v2conf.message.MsgVoiceAccept;
import com.v2.v2conf.message.MsgVoiceApply;
import com.v2.v2conf.message.MsgVoiceMute;
import com.v2.v2conf.message.MsgVoiceMuteAll;
import com.v2.v2conf.message.MsgVoiceStop;
import com.v2.v2conf.message.MsgWannaEnter;
import com.v2.v2conf.message.MsgWannaTransport;
import com.v2.v2conf.message.MsgWbCtrl;
import com.v2.v2conf.message.MsgWebDocCreate;
import com.v2.v2conf.message.MsgWebShared;
import v2.com.v2confsdkdemo.utils.ChatMsgBean;
import com.v2.webservice.WebService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import v2av.CallBackWH;
import v2av.ConfAV;
import v2av.ConfRoomListener;
import v2av.IRTStatusListener;
import v2av.VideoRecorder;

/**
 * Besides the SDK base class it implements CallBackWH, whose notifyWH callback below receives an
 * MMID string, or the literal "screen", from the media layer.
 */
public class V2ConfSDKImpl extends V2ConfSDKEx implements CallBackWH {

    private static final String TAG = "V2ConfSDKImpl";

    /**
     * MSG_BC is the intent action the constructor registers MyBroadCastReceiver for; each such
     * intent carries a Messages value under "MsgType" and its payload under "MSG", or a Bundle for
     * transport status reports.
     */
    public static final String MSG_NETCHANGE_BC = "msg.netchange.bc";
    public static final String MSG_BC = "v2message";

    public static final int PBULIC_CHAT = 0;
    public static final int PRIVATE_CHAT = 1;

    /**
     * 是否支持多路视频。
     */
    public static final boolean SUPPORT_MULTICHANNEL_VIDEO = true;

    /**
     * 最大显示远端视频数量，默认 4 路
     */
    public static final int MAX_LOCAL_VIDEO_NUM = 4;

    /**
     * 最大本地视频通道数
     */
    public static final int MAX_LOCAL_CHANNEL_VIDEO_NUM = 3;

    /**
     * 服务器IP
     */
    public static String mServerIP = "";

    /**
     * 服务器Port
     */
    public static String mServerPort = "80";

    /**
     * 界面服务器 IP
     */
    public static String mServerIP_info = "";

    /**
     * 服务器返回的版本信息
     */
    public static String serverVersion = null;
    public static List<Map<String, Object>> mServerList = new ArrayList<Map<String, Object>>();

    public static int mSelection = 0;

    public static String mLastTopic;
    public static String mLastSubject;
    public static String mLastNickname;
    public static String mLastConfID;
    public static String mLastConfPwd;
    public static String mLastConfChairPwd;
    public static String mLastServerIP;
    public static String mLogSavePath;
    public static boolean mMySelfLaunchVideoSync = false;

    public static Vector<String> mVideoSyncList;

    /**
     * 自动演示同步
     */
    public static boolean mLayoutSync = false;

    public static boolean mAutoSelectServer = false;
    public static String mChatCurrent = "";
    public static boolean mChatCurrentLeave = false;

    /**
     * 会议控制方
     */
    public static boolean mWebControl = false;

    public static boolean mOtherWebControl = false;

    /**
     * 服务器连接关闭
     */
    public static boolean isServerConnectionClose = false;

    public static boolean mLaunchFromWX = false;

    public static boolean mHasH323 = false;
    public static String clearTaskOnLaunche = "true";

    public static DeviceInfo mDeviceInfo = null;

    public static DeviceInfo mDeviceInfo_out_connect = null;

    public static String mScreenShareMMID = null;

    /**
     * 标记是打开共享屏幕
     */
    public static boolean mIsMyselfOpenShareScreen = false;

    /**
     * 是否发送了文档/共享屏幕显示指令
     */
    public static boolean mHasSendChangePage = false;

    public static boolean isDocOrScreenFull = false;

    /**
     * 是否从外部网页跳转至APP
     */
    public static boolean mLaunchFromURL = false;

    /**
     * 正在退出
     */
    public static boolean isExitingConf = false;

    /**
     * 用标记区分是不是在注册会话的过程中
     */
    public static boolean isRegisterConference = false;

    /**
     * register conference name
     */
    public static String mMyselfDisplayName = null;

    public static boolean mIsDocAutoShow = false;

    public static boolean mIsDocMainContrl = false;

    public static boolean mIsOtherDocMainContrl = false;

    public static boolean mLeftColumnIsFloat = false;

    public static int MAX_VIDEO_NUM = 4;

    public static int SCREEN_HEIGHT;

    private static Vector<ConfUser> mUsers = null;
    public static List<Map<String, Object>> mCallUserList = new ArrayList<Map<String, Object>>();

    /**
     * 会议上下文，全局的Context
     */
    private static Context mContext;

    public static int SURFACE_CORNER_RADIUS;
    public boolean deleteHand;

    public int mPageNum;

    /**
     * 文档分享 文档ID
     */
    public String mShareDocChangeFileId = "";
    public String mShareingDocJid = "";

    /**
     * 共享说明
     */
    public static final String WEB_SHARE_TYPE = "create";

    /**
     * 默认的服务器
     */
    public static final String WEB_SHARE_TEXTSERVER = "http://192.168.0.45:8088/?i=1";

    /**
     * 共享的文档的路径
     */
    public String wbSharePath;

    public String lastGUID;
    /**
     * 旋转PPT
     */
    public int mDocRotate;

    public boolean isPaletteControlsTouchMove = false;

    public int wbShareWidth;

    public int wbShareHeight;

    public String wbShareJid;

    public String mFileJid;

    public boolean isKickConf = false;

    /**
     * 需要上传的文件的名称
     */
    public String mWebShareUploadFileName;

    /**
     * 需要上传的文件的路径
     */
    public String mWebShareUploadFilePath;

    public int mBoardColor;

    public ArrayList<String> mDrawLineUUIDHash = new ArrayList<String>();

    /**
     * Resolved once at class load from the external storage root plus "shareddoc/", so the
     * returned path always ends with a separator and a file name can be appended directly.
     */
    private static final String SHARE_DOC_PATH = Environment.getExternalStorageDirectory().getPath() + File.separator
            + "shareddoc/";

    public static String getShareDocCachePath() {
        return SHARE_DOC_PATH;
    }

    /**
     * Enter-state listener; TryCancelEnterConf reads it before ReleaseConf sets it to null.
     */
    ConfRoomListener mListener = null;

    /**
     * Outgoing message queue behind this class's EnqueueMsg; while it is null EnqueueMsg returns
     * false, and ReleaseConf calls Exit on it before dropping it.
     */
    private MsgScheduler mMsgScheduler = null;

    /**
     * True while a remote screen share is shown: set in Msg_VideoAccept for the screen-share MMID,
     * and cleared by Msg_ConfExitComplete and by Msg_VideoClose after it queues the share STOP.
     */
    private boolean isShowDeskTopShare = false;

    /**
     * Enter-progress flags: TryCancelEnterConf acts only when mConfStarting is true and
     * mHasEnteredConf is false, and ReleaseConf resets all four flags together.
     */
    public boolean mHasEnteredConf = false;

    public boolean mHasEnterConfCanceled = false;

    public boolean mWantExit = false;

    private boolean mConfStarting = false;

    private boolean mbIsChair = false;

    private boolean mbMuteAll = false;

    private boolean mbChatForbiden = false;

    private boolean mbTransferFileForbiden = false;

    private boolean mbTestOver = false;

    private boolean mbOpenMyVideo = false;

    private boolean mbVideoSync = false;

    private boolean mbAutoOpenVideo = false;

    private boolean mOverMaxSpeakNum = false;

    public boolean isSettingsRegisterUserEnter;

    private String mRemoteVideoMMID = null;

    private List<String> mRemoteVideoMMIDList = null;

    private String mLatestApplyVideoMMID = null;

    private int mAudioCodec = 0;

    private int mH323VideoCodec = 0;

    private int mH323VideoSize = 0;

    private int mH323Bandwidth = 0;

    /**
     * 是否开启H323设备的视频数据发送
     */
    private boolean mSendVideoH323Enabled = false;

    public ConfUser mMySelf = null;

    private LocalBroadCastReceiver mLocalBroadCastReceiver;

    private MyBroadCastReceiver mBCReceiver;

    private Vector<String> mVoiceApplyMMIDS = null;

    private boolean mConfAlarm = false;

    /**
     * 会议是否被锁
     */
    private boolean mConfLock = false;

    /**
     * 举手
     */
    private boolean mRaisingHand = false;

    /**
     * 点名
     */
    private boolean mCallingName = false;

    /**
     * 点名结束标识
     */
    private boolean mCallingNameResult = false;

    public String mMediaServerIp = null;

    public int mMediaPort = 8085;

    public String mConfId = null;

    public String mJID = null;

    /**
     * 自动演示MMID
     */
    public String mLayoutMixMMID;

    /**
     * 自动演示Data
     */
    public String mLayoutMixDataMMID;

    public boolean isLocalCameraAvailable = false;
    public boolean isLocalCameraVisibile = true;

    private String mUserPassword;

    private String mUsername;

    private String mConfPassword;

    private String mNickname;

    public String mSaveConfId;
    public String mSaveEnterConfPwd;
    public String mSaveNickName;
    public String mSaveServerIp;
    public String mSaveUserName;
    public String mSaveUserPwd;

    public Vector<String> mV2AppNormalMMIDs;
    public Vector<String> mV2AppPollMMIDs;
    public ArrayList<WebDocInfo> mWebDocInfoList;

    private String mWebServerAddress;
    private String mWebServerName;
    private String mWebServerStatus;

    private MsgVoiceAccept msgVoiceAccept;

    public boolean isSyncNumberChangeAndPolling = true;

    public boolean isReconnectedRefreshConfList = false;

    public String mLayoutMixLid = "";

    public int hisiValidCameraId = 1;

    /**
     * Sdcard
     */
    public static final String MOUNT_PATH_SET_KEY = "sdMountPathSetKey";

    public Set<String> sdMountedSet = new HashSet<String>();

    /**
     * The constructor replaces this with a V2Handler on the application's main looper, so
     * runnables that the surface callbacks post through it run on the main thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());

    public Vector<String> mNormalMMIDs = new Vector<String>();

    public Vector<String> mLastNormalMMIDs = new Vector<String>();

    public boolean isPollingState = false;

    /**
     * 本地视频线程
     */
    public MyLocalVideoThread mThreadLocalVideo;

    public boolean isLayoutMixMMID;

    public boolean isStartedLayoutMixMMID;

    public boolean isOpeningMixMMID;

    public boolean isNowShowLocalVideo;

    public String handIDS;

    /**
     * 新的同步次数
     */
    public int latelySyncNumber;

    public boolean isPollingLocalVideoWannaOpen;

    public boolean isBrowseing = false;

    /**
     * 双方时间差
     */
    public long netTime;

    private Context mAppContext;

    private WebService webservice;

    /**
     * 语音
     */
    public boolean isVoiceOpen;

    public ConfAV mConfAV = null;

    private Thread mFileDownThead = null;

    /**
     * Volatile because the download worker reads it on its own thread at the top of every loop
     * pass; once it is true, the worker stops before it picks the next entry.
     */
    private volatile boolean isFileDownStop = false;

    /**
     * Monitor for mFileDownList, shared by the receiver on the main thread and the download worker
     * thread.
     */
    private Object mFileDownListLock = new Object();

    /**
     * 文件上传下载信息
     */
    public class FileUploadAndDownload {
        public boolean isDownload = true;
        public String mFromUser = null;
        public String mDesc = null;
        public int mSize = 0;
        public String mJid = null;
        public String mConfID = null;
        public String mFilePath = null;
        public String mType = null;
        /**
         * Download state copied from the incoming file-transfer message; V2Handler sets it to 3
         * when the worker reports that the file with this JID has finished downloading.
         */
        public int downloadStatic = 0;
    }

    /**
     * Pending downloads. The receiver appends entries, and the worker moves one entry at a time
     * from DOWNLOADWAIT to DOWNLOADING and removes it after a successful download. Every access
     * holds mFileDownListLock.
     */
    private List<MsgFileDownloadPath> mFileDownList = new ArrayList<MsgFileDownloadPath>();
    /**
     * File-transfer records filled by Msg_FileTrans and updated by V2Handler; both run on the main
     * looper, so the list is read and written from that thread only.
     */
    private List<FileUploadAndDownload> mFileUpAndDownList = new ArrayList<FileUploadAndDownload>();

    /**
     * Main-looper handler: it receives the worker's completion message (what 0) and the login
     * results, and it runs the posted CreateTransport and enter-success work.
     */
    private V2Handler mV2Handler = new V2Handler(Looper.getMainLooper());

    private Vector<FileTransInfo> mFileTransInfos;

    /**
     * Video transports whose surface did not exist yet when Msg_CreateTransport arrived. Each
     * addLast is preceded by removing any entry with the same srcMMID, so at most one entry per
     * source is kept. A surface-created callback takes the entry out when it creates the
     * transport.
     */
    private LinkedList<MsgCreateTransport> mListCreateTransport = new LinkedList<MsgCreateTransport>();

    /**
     * 是否处于控制发言状态
     */
    private boolean isControlSpeak;

    /**
     * 主持人手动控制节点发言。
     */
    private boolean isChairMySelfControlSpeak;

    /**
     * Fixed remote video slots. Msg_VideoAccept takes a slot by setting usedMMID and isUsing, and
     * Msg_DeviceRemove or Msg_VideoClose releases it by clearing both. Each slot's lock guards the
     * player start and the surfaceViewCreated flag.
     */
    public PlayerViewInfo[] mPlayerViewInfos = new PlayerViewInfo[MAX_LOCAL_VIDEO_NUM];

    /**
     * 退出会议时若正在录音，重新开始会议时需要恢复录音。
     */
    private boolean isNeedReopenAudioRecord = false;

    /**
     * Set and cleared by Msg_VoiceMuteAll and reset by userLeave.
     */
    private boolean isVoiceAllMuteStatus = false;

    /**
     * True between openScreenSharedVideo and closeScreenSharedVideo; userLeave checks it so this
     * user's own share is closed before exiting.
     */
    private boolean isShowScreenShared = false;

    /**
     * Runs the exit-time audio teardown of PauseConfWhenExitConf on a pool thread rather than on
     * the caller's thread.
     */
    private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    /**
     * 会议SDK接口，主要的方法调用接口
     *
     * @param appContext 上下文
     */
    public V2ConfSDKImpl(Context appContext, String serverIp, String serverPort) {
        Utils.printDebug(" V2ConfSDKImpl ");
        mAppContext = appContext;
        webservice = WebService.GetWebServiceInstance();
        Utils.printDebug(" V2ConfSDKImpl V2ProjectUtils.getInstance().setContext");
        // The application context and this instance are registered with the V2ProjectUtils
        // singleton, through which the rest of the class reads and writes shared conference state.
        V2ProjectUtils.getInstance().setContext(mAppContext);
        Utils.printDebug("  V2ConfSDKImpl V2ProjectUtils.getInstance().setContext  end  mAppContext \uff1a" + mAppContext);
        V2ProjectUtils.getInstance().setmV2ConfSDKImpl(this);

        // 初始化handler
        mHandler = new V2Handler(mAppContext.getMainLooper());

        // 初始化对象
        mConfAV = new ConfAV();

        // 获取服务器版本
        serverVersion = V2SharePreferences.getIntanse().getStringValue("serverVersion", "");
        Utils.printDebug(" V2ConfSDKImpl serverVersion:" + serverVersion);
        if (TextUtils.isEmpty(serverVersion)) {
            mConfAV.Init(mAppContext, "ilbc");
        } else {
            if (Utils.VersionComparison(serverVersion, "7.0.0.19")) {
                Utils.printDebug("V2ProjectUtils.getInstance().getAudioCodec():" + V2ProjectUtils.getInstance().getAudioCodec());
                if (V2ProjectUtils.getInstance().getAudioCodec() == 35) {
                    mConfAV.Init(mAppContext, "ilbc");
                } else if (V2ProjectUtils.getInstance().getAudioCodec() == 120) {
                    mConfAV.Init(mAppContext, "opus");
                } else {
                    mConfAV.Init(mAppContext, "isac");
                }
            } else {
                mConfAV.Init(mAppContext, "ilbc");
            }
        }

        // 启动本地视频线程
        mThreadLocalVideo = new MyLocalVideoThread(mConfAV);
        // The local video thread starts here, before any surface exists;
        // onLocalVideoSurfaceCreated and several broadcast cases later feed it numeric camera
        // commands through SendCamMsg.
        mThreadLocalVideo.start();

        // Stores the server address and port in V2ProjectUtils statics and initialises the web
        // service with the IP only.
        v2ConfServerInit(serverIp, serverPort);

        // 广播
        mLocalBroadCastReceiver = new LocalBroadCastReceiver(mAppContext);
        mBCReceiver = new MyBroadCastReceiver();
        // Only intents with the MSG_BC action reach MyBroadCastReceiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction(MSG_BC);
        // From API 33 the receiver is registered as not exported, so only this app's broadcasts
        // are delivered to it; on older releases a sender must hold
        // V2ProjectUtils.MSG_BC_PERMISSION. Neither form passes a handler, so onReceive runs on
        // the main thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mAppContext.registerReceiver(mBCReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mAppContext.registerReceiver(mBCReceiver, filter, V2ProjectUtils.MSG_BC_PERMISSION, null);
        }

        // A fresh screen-share view info replaces any previous one each time an instance is
        // constructed.
        V2ProjectUtils.getInstance().mScreenSharedInfo = new PlayerViewInfo();

        // Each slot is filled here because the surface callbacks,
        // CloseRemoteVideoforMSG_deviceRemove and several receiver cases dereference
        // mPlayerViewInfos[i] without a null check. The array length, MAX_LOCAL_VIDEO_NUM (4),
        // bounds how many remote videos are shown at once.
        int n = mPlayerViewInfos.length;
        for (int i = 0; i < n; i++) {
            mPlayerViewInfos[i] = new PlayerViewInfo();
        }

        // The shared document manager is created only when absent, so an existing manager and its
        // documents are kept.
        if (V2ProjectUtils.getInstance().mSharedManager == null) {
            V2ProjectUtils.getInstance().mSharedManager = new SharedDocManager();
        }
    }

    /**
     * 获取上下文
     *
     * @return 全局上下文
     */
    public static Context getContext() {
        // Returns the static mContext field; the constructor stores its context in mAppContext and
        // in V2ProjectUtils, not in this field.
        return mContext;
    }

    /**
     * 注销广播接收器
     */
    public void doDestroy() {
        // Pairs with the registration in the constructor; Android throws IllegalArgumentException
        // when a receiver is unregistered twice.
        mAppContext.unregisterReceiver(mBCReceiver);
    }

    /**
     * init WebService init V2ConfSDK
     *
     * @param serverIP   服务器IP地址
     * @param serverPort 服务器Port
     */
    private void v2ConfServerInit(String serverIP, String serverPort) {
        // 初始化所使用到的API接口
        V2ProjectUtils.mServerIP = serverIP;
        // The values go to V2ProjectUtils statics, not to this class's own mServerIP and
        // mServerPort.
        V2ProjectUtils.mServerPort = serverPort;
        webservice.Init(V2ProjectUtils.mServerIP);
    }

    @Override
    public void userEnter(String serverIP, String serverPort, String confId, String nickname, String confPassword,
                          String username, String userPassword) {
        // The IP is kept in this class's static mServerIP while the port goes to V2ProjectUtils;
        // the conference id, names and passwords are stored in fields and passed on unchanged.
        mServerIP = serverIP;
        V2ProjectUtils.mServerPort = serverPort;
        mConfId = confId;
        mNickname = nickname;
        mConfPassword = confPassword;
        mUsername = username;
        mUserPassword = userPassword;
        V2ProjectUtils.getInstance().TryEnterConf(mServerIP, mConfId, mNickname, mConfPassword, mUsername, mUserPassword, mAppContext,
                new ConfRoomListener() {
                    @Override
                    public void OnEnterState(boolean success) {
                        Utils.printDebug("  TryEnterConf  success:" + success);
                        // Only a false enter state is acted on, by calling
                        // onEnterConfFailResponse; a true state is only logged.
                        if (!success) {
                            onEnterConfFailResponse();
                        }
                    }
                });
    }

    @Override
    public void openUserVoice() {
        // Only the local locate value is sent. Local voice state changes later, when
        // Msg_VoiceAccept or Msg_VoiceMute names this user's MMID.
        MsgVoiceApply msgVoiceApply = new MsgVoiceApply();
        msgVoiceApply.mMyLocate = V2ProjectUtils.getInstance().getMyLocate();
        V2ProjectUtils.getInstance().EnqueueMsg(msgVoiceApply);
    }

    @Override
    public void unopenUserVoice() {
        // The stop request is addressed by JID, while the apply request carries the locate value.
        MsgVoiceStop msgVoiceStop = new MsgVoiceStop();
        msgVoiceStop.mMyJid = V2ProjectUtils.getInstance().getMyJID();
        V2ProjectUtils.getInstance().EnqueueMsg(msgVoiceStop);
    }

    /**
     * ConfAV对象初始化
     */
    @Override
    public void confAVInit() {
        // Re-initialises ConfAV with "ilbc" in every case, whereas the constructor chooses the
        // codec from the stored server version.
        mConfAV.Init(mAppContext, "ilbc");
    }

    /**
     * 打开自身屏幕共享
     */
    @Override
    public void openScreenSharedVideo() {
        // V2ProjectUtils.mDeviceInfo must be set before this call, because its mMMID is read
        // without a null check. Storing that MMID as mScreenShareMMID lets Msg_VideoAccept and
        // Msg_CreateTransport route the stream to the screen-share view instead of a video slot.
        isShowScreenShared = true;
        DeviceInfo screenInfo = V2ProjectUtils.mDeviceInfo;

        V2ProjectUtils.mScreenShareMMID = screenInfo.mMMID;

        MsgOpenVideo msp = new MsgOpenVideo();
        msp.mSrcDeviceID = screenInfo.mMMID;
        msp.mMyLocate = V2ProjectUtils.getInstance().getMyLocate();
        msp.mMyMMID = V2ProjectUtils.getInstance().getMyMMID();
        V2ProjectUtils.getInstance().EnqueueMsg(msp);
    }

    /**
     * 关闭自身屏幕共享
     */
    @Override
    public void closeScreenSharedVideo() {
        isShowScreenShared = false;

        MsgCloseVideo msv = new MsgCloseVideo();
        // Closes whatever MMID the screen-share view is playing; Msg_VideoAccept set that MMID
        // when the share stream was accepted.
        msv.mSrcDeviceID = V2ProjectUtils.getInstance().mScreenSharedInfo.usedMMID;
        msv.mSrcLocate = V2ProjectUtils.getInstance().getMyLocate();
        msv.mMyMMID = V2ProjectUtils.getInstance().getMyMMID();
        V2ProjectUtils.getInstance().EnqueueMsg(msv);
    }

    /**
     * 会议内公开聊天
     *
     * @param message 聊天信息
     */
    @Override
    public void sendPublicChat(String message) {
        MsgChatMessage mcm = new MsgChatMessage();
        // Group chat is addressed to the local locate value rather than to a user JID.
        mcm.mTo = V2ProjectUtils.getInstance().getMyLocate();
        mcm.mText = message;
        mcm.mChatType = MsgChatMessage.ChatType.GROUPCHAT;
        V2ProjectUtils.getInstance().EnqueueMsg(mcm);
    }

    @Override
    public void onScreenSharedSurfaceCreated(final SurfaceTexture surface) {
        // Posted to the main looper, so the player start and the pending-transport list are
        // handled on the same thread as the Msg_CreateTransport runnable.
        mHandler.post(new Runnable() {
            public void run() {
                V2ProjectUtils.getInstance().mScreenSharedInfo.lock.lock();
                try {
                    mConfAV.StartVideoPlayerScreen(V2ProjectUtils.getInstance().mScreenSharedInfo.usedMMID, surface);
                    // The flag is set under the lock before the pending list is checked, so a
                    // transport that arrives later is created directly instead of being queued.
                    V2ProjectUtils.getInstance().mScreenSharedInfo.surfaceViewCreated = true;

                    // Creates and removes only the first queued transport for the share MMID; the
                    // loop breaks right after the removal, so it never reads a shifted index.
                    final int n = mListCreateTransport.size();
                    for (int i = 0; i < n; ++i) {
                        final MsgCreateTransport msgCrt = mListCreateTransport.get(i);
                        if (msgCrt.srcMMID.equals(V2ProjectUtils.getInstance().mScreenSharedInfo.usedMMID)) {
                            Log.i(TAG, "mPlayerView onSurfaceCreated send createtransport mmid " + msgCrt.srcMMID + " " + String.valueOf(surface));
                            mConfAV.CreateTransport(msgCrt.srcMMID, msgCrt.dstMMID, msgCrt.mmType, msgCrt.transNum);
                            mListCreateTransport.remove(i);
                            break;
                        }
                    }

                } finally {
                    V2ProjectUtils.getInstance().mScreenSharedInfo.lock.unlock();
                }
            }
        });
    }

    @Override
    public void onScreenSharedSurfaceChanged(int width, int height) {
        Utils.printDebug(TAG, "mPlayerView ...onSurfaceChanged. | width : " + width + " | height : " + height + "  V2ProjectUtils.getInstance().mScreenSharedInfo.usedMMID:" + V2ProjectUtils.getInstance().mScreenSharedInfo.usedMMID);

        // Unlike the created and destroyed callbacks, this runs on the calling thread.
        // mScreenSharedInfo.usedMMID must be non-null here, because equals is called on it below.
        mConfAV.SetPlayViewSizeScreen(width, height, V2ProjectUtils.getInstance().mScreenSharedInfo.usedMMID);

        // After the size update, every ConfAV player bound to the share MMID is enabled.
        for (ConfAV.VideoPlayerInfo info : mConfAV.mVideoPlayerInfos) {

            if (info != null && info.usedMMID != null && V2ProjectUtils.getInstance().mScreenSharedInfo.usedMMID.equals(info.usedMMID)) {

                Log.i("VideoPlayer_enable", "onSurfaceChanged   enable(true)    usedMMID=" + V2ProjectUtils.getInstance().mScreenSharedInfo.usedMMID + " videoPlayer=" + info.videoPlayer);

                info.videoPlayer.enable(true);
            }

        }

    }

    @Override
    public void onScreenSharedSurfaceTextureDestroyed(final SurfaceTexture surface) {
        mHandler.post(new Runnable() {
            public void run() {
                Utils.printDebug(TAG, "mPlayerView SurfaceTexture : " + String.valueOf(surface) + " ...onSurfaceTextureDestroyed.");

                // The flag is cleared once without the lock and once with it; after that, each
                // Msg_CreateTransport for the share MMID queues its transport until a new surface
                // is created.
                V2ProjectUtils.getInstance().mScreenSharedInfo.surfaceViewCreated = false;

                V2ProjectUtils.getInstance().mScreenSharedInfo.lock.lock();
                try {
                    V2ProjectUtils.getInstance().mScreenSharedInfo.surfaceViewCreated = false;
                } finally {
                    V2ProjectUtils.getInstance().mScreenSharedInfo.lock.unlock();
                }
            }
        });
    }

    @Override
    public void onLocalVideoSurfaceCreated(SurfaceTexture surface) {
        // The surface goes into VideoRecorder's static holder before the camera commands are sent,
        // so the local video thread can find it; no command is sent while mConfAV is null.
        VideoRecorder.VideoPreviewSurfaceHolder = surface;
        if (null != mConfAV) {

            Utils.printDebug("onStart   mConfAV: postDelayed");

            mThreadLocalVideo.SendCamMsg(4);
            mThreadLocalVideo.SendCamMsg(6);
            mThreadLocalVideo.SendCamMsg(7);
        }
    }

    /**
     * 主持人视频的Surface创建后，为主持人视频启动播放。
     */
    @Override
    public void onChairVideoSurfaceCreated(final SurfaceTexture surface) {

        Utils.printDebug("onChairVideoSurfaceCreated ConfUser.getChairManJid():" + ConfUser.getChairManJid());
        // With no chair JID there is no chair slot to start, so the surface is left unused.
        if (TextUtils.isEmpty(ConfUser.getChairManJid())) {
            return;

        }
        mHandler.post(new Runnable() {
            public void run() {

                // Each slot whose usedMMID equals the chair MMID gets the new surface;
                // Msg_VideoAccept does not bind an MMID to a second slot once one slot already
                // shows it.
                for (int i = 0; i < mPlayerViewInfos.length; i++) {

                    Utils.printDebug(TAG, "onChairVideoSurfaceCreated  track mmid : " + mPlayerViewInfos[i].usedMMID + " | index : " + i + " | getChairManJid MMID : " + ConfUser.getChairManMMID());

                    if (mPlayerViewInfos[i].usedMMID != null) {
                        if (mPlayerViewInfos[i].usedMMID.equals(ConfUser.getChairManMMID())) {
                            Utils.printDebug(TAG, "track mmid : " + mPlayerViewInfos[i].usedMMID + " | index : " + i + " | SurfaceTexture : " + String.valueOf(surface));

                            // The slot lock keeps the player start and the surfaceViewCreated
                            // update together, so a concurrent holder of the same lock never sees
                            // one without the other.
                            mPlayerViewInfos[i].lock.lock();
                            try {

                                mConfAV.StartVideoPlayerM(mPlayerViewInfos[i].usedMMID, surface);

                                Utils.printDebug("mixLayout  onSurfaceCreated mPlayerViewInfos[i].usedMMID:" + mPlayerViewInfos[i].usedMMID);
                                // Starting the layout-mix stream ends the isOpeningMixMMID phase,
                                // which userLeave also clears.
                                if (mPlayerViewInfos[i].usedMMID != null) {
                                    if (mPlayerViewInfos[i].usedMMID.equals(V2ProjectUtils.getInstance().mLayoutMixMMID)) {
                                        V2ProjectUtils.getInstance().isOpeningMixMMID = false;
                                    }
                                }
                                // The slot is marked created before the pending list is scanned,
                                // so later transports for this MMID bypass the queue.
                                mPlayerViewInfos[i].surfaceViewCreated = true;

                                // Only the first queued transport for this MMID is created and
                                // removed; the break right after remove keeps the loop from
                                // reading shifted indexes.
                                final int n = mListCreateTransport.size();
                                Utils.printDebug2("create view mListCreatetransport.size():" + n);

                                for (int j = 0; j < n; ++j) {
                                    final MsgCreateTransport msgCrt = mListCreateTransport.get(j);
                                    Utils.printDebug2("CreateTransport   create view msgCrt.srcMMID:" + msgCrt.srcMMID + "   mPlayerViewInfos[i].usedMMID:" + mPlayerViewInfos[i].usedMMID);
                                    if (msgCrt.srcMMID.equals(mPlayerViewInfos[i].usedMMID)) {

                                        mConfAV.CreateTransport(msgCrt.srcMMID, msgCrt.dstMMID, msgCrt.mmType, msgCrt.transNum);
                                        mListCreateTransport.remove(j);
                                        break;
                                    }
                                }

                            } finally {

                                mPlayerViewInfos[i].lock.unlock();

                            }
                        }
                    }
                }

            }
        });
    }

    @Override
    public void onChairVideoSurfaceChanged(int width, int height) {

        // Posted like the created callback. The runnable captures width and height, so both must
        // stay effectively final.
        mHandler.post(new Runnable() {
            public void run() {

                // The chair check runs inside the runnable, so it sees the chair JID at run time,
                // not at callback time.
                if (TextUtils.isEmpty(ConfUser.getChairManJid())) {
                    return;

                }

                Utils.printDebug(TAG, "...onSurfaceChanged. | width : " + width + " | height : " + height);

                for (int i = 0; i < mPlayerViewInfos.length; i++) {

                    Utils.printDebug(TAG, "onChairVideoSurfaceChanged   track mmid : " + mPlayerViewInfos[i].usedMMID + " | index : " + i + " | getChairManJid MMID : " + ConfUser.getChairManMMID());

                    if (mPlayerViewInfos[i].usedMMID != null) {

                        if (mPlayerViewInfos[i].usedMMID.equals(ConfUser.getChairManMMID())) {

                            if (mPlayerViewInfos[i].usedMMID != null) {

                                // Applies the size to the chair slot's player, then enables each
                                // ConfAV player bound to the same MMID.
                                mConfAV.SetPlayViewSizeM(width, height, mPlayerViewInfos[i].usedMMID);

                                // 当show 时，调用enable亮屏。
                                for (ConfAV.VideoPlayerInfo info : mConfAV.mVideoPlayerInfos) {

                                    if (info != null && info.usedMMID != null && mPlayerViewInfos[i].usedMMID.equals(info.usedMMID)) {

                                        Log.i("VideoPlayer_enable", "onSurfaceChanged   enable(true)  usedMMID=" + info.usedMMID + " videoPlayer=" + info.videoPlayer);

                                        info.videoPlayer.enable(true);
                                    }

                                }

                            }

                        }

                    }

                }

            }

        });

    }

    @Override
    public void onChairSurfaceTextureDestroyed(final SurfaceTexture surface) {
        mHandler.post(new Runnable() {
            public void run() {
                Utils.printDebug(TAG, "mPlayerViewInfos[i] SurfaceTexture : " + String.valueOf(surface) + " ...onSurfaceTextureDestroyed.");

                // Clears surfaceViewCreated on every slot, not only the chair's, so transports for
                // any remote MMID are queued until a surface is created again.
                for (int i = 0; i < mPlayerViewInfos.length; i++) {

                    Utils.printDebug(TAG, "onChairSurfaceTextureDestroyed   track mmid : " + mPlayerViewInfos[i].usedMMID + " | index : " + i + " | getChairManJid MMID : " + ConfUser.getChairManMMID());

                    Utils.printDebug("onChairSurfaceTextureDestroyed  mPlayerViewInfos[i].surfaceViewCreated -- false");
                    mPlayerViewInfos[i].surfaceViewCreated = false;

                    Utils.printDebug("onChairSurfaceTextureDestroyed  mPlayerViewInfos[i].usedMMID = null");

                    mPlayerViewInfos[i].lock.lock();
                    try {
                        mPlayerViewInfos[i].surfaceViewCreated = false;
                        Utils.printDebug("onChairSurfaceTextureDestroyed  lock.lock mPlayerViewInfos[i].usedMMID = null");
                    } finally {
                        mPlayerViewInfos[i].lock.unlock();
                    }
                }
            }
        });
    }

    @Override
    public void userLeave() {

        // The exit flag is set first, so readers of isExitingConf see it while teardown runs;
        // StartConf clears it on the next entry.
        V2ProjectUtils.getInstance().isExitingConf = true;

        V2ProjectUtils.getInstance().isOpeningMixMMID = false;

        // 离开会议时清除自身发起的视频同步状态
        if (true == V2ProjectUtils.mMySelfLaunchVideoSync) {
            // Only a video sync started by this user is cleared here.
            V2ProjectUtils.mMySelfLaunchVideoSync = false;
            V2ProjectUtils.mVideoSyncList.removeAllElements();
        }

        V2ProjectUtils.getInstance().mNormalMMIDs.removeAllElements();
        V2ProjectUtils.getInstance().mLastNormalMMIDs.removeAllElements();

        ConfRoomUtils.getInstance().mExternalScreenUsers.clear();

        isVoiceAllMuteStatus = false;

        // This user's own screen share is closed first, so its close message is queued before
        // MsgConfExit.
        if (isShowScreenShared) {
            closeScreenSharedVideo();
        }

        // Speak-control and polling states are reset so that a later conference starts without
        // them.
        V2ProjectUtils.getInstance().setmOverMaxSpeakNum(false);
        V2ProjectUtils.getInstance().setControlSpeak(false);
        V2ProjectUtils.getInstance().setMySelfChairControlSpeak(false);
        V2ProjectUtils.getInstance().isNowShowLocalVideo = false;
        V2ProjectUtils.getInstance().latelySyncNumber = 0;
        V2ProjectUtils.getInstance().isSyncNumberChangeAndPolling = true;
        V2ProjectUtils.getInstance().deleteHand = true;

        // Sends camera command 4, the first command onLocalVideoSurfaceCreated also sends, then
        // starts the audio teardown on the pool thread; that teardown runs concurrently with the
        // rest of this method.
        mThreadLocalVideo.SendCamMsg(4);
        PauseConfWhenExitConf();

        V2ProjectUtils.getInstance().isVoiceOpen = false;
        // Clearing the chair JID makes OpenChairVideo, CloseChairVideo and the chair surface
        // callbacks return early until Msg_ConfChair sets a new chair.
        ConfUser.SetChairManJid(null);
        // 主持人对应的显示Layout（SurfaceView）上的按钮 展示
        onChairVideoShow(false);
        // 设置退出会话标示
        V2ProjectUtils.getInstance().mWantExit = true;
        V2ProjectUtils.getInstance().setTransferFileForbid(false);
        // MsgConfExit is queued last; the receiver's Msg_ConfExitComplete case then releases
        // conference state and reports onLocalUserLeaveRoomResponse.
        V2ProjectUtils.getInstance().EnqueueMsg(new MsgConfExit());
        V2ProjectUtils.getInstance().isLocalCameraAvailable = true;
        Utils.printDebug("V2RemoteVideoFrameLayout  onLayout");

    }

    @Override
    public void OpenDocumentLastPage() {
        Utils.printDebug(" OpenDocumentLastPage ");
        // Delegates to the shared document manager, which the constructor creates when it is
        // absent.
        V2ProjectUtils.getInstance().mSharedManager.OpenLastPage();
    }

    @Override
    public Collection<XPath> GetCurrentLabel() {
        return V2ProjectUtils.getInstance().mSharedManager.GetCurrentLabel();
    }

    @Override
    public void OpenChairVideo() {

        Utils.printDebug("remoteView  OpenChairVideo  ConfUser.getChairManJid()" + ConfUser.getChairManJid());

        // Without a chair, the caller gets onOpenChairResponse(false, true) at once and nothing is
        // sent.
        if (TextUtils.isEmpty(ConfUser.getChairManJid())) {
            onOpenChairResponse(false, true);
            return;
        }

        Utils.printDebug(" OpenChairVideo ");
        // Requests the chair's device stream by MMID. When the stream is accepted, Msg_VideoAccept
        // binds it to a free slot and reports onOpenChairResponse(true, false).
        MsgOpenVideo msp = new MsgOpenVideo();
        msp.mSrcDeviceID = ConfUser.getChairManMMID();
        msp.mMyLocate = V2ProjectUtils.getInstance().getMyLocate();
        msp.mMyMMID = V2ProjectUtils.getInstance().getMyMMID();
        V2ProjectUtils.getInstance().EnqueueMsg(msp);
    }

    @Override
    public void CloseChairVideo() {

        // Uses the same no-chair response as OpenChairVideo.
        if (TextUtils.isEmpty(ConfUser.getChairManJid())) {
            onOpenChairResponse(false, true);
            return;
        }

        Utils.printDebug(" CloseChairVideo ");
        String mmid = ConfUser.getChairManMMID();
        // Closing goes through ConfRoomUtils with the chair MMID recorded by Msg_MMsrc.
        ConfRoomUtils.getInstance().CloseRemoteVideo(mmid);
    }

    /**
     * 离开会话时暂停音频，释放码流统计。
     */
    private void PauseConfWhenExitConf() {

        Utils.printDebug("PauseConfRecord   mConfAV");
        // Runs on a pool thread, so this method returns before the teardown finishes.
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                if (mConfAV == null) {
                    Log.i(TAG, "mNetManager mConfAV == " + mConfAV);
                    return;
                }

                // If recording is active, the flag is set so that StartConf or Msg_ConfResume
                // restart recording later; that mode switch is followed by a second one with both
                // flags false.
                if (mConfAV.IsAudioRecording()) {
                    isNeedReopenAudioRecord = true;
                    ConfRoomUtils.getInstance().ChangeAudioMode(mAppContext, mConfAV, true, false);
                }
                ConfRoomUtils.getInstance().ChangeAudioMode(mAppContext, mConfAV, false, false);

                V2ProjectUtils.mMySelfLaunchVideoSync = false;

                // The bit-rate listener released here is installed again by StartConf.
                if (mConfAV != null) {
                    mConfAV.ReleaseBitRateListener();
                }

            }
        });
    }

    /**
     * 取消进入会话过程<br>
     * 只有当加入会议过程真正在进行，没有进入会话之前才有效，其余状态下会被视为无效调用。<br>
     */
    public void TryCancelEnterConf() {
        if (mConfStarting && !mHasEnteredConf) {
            mHasEnterConfCanceled = true;

            // ReleaseConf clears mListener, so the listener is read before that call.
            ConfRoomListener listener = mListener;
            ReleaseConf();

            // The listener, when present, gets OnEnterState(false) only after all conference state
            // has been reset.
            if (listener != null) {
                listener.OnEnterState(false);
            }
        }
    }

    /**
     * 离开会话清除状态
     */
    public void ReleaseConf() {

        // Resets this instance's conference fields. Statics such as mDeviceInfo, mScreenShareMMID,
        // mUsers and mVideoSyncList are cleared too, which affects every instance of the class.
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

        // The list is emptied before the reference is dropped, so any other holder of the same
        // list object sees it empty.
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

        mUsers = null;
        mMySelf = null;
        mVoiceApplyMMIDS = null;

        mVideoSyncList = null;

        mConfAlarm = false;
        mConfLock = false;

        mMediaServerIp = null;
        // The media port goes back to its default of 8085.
        mMediaPort = 8085;

        mConfId = null;
        mJID = null;

        // The scheduler is stopped last; from then on, EnqueueMsg returns false.
        if (mMsgScheduler != null) {
            mMsgScheduler.Exit();
            mMsgScheduler = null;
        }
    }

    /**
     * 将消息加入消息调度队列<br>
     *
     * @param confMessage
     * @return
     */
    public boolean EnqueueMsg(ConfMessage confMessage) {
        // Returns false instead of queueing when no scheduler exists; otherwise it returns the
        // scheduler's own result.
        if (mMsgScheduler == null) {
            return false;
        }
        Utils.printDebug("V2Application  Enqueue Msg");
        return mMsgScheduler.EnqueueMsg(confMessage);
    }

    /**
     * 按服务器版本和音频编码初始化语音引擎
     */
    private void InitAecVerision() {

        Utils.printDebug("1  InitAecVerision  V2Application.serverVersion:" + V2ProjectUtils.serverVersion + "---");

        // The server version is loaded from preferences only while it is still null, and an empty
        // stored value selects "ilbc", as in the constructor.
        if (V2ProjectUtils.serverVersion == null) {

            V2ProjectUtils.serverVersion = V2SharePreferences.getIntanse().getStringValue("serverVersion", "");

        }
        Utils.printDebug("InitAecVerision  V2ProjectUtils.serverVersion:" + V2ProjectUtils.serverVersion + "---");
        // Uses the codec stored by Msg_ConfEnterSuccess, which sets it before posting this call:
        // 35 gives "ilbc", 120 gives "opus" and other values give "isac", but only when the
        // version check passes.
        if (TextUtils.isEmpty(V2ProjectUtils.serverVersion)) {
            mConfAV.InitVoe("ilbc");
        } else {
            if (Utils.VersionComparison(V2ProjectUtils.serverVersion, "7.0.0.19")) {
                Utils.printDebug("serverVersion    V2ProjectUtils.getAudioCodec():" + V2ProjectUtils.getInstance().getAudioCodec());

                if (V2ProjectUtils.getInstance().getAudioCodec() == 35) {
                    mConfAV.InitVoe("ilbc");
                } else if (V2ProjectUtils.getInstance().getAudioCodec() == 120) {
                    mConfAV.InitVoe("opus");
                } else {
                    mConfAV.InitVoe("isac");
                }
            } else {
                mConfAV.InitVoe("ilbc");
            }
        }

    }

    /**
     * what 0 marks a finished download by file JID with downloadStatic 3; LOGIN_RESPONSE reports
     * login success with a map; LOGIN_ERROR reports a V2Error.
     */
    class V2Handler extends Handler {
        public V2Handler() {
        }

        public V2Handler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                // what 0 comes from the download worker, with the finished file JID as obj.
                case 0:

                    Utils.printDebug("mFileUpAndDownList.size:" + mFileUpAndDownList.size());
                    String fileJid = (String) msg.obj;

                    // Marks every download record whose mJid matches the finished file JID and
                    // skips upload records. A download record's mJid must be non-null, because
                    // equals is called on it.
                    for (FileUploadAndDownload file : mFileUpAndDownList) {
                        if (file.isDownload) {
                            if (file.mJid.equals(fileJid)) {
                                file.downloadStatic = 3;
                            }
                        }
                    }
                    break;

                // On success, obj is the map built by Msg_ConfEnterSuccess, which is empty there.
                case MessageConstants.LOGIN_RESPONSE:

                    onLoginResponse(null, (Map) msg.obj);

                    break;

                // On failure, obj is a V2Error and onLoginResponse gets a null map.
                case MessageConstants.LOGIN_ERROR:
                    V2Error v2Error = (V2Error) msg.obj;

                    onLoginResponse(v2Error, null);
                    break;

            }

        }
    }

    /**
     * Queues a close for dev only when a slot in use currently plays it. A null dev, or a dev that
     * no slot shows, sends nothing, and at most one message is queued even if several slots match.
     */
    public void CloseRemoteVideoforMSG_deviceRemove(String dev) {

        MsgCloseVideo msp = new MsgCloseVideo();

        msp.mSrcDeviceID = dev;
        msp.mSrcLocate = V2ProjectUtils.getInstance().getMyLocate();
        msp.mMyMMID = V2ProjectUtils.getInstance().getMyMMID();

        int numPlayers = mPlayerViewInfos.length;
        for (int i = 0; i < numPlayers; i++) {

            if (mPlayerViewInfos[i].isUsing) {
                if (dev == null) {
                    continue;
                }
                if (mPlayerViewInfos[i].usedMMID == null) {
                    continue;
                }
                if (dev.equals(mPlayerViewInfos[i].usedMMID)) {

                    V2ProjectUtils.getInstance().EnqueueMsg(msp);

                    return;
                }
            }
        }
    }

    /**
     * Starts media once the transport is ready: it refreshes the MMID, installs the bit-rate
     * listener, starts playback and switches audio mode, then persists lastGUID and restores
     * recording if PauseConfWhenExitConf stopped it. Any exception is logged, and the remaining
     * steps are skipped.
     */
    private void StartConf() {
        try {

            // 重新更新MMID
            mConfAV.UpdateMMID();

            // 启动码流统计
            mConfAV.SetBitRateListener(new IRTStatusListener());

            // 启动放音
            Utils.printDebug("StartConf person speaking ....");

            mConfAV.StartAudioPlayer();

            ConfRoomUtils.getInstance().ChangeAudioMode(mAppContext, mConfAV, false, true);

            String mUserJid = V2ProjectUtils.getInstance().GetLatestApplyVideoMMID();

            if (null != mUserJid) {
                mUserJid.equals("");
            }

            Utils.printDebug("isAlreadyEntered = " + true + " ");

            V2ProjectUtils.getInstance().isExitingConf = false;
            V2SharePreferences.getIntanse().putStringValue("lastGUID", V2ProjectUtils.getInstance().lastGUID);

            Utils.printDebug(
                    "  V2ProjectUtils.mLastNickname:" + V2ProjectUtils.mLastNickname);
            String nickname = V2ProjectUtils.mLastNickname;

            // A nickname wrapped in angle brackets loses them, so "<guest>" becomes "guest"; an
            // empty or unwrapped name stays as it is.
            if (!TextUtils.isEmpty(nickname) && nickname.charAt(0) == '<' && nickname.charAt(nickname.length() - 1) == '>') {
                nickname = nickname.substring(1, nickname.length() - 1);

            }

            // The flag is cleared as it is consumed, so recording restarts only once per pause.
            if (isNeedReopenAudioRecord) {
                isNeedReopenAudioRecord = false;

                ConfRoomUtils.getInstance().ChangeAudioMode(mAppContext, mConfAV, true, true);

                if (null != mConfAV) {
                    Log.e("test", "======================StartConf StartAudioRecord call");
                    mConfAV.StartAudioRecord();
                }
            }

        } catch (Exception e) {
            Utils.printDebug("StartConf Exception....");
            e.printStackTrace();
        }
    }

    @Override
    public void notifyWH(final String mmid) {
        Utils.printDebug(TAG, "notifyWH MMID : " + mmid);
        // For "screen" nothing happens. Otherwise the slots are searched only to log the matching
        // slot's stored size, and the search stops at the first match.
        if ("screen".equals(mmid)) {
            // 屏幕共享回调
        } else {
            for (int i = 0; i < mPlayerViewInfos.length; i++) {
                Utils.printDebug("Current mPlayerViewInfos[i].usedMMID : " + mPlayerViewInfos[i].usedMMID);
                if (mmid.equals(mPlayerViewInfos[i].usedMMID)) {
                    Utils.printDebug("Get Remote Video Datas , srcWidth : " + mPlayerViewInfos[i].width + "| srcHeight : " + mPlayerViewInfos[i].height + " | index : " + i);
                    return;
                }
            }
        }
    }

    /**
     * Public entry that forwards the path and page unchanged to the inherited
     * onDisplayDocumentBmp.
     */
    public void onDisplayDocumentBmpByImpl(String path, int page) {
        onDisplayDocumentBmp(path, page);
    }

    /**
     * Dispatches on the Messages value in the "MsgType" extra. Most cases cast the "MSG" extra to
     * the message class for that type and then update shared state, ConfAV or the UI callbacks.
     */
    private class MyBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            Messages msg_Type = (Messages) intent.getSerializableExtra("MsgType");

            Log.d("Agreement_Received_Type", "\u3010\t Broadcast , message type : " + msg_Type + "\t \u3011");

            // Intents without a message type are ignored.
            if (msg_Type == null) {
                return;
            }

            switch (msg_Type) {

                // Appends the download under the lock, then starts a worker thread only if none is
                // alive; a running worker picks up the new entry on its next pass.
                case Msg_fileDownLoadPath: {
                    MsgFileDownloadPath mFileDownload = (MsgFileDownloadPath) intent.getSerializableExtra("MSG");

                    synchronized (mFileDownListLock) {
                        mFileDownList.add(mFileDownload);
                    }

                    if (null != mFileDownThead && true == mFileDownThead.isAlive()) {

                        break;
                    }

                    mFileDownThead = new Thread(new Runnable() {
                        public void run() {
                            // Each pass copies the first DOWNLOADWAIT entry and marks it
                            // DOWNLOADING under the lock, then downloads outside the lock so the
                            // receiver can keep appending.
                            while (false == isFileDownStop) {

                                MsgFileDownloadPath msgFileDownInfo = new MsgFileDownloadPath();
                                synchronized (mFileDownListLock) {
                                    for (MsgFileDownloadPath msgFileDownLoadPth : mFileDownList) {
                                        if (msgFileDownLoadPth.mDownloadstate == MsgFileDownloadPath.DownLoadState.DOWNLOADWAIT) {
                                            msgFileDownInfo.mFileJID = msgFileDownLoadPth.mFileJID;
                                            msgFileDownInfo.mDownloadURL = msgFileDownLoadPth.mDownloadURL;
                                            msgFileDownInfo.mFilePath = msgFileDownLoadPth.mFilePath;
                                            msgFileDownLoadPth.mDownloadstate = MsgFileDownloadPath.DownLoadState.DOWNLOADING;
                                            msgFileDownInfo.mDownloadstate = MsgFileDownloadPath.DownLoadState.DOWNLOADING;
                                            break;
                                        }
                                    }
                                }

                                // When no entry is waiting, mDownloadURL stays null and the worker
                                // ends; the next download message starts a new worker.
                                if (null == msgFileDownInfo.mDownloadURL) {
                                    break;
                                }

                                // On success the entry is removed and what 0 with the file JID is
                                // sent to mV2Handler. On IOException the entry stays marked
                                // DOWNLOADING, so later passes skip it and no completion message
                                // is sent.
                                try {
                                    FileDownloadThread.fileDownloadToFile(msgFileDownInfo.mDownloadURL, msgFileDownInfo.mFilePath);

                                    synchronized (mFileDownListLock) {
                                        for (MsgFileDownloadPath msgFileDownLoadPth : mFileDownList) {
                                            if (msgFileDownLoadPth.mFileJID == msgFileDownInfo.mFileJID) {
                                                mFileDownList.remove(msgFileDownLoadPth);
                                                break;
                                            }
                                        }

                                    }

                                    Log.i("wzl", "文件下载完成");

                                    if (mV2Handler != null) {
                                        mV2Handler.obtainMessage(0, msgFileDownInfo.mFileJID).sendToTarget();
                                    }

                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                                Log.i("wzl", "文件下载完成");

                            }

                        }

                    });

                    mFileDownThead.start();
                    break;
                }

                // Records an incoming transfer as a download; V2Handler later matches the record
                // by mJid.
                case Msg_FileTrans:
                    MsgFileTransMessage msgFileTrans = (MsgFileTransMessage) intent.getSerializableExtra("MSG");
                    FileUploadAndDownload mFileInfo = new FileUploadAndDownload();
                    mFileInfo.isDownload = true;
                    mFileInfo.mFromUser = msgFileTrans.mFromUser;
                    mFileInfo.mJid = msgFileTrans.mJid;
                    mFileInfo.mDesc = msgFileTrans.mDesc;
                    mFileInfo.mSize = msgFileTrans.mSize;
                    mFileInfo.mConfID = msgFileTrans.mConfID;
                    mFileInfo.mFilePath = msgFileTrans.mFilePath;
                    mFileInfo.downloadStatic = msgFileTrans.downloadStatic;
                    mFileInfo.mType = msgFileTrans.mType;

                    mFileUpAndDownList.add(mFileInfo);
                    break;
                case Msg_TextMsg:

                    MsgChatMessage mRecMsg = (MsgChatMessage) intent.getSerializableExtra("MSG");

                    Utils.printDebug("  V2ProjectUtils.mLastNickname: " + V2ProjectUtils.mLastNickname);
                    Utils.printDebug("  mRecMsg.mFromUser: " + mRecMsg.mFromUser);

                    ChatMsgBean iMsg;
                    iMsg = new ChatMsgBean();

                    Utils.printDebug("mRecMsg.mFrom: " + mRecMsg.mFrom);
                    Utils.printDebug("ConfUser.getChairManJid(): " + ConfUser.getChairManJid());

                    // Sender classification checks this user's own JID before the chair's, so a
                    // chair reading its own messages sees them tagged MYSELF.
                    if (V2ProjectUtils.getInstance().IsMyselfJID(mRecMsg.mFrom)) {

                        iMsg.setUserType(Utils.UserType.MYSELF);

                    } else if (ConfUser.getChairManJid() != null && ConfUser.getChairManJid().equals(mRecMsg.mFrom)) {
                        iMsg.setUserType(Utils.UserType.CHAIR);
                    } else {
                        iMsg.setUserType(Utils.UserType.OTHER);
                    }

                    String mFromUser;

                    // Drops every angle bracket from the sender name and appends a colon, so
                    // "<guest>" becomes "guest:".
                    char ch[] = mRecMsg.mFromUser.toCharArray();

                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < ch.length; i++) {
                        Character cha = new Character(ch[i]);
                        if (cha.equals('<') || cha.equals('>')) {
                            continue;
                        }
                        builder.append(cha);
                    }
                    mFromUser = builder.toString() + ':';

                    Utils.printDebug("  mRecMsg.mText: " + mRecMsg.mText);

                    iMsg.setDate(V2ProjectUtils.getInstance().getDate());
                    iMsg.setMessage(mRecMsg.mText);

                    iMsg.setMsgType(true);
                    // The flag is the chat type name in lower case, using the default locale.
                    iMsg.setFlag(mRecMsg.mChatType.toString().toLowerCase(Locale.getDefault()));

                    String name = mFromUser;

                    // "groupchat" and "chat" set the display name, "transfile" leaves the name
                    // unset, and any other type stops here without calling onChatMessageResponse.
                    if (mRecMsg.mChatType.toString().equalsIgnoreCase("groupchat")) {
                        iMsg.setName(name);
                    } else if (mRecMsg.mChatType.toString().equalsIgnoreCase("chat")) {
                        iMsg.setName(name);
                    } else if (mRecMsg.mChatType.toString().equalsIgnoreCase("transfile")) {

                    } else {
                        break;
                    }

                    Utils.printDebug(" onChatMessageResponse bean.getMessage():" + iMsg.getMessage());

                    // These keys are what onChatMessageResponse receives; isComMeg is always true
                    // on this path.
                    Map<String, Object> map = new HashMap<String, Object>();

                    map.put("name", iMsg.getName());
                    map.put("date", iMsg.getDate());
                    map.put("message", iMsg.getMessage());
                    map.put("flag", iMsg.getFlag());
                    map.put("isComMeg", true);
                    map.put("userType", iMsg.getUserType());
                    onChatMessageResponse(map);

                    break;
                case Msg_ConfUserRemove:

                    // The user list refresh is requested first; an unknown JID ends the case
                    // before DoRemoveUser runs.
                    onUpdateUserDataList();

                    MsgConfUserRemove msgRemove = (MsgConfUserRemove) intent.getSerializableExtra("MSG");
                    ConfUser userRemove = V2ProjectUtils.getInstance().GetUserByJID(msgRemove.mJid);
                    if (userRemove == null)
                        break;
                    // Only a "remove" of another user who is the chair hides the chair video.
                    if (msgRemove.mOpType.equals("remove")) {
                        Log.e("recv user", "remove");
                        if (V2ProjectUtils.getInstance().IsMyselfJID(userRemove.GetJid()) == false) {
                            if (userRemove.IsChairMan()){
                                // 主持人退出 关闭主持人视频
                                onChairVideoShow(false);
                            }
                        }
                    }
                    mLocalBroadCastReceiver.DoRemoveUser(msgRemove);
                    break;
                case Msg_ConfUserAdd:

                    onUpdateUserDataList();
                    MsgConfUserAdd msgConfUserAdd = (MsgConfUserAdd) intent.getSerializableExtra("MSG");

                    // Adding the user is delegated entirely to the local broadcast receiver after
                    // the list refresh.
                    mLocalBroadCastReceiver.DoAddUser(msgConfUserAdd);
                    break;
                case Msg_ConfChair:

                    onUpdateUserDataList();

                    MsgConfChair msgCC = (MsgConfChair) intent.getSerializableExtra("MSG");
                    // Records whether this user is the new chair and stores the chair JID; manual
                    // speak control is reset below for the new chair.
                    V2ProjectUtils.getInstance().SetChair(V2ProjectUtils.getInstance().IsMyselfJID(msgCC.mUserJid));
                    ConfUser.SetChairManJid(msgCC.mUserJid);
                    // 设置数据会议主持人的显示
                    onChairVideoShow(true);

                    V2ProjectUtils.getInstance().setMySelfChairControlSpeak(false);

                    if (!ConfRoomUtils.getInstance().isLayoutMixScreen && !TextUtils.isEmpty(V2ProjectUtils.getInstance().mLayoutMixLid)) {
                    }
                    Utils.printDebug("V2ProjectUtils.getInstance().isLocalChair():" + V2ProjectUtils.getInstance().isLocalChair() + "  ConfRoomUtils.getInstance().isLayoutMixScreen:" + ConfRoomUtils.getInstance().isLayoutMixScreen);

                    // A local chair immediately queues a send-video message for its own device.
                    if (V2ProjectUtils.getInstance().isLocalChair()) {
                        MsgSendVideo msgSendVideo = new MsgSendVideo();
                        msgSendVideo.mJid = V2ProjectUtils.getInstance().getMyJID();
                        msgSendVideo.mDeviceMMID = V2ProjectUtils.getInstance().GetMyDeviceMMID();
                        V2ProjectUtils.getInstance().EnqueueMsg(msgSendVideo);

                    }
                    // A video sync started by this user ends with the chair change, and the remote
                    // video MMID list is emptied along with it.
                    if (true == V2ProjectUtils.mMySelfLaunchVideoSync) {
                        V2ProjectUtils.mMySelfLaunchVideoSync = false;
                        V2ProjectUtils.mVideoSyncList.removeAllElements();

                        Utils.printDebug("Msg_ConfChair   mUsersInfo    V2ProjectUtils.getInstance().GetRemoteVideoMMIDList().size():" + V2ProjectUtils.getInstance().GetRemoteVideoMMIDList().size());
                        V2ProjectUtils.getInstance().GetRemoteVideoMMIDList().clear();

                    }

                    // onChairVideoShow(true) is called both before and after DoConfChair.
                    mLocalBroadCastReceiver.DoConfChair(msgCC);

                    // 设置数据会议主持人的显示
                    onChairVideoShow(true);
                    break;

                case Msg_ConfLeave:
                    MsgConfLeave msgLeave = (MsgConfLeave) intent.getSerializableExtra("MSG");

                    Utils.printDebug("Msg_ConfLeave  msg.mLeaveCode:" + msgLeave.mLeaveCode);

                    // No leave code has its own handling; the code is only logged.
                    switch (msgLeave.mLeaveCode) {
                        default:
                            break;
                    }
                    break;
                case Msg_ConfExitComplete:

                    // Exit completes here: conference state is released through V2ProjectUtils,
                    // the voice engine is uninitialised and the file thread is told to exit, all
                    // before the leave callback.
                    V2ProjectUtils.getInstance().ReleaseConf();

                    ConfRoomUtils.getInstance().mExternalScreenUsers.clear();

                    isShowDeskTopShare = false;

                    if (mConfAV != null) {
                        mConfAV.UninitVoe();
                    }

                    Utils.printDebug(" exit   conference   Msg_ConfExitComplete");

                    if (mLocalBroadCastReceiver.mFileThread != null) {
                        mLocalBroadCastReceiver.mFileThread.WantExit();
                        mLocalBroadCastReceiver.mFileThread = null;
                    }

                    onLocalUserLeaveRoomResponse();
                    break;
                case Msg_SharedDocLabel:
                    MsgSharedDocLabel msgSDL = (MsgSharedDocLabel) intent.getSerializableExtra("MSG");
                    if (V2ProjectUtils.getInstance().mSharedManager != null) {
                        V2ProjectUtils.getInstance().mSharedManager.DoDocLabel(msgSDL);
                    }
                    break;
                case Msg_ConfVideoStatus:
                    MsgVideoStatus msgVideoStatus = (MsgVideoStatus) intent.getSerializableExtra("MSG");
                    // Only a status for this user's JID with "immediately" sends camera command 5
                    // and marks the video opened; a null mConfAV ends onReceive.
                    if ((V2ProjectUtils.getInstance().mJID != null) && (V2ProjectUtils.getInstance().mJID.equals(msgVideoStatus.mJid))) {
                        if ((msgVideoStatus.mStatus != null) && msgVideoStatus.mStatus.equals("immediately")) {
                            if (mConfAV == null)
                                return;

                            mThreadLocalVideo.SendCamMsg(5);
                            Log.e("Msg_ConfVideoStatus", "mApplication.SetOpenMyVideo(true)");
                            V2ProjectUtils.getInstance().SetOpenMyVideo(true);

                        } else {
                            Log.i("ZYH323", "Msg_ConfVideoStatus   isWindowFront  enable: ");
                        }
                    }
                    break;
                case Msg_CreateAudioUdp:
                    MsgCreateAudioUdp msgcau = (MsgCreateAudioUdp) intent.getSerializableExtra("MSG");
                    // The audio UDP transport is created on the port given in the message.
                    mConfAV.CreateAudioUdpTrans(msgcau.mAudioPort);
                    break;
                case Msg_VoiceMute:
                    MsgVoiceMute msgVoiceMute = (MsgVoiceMute) intent.getSerializableExtra("MSG");

                    ConfConstants info = null;
                    // Only a mute aimed at this user's MMID changes local audio. Reasons other
                    // than Refuse_0, Refuse_10 and VoiceStop leave the voice state alone but still
                    // stop recording.
                    if (V2ProjectUtils.getInstance().IsMyselfMMID(msgVoiceMute.mUserMMID)) {

                        switch (msgVoiceMute.mMuteReason) {
                            case Refuse_0:
                                info = ConfConstants.Const_VoiceRefuse_0;
                                break;

                            case Refuse_10:
                                info = ConfConstants.Const_VoiceRefuse_10;
                                break;

                            case VoiceStop:
                                info = ConfConstants.Const_VoiceStop;
                                break;
                            default:
                                break;
                        }
                        if (info != null) {
                            ConfRoomUtils.getInstance().UpdateVoiceState(mAppContext, info);
                            // VoiceStop also reports the local stream as unpublished. A stop or
                            // Refuse_0 while speak control is on switches the state to
                            // ControlSpeak.
                            if (info == ConfConstants.Const_VoiceStop) {
                                onUnpublishLocalStreamResponse(null);
                            }

                            // 麦克风权限已经关闭，连带关闭自动演示权限
                            if ((info == ConfConstants.Const_VoiceStop || info == ConfConstants.Const_VoiceRefuse_0) && V2ProjectUtils.getInstance().isControlSpeak()) {
                                ConfRoomUtils.getInstance().UpdateVoiceState(context, ConfConstants.Const_ControlSpeak);
                            }
                        }

                        mConfAV.StopAudioRecord();
                    }
                    // The refresh, DoVoiceMute and the "localBroadCastUtil" broadcast run for
                    // every mute, whoever it targets.
                    onUpdateUserDataList();
                    mLocalBroadCastReceiver.DoVoiceMute(msgVoiceMute);

                    Intent intent2 = new Intent();
                    intent2.setAction("localBroadCastUtil");
                    intent2.putExtra("localBroadCastUtilKey", "Msg_VoiceMute");
                    mAppContext.sendBroadcast(intent2);

                    break;
                case Msg_VideoRefuse:
                    MsgVideoRefuse msgVoiceRefuse = (MsgVideoRefuse) intent.getSerializableExtra("MSG");
                    mLocalBroadCastReceiver.DoVoiceRefuse(msgVoiceRefuse);
                    break;
                case Msg_VoiceAccept:
                    Log.i("Accept", "Msg_VoiceAccept");
                    msgVoiceAccept = (MsgVoiceAccept) intent.getSerializableExtra("MSG");

                    Utils.printDebug("Msg_VoiceAccept   msgVoiceAccept.mUserMMID:" + msgVoiceAccept.mUserMMID + "   getMyMMID():" + V2ProjectUtils.getInstance().getMyMMID() + "  msgVoiceAccept.mError:" + msgVoiceAccept.mError + "  msgVoiceAccept.mErrorCode:" + msgVoiceAccept.mErrorCode);

                    // A reply with mError "faild" and mErrorCode "1" is dropped before any state
                    // changes.
                    if ((msgVoiceAccept.mError != null) && (msgVoiceAccept.mError.equals("faild")) && (msgVoiceAccept.mErrorCode != null) && (msgVoiceAccept.mErrorCode.equals("1"))) {
                        break;

                    }

                    // For this user, the voice state becomes accepted, the audio mode switches
                    // with both flags true, recording starts and the stream is reported as
                    // published. For other users, only the mode call with flags false, true runs.
                    if (V2ProjectUtils.getInstance().IsMyselfMMID(msgVoiceAccept.mUserMMID)) {
                        ConfRoomUtils.getInstance().UpdateVoiceState(mAppContext, ConfConstants.Const_VoiceAccept);
                        ConfRoomUtils.getInstance().ChangeAudioMode(mAppContext, mConfAV, true, true);
                        Log.e("test", "======================Msg_VoiceAccept StartAudioRecord");

                        mConfAV.StartAudioRecord();

                        onPublishLocalStreamResponse(null);
                    } else {

                        ConfRoomUtils.getInstance().ChangeAudioMode(mAppContext, mConfAV, false, true);

                    }

                    onUpdateUserDataList();
                    mLocalBroadCastReceiver.DoVoiceAccept(msgVoiceAccept);
                    Intent intent1 = new Intent();
                    intent1.setAction("localBroadCastUtil");
                    intent1.putExtra("localBroadCastUtilKey", "Msg_VoiceAccept");
                    mAppContext.sendBroadcast(intent1);

                    break;
                case Msg_VideoAccept:
                    String mDevID = null;
                    MsgVideoAccept msgVideoAccept = (MsgVideoAccept) intent.getSerializableExtra("MSG");
                    // Only the first entry of mUserMMIDs is used, and its key is the device MMID;
                    // the message must hold at least one entry, because mDevID is dereferenced
                    // below.
                    Iterator<Map.Entry<String, String>> it = msgVideoAccept.mUserMMIDs.entrySet().iterator();
                    if (it.hasNext()) {
                        Map.Entry<String, String> entry = it.next();
                        mDevID = entry.getKey();// deviceID

                    }
                    Log.i(TAG, "Msg_VideoAccept" + " getCurrentShowViewSize==============HANDLER_WHAT_MMSRC_LAYOUTMIX mDevID" + mDevID + "   V2ProjectUtils.getInstance().mLayoutMixMMID" + V2ProjectUtils.getInstance().mLayoutMixMMID + "V2ProjectUtils.getInstance().isLayoutMixMMID" + V2ProjectUtils.getInstance().isLayoutMixMMID);

                    // 屏幕共享。
                    if (V2ProjectUtils.mScreenShareMMID != null) {
                        // A screen-share stream goes to the share view, not to a slot: the old
                        // view is detached from its parent, the share info is marked in use and
                        // onScreenSharedShow is called.
                        if (mDevID.equals(V2ProjectUtils.mScreenShareMMID)) {

                            V2ProjectUtils.getInstance().mScreenSharedInfo.usedMMID = mDevID;
                            Utils.printDebug(TAG, "Msg_VideoAccept ScreenShare getCurrentShowViewSize====V2ProjectUtils.getInstance().mScreenSharedInfo.playerView:" + V2ProjectUtils.getInstance().mScreenSharedInfo.playerView);

                            // 释放旧的view，防止新SurfaceView生成时接口回调调用旧的播放器
                            if (V2ProjectUtils.getInstance().mScreenSharedInfo.playerView != null) {

                                ViewGroup group = (ViewGroup) V2ProjectUtils.getInstance().mScreenSharedInfo.playerView.getParent();
                                if (group != null) {
                                    group.removeAllViews();
                                }
                            }

                            Utils.printDebug(TAG, "Msg_VideoAccept ScreenShare getCurrentShowViewSize============mPlayerView.isUsing = true");

                            V2ProjectUtils.getInstance().mScreenSharedInfo.isUsing = true;
                            isShowDeskTopShare = true;

                            onScreenSharedShow();

                            break;
                        }
                    }

                    List<String> mVideoMMIDList = V2ProjectUtils.getInstance().GetRemoteVideoMMIDList();
                    boolean isHave = false;
                    // A stream already bound to a slot ends the case without touching the remote
                    // list.
                    for (int j = 0; j < mPlayerViewInfos.length; j++) {
                        Utils.printDebug("mPlayerViewInfos[j].usedMMID:" + mPlayerViewInfos[j].usedMMID + "  mDevID:" + mDevID);
                        if (mPlayerViewInfos[j] != null) {
                            if (mPlayerViewInfos[j].usedMMID != null) {
                                if (mPlayerViewInfos[j].usedMMID.equals(mDevID)) {
                                    isHave = true;
                                    break;
                                }
                            }

                        }
                    }
                    if (isHave) {
                        Log.e("V2ConfSDKImpl", "IQPacket   15735 " + "==============HANDLER_WHAT_MMSRC_LAYOUTMIX  exit");
                        break;
                    }
                    // The MMID joins the remote list before a slot is looked up, so it stays
                    // listed even when every slot is busy.
                    mVideoMMIDList.add(mDevID);
                    Utils.printDebug("V2ConfSDKImpl", "15735" + "==============HANDLER_WHAT_MMSRC_LAYOUTMIX 成功添加一个新的远端视频，id : " + mDevID + " | 当前数量：" + mVideoMMIDList.size());

                    // 查找空闲的播放窗口
                    int freeIndex = 0;
                    // Takes the lowest free slot. With slots 0 and 1 in use and slot 2 free,
                    // freeIndex is 2; with all four busy, the loop ends at 4 and nothing is
                    // assigned.
                    for (freeIndex = 0; freeIndex < mPlayerViewInfos.length; freeIndex++) {
                        if (mPlayerViewInfos[freeIndex] != null) {
                            if (!mPlayerViewInfos[freeIndex].isUsing) {
                                break;
                            }
                        }
                    }

                    if (freeIndex < mPlayerViewInfos.length) {
                        Log.e("V2ConfSDKImpl", "IQPacket    15735" + "==============HANDLER_WHAT_MMSRC_LAYOUTMIX free playVIew");
                        mPlayerViewInfos[freeIndex].usedMMID = mDevID;
                        mPlayerViewInfos[freeIndex].isUsing = true;
                        Utils.printDebug(TAG, "Msg_VideoAccept 15735 getCurrentShowViewSize============mPlayerView.isUsing = true");
                        mPlayerViewInfos[freeIndex].index = freeIndex;

                        // This loop only logs the MMIDs that ConfAV players are bound to.
                        for (ConfAV.VideoPlayerInfo info2 : mConfAV.mVideoPlayerInfos) {

                            if (info2 != null && info2.usedMMID != null) {

                                Log.i("V2ConfSDKImpl", "player disable " + info2.usedMMID);

                            }

                        }

                        // 通知主页面显示视频
                        onOpenChairResponse(true, false);

                        // The slot is now bound; the player itself starts when the chair
                        // surface-created callback supplies a surface.
                        V2ProjectUtils.getInstance().GetNameByDevID(mPlayerViewInfos[freeIndex].usedMMID);

                        onUpdateUserDataList();

                    } else {
                        Log.e("V2ConfSDKImpl", "IQPacket   15735 " + "==============HANDLER_WHAT_MMSRC_LAYOUTMIX  no free playVIew");

                    }

                    break;
                case Msg_DeviceRemove:

                    MsgDeviceRemove msgDeviceRemove = (MsgDeviceRemove) intent.getSerializableExtra("MSG");

                    String firstVideoMMID = null;
                    String firstVideoJid = null;

                    Set<String> set = msgDeviceRemove.mDevices.keySet();

                    // Only the first device entry that the map's iterator yields is handled.
                    for (String resource : set) {
                        firstVideoMMID = resource;

                        firstVideoJid = msgDeviceRemove.mDevices.get(firstVideoMMID);
                        break;
                    }

                    Log.i("tag", "Msg_DeviceRemove in firstVideoMMID:" + firstVideoMMID + "---firstVideoJid" + firstVideoJid);

                    // Queues a close for that device when a slot shows it.
                    CloseRemoteVideoforMSG_deviceRemove(firstVideoMMID);

                    // Each slot's name label is refreshed from the device table before the device
                    // is removed at the end of this case.
                    for (int i = 0; i < mPlayerViewInfos.length; i++) {

                        String devName = V2ProjectUtils.getInstance().GetNameByDevID(mPlayerViewInfos[i].usedMMID);

                        Log.i("V2ConfSDKImpl", "name =" + devName);

                        if (devName != null && mPlayerViewInfos[i].userName != null) {
                            mPlayerViewInfos[i].userName.setText(devName);
                        }
                    }

                    List<String> mVideoMMIDList2 = V2ProjectUtils.getInstance().GetRemoteVideoMMIDList();

                    // At most one matching MMID is removed from the remote list; the break right
                    // after the removal stops the for-each from advancing over the changed list.
                    for (String temp : mVideoMMIDList2) {
                        if (!temp.equals(firstVideoMMID)) {
                            continue;
                        }

                        mVideoMMIDList2.remove(temp);

                        Utils.printDebug("Msg_DeviceRemove  mUsersInfo  updateView   temp:" + temp + "   firstVideoMMID:" + firstVideoMMID);
                        onUpdateUserDataList();

                        int i = 0;
                        for (i = 0; i < mPlayerViewInfos.length; i++) {
                            if (mPlayerViewInfos[i].usedMMID == null) {
                                continue;
                            }
                            if (mPlayerViewInfos[i].usedMMID.equals(temp)) {
                                break;
                            }
                        }

                        // When a slot plays the removed MMID, its player is stopped, every ConfAV
                        // player for that MMID is disabled and the slot is freed.
                        if (i < mPlayerViewInfos.length) {

                            mConfAV.StopVideoPlayerM(mPlayerViewInfos[i].usedMMID);

                            for (ConfAV.VideoPlayerInfo info2 : mConfAV.mVideoPlayerInfos) {

                                if (mPlayerViewInfos[i].usedMMID != null && info2 != null && info2.usedMMID != null && mPlayerViewInfos[i].usedMMID.equals(info2.usedMMID) && info2.videoPlayer != null) {

                                    Log.i("VideoPlayer_enable", "Msg_DeviceRemove   enable(false)  usedMMID=" + info2.usedMMID + "  videoPlayer=" + info2.videoPlayer);

                                    info2.videoPlayer.enable(false);

                                }

                            }

                            mPlayerViewInfos[i].isUsing = false;
                            Utils.printDebug(TAG, "Msg_DeviceRemove 15735 getCurrentShowViewSize============mPlayerView.isUsing = false i" + i);

                            Utils.printDebug(TAG, "Msg_DeviceRemove mPlayerViewInfos MMID clear , index : " + i + " | mmid : " + mPlayerViewInfos[i].usedMMID);
                            mPlayerViewInfos[i].usedMMID = null;

                        }

                        break;
                    }

                    // 被移除的是当前共享屏幕的设备时，停止共享控制
                    if (firstVideoMMID.equals(V2ProjectUtils.mScreenShareMMID)) {

                        Log.i(TAG, " >>>\u3000Close  <<<  V2ProjectUtils.mScreenShareMMID" + V2ProjectUtils.mScreenShareMMID + "firstVideoMMID=" + firstVideoMMID);
                        // firstVideoMMID must be non-null above, since equals is called on it. A
                        // STOP is queued only when the share view is still playing the share MMID.
                        if (V2ProjectUtils.getInstance().mScreenSharedInfo.usedMMID.equals(V2ProjectUtils.mScreenShareMMID)) {

                            MsgWbCtrl mwc = new MsgWbCtrl();
                            mwc.mPurpose = MsgWbCtrl.Purpose.STOP;
                            mwc.mUserJID = V2ProjectUtils.getInstance().getMyJID();
                            V2ProjectUtils.getInstance().EnqueueMsg(mwc);

                        }
                    }

                    onUpdateUserDataList();

                    // The same first entry is read again and passed to RemoveDevice last, once no
                    // view or list refers to it.
                    Set<String> deviceSet = msgDeviceRemove.mDevices.keySet();

                    String id = null;
                    String jid = null;
                    for (String mmid : deviceSet) {
                        id = mmid;
                        jid = msgDeviceRemove.mDevices.get(id);
                        break;
                    }

                    V2ProjectUtils.getInstance().RemoveDevice(id, jid);
                    break;
                case Msg_VideoClose:
                    MsgVideoClose msgVideoClose = (MsgVideoClose) intent.getSerializableExtra("MSG");

                    // The first entry decides whether the sender is known; if its JID maps to no
                    // user, the whole close is ignored.
                    Iterator<Map.Entry<String, String>> iterator = msgVideoClose.mUserMMIDs.entrySet().iterator();
                    String mResource = null;
                    String jid2 = null;
                    if (iterator.hasNext()) {
                        Map.Entry<String, String> set1 = iterator.next();
                        mResource = set1.getKey();
                        jid2 = set1.getValue();
                    }

                    if (V2ProjectUtils.getInstance().GetUserByJID(jid2) == null) {
                        break;
                    }

                    List<String> mVideoMMIDList3 = V2ProjectUtils.getInstance().GetRemoteVideoMMIDList();
                    // Unlike Msg_DeviceRemove, this loop processes every entry. Each listed MMID
                    // is removed from the remote list once, and its slot is stopped and freed,
                    // with onCloseChairResponse(true) for each freed slot.
                    for (Map.Entry<String, String> set1 : msgVideoClose.mUserMMIDs.entrySet()) {
                        String DevID = null;
                        DevID = set1.getKey();

                        for (String temp : mVideoMMIDList3) {
                            if (!temp.equals(DevID)) {
                                continue;
                            }
                            mVideoMMIDList3.remove(temp);
                            Utils.printDebug("Msg_VideoClose  mUsersInfo  updateView   temp:" + temp + "   DevID:" + DevID);
                            int i = 0;
                            for (i = 0; i < mPlayerViewInfos.length; i++) {
                                if (mPlayerViewInfos[i].usedMMID == null) {
                                    continue;
                                }
                                if (mPlayerViewInfos[i].usedMMID.equals(temp)) {
                                    break;
                                }
                            }

                            if (i < mPlayerViewInfos.length) {
                                mConfAV.StopVideoPlayerM(mPlayerViewInfos[i].usedMMID);
                                mPlayerViewInfos[i].isUsing = false;
                                Utils.printDebug(TAG, "Msg_VideoClose 15735 getCurrentShowViewSize============mPlayerView.isUsing = false i" + i);

                                Utils.printDebug(TAG, "Msg_VideoClose mPlayerViewInfos MMID clear , index : " + i + " | mmid : " + mPlayerViewInfos[i].usedMMID);

                                onCloseChairResponse(true);
                                mPlayerViewInfos[i].usedMMID = null;

                            }

                            break;
                        }

                        // While a remote share is showing and this entry is the share MMID, a STOP
                        // is queued and the share UI is closed through
                        // onScreenSharedResponse(true, false).
                        if (isShowDeskTopShare) {
                            if (DevID.equals(V2ProjectUtils.mScreenShareMMID)) {

                                // 退出屏幕共享。
                                MsgWbCtrl mwc = new MsgWbCtrl();
                                mwc.mPurpose = MsgWbCtrl.Purpose.STOP;
                                mwc.mUserJID = V2ProjectUtils.getInstance().getMyJID();
                                V2ProjectUtils.getInstance().EnqueueMsg(mwc);

                                isShowDeskTopShare = false;

                                onScreenSharedResponse(true, false);
                            }
                        }

                    }
                    break;
                case Msg_ConfAlarm:
                    // The alarm flag is only ever set here, never cleared.
                    if (!V2ProjectUtils.getInstance().IsConfAlarm()) {
                        V2ProjectUtils.getInstance().SetConfAlarm(true);
                    }
                    break;
                case Msg_ConfKick:
                    final MsgConfKick msgKick = (MsgConfKick) intent.getSerializableExtra("MSG");

                    Utils.printDebug("msgKick.mUserJid:" + msgKick.mUserJid);

                    // Only a kick aimed at this user with reason "0" leaves the conference: the UI
                    // is told first, then userLeave runs the normal exit sequence.
                    if (V2ProjectUtils.getInstance().IsMyselfJID(msgKick.mUserJid)) {
                        Utils.printDebug("msgKick.mReason:" + msgKick.mReason);

                        if (msgKick.mReason.equals("0")) {// 0是踢出会议

                            onKickConfResponse();
                            // 退出会话
                            userLeave();

                        }

                    }

                    break;
                case Msg_ConfResume:
                    Log.e("test", "======================Msg_ConfResume StartAudioRecord in");

                    // Resume repeats camera commands 6 and 7 and sends 5 only if video was open
                    // but not recording. It then restores recording if the pause stopped it, and
                    // restarts playback last.
                    mThreadLocalVideo.SendCamMsg(6);
                    mThreadLocalVideo.SendCamMsg(7);

                    if (V2ProjectUtils.getInstance().IsMyVideoOpened()) {
                        if (!mConfAV.IsVideoRecording()) {
                            mThreadLocalVideo.SendCamMsg(5);
                        }

                    }

                    if (isNeedReopenAudioRecord) {
                        isNeedReopenAudioRecord = false;
                        ConfRoomUtils.getInstance().ChangeAudioMode(mAppContext, mConfAV, true, true);
                        Log.e("test", "======================Msg_ConfResume StartAudioRecord");
                        mConfAV.StartAudioRecord();
                    }

                    mConfAV.StartAudioPlayer();
                    break;
                case Msg_TransferOK:
                    // StartConf runs on every transfer-ok. The enter-complete message and the
                    // local broadcast are sent only the first time, guarded by TestOver.
                    StartConf();

                    if (!V2ProjectUtils.getInstance().TestOver()) {
                        V2ProjectUtils.getInstance().SetTestOver(true);
                        MsgConfEnterComplete msgConfEnterComplete = new MsgConfEnterComplete();
                        msgConfEnterComplete.mMyLocate = V2ProjectUtils.getInstance().getMyLocate();
                        msgConfEnterComplete.mMyJid = V2ProjectUtils.getInstance().getMyJID();
                        msgConfEnterComplete.mMyMMID = V2ProjectUtils.getInstance().getMyMMID();
                        V2ProjectUtils.getInstance().EnqueueMsg(msgConfEnterComplete);

                        Intent localIntent = new Intent();
                        localIntent.setAction("localBroadCastUtil");
                        localIntent.putExtra("localBroadCastUtilKey", "Msg_TransferOK");
                        mAppContext.sendBroadcast(localIntent);
                        Log.i(TAG, "________________Msg_TransferOK________________");
                    }

                    // The chair area is shown or hidden depending on whether a chair JID is known
                    // at this point.
                    if (TextUtils.isEmpty(ConfUser.getChairManJid())) {
                        onChairVideoShow(false);
                    } else {
                        // 主持人显示的加载
                        onChairVideoShow(true);
                    }

                    break;
                case Msg_WannaEnter:
                    final MsgWannaEnter msgWannaEnter = (MsgWannaEnter) intent.getSerializableExtra("MSG");

                    Utils.printDebug("layoutmix  UpdateDevMMID   msgWannaEnter.mJid:" + msgWannaEnter.mJid);
                    Utils.printDebug("layoutmix  UpdateDevMMID   msgWannaEnter.mName:" + msgWannaEnter.mName);
                    Utils.printDebug("layoutmix  UpdateDevMMID   mApplication.mJID:" + V2ProjectUtils.getInstance().mJID);

                    // For this user's own device, ConfAV's device MMID is updated, except when the
                    // local chair announces a "layoutmix" or "layoutmixdata" device.
                    if (msgWannaEnter.mJid.equals(V2ProjectUtils.getInstance().mJID)) {
                        if ((!V2ProjectUtils.getInstance().isLocalChair()) || (!"layoutmix".equals(msgWannaEnter.mName) && !"layoutmixdata".equals(msgWannaEnter.mName))) {

                            mConfAV.UpdateDevMMID(msgWannaEnter.mMMID);

                        }

                        if (V2ProjectUtils.getInstance().IsVideoSync()) {
                            boolean localCameraVisibile = V2ProjectUtils.getInstance().isLocalCameraVisibile;
                        }

                    }

                    // A local chair remembers the layout-mix MMID, which Msg_CreateTransport and
                    // the chair surface callback compare against.
                    if (V2ProjectUtils.getInstance().isLocalChair()) {

                        if ("layoutmix".equals(msgWannaEnter.mName)) {

                            Log.i(TAG, "Msg_WannaEnter" + "   15735 ==============HANDLER_WHAT_MMSRC_LAYOUTMIX msgWannaEnter.mMMID" + msgWannaEnter.mMMID);
                            V2ProjectUtils.getInstance().mLayoutMixMMID = msgWannaEnter.mMMID;

                        }

                    }

                    // The same message is completed with the locate value and queued back out
                    // after the device is recorded.
                    if (msgWannaEnter.mJid.equals(V2ProjectUtils.getInstance().mJID)) {
                        V2ProjectUtils.getInstance().UpdataMyDevice(msgWannaEnter.mMMID, msgWannaEnter.mName);
                        // This is my device ID
                        msgWannaEnter.mMyLocate = V2ProjectUtils.getInstance().getMyLocate();
                        V2ProjectUtils.getInstance().EnqueueMsg(msgWannaEnter);
                    }
                    break;
                case Msg_MMsrc:

                    onUpdateUserDataList();

                    MsgMMsrc msgMMsrc = (MsgMMsrc) intent.getSerializableExtra("MSG");
                    // Each source updates the device table; a source owned by the chair JID also
                    // sets the chair MMID used by OpenChairVideo and the slot callbacks.
                    for (int i = 0; i < msgMMsrc.mSrc.size(); i++) {
                        V2ProjectUtils.getInstance().UpdateDevice(msgMMsrc.mSrc.elementAt(i));

                        if (null != msgMMsrc.mSrc.elementAt(i).mJid && msgMMsrc.mSrc.elementAt(i).mJid.equals(ConfUser.getChairManJid())) {
                            ConfUser.setChairManMMID(msgMMsrc.mSrc.elementAt(i).mMMID);
                            Utils.printDebug("  ConfUser.setChairManMMID()");

                        }
                        Utils.printDebug("  ConfUser.getChairManMMID():" + ConfUser.getChairManMMID());

                        Utils.printDebug2("msgMMsrc.mSrc.elementAt(i).mDeviceCaption:" + msgMMsrc.mSrc.elementAt(i).mDeviceCaption);

                        // A "layoutmix" source broadcasts its MMID only if that MMID differs from
                        // the known one and layout mix has not started; the source JID is stored
                        // either way. A "layoutmixdata" source only records its MMID.
                        if ("layoutmix".equals(msgMMsrc.mSrc.elementAt(i).mDeviceCaption)) {
                            // (正常添加MMID的逻辑)layoutmix
                            if (msgMMsrc.mSrc.elementAt(i).mMMID != null) {
                                if (!msgMMsrc.mSrc.elementAt(i).mMMID.equals(V2ProjectUtils.getInstance().mLayoutMixMMID) && (!V2ProjectUtils.getInstance().isStartedLayoutMixMMID)) {

                                    Intent localIntent = new Intent();
                                    localIntent.setAction("localBroadCastUtil");
                                    localIntent.putExtra("localBroadCastUtilKey", "msg_mmsrc_layoutmix");
                                    localIntent.putExtra("msg_mmsrc_layoutmix_value", msgMMsrc.mSrc.elementAt(i).mMMID);
                                    mAppContext.sendBroadcast(localIntent);
                                }
                            }

                            V2ProjectUtils.getInstance().mLayoutMixLid = msgMMsrc.mSrc.elementAt(i).mJid;
                        }
                        if ("layoutmixdata".equals(msgMMsrc.mSrc.elementAt(i).mDeviceCaption)) {
                            V2ProjectUtils.getInstance().mLayoutMixDataMMID = msgMMsrc.mSrc.elementAt(i).mMMID;

                            Utils.printDebug("=================V2ProjectUtils.getInstance().mLayoutMixDataMMID:  " + V2ProjectUtils.getInstance().mLayoutMixDataMMID);

                        }
                    }

                    Log.i(TAG, " 信令 >>>  发送广播到 confromActivity" + "  MSG_MMsrc");
                    // A single "msg_mmsrc" broadcast follows the whole batch.
                    Intent localIntent2 = new Intent();
                    localIntent2.setAction("localBroadCastUtil");
                    localIntent2.putExtra("localBroadCastUtilKey", "msg_mmsrc");
                    mAppContext.sendBroadcast(localIntent2);

                    break;
                case Msg_ScreenShare:

                    Log.e("test", "============================Msg_ScreenShare" + this.toString());
                    MsgScreenShare msgMss = (MsgScreenShare) intent.getSerializableExtra("MSG");
                    Utils.printDebug("pack   Msg_ScreenShare  msgMss.mType:" + msgMss.mType);

                    // "start" opens the share UI. "stop" queues a control STOP and closes it. Any
                    // other type is ignored, and both comparisons ignore case.
                    if ("start".equalsIgnoreCase(msgMss.mType)) {

                        onScreenSharedResponse(true, false);
                        Log.i(TAG, "打开屏幕共享");

                    } else if ("stop".equalsIgnoreCase(msgMss.mType)) {

                        MsgWbCtrl mwc = new MsgWbCtrl();
                        mwc.mPurpose = MsgWbCtrl.Purpose.STOP;
                        mwc.mUserJID = V2ProjectUtils.getInstance().getMyJID();
                        V2ProjectUtils.getInstance().EnqueueMsg(mwc);

                        onScreenSharedResponse(false, false);

                    }

                    break;
                case Msg_VoiceApply:
                    MsgVoiceApply msgVoiceApply = (MsgVoiceApply) intent.getSerializableExtra("MSG");

                    // Failed applies are ignored. Only a local chair records the applicant's MMID,
                    // and only when the JID maps to a known user.
                    if ((msgVoiceApply.mError != null) && (msgVoiceApply.mError.equals("faild")) && (msgVoiceApply.mErrorCode != null) && (msgVoiceApply.mErrorCode.equals("1"))) {
                        break;

                    }
                    if (V2ProjectUtils.getInstance().isLocalChair()) {
                        final ConfUser confUser_voiceapply = V2ProjectUtils.getInstance().GetUserByJID(msgVoiceApply.mUserJid);
                        if (confUser_voiceapply != null) {

                            V2ProjectUtils.getInstance().AddVoiceApplyID(confUser_voiceapply.GetMMID());

                        }

                    }

                    break;
                case Msg_ChatEnable:
                    MsgChatForbid msgCF = (MsgChatForbid) intent.getSerializableExtra("MSG");
                    V2ProjectUtils.getInstance().setChatForbid(msgCF.ChatForbid);
                    break;
                case Msg_FileTransEnable:
                    MsgFileTransForbid msgFTF = (MsgFileTransForbid) intent.getSerializableExtra("MSG");
                    V2ProjectUtils.getInstance().setTransferFileForbid(msgFTF.transferFileForbid);
                    break;

                case Msg_ControlSpeak:

                    MsgConfLockSpeak msgLockSpeak = (MsgConfLockSpeak) intent.getSerializableExtra("MSG");
                    Utils.printDebug("UpdateVoiceState msgLockSpeak.isControlSpeak:" + msgLockSpeak.isControlSpeak + "  ConfRoomUtils.getInstance().lastConfConstants:" + ConfRoomUtils.getInstance().lastConfConstants + "    ConfConstants.Const_VoiceAccept:" + ConfConstants.Const_VoiceAccept);

                    // When control is switched on, the state moves to ControlSpeak unless this
                    // user is already accepted to speak. When it is switched off, only a user
                    // whose last state was ControlSpeak drops to VoiceStop and is reported
                    // unpublished.
                    if (msgLockSpeak.isControlSpeak) {

                        // 如果原先是申请的发言状态，不切换。
                        if (ConfRoomUtils.getInstance().lastConfConstants != ConfConstants.Const_VoiceAccept) {
                            ConfRoomUtils.getInstance().UpdateVoiceState(mAppContext, ConfConstants.Const_ControlSpeak);

                        }

                    } else {

                        // 是否是当前控制发言。
                        if (ConfRoomUtils.getInstance().lastConfConstants == ConfConstants.Const_ControlSpeak) {

                            ConfRoomUtils.getInstance().UpdateVoiceState(mAppContext, ConfConstants.Const_VoiceStop);

                            onUnpublishLocalStreamResponse(null);

                        }

                    }
                    // The control flag itself is stored after the voice state is adjusted.
                    V2ProjectUtils.getInstance().setControlSpeak(msgLockSpeak.isControlSpeak);

                    break;
                case Msg_VoiceMuteAll:
                    MsgVoiceMuteAll msgVoiceMuteAll = (MsgVoiceMuteAll) intent.getSerializableExtra("MSG");

                    // Mute-all affects only non-chair users, moving them to MuteStatus and
                    // unpublishing them. Releasing mute-all returns every user, chair included, to
                    // AutoStatus.
                    if (msgVoiceMuteAll.mMuteAll) {

                        isVoiceAllMuteStatus = true;

                        if (!V2ProjectUtils.getInstance().isLocalChair()) {

                            ConfRoomUtils.getInstance().UpdateVoiceState(mAppContext, ConfConstants.Const_VoiceMuteStatus);
                            onUnpublishLocalStreamResponse(null);

                            // 麦克风权限已经关闭，连带关闭自动演示权限
                            if (V2ProjectUtils.getInstance().isControlSpeak()) {
                                ConfRoomUtils.getInstance().UpdateVoiceState(context, ConfConstants.Const_ControlSpeak);

                            }
                        }

                    } else {

                        isVoiceAllMuteStatus = false;

                        // 全体静音解除，恢复普通发言状态
                        ConfRoomUtils.getInstance().UpdateVoiceState(mAppContext, ConfConstants.Const_VoiceAutoStatus);

                    }

                    break;
                case Msg_WbCtrl: {

                    final MsgWbCtrl mwc = (MsgWbCtrl) intent.getSerializableExtra("MSG");
                    final ConfUser mConfUser = V2ProjectUtils.getInstance().GetUserByJID(mwc.mUserJID);

                    Utils.printDebug2("pack   Msg_WbCtrl    user:" + mConfUser);

                    // Messages about unknown users are dropped before any state changes.
                    if (mConfUser == null) {
                        break;
                    }
                    switch (mwc.mPurpose) {
                        case APPLY:
                            if (V2ProjectUtils.getInstance().isLocalChair()) {

                            }

                            break;
                        case STOP:
                            // STOP clears this user's web-control flag whoever the message names,
                            // and resets the named user's control type.
                            V2ProjectUtils.getInstance().mWebControl = false;
                            mConfUser.SetWbCtrlType(null);
                            onUpdateUserDataList();
                            break;
                        case ACCEPT:
                            Log.i("Accept", "case ACCEPT");
                            Utils.printDebug2("pack   Msg_WbCtrl mwc.mCtlType:" + mwc.mCtlType);

                            // With no mCtlType the user becomes "controller" and the lock type is
                            // left unchanged. Otherwise the type is stored, and the lock type
                            // becomes mCtlType when locked or "operator" when not.
                            if (mwc.mCtlType == null) {
                                mConfUser.SetWbCtrlType("controller");
                            } else {
                                mConfUser.SetWbCtrlType(mwc.mCtlType);
                                Utils.printDebug("mwc.mIsLockCtrl:  " + mwc.mIsLockCtrl);

                                if (mwc.mIsLockCtrl) {
                                    mConfUser.SetLockCtrlType(mwc.mCtlType);
                                } else
                                    mConfUser.SetLockCtrlType("operator");

                            }
                            boolean isCtrl = false;
                            boolean isMyselfCtrl = false;
                            mConfUser.mLockCtrl = mwc.mIsLockCtrl;

                            // Scans all users for "controller": isMyselfCtrl is set when one of
                            // them is this JID, and isCtrl when one is another user. A locked
                            // controller also sets the matching doc-main-control flag. For
                            // example, if this user is accepted without mCtlType, isMyselfCtrl
                            // becomes true and so does mWebControl.
                            for (ConfUser confUser : V2ProjectUtils.getInstance().GetUsers()) {
                                if ("controller".equals(confUser.GetWbCtrlType())) {

                                    Log.e("test", "key back======================controller");

                                    if (confUser.GetJid().equals(V2ProjectUtils.getInstance().getMyJID())) {
                                        if (confUser.mLockCtrl) {
                                            V2ProjectUtils.mIsDocMainContrl = true;
                                        }
                                        isMyselfCtrl = true;
                                    } else {
                                        Log.e("test", "key back===================ad===controller other  confUser.mLockCtrl" + confUser.mLockCtrl);
                                        if (confUser.mLockCtrl) {
                                            V2ProjectUtils.mIsOtherDocMainContrl = true;
                                        }

                                        isCtrl = true;
                                    }

                                }
                            }
                            // Flags that the scan did not confirm are cleared, so they always
                            // track the current controllers.
                            if (!isMyselfCtrl) {
                                V2ProjectUtils.mIsMyselfOpenShareScreen = false;
                                V2ProjectUtils.mIsDocMainContrl = false;
                            }
                            if (!isCtrl) {
                                V2ProjectUtils.mIsOtherDocMainContrl = false;
                            }

                            Utils.printDebug2("pack   Msg_WbCtrl isCtrl:" + isCtrl + "     isMyselfCtrl:" + isMyselfCtrl + "   mwc.mReason:" + mwc.mReason);

                            V2ProjectUtils.mWebControl = isMyselfCtrl;
                            V2ProjectUtils.mOtherWebControl = isCtrl;
                            break;
                    }

                    // The user list is refreshed after any purpose, APPLY included.
                    onUpdateUserDataList();
                    break;
                }
                case Msg_CreateTransport:
                    final MsgCreateTransport msgCrt = (MsgCreateTransport) intent.getSerializableExtra("MSG");

                    // Posted to mV2Handler, so the create-or-queue decision runs on the main
                    // looper alongside the surface callbacks that drain the queue.
                    mV2Handler.post(new Runnable() {

                        public void run() {

                            boolean isExe = true;

                            // Only video between different MMIDs waits for a surface; every other
                            // transport falls through to the final check.
                            if (msgCrt.mmType.equals("video") && !msgCrt.srcMMID.equals(msgCrt.dstMMID)) {
                                // For the share MMID, the transport is created now if the share
                                // surface exists; otherwise it is queued, replacing any older
                                // entry for that MMID.
                                if (msgCrt.srcMMID.equals(V2ProjectUtils.mScreenShareMMID)) {
                                    isExe = false;
                                    if (V2ProjectUtils.getInstance().mScreenSharedInfo.surfaceViewCreated) {
                                        mConfAV.CreateTransport(msgCrt.srcMMID, msgCrt.dstMMID, msgCrt.mmType, msgCrt.transNum);
                                        Log.i(TAG, "Msg_CreateTransport send createtransport mmid " + msgCrt.srcMMID);
                                    } else {
                                        for (int i = 0; i < mListCreateTransport.size(); i++) {
                                            MsgCreateTransport msgc = mListCreateTransport.get(i);
                                            if (msgc.srcMMID.equals(msgCrt.srcMMID)) {
                                                mListCreateTransport.remove(i);
                                            }
                                        }
                                        mListCreateTransport.addLast(msgCrt);
                                        Log.i(TAG, "add createtransport list " + msgCrt.srcMMID);
                                    }
                                } else {
                                    // A slot that plays the source follows the same rule: create
                                    // now if its surface exists, otherwise queue.
                                    for (int i = 0; i < mPlayerViewInfos.length; i++) {
                                        Utils.printDebug("mPlayerViewInfos   i:" + i + "    mPlayerViewInfos[i].usedMMID:" + mPlayerViewInfos[i].usedMMID + "   msgCrt.srcMMID:" + msgCrt.srcMMID);

                                        if (mPlayerViewInfos[i].usedMMID != null) {
                                            if (mPlayerViewInfos[i].usedMMID.equals(msgCrt.srcMMID)) {
                                                isExe = false;

                                                Utils.printDebug("mPlayerViewInfos[i].surfaceViewCreated:" + mPlayerViewInfos[i].surfaceViewCreated);

                                                if (mPlayerViewInfos[i].surfaceViewCreated) {
                                                    mConfAV.CreateTransport(msgCrt.srcMMID, msgCrt.dstMMID, msgCrt.mmType, msgCrt.transNum);

                                                } else {
                                                    // Surface 尚未创建，先缓存，创建后再建立传输
                                                    for (int j = 0; j < mListCreateTransport.size(); j++) {
                                                        MsgCreateTransport msgc = mListCreateTransport.get(j);
                                                        if (msgc.srcMMID.equals(msgCrt.srcMMID)) {
                                                            mListCreateTransport.remove(j);
                                                        }
                                                    }
                                                    mListCreateTransport.addLast(msgCrt);
                                                    Log.i(TAG, "add createtransport list " + msgCrt.srcMMID);
                                                }
                                            }
                                        }

                                    }

                                    Utils.printDebug("isExe:" + isExe + "  V2ProjectUtils.getInstance().mLayoutMixMMID:" + V2ProjectUtils.getInstance().mLayoutMixMMID);

                                    // A video source that no slot plays but that matches the
                                    // layout-mix MMID is queued rather than created here.
                                    if (isExe && msgCrt.srcMMID.equals(V2ProjectUtils.getInstance().mLayoutMixMMID)) {

                                        for (int i = 0; i < mListCreateTransport.size(); i++) {
                                            MsgCreateTransport msgc = mListCreateTransport.get(i);
                                            if (msgc.srcMMID.equals(msgCrt.srcMMID)) {
                                                mListCreateTransport.remove(i);
                                            }
                                        }
                                        mListCreateTransport.addLast(msgCrt);
                                    }

                                }
                            }

                            Utils.printDebug("pack IQPacket   isExe:" + isExe);

                            // Transports not handled above, such as audio or a source equal to its
                            // destination, are created now unless the source is the layout-mix
                            // MMID.
                            if (isExe) {

                                if (!msgCrt.srcMMID.equals(V2ProjectUtils.getInstance().mLayoutMixMMID)) {

                                    Utils.printDebug("pack IQPacket is not layoutmix  CreateTransport");
                                    mConfAV.CreateTransport(msgCrt.srcMMID, msgCrt.dstMMID, msgCrt.mmType, msgCrt.transNum);

                                }

                            }

                        }
                    });

                    break;
                case Msg_SharedDocUpdate:
                    MsgSharedDocUpdatePageNum msgSDUPN = (MsgSharedDocUpdatePageNum) intent.getSerializableExtra("MSG");

                    // During doc auto-show, an update for the JID stored under "picjid" applies
                    // for control, sets mHasSendChangePage and asks for page 0 to be displayed;
                    // Msg_SharedDocChangePage later queues the matching STOP.
                    if (V2ProjectUtils.mIsDocAutoShow && V2SharePreferences.getIntanse().getStringValue("picjid", "").equals(msgSDUPN.mFileJid)) {

                        MsgWbCtrl mwc = new MsgWbCtrl();
                        mwc.mPurpose = MsgWbCtrl.Purpose.APPLY;
                        mwc.mUserJID = V2ProjectUtils.getInstance().getMyJID();
                        V2ProjectUtils.getInstance().EnqueueMsg(mwc);

                        V2ProjectUtils.mHasSendChangePage = true;

                        // 向后台报告翻页，自动共享
                        final MsgSharedDocPictureChangeDisplay mMsgSharedDocPictureChangeDisplay = new MsgSharedDocPictureChangeDisplay();
                        mMsgSharedDocPictureChangeDisplay.picJid = msgSDUPN.mFileJid;
                        mMsgSharedDocPictureChangeDisplay.mPageNo = 0;

                        V2ProjectUtils.getInstance().EnqueueMsg(mMsgSharedDocPictureChangeDisplay);
                        break;
                    }

                    // Otherwise control is released, unless this user opened a screen share.
                    if (!V2ProjectUtils.mIsMyselfOpenShareScreen) {

                        MsgWbCtrl mwc = new MsgWbCtrl();
                        mwc.mPurpose = MsgWbCtrl.Purpose.STOP;
                        mwc.mUserJID = V2ProjectUtils.getInstance().getMyJID();
                        V2ProjectUtils.getInstance().EnqueueMsg(mwc);

                    }

                    break;
                case Msg_SharedDocDownloadComplete:
                    MsgSharedDocDownloadComplete msgSDDC = (MsgSharedDocDownloadComplete) intent.getSerializableExtra("MSG");
                    Utils.printDebug("Msg_SharedDocDownloadComplete");
                    if (V2ProjectUtils.getInstance().mSharedManager == null) {
                        break;
                    }
                    // A completion for a document the manager does not know is ignored.
                    SharedDoc doc = V2ProjectUtils.getInstance().mSharedManager.FindDocByJid(msgSDDC.mFileJid);

                    Utils.printDebug("Msg_SharedDocDownloadComplete doc:" + doc);

                    if (doc == null) {
                        break;
                    }
                    doc.SharedDocDownloadComplete(msgSDDC.mDownloadUrl, msgSDDC.mStatus, msgSDDC.mPageAngle);

                    break;
                case Msg_SharedDocChangePage:
                    MsgSharedDocChangePage msgSDCP = (MsgSharedDocChangePage) intent.getSerializableExtra("MSG");

                    // The page change is applied by the local receiver before the UI broadcast.
                    mLocalBroadCastReceiver.DoShareDocChangePage(msgSDCP);

                    Intent intentLocal = new Intent();
                    intentLocal.setAction("localBroadCastUtil");
                    intentLocal.putExtra("localBroadCastUtilKey", "LocalBroadCastReceiver_Msg_SharedDocChangePage");
                    mAppContext.sendBroadcast(intentLocal);

                    // Closes the APPLY and STOP pair opened by Msg_SharedDocUpdate, then resets
                    // the flag so only one STOP is sent.
                    if (V2ProjectUtils.mHasSendChangePage) {

                        MsgWbCtrl mwc = new MsgWbCtrl();
                        mwc.mPurpose = MsgWbCtrl.Purpose.STOP;
                        mwc.mUserJID = V2ProjectUtils.getInstance().getMyJID();
                        V2ProjectUtils.getInstance().EnqueueMsg(mwc);

                        V2ProjectUtils.mHasSendChangePage = false;
                    }

                    break;
                case Msg_SharedDocDownload:

                    if (V2ProjectUtils.getInstance().mSharedManager == null) {
                        break;
                    }

                    MsgSharedDocDownload msgSDD = (MsgSharedDocDownload) intent.getSerializableExtra("MSG");
                    V2ProjectUtils.getInstance().mSharedManager.DownloadPage(msgSDD.mFileJid, msgSDD.mPageNum, 0);

                    break;
                case Msg_SharedDocEnd:

                    MsgSharedDocEnd msgSDE = (MsgSharedDocEnd) intent.getSerializableExtra("MSG");

                    break;

                case Msg_ConfSendVideo:
                    MsgConfSendVideo msgSV = (MsgConfSendVideo) intent.getSerializableExtra("MSG");

                    if (msgSV.mUserJid.equals(V2ProjectUtils.getInstance().getMyJID())) {
                    }
                    break;
                case Msg_ConfCapability:
                    onUpdateUserDataList();
                    MsgConfCapability msgCapability = (MsgConfCapability) intent.getSerializableExtra("MSG");
                    mLocalBroadCastReceiver.DoCapability(msgCapability);
                    break;

                case Msg_ConfUserMMID:
                    MsgConfUserMMID msgConfUserMMID = (MsgConfUserMMID) intent.getSerializableExtra("MSG");
                    mLocalBroadCastReceiver.DoConfUserMMID(msgConfUserMMID);
                    break;
                case Msg_ReportTransStatus:

                    // The payload is a Bundle, not a Serializable. A negative status passes the
                    // media type, MMID, transport number and reconnect value to ProcessLinkError;
                    // other statuses are ignored.
                    Bundle bundle = intent.getBundleExtra("MSG");
                    int type = bundle.getInt("mediatype");
                    int status = bundle.getInt("status");
                    String mmid = bundle.getString("srcMMID");
                    int transNo = bundle.getInt("transno");
                    int mResult = bundle.getInt("reconnect");

                    if (status < 0) {
                        mConfAV.ProcessLinkError(type, mmid, transNo, mResult);
                    }

                    break;

                case Msg_RaisingHand:
                    MsgRaisingHand msgRaisingHand = (MsgRaisingHand) intent.getSerializableExtra("MSG");
                    // "start" raises the hand flag and "end" lowers it; any other type leaves it
                    // unchanged.
                    if (msgRaisingHand.mType.equals("start")) {
                        V2ProjectUtils.getInstance().SetRaisingHand(true);

                    } else if (msgRaisingHand.mType.equals("end")) {
                        V2ProjectUtils.getInstance().SetRaisingHand(false);
                    }

                    break;
                case Msg_CallingName:

                    boolean isCallName = false;
                    String nickName2 = V2ProjectUtils.mLastNickname;

                    // Looks for this user's last nickname among the "realname" values in
                    // mCallUserList; every row must have a "realname" entry, because equals is
                    // called on it.
                    for (int i = 0; i < V2ProjectUtils.getInstance().mCallUserList.size(); i++) {
                        if (V2ProjectUtils.getInstance().mCallUserList.get(i).get("realname").equals(nickName2)) {
                            isCallName = true;
                            break;
                        }

                    }

                    if (isCallName) {
                        if (V2ProjectUtils.getInstance().isCallingNameResult()) {
                            MsgCallingName callingName = (MsgCallingName) intent.getSerializableExtra("MSG");
                        }

                        MsgCallingName msgCallingName = (MsgCallingName) intent.getSerializableExtra("MSG");
                        // "start" sets the calling-name flag, "end" clears it and "pubresult" sets
                        // the result flag; other types change nothing.
                        if (msgCallingName.mType.equals("start")) {
                            V2ProjectUtils.getInstance().setCallingName(true);

                        } else if (msgCallingName.mType.equals("end")) {
                            V2ProjectUtils.getInstance().setCallingName(false);
                        } else if (msgCallingName.mType.equals("pubresult")) {
                            V2ProjectUtils.getInstance().setCallingNameResult(true);
                        }
                        break;
                    }

                    MsgCallingName otherCallingName = (MsgCallingName) intent.getSerializableExtra("MSG");
                    // For users not on the call list the same type mapping applies.
                    if (otherCallingName.mType.equals("start")) {
                        V2ProjectUtils.getInstance().setCallingName(true);
                    } else if (otherCallingName.mType.equals("end")) {
                        V2ProjectUtils.getInstance().setCallingName(false);
                    } else if (otherCallingName.mType.equals("pubresult")) {
                        V2ProjectUtils.getInstance().setCallingNameResult(true);
                    }

                    break;
                case Msg_ApplyChair:
                    final MsgApplyChair msgApplyChair = (MsgApplyChair) intent.getSerializableExtra("MSG");
                    if ("refuse".equals(msgApplyChair.mFlag)) {
                        break;
                    }

                    break;
                case Msg_UploadFile:
                    MsgUploadFile msgtemp = (MsgUploadFile) intent.getSerializableExtra("MSG");
                    // Upload handling is delegated entirely to the local broadcast receiver.
                    mLocalBroadCastReceiver.DoUploadFile(msgtemp);

                    break;
                case Msg_UploadFileComplete:

                    MsgUploadFileComplete msgUFC = (MsgUploadFileComplete) intent.getSerializableExtra("MSG");

                    break;

                case Msg_SharedDocCreate:
                    MsgSharedDocCreate msgCreate = (MsgSharedDocCreate) intent.getSerializableExtra("MSG");

                    mLocalBroadCastReceiver.DoShareDocCreate(msgCreate);

                    WebDocInfo temp = null;

                    Log.e("test", "msgCreate.mDocName======================fileName" + msgCreate.mDocName);

                    // The whiteboard keeps the name "wbSharing". Other names are cut after the
                    // last '/' or, when there is none, after the last backslash, so
                    // "docs/plan.ppt" gives "plan.ppt" and a name without a separator is kept
                    // whole.
                    if ("wbSharing".equals(msgCreate.mDocName)) {
                        temp = new WebDocInfo(msgCreate.mFileJid, msgCreate.mDownLoadUrl, "wbSharing", msgCreate.mPageSum, ConfRoomUtils.DocType.WHITEBOARD);
                    } else {
                        int startIndex = msgCreate.mDocName.lastIndexOf("/");
                        if (startIndex == -1) {
                            startIndex = msgCreate.mDocName.lastIndexOf("\\");
                        }
                        String fileName = null;
                        if (startIndex > -1) {
                            fileName = msgCreate.mDocName.substring(startIndex + 1);
                        } else {
                            fileName = msgCreate.mDocName;
                        }

                        temp = new WebDocInfo(msgCreate.mFileJid, msgCreate.mDownLoadUrl, fileName, msgCreate.mPageSum, ConfRoomUtils.DocType.SHAREDOC);
                    }

                    // The document view is shown once DoShareDocCreate has processed the message.
                    onDocumentImageShow();

                    break;
                case Msg_ConfSync:
                    MsgConfSync msgSync = (MsgConfSync) intent.getSerializableExtra("MSG");
                    // For an active sync with flag "handsync", every remote video is closed,
                    // iterating over a copy of the list so the closes do not disturb the loop.
                    if (msgSync.mSync) {

                        if (msgSync.mFlag.equals("handsync")) {

                            List<String> mVideoList = new LinkedList(V2ProjectUtils.getInstance().GetRemoteVideoMMIDList());

                            for (String mmid3 : mVideoList) {
                                ConfRoomUtils.getInstance().CloseRemoteVideo(mmid3);
                            }

                        }

                        onUpdateUserDataList();

                    }

                    // DoConfSync runs for every sync message, active or not.
                    mLocalBroadCastReceiver.DoConfSync(msgSync);

                    break;

                case Msg_ConfSyncList:
                    final MsgConfSyncList msgSyncList = (MsgConfSyncList) intent.getSerializableExtra("MSG");
                    mLocalBroadCastReceiver.DoSyncList(msgSyncList);

                    break;
                case Msg_WannaTransport:
                    MsgWannaTransport msgWannaTransport = (MsgWannaTransport) intent.getSerializableExtra("MSG");
                    // Stores the media server address and port that the media layer connects to.
                    V2ProjectUtils.getInstance().mMediaServerIp = msgWannaTransport.mMidiaIP;
                    V2ProjectUtils.getInstance().mMediaPort = msgWannaTransport.mMediaPort;

                    break;
                case Msg_ConfLock:

                    // The lock flag is only ever set here, never cleared.
                    V2ProjectUtils.getInstance().SetConfLock(true);

                    break;

                case Msg_LayoutSync:
                    final MsgLayoutSync mMsgLayoutSync = (MsgLayoutSync) intent.getSerializableExtra("MSG");
                    break;
                case Msg_SharedDocAutoShow:
                    final MsgSharedDocAutoShow mMsgSharedDocAutoShow = (MsgSharedDocAutoShow) intent.getSerializableExtra("MSG");
                    break;
                case Msg_UpdateUserList:
                    MsgUpdateUserList update = (MsgUpdateUserList) intent.getSerializableExtra("MSG");

                    ConfUser confUser = V2ProjectUtils.getInstance().GetUserByJID(update.mJid);

                    // An unknown user ends onReceive. Otherwise each of the user's devices that is
                    // in the remote list is closed, and the user's device vector is emptied.
                    if (confUser == null) {
                        return;
                    }
                    List<String> mVideoList = V2ProjectUtils.getInstance().GetRemoteVideoMMIDList();

                    Vector<DeviceInfo> mVector = confUser.Devices();
                    int len = mVector.size();

                    if (len != 0) {
                        for (int i = 0; i < len; i++) {

                            String mmid2 = mVector.get(i).mMMID;

                            if (true == mVideoList.contains(mmid2)) {
                                ConfRoomUtils.getInstance().CloseRemoteVideo(mmid2);
                            }

                        }
                        mVector.removeAllElements();
                    }

                    onUpdateUserDataList();

                    break;
                case Msg_WebDocCreate:
                    MsgWebDocCreate msgWebDocCreate = (MsgWebDocCreate) intent.getSerializableExtra("MSG");
                    Utils.printDebug("WebDoc V2ProjectUtils.getInstance().mWebDocInfoList size:" + V2ProjectUtils.getInstance().mWebDocInfoList.size());
                    for (WebDocInfo webDocInfo : msgWebDocCreate.mWebDocList) {

                        Utils.printDebug("WebShared  webDocInfo.mDocType:" + webDocInfo.mDocType + "  webDocInfo.mJid:" + webDocInfo.mJid);

                        // Whiteboards are inserted at the front and others appended, so incoming
                        // [WB1, B, WB2] added to [A] gives [WB2, WB1, A, B].
                        if (webDocInfo.mDocType == ConfRoomUtils.DocType.WHITEBOARD) {
                            V2ProjectUtils.getInstance().mWebDocInfoList.add(0, webDocInfo);
                        } else {
                            V2ProjectUtils.getInstance().mWebDocInfoList.add(webDocInfo);
                        }
                    }
                    break;
                case Msg_WebShared:
                    MsgWebShared msgWebShared = (MsgWebShared) intent.getSerializableExtra("MSG");
                    break;
                case Msg_NetChange:
                    MsgNetState msgNetState = (MsgNetState) intent.getSerializableExtra("MSG");
                    break;

                case Msg_ConfEnterSuccess:

                    MsgConfEnterSuccess mEnterCuo = (MsgConfEnterSuccess) intent.getSerializableExtra("MSG");
                    // The codec is stored before the posted InitAecVerision runs, because that
                    // method chooses the voice codec from it.
                    V2ProjectUtils.getInstance().setAudioCodec(mEnterCuo.mAudioCodec);
                    Utils.printDebug("Msg_ConfEnterSuccess");

                    mV2Handler.post(new Runnable() {
                        @Override
                        public void run() {
                            InitAecVerision();
                            mConfAV.initConfId();

                            // The posted runnable initialises the voice engine and conference id
                            // before sending the "max" camera command.
                            mThreadLocalVideo.SendCamMsg("max");
                        }
                    });

                    mLocalBroadCastReceiver.DoEnterConfSuccess(mEnterCuo);
                    Map<String, Object> modelMap = new HashMap<String, Object>();
                    // The message is obtained from mHandler, but sendMessage retargets it to
                    // mV2Handler, whose LOGIN_RESPONSE case passes the empty map to
                    // onLoginResponse.
                    Message loginResponse = mHandler.obtainMessage(MessageConstants.LOGIN_RESPONSE, modelMap);
                    mV2Handler.sendMessage(loginResponse);
                    break;
                case Msg_ConfEnterFailed:
                    MsgConfEnterFailed mConfFaile = (MsgConfEnterFailed) intent.getSerializableExtra("MSG");
                    // Failure handling is delegated entirely to the local broadcast receiver.
                    mLocalBroadCastReceiver.DoEnterConfFailed(mConfFaile);
                    break;

                case Msg_SendLockSpeak:
                    MsgConfSendLockSpeak mSendLockSpeak = (MsgConfSendLockSpeak) intent.getSerializableExtra("MSG");
                    ConfUser mConfUser = V2ProjectUtils.getInstance().GetUserByJID(mSendLockSpeak.mUserJid);
                    // A message for an unknown user is ignored.
                    if (mConfUser == null) {
                        break;
                    }
                    // Stores the lock state carried by the message on the named user.
                    mConfUser.setIslockUser(mSendLockSpeak.lock);
                    Log.i(TAG, "________________________________Msg_SendLockSpeak____________________________________" + "confUser" + "  " + mConfUser);

                    break;
                default:
                    break;
            }

        }

    }

}
