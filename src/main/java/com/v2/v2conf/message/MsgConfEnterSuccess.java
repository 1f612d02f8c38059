/*
 * Serializable entry-success message, tagged Msg_ConfEnterSuccess, that carries server times and
 * identity, audio and H323 video settings, video limits and speaking limits.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

public class MsgConfEnterSuccess extends ConfMessage implements Serializable {

	/**
	 * 进入会议成功
	 */
	private static final long serialVersionUID = 11L;

	/**
	 * Every field starts at null, false or 0, matching Java's defaults; a string still null after
	 * receipt therefore means the sender never filled it.
	 */
	public MsgConfEnterSuccess() {
		mMyJid = null;
		mServerCurTime = null;
		mConfBeginTime = null;
		mConfEndTime = null;
		mServerAddress = null;
		mServerName = null;
		mServerStatus = null;
		mVideoSync = false;
		mAudioCodec = 0;/*语音编码格式*/
		mH323VideoCodec = 0;
		mH323VideoSize = 0;
		mH323Bandwidth = 0;
		mMaxVideoNum = 0;
		mAudioNum = 0;
		// Video is not auto-opened unless the sender sets this.
		mAutoOpenVideo = false;
		mBoardColor = 0;
		mLockSpeak = null;
		// Starts false, meaning the speaker limit is not yet reached.
		mOverMaxSpeakNum = false;
		mMsgType = Messages.Msg_ConfEnterSuccess;
	}
	
	public String mMyJid;/*当前终端的JID*/
	public String mServerCurTime;/*服务器当前时间*/
	public String mConfBeginTime;/*会议开始时间*/
	public String mConfEndTime;/*会议预期结束时间*/
	public String mServerAddress;/*服务器地址*/
	public String mServerName;/*服务器名称*/
	public String mServerStatus;/*服务器当前状态*/
	public boolean mVideoSync;/*是否同步视频*/
	public int mAudioCodec;/*语音编码格式*/
	public int mH323VideoCodec;/*H323视频编码格式*/
	public int mH323VideoSize;/*H323视频大小*/
	public int mH323Bandwidth;/*H323视频带宽*/
	public int mMaxVideoNum;/*最大同时开启的视频数量*/
	public int mAudioNum;/*语音的同时发言人数*/
	public boolean mAutoOpenVideo;/*是否自动开启视频*/
	public int mBoardColor;/*新建共享的默认画笔颜色*/
	public String mLockSpeak;/*是否锁定发言功能*/
	public boolean mOverMaxSpeakNum;/*false:尚未达到最大发言人数 true:已达到最大发言人数*/
	
}
