/*
 * Shared keys and numbers used across the app: EventBus and local broadcast names, message types
 * for user and device removal and voice control, web document action words, database names, and
 * the app server host and port.
 */
package com.v2.util;

public class Constants {

	/**
	 * eventbus
	 */
	public static final String EVENTBUS_CAMERAEVENTBACKGROUNDTHREAD = "CameraEventBackgroundThread";

	/**
	 * 消息内容：MMSRC
	 */
	public static final String MSG_MMSRC = "msg_mmsrc";
	/**
	 * MMSRC:分屏
	 */
	public static final String MSG_MMSRC_LAYOUTMIX = "msg_mmsrc_layoutmix";
	public static final String MSG_MMSRC_LAYOUTMIX_VALUE = "msg_mmsrc_layoutmix_value";
	public static final String MSG_TRANSFEROK = "Msg_TransferOK";
	/**
	 * 非法退出消息处理
	 */
	public static final String MSG_CONFUSERREMOVE = "Msg_ConfUserRemove";
	/**
	 * 非法退出消息处理 UI
	 */
	public static final String CONFUSERREMOVE_SET_TEXT = "ConfUserRemove_setText";
	/**
	 * 设备非法退出 消息处理
	 */
	public static final String MSG_DEViCEREMOVE = "Msg_DeviceRemove";
	/**
	 * 静音
	 */
	public static final String MSG_VOICEMUTE = "Msg_VoiceMute";
	/**
	 * 豁免
	 */
	public static final String MSG_VOICEACCEPT = "Msg_VoiceAccept";

	/**
	 * 自定义广播
	 */
	public static final String LOCALBROADCASTUTIL = "localBroadCastUtil"; // 发送的广播
	public static final String LOCALBROADCASTUTIL_KEY = "localBroadCastUtilKey"; // 存储广播的key

	/**
	 * 网页文档操作
	 */
	public static final String WEB_DOC_END = "end";
	public static final String WEB_DOC_SHARE = "share";
	public static final String WEB_DOC_CHANGE = "change";
	public static final String WEB_DOC_CREATE = "create";
	public static final String WEB_DOC_CHANGEDATA = "changedata";


	public static final String LOCALBCR_OTHER_LOOCKED_CTRL = "LocalBroadCastReceiver_Msg_OtherLockedCtrl";

	/**
	 * LocalBroadCastReceiver
	 */
	public static final String LOCALBCR_DOC = "LocalBroadCastReceiver_Msg_SharedDocCreate";
	public static final String LOCALBCR_DOC_CHANG = "LocalBroadCastReceiver_Msg_SharedDocChangePage";

	/**
	 * 注册失败
	 */
	public static final int REGISTER_FAIL = 0;

	/**
	 * app_id 唯一标识
	 */

	public static final String APP_ID = "YOUR_APP_ID";

	/**
	 * 发送通知的ID
	 */
	public static final int NOTIFY_ID = 2321;

	/**
	 * 广播消息type
	 */
	public static final String MSG_CHAIRREMOVE = "Msg_CHAIRREMOVE";

	/**
	 * 数据库表名称，字段信息
	 */
	public static final String TABLE_NAME = "meeting";

	public static final String WHITE_BOARD = "wbSharing";
	/**
	 * DBNAME is the database file; TABLE_NAME names the table inside it.
	 */
	public static final String DBNAME = "conf.db";
	/**
	 * Versioncode 判断下载
	 */
	public static final String VERSIONCODE = "versionCode";

	/**
	 * APP端服务器地址
	 */
	public static final String SERVER_IP = "192.168.0.31";
	public static final int SERVER_PORT = 8080;
}
