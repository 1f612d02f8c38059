/*
 * Gives a client one entry point for a meeting: web-service calls create and delete meetings,
 * queued messages to TheConference enter and leave one, and ConfAV drives camera and audio. The
 * static setConferenceAddress must run first, because every web call and the enter message use
 * that address. PhoneJoin and PhoneQuit enqueue a message, then poll until OnConfMessage
 * (registered as the listener) records the outcome in the static callResult and confMehtodDone
 * fields. setMemoteSurfaceView reads that same callResult, so it only works after a successful
 * join. The lock, surfaceInited and mLookMe let a Msg_MyVideo that arrives before the views are
 * set either wait or defer opening the local video.
 */
package com.raldetra;

import android.util.Log;
import android.view.SurfaceView;

import com.ralmevel.ErrorCode;
import com.ralmevel.ErrorCode.ErrorType;

import java.util.Date;
import java.util.List;

import org.jivesoftware.smack.util.StringUtils;

import v2av.ConfAV;
import v2av.VideoConvert;

import com.v2.util.ConfUser;
import com.v2.util.V2ProjectUtils;
import com.v2.v2conf.IConfListener;
import com.v2.v2conf.TheConference;
import com.v2.v2conf.message.ConfMessage;
import com.v2.v2conf.message.MsgConfEnter;
import com.v2.v2conf.message.MsgConfEnterFailed;
import com.v2.v2conf.message.MsgConfExit;
import com.v2.v2conf.message.MsgConfUserAdd;
import com.v2.v2conf.message.MsgMyVideo;
import com.v2.v2conf.message.MsgOpenVideo;
import com.v2.v2conf.message.MsgVoiceApply;

/**
 * @category 数字会议SDK工具类类，提供主要的接口给客户端使用
 * 
 */

public class ConferenceUtils implements IConfListener {
	/**
	 * Static, so it is shared by every instance: true between a successful PhoneJoin and the next
	 * PhoneQuit.
	 */
	private static boolean conf_exist = false;
	/**
	 * Monitor for the surface handshake: ShowSurfaceViewLocalAndMemote calls notifyAll on it, and
	 * the Msg_MyVideo branch waits on it.
	 */
	private static final Object lock = new Object();
	/**
	 * Created only by ShowSurfaceViewLocalAndMemote and released and nulled by PhoneQuit, so it is
	 * null before the views are set and after quitting.
	 */
	public static ConfAV mConfAV;
	private static boolean callResult = false;//异步调用的返回结果,成功或失败
	private static boolean confMehtodDone = false;//完成异步调用的标志
	private boolean surfaceInited = false;//master videoinit 获取不到surface,等待
	private static String conferenceAddress = null;

	/**
	 * Reused by CreateConference to format both the begin and end times.
	 */
	private Date date = new Date();

	
	private boolean mLookMe = false;// 收到Msg_MyVideo时ConfAV尚未初始化，记录是否要打开自己的视频
	
	public ConferenceUtils() {
		Log.d("v2_android", "ConferenceUtils init");

	}

	/**
	 * Turns a web-service reply into the value returned to the client. A blank or null reply gives
	 * 517. In create mode, "1_12345" gives 12345, and "40007_x" maps 40007 to 500. Known server
	 * codes map to 500–515, and any other failure code becomes 517. Integer.parseInt throws
	 * NumberFormatException on a non-numeric token.
	 */
	private int stringParse(String s,boolean isCreateMeeting) {
		Log.d("v2_android", "ConferenceUtils stringParse s ="+ s);
		
		if (s == null||s.trim().length()==0) {
			return 517;
		}
		//创建会议成功时格式为1_meetingid
		String[] ss = s.split("_");
		// 如果为创建会议
		int res;
		if (isCreateMeeting) {
			res = Integer.parseInt(ss[0]);
		} else {
			res = Integer.parseInt(s);
		}
		// A reply of 1 in delete mode is returned as 1, the success value.
		if (res == 1) {
			if (isCreateMeeting) {
				res = Integer.parseInt(ss[1]);
			}

		} else {
			//服务器错误码转换为返回给客户端的错误码(500~517)
			if (res == 40007) {
				res = 500;
			} else if (res == 40010) {
				res = 501;
			} else if (res == 40012) {
				res = 502;
			} else if (res == 40018) {
				res = 503;
			} else if (res == 110031) {
				res = 504;
			} else if (res == 401621) {
				res = 505;
			} else if (res == 401622) {
				res = 506;
			} else if (res == 401625) {
				res = 507;
			} else if (res == 3000) {
				res = 508;
			} else if (res == 401668) {
				res = 509;
			} else if (res == 401669) {
				res = 510;
			} else if (res == 401666) {
				res = 511;
			} else if (res == 401637) {
				res = 512;
			} else if (res == 401667) {
				res = 513;
			} else if (res == 4015) {
				res = 514;
			} else if (res == 160035) {
				res = 515;
			} else {
				res = 517;
			}

		}
		return res;
	}

	

	/**
	 * Static, so one address serves all instances. It must be set before any create, delete or
	 * join.
	 */
	public static void setConferenceAddress(String address) {
		conferenceAddress = address;
	}

	public String getConferenceAddress() {
		Log.d("v2_android", "Address ="+ conferenceAddress);
		return conferenceAddress;
	}
	/**
	 * 创建一个会议
	 * 
	 * @param meetingName
	 * @return 创建成功时返回创建的会议的会议号,
	 *         创建失败时返回错误码(500~517).
	 */
	public int CreateConference(String meetingName) {

		// 会议开始时间
		date.setTime(System.currentTimeMillis());
		String beginDate = StringUtils.formatDate(date);
		// 会议结束时间
		date.setTime(System.currentTimeMillis() + 2 * 24 * 60 * 60 * 1000);
		String endDate = StringUtils.formatDate(date);
		String res = WebService.GetWebServiceInstance(conferenceAddress)
				.Call_createConference(meetingName, null, beginDate, endDate,
						"demo_user", "demo_user", "<password-1>", "<password-2>", "2");
		int anInt = stringParse(res,true);
		Log.d("v2_android", "CreateConference res ="+ anInt);
		return anInt;
	}
	/**
	 * 解散会议
	 * @param confId 会议的ID
	 * @return 成功时返回1，失败时返回错误码(500~517)
	 */
	public int DeleteConference(String confId){
		
		// Concatenating with "" hands stringParse a String whatever type the call returns.
		String res = "" + WebService.GetWebServiceInstance(conferenceAddress)
				.Call_DeleteConference(confId,
						"demo_user", "demo_user");
		int anInt = stringParse(res,false);
		Log.d("v2_android", "DeleteConference res ="+ anInt);
		return anInt;
	}

	/**
	 * 进入一个会议
	 * @param meetingId 会议Id
	 * @param userName 用户名
	 * @return  成功为true,失败为false
	 */

	public  synchronized boolean PhoneJoin(String meetingId, String userName) {
		// Both flags are reset before the message goes out, so a reply left from an earlier call
		// cannot end this wait.
		callResult = false;
		confMehtodDone = false;// 初始化标志
		Log.d("v2_android", "PhoneJoin start meetingId ="+ meetingId + "$$name = " + userName + "&& threadName =" + Thread.currentThread().getId());
		// Only logged here. The later check, after InitConference, is the one that refuses the
		// join.
		if (conf_exist) {
			Log.e("v2_android", "exist meeting first before entering a new one !!!!");
		}
		if (!TheConference.InitConference()) {
			return false;
		}
		if (conf_exist) {
			return false;
		}
		// The listener is registered before enqueueing, so the enter replies reach OnConfMessage.
		TheConference.GetConf().SetConfListener(this);
		// 直接进入会议
		MsgConfEnter enter = new MsgConfEnter(conferenceAddress, meetingId,
				userName, "<password-2>", null, null);
		callResult = TheConference.GetConf().EnqueueMsg(enter);
		Log.d("v2_android", "TheConference.GetConf().EnqueueMsg(enter)="+ callResult);
		int time = 0;
		if (callResult) {
			// Cleared before waiting, so a timeout with no reply leaves the result false. Only
			// Msg_ConfEnterComplete sets it true.
			callResult = false;
			// Each pass sleeps 400 ms, so the wait ends after 20 s at most.
			while (time < 20 * 1000 && !confMehtodDone) {
				Log.d("v2_android", "time < 20*1000 or confMehtodDone ="+ confMehtodDone + " wait... ...");
				try {
					Thread.currentThread();
					Thread.sleep(400);
					time += 400;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		// Set only when the enter succeeded; PhoneQuit clears it.
		conf_exist = callResult;
		Log.d("v2_android", "PhoneJoin end meetingId ="+ meetingId + "$$name = " + userName);

		return callResult;
	}

	/**
	 * 退出一个会议
	 * @return 退出成功返回true,否则返回false
	 */
	
	public synchronized boolean PhoneQuit() {
		callResult = false;
		confMehtodDone = false;// 初始化标志
		Log.d("v2_android", "PhoneQuit start&& threadName =" + Thread.currentThread().getId());
		// Media is released before the exit message is sent. A later setMemoteSurfaceView then
		// builds a new ConfAV.
		if (mConfAV != null) {
			
			mConfAV.Uninit();
			
			mConfAV = null;
		}

		if (TheConference.GetConf() != null) {
			callResult = TheConference.GetConf().EnqueueMsg(
					new MsgConfExit());

			int time = 0;
			// Uses the same 20 s polling as PhoneJoin. Msg_ConfExitComplete ends it with success,
			// and Msg_ConfLeave ends it with failure.
			if (callResult) {
				callResult = false;
				while (time < 20 * 1000 && !confMehtodDone) {
					Log.d("v2_android", "time < 20*1000 or confMehtodDone ="+ confMehtodDone + " wait... ...");
					try {
						Thread.currentThread();
						Thread.sleep(400);
						time += 400;
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				Log.d("v2_android", "PhoneQuit end");
			}
		} else {
			callResult = true;// 没有会议时视为退出成功
		}

		// Cleared even when the exit failed or timed out, so a new PhoneJoin is not blocked.
		conf_exist = false;
		return callResult;
	}

	/**
	 * 只有在上一次异步调用(如PhoneJoin)成功后才会设置视频。
	 * @param svLocal
	 *            　播放本地视频的SurfaceView。
	 * @param svMemote
	 *            播放对方视频的SurfaceView。
	 * @param measureType
	 *                 　00公版640*480.01公版352*288 10家庭版352*288 11家庭版352*288
	 * @return 成功时返回SUCCESS的错误码，否则返回FAILED_SET_SURFACEVIEW的错误码。
	 */
	
	public int setMemoteSurfaceView(SurfaceView svLocal, SurfaceView svMemote,
									String measureType) {
		int errorCode = ErrorCode.getErrorCode(ErrorType.FAILED_SET_SURFACEVIEW);

		// A type shorter than two characters forces callResult false, so no media is set up. Note
		// that this also changes the value later calls see.
		if (measureType == null || measureType.trim().length() < 2) {
			callResult = false;
			Log.d("v2_android", "setMemoteSurfaceView  type ="+ measureType);
		}
		// callResult still holds the outcome of the last join or quit, which is why this must
		// follow a successful PhoneJoin.
		if (callResult) {
			Log.d("v2_android", "setMemoteSurfaceView ");
			if (svLocal != null) {
				Log.d("v2_android", "setMemoteSurfaceView svLocal="+ svLocal.toString());
			}
			if (svMemote != null) {
				Log.d("v2_android", "setMemoteSurfaceView svMemote="
						+ svMemote.toString());
			}

			errorCode = ShowSurfaceViewLocalAndMemote(svLocal, svMemote,
					measureType);
		}
		return errorCode;
	}

	private int ShowSurfaceViewLocalAndMemote(SurfaceView svLocal,
											  SurfaceView svMemote, String measureType) {
		// Failure is the default. A second call while mConfAV already exists returns this failure
		// code, yet still runs the steps below.
		int errorCode = ErrorCode.getErrorCode(ErrorType.FAILED_SET_SURFACEVIEW);
		if (mConfAV == null && svLocal != null && svMemote != null) {
			Log.d("v2_android", "ShowSurfaceViewLocalAndMemote&& threadName ="+ Thread.currentThread().getId());
			mConfAV = new ConfAV();
			// the engines, the voice and the net to the conference's media server
			mConfAV.Init(svLocal.getContext(), "ilbc");
			mConfAV.InitVoe("ilbc");
			mConfAV.initConfId();
			mConfAV.StartAudioPlayer();// 播放来自服务器的音频
			// A two-character type that matches none of the four codes still initializes, with no
			// record size or pixel format set.
			if ("00".equals(measureType)) {// 公版 640*480
				mConfAV.SetVRecordSize(640, 480);
				ConfAV.SetCameraPixelFormat(VideoConvert.PixelFormat_YUYV422);

			} else if ("01".equals(measureType)) {// 公版 352*288
				mConfAV.SetVRecordSize(352, 288);
				ConfAV.SetCameraPixelFormat(VideoConvert.PixelFormat_YUYV422);

			} else if ("10".equals(measureType)) {// 家庭版 352*288
				mConfAV.SetVRecordSize(352, 288);
				ConfAV.SetCameraPixelFormat(VideoConvert.PixelFormat_NV21);

			} else if ("11".equals(measureType)) {// 家庭版 352*288
				mConfAV.SetVRecordSize(352, 288);
				ConfAV.SetCameraPixelFormat(VideoConvert.PixelFormat_NV21);

			}
			// the engine previews the camera on its own texture (VideoRecorder) and plays only on
			// textures, which SurfaceViews do not give: the other side's video is not played here
			mConfAV.VideoRecordInit();
			errorCode = ErrorCode.getErrorCode(ErrorType.SUCCESS);
		}
		//Msg_MyVideo早于此处到达时，在这里打开自己的视频。
		if(mLookMe&&mConfAV!=null){
			mConfAV.StartVideoRecord();
		}
		if(mConfAV!=null){
			mConfAV.StartAudioRecord();
		}
		// Set and notified on every call, even a failed one, so a waiting Msg_MyVideo handler
		// always wakes.
		surfaceInited = true;
		synchronized (lock) {
			lock.notifyAll();
		}
		return errorCode;
	}

	/**
	 * Called only from OnConfMessage. Setting the flag ends the polling loop in PhoneJoin or
	 * PhoneQuit, which then returns callResult.
	 */
	private void SetConfMehtodDone(boolean result) {
		confMehtodDone = true;
		callResult = result;
	}


	
	// 打开第一个不是自己的与会者的视频
	private void OpenOppositeVideo() {
		List<ConfUser> users = V2ProjectUtils.getInstance().GetUsers();
		// Needs at least two users, because one of them is this client. Only the first other user
		// found gets a MsgOpenVideo, and the break stops the loop there.
		if (users != null && users.size() > 1) {
			for (ConfUser conf : users) {
				if (conf.equals(V2ProjectUtils.getInstance().mMySelf)) {
					continue;
				}
				MsgOpenVideo mv = new MsgOpenVideo();
				mv.mSrcDeviceID = conf.getDefDeviceID();
				mv.mMyLocate = V2ProjectUtils.getInstance().getMyLocate();
				mv.mMyMMID = V2ProjectUtils.getInstance().getMyMMID();
				TheConference.GetConf().EnqueueMsg(mv);
				Log.d("v2_android", "OpenOppositeVideo 222");
				break;
			}
		}
	}

	@Override
	public boolean OnConfMessage(ConfMessage msg) {
		Log.d("v2_android", msg.toString() + "&& threadName =" + Thread.currentThread().getId());

		switch (msg.mMsgType) {
		case Msg_ConfLeave:// 离开成功。
			SetConfMehtodDone(false);
			break;
		case Msg_ConfEnterSuccess:
			break;
		case Msg_ConfEnterComplete:// 进入成功
			SetConfMehtodDone(true);

			Log.d("v2_android", "Msg_ConfEnterComplete 111");
			// Once the join completes, voice is requested right away.
			TheConference.GetConf().EnqueueMsg(new MsgVoiceApply());
			break;
		case Msg_ConfExitComplete:// 退出成功。
			SetConfMehtodDone(true);
			break;
		case Msg_ConfEnterFailed:
			MsgConfEnterFailed f = (MsgConfEnterFailed) msg;
			Log.e("v2_android", f.mErrorCode + "");
			SetConfMehtodDone(false);

			break;
		// Each new user triggers OpenOppositeVideo, which again targets the first non-self user in
		// the list, not necessarily the one just added.
		case Msg_ConfUserAdd:// 有别人进入会议室。回调此方法之后，调用OpenOppositeVideo开启对方的视频功能
			Log.d("v2_android", "Msg_ConfUserAdd 111");
			MsgConfUserAdd msgUserAdd = (MsgConfUserAdd) msg;
			OpenOppositeVideo();
			break;
	        case Msg_MyVideo:// 打开或关闭自己的视频
				Log.d("v2_android", "Msg_MyVideo 111");
				MsgMyVideo mymsg = (MsgMyVideo) msg;
				// Waits up to 3 s for the views to be set, ending on notifyAll or on timeout. An
				// interrupt skips the break and waits again.
				while(!surfaceInited){
						synchronized (lock) {
							try {
								lock.wait(3000);
								surfaceInited = false;
							} catch (InterruptedException e) {
								surfaceInited = false;
								e.printStackTrace();
								continue;
							}
							break;//被唤醒或超时后都结束等待
						}
				}
				// If the views are still not set, the request is kept in mLookMe for
				// ShowSurfaceViewLocalAndMemote to apply later.
				if(mConfAV == null){
					Log.d("v2_android", "open my video but ConfAV is not init...");
					mLookMe = mymsg.mVideoOpen;
					break;
				}
				Log.d("v2_android", "Msg_MyVideo 111 "+mymsg.mVideoOpen);
		        if (mymsg.mVideoOpen) {
		        	mConfAV.StartVideoRecord();
					Log.d("v2_android", "StartVideoRecord has been invoked.");
		        }else {
		        	mConfAV.StopVideoRecord();
				}
			break;

		case Msg_VoiceAccept:
			break;
		case Msg_ConfSync:
			break;
		case Msg_ConfKick:
			break;

		case Msg_VoiceMute:
			break;

		case Msg_VoiceApply:
			break;
		case Msg_ConfUserExit:
		default:
			break;

		}

		return false;
	}

}
