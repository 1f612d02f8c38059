/*
 * Wraps the native audio engine (V2VoE), the video engine (V2ViE) and NetManager into one
 * conference media controller that the app drives through public calls. Init must run first: it
 * loads the native libraries, creates the video engine, applies codec preferences and picks a
 * starting camera. InitVoe then builds the audio engine and starts playout, and initConfId creates
 * the NetManager that the transport, bitrate and link methods use. Remote video plays through a
 * single-stream player, one separate slot for the Screen methods, or a fixed array of slots keyed
 * by MMID. Boolean flags turn repeated start or stop calls into no-ops.
 */
package v2av;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.Log;

import com.v2.util.Utils;
import com.v2.util.V2ProjectUtils;
import com.v2.util.V2SharePreferences;

import v2net.NetManager;

public class ConfAV {
	private final static String TAG = ConfAV.class.getSimpleName();

	/**
	 * Camera preference used by VideoRecordInit; None is never assigned by this class, and
	 * SwitchCamera leaves it unchanged.
	 */
	public enum CameraType {
		None, Front, Back
	};

	public Context mContext = null;

	private V2VoE mVoE = null;

	private V2ViE mViE = null;

	private VideoPlayer mVRPlayer = null;

	private VideoPlayer mVPlayer = null;

	/**
	 * Fixed pool of Utils.MAX_VIDEO_NUM player slots for the multi-stream (M) methods; entries
	 * start null and are filled lazily by SetPlayViewSizeM and StartVideoPlayerM.
	 */
	public VideoPlayerInfo[] mVideoPlayerInfos = new VideoPlayerInfo[Utils.MAX_VIDEO_NUM];
	/**
	 * Single slot used only by the Screen methods, kept apart from the pool so it never competes
	 * for a pool index.
	 */
	public VideoPlayerInfo mVideoPlayerInfo = null;

	private NetManager mNetManager = null;

	private boolean mbAudioPlaying = false;

	private boolean mbVideoPlaying = false;

	private boolean mbAudioRecording = false;

	private boolean mbVideoRecording = false;

	private VideoRecordInfo mVideoRecordInfo = null;

	private VideoCaptureDevInfo mCapDevInfo = null;

	/**
	 * Capture bitrate passed to SetCapParams when H323 sending is off (256000 unless
	 * SetVRecordBitRate changes it); the H323 path uses the H323 bandwidth instead.
	 */
	private int mBitRate = 256 * 1000;

	private CameraType mCamType = CameraType.None;

	private boolean mEnableOldVersion = false;

	/**
	 * Device type handed to mViE.init in Init.
	 */
	private int PLAYER_DEV_TYPE_PHONE = 1;
	/**
	 * Native libraries loaded by loadLibs, one at a time in this order.
	 */
	private static final String[] LIBS = new String[] { "v2net", "v2vi", "v2avjni", "v2ve"};
    /**
     * Process-wide: once set, no later ConfAV instance tries to load the libraries again.
     */
    private static boolean sLoaded = false;
    /** The format the camera captures in (VideoConvert), NV21 unless set. */
    private static int sCameraPixelFormat = VideoConvert.PixelFormat_NV21;

    /**
     * Static, so it applies to every instance; it only takes effect at the next VideoRecordInit,
     * which reads sCameraPixelFormat when it sets the capture parameters.
     */
    public static void SetCameraPixelFormat(int format) {
    	sCameraPixelFormat = format;
    }

    /**
     * The isac argument is not used here; InitVoe takes its own. CameraNum must run after
     * mCapDevInfo is assigned, or it reports 0. Any count of one or more selects Front, and zero
     * devices selects Back, so VideoRecordInit still has a known type to try.
     */
    public int Init(Context ctx, String isac) {
    	if (loadLibs() == false) return -1;

		mContext = ctx;
		mViE = new V2ViE();
		mViE.init(PLAYER_DEV_TYPE_PHONE);
		initCodec();
		
		mVideoRecordInfo = new VideoRecordInfo();
		mCapDevInfo = VideoCaptureDevInfo.CreateVideoCaptureDevInfo();
		Log.d(TAG, "CameraNum:" + CameraNum());
		if (CameraNum() >= 1) {
			mCamType = CameraType.Front;
		} else {
			mCamType = CameraType.Back;
		}
		
		return 0;
	}
    
    /**
     * Needs mContext from Init, so calling it first returns -1. The audio engine is created once
     * and reused across UninitVoe and InitVoe cycles, but init, the AEC setting and playout start
     * run on every call.
     */
    public int InitVoe(String isac) {
    	if (mContext == null) {
    		Log.e(TAG, "ConfAV.Init must be called first.");
    		return -1;
    	}
    	if (mVoE == null) {
	    	mVoE = new V2VoE();
    	}
    	Log.i("v2codec", "so_audio_webrtc:   mVoE.init(ctx=" + mContext + ", isac=" + isac);
		mVoE.init(mContext, isac);
		initAEC();
		StartAudioPlayer();
		return 0;
    }
    
	/**
	 * Each call replaces mNetManager with a fresh instance, so any listener set through
	 * SetBitRateListener on the old one is not carried over. The port is turned into a string by
	 * appending it to an empty string.
	 */
	public void initConfId() {

		Utils.printDebug(" initConfId  ");
		mNetManager = new NetManager();
		mNetManager.SetMediaServerIP(V2ProjectUtils.getInstance().mMediaServerIp);
		mNetManager.SetMediaPort(V2ProjectUtils.getInstance().mMediaPort + "");
		mNetManager.SetRoomID(V2ProjectUtils.getInstance().mConfId);

		initAudioTransType();
	}

	/**
	 * Both preferences default to true. Each one is applied twice: to the engine instance and to
	 * the static MediaCodec switch of VideoEncoder or VideoPlayer. mViE must already exist, which
	 * Init guarantees by calling this right after creating it.
	 */
	public void initCodec() {
		Log.e(TAG, "===============initCodec "+V2SharePreferences.getIntanse().getBooleanValue("hard_encode", true)
				+" "+V2SharePreferences.getIntanse().getBooleanValue("hard_decode", true));
		mViE.enablehardwarecodec(V2SharePreferences.getIntanse().getBooleanValue("hard_encode", true));
		VideoEncoder.EnableMediaCodec(V2SharePreferences.getIntanse().getBooleanValue("hard_encode", true));
		mViE.enablehardwarecodec_de(V2SharePreferences.getIntanse().getBooleanValue("hard_decode", true));
		VideoPlayer.EnableMediaCodec(V2SharePreferences.getIntanse().getBooleanValue("hard_decode", true));
	}

	/**
	 * Does nothing before InitVoe has created mVoE; the aec_open preference defaults to on.
	 */
	public void initAEC() {
		if (mVoE != null) {
			Log.e("set AEC", "sssss setaec  " +  V2SharePreferences.getIntanse().getBooleanValue("aec_open", true));
			mVoE.setaec(V2SharePreferences.getIntanse()
					.getBooleanValue("aec_open", true));
		}
	}

	/**
	 * The match is exact and case-sensitive. Only "HTTP" selects code "1". Anything else,
	 * including the default "UDP" or "http", sends "0".
	 */
	public void initAudioTransType() {
		if (mNetManager == null) {
			Utils.printDebug("failed to set trans type, mNetManager is null");
			return;
		}
		String transType = V2SharePreferences.getIntanse()
				.getStringValue("audio_trans_type", "UDP");
		if (transType.equals("HTTP")) {
			mNetManager.SetAudioTransType("1");
			Utils.printDebug(TAG, "  code 1  + > = http 当前协议");
		} else {
			mNetManager.SetAudioTransType("0");
			Utils.printDebug(TAG, " code 0  +　>= udp 当前协议");
		}
	}
	
	/**
	 * Closes the camera before uninit so capture is released first. All four state flags are reset
	 * so later start calls are not skipped. mNetManager and the video players are left as they
	 * are.
	 */
	public void Uninit() {
		if (mVoE != null) {
			Log.i("v2codec", "so_audio_webrtc:   mVoE.uninit()");
			mVoE.uninit();
			mVoE = null;
		}
		mbAudioPlaying = false;
		mbAudioRecording = false;
		if (mViE != null) {
				mViE.camclose();
			mViE.uninit();
			mViE = null;
		}
		mbVideoPlaying = false;
		mbVideoRecording = false;
	}
	
    /**
     * Stops playout and recording but keeps mVoE, so a later InitVoe reuses the same engine
     * object; Uninit is what releases it.
     */
    public void UninitVoe() {
		if (mVoE != null) {
			StopAudioPlayer();
			StopAudioRecord();
			Log.i("v2codec", "so_audio_webrtc:   mVoE.uninit()");
		}
	}
	
	/**
	 * Silently ignored before Init or after Uninit, when mViE is null.
	 */
	public void CamSend(int width, int height) {
		if (mViE != null) {
			mViE.camsend(width, height);
		}
	}

	/**
	 * The value sent comes from V2ProjectUtils.getMyMMID, not from an argument; nothing happens
	 * before initConfId.
	 */
	public void UpdateMMID() 
	{
		if (mNetManager != null) 
		{	
		    String roomID = V2ProjectUtils.getInstance().getMyMMID();
			
			mNetManager.SetMMID(roomID);
		}
	}
	
	public void UpdateDevMMID(String devMMID) 
	{
		if (mNetManager != null) 
		{	
			
			Utils.printDebug("UpdateDevMMID   myDevMMID:" + devMMID);
			mNetManager.SetDeviceMMID(devMMID);
		}
	}

	/**
	 * The flag guard makes a second call a no-op until StopAudioRecord runs.
	 */
	public void StartAudioRecord() {
		if (mbAudioRecording) return;
		Log.i("v2codec", "so_audio_webrtc:   mVoE.startrecording()");
		if (mVoE != null) {
			mVoE.startrecording();
		}
		mbAudioRecording = true;
	}

	public void StopAudioRecord() {
		if (!mbAudioRecording) return;
		Log.i("v2codec", "so_audio_webrtc:   mVoE.stoprecording()");
		if (mVoE != null) {
			mVoE.stoprecording();
		}
		mbAudioRecording = false;
	}


	/**
	 * Needs Init to have created mVideoRecordInfo. The size is only read by VideoRecordInit on its
	 * non-H323 path, so it must be set before that call.
	 */
	public void SetVRecordSize(int width, int height) {

		mVideoRecordInfo.mVideoWidth = width;
		mVideoRecordInfo.mVideoHeight = height;
		
		Log.i(TAG, "SetVRecordSize:   mVideoRecordInfo.mVideoWidth X "
				+ " mVideoHeight  = " + mVideoRecordInfo.mVideoWidth + " X "
				+ mVideoRecordInfo.mVideoHeight);
	}

	/**
	 * Only 5, 10 or 15 are accepted; any other value, such as 30, is dropped and the previous
	 * frame rate is kept.
	 */
	public void SetVRecordFPS(int FrameRate) {
		if (FrameRate == 5 || FrameRate == 10 || FrameRate == 15) {
			mVideoRecordInfo.mFrameRate = FrameRate;
		}
	}

	public void SetVRecordBitRate(int BitRate) {
		mBitRate = BitRate;
		Log.i(TAG, "SetVRecordBitRate  = ["+BitRate+"]");
	}


	/**
	 * Changes only the preference; the open camera is untouched until VideoRecordInit runs again.
	 */
	public void SwitchCamera() {
		if (mCamType == CameraType.Front) {
			mCamType = CameraType.Back;
		} else if (mCamType == CameraType.Back) {
			mCamType = CameraType.Front;
		}
	}

	public CameraType GetCamType() {
		return mCamType;
	}

	/**
	 * The preferred camera is tried first (index 1 for Front, 0 for Back) and the other index is
	 * the fallback; when the fallback is used, mCamType is updated to match it. If neither index
	 * yields a device, it returns before capture starts, with the same Err_None code as success.
	 */
	public AVCode VideoRecordInit() {
		VideoCaptureDevInfo.VideoCaptureDevice dev = null;
		Utils.printDebug("VideoRecordInit   mCamType: " + mCamType);
		Log.d(TAG, "VideoRecordInit   mCamType: " + mCamType);
		if (mCamType == CameraType.Front) {
			mCapDevInfo.SetDefaultDevNames(1);
			Log.d(TAG, "Front  mCapDevInfo.GetCurrDevice() ");
			dev = mCapDevInfo.GetCurrDevice();
			
			Log.i(TAG, " 1  device ="+dev);
			if (dev == null) {
				mCapDevInfo.SetDefaultDevNames(0);
				Log.d(TAG, "back  mCapDevInfo.GetCurrDevice() ");
				dev = mCapDevInfo.GetCurrDevice();
				Log.i(TAG, " 2  device ="+dev);
				if (dev == null)
					return AVCode.Err_None;
				else
					mCamType = CameraType.Back;
			}
		} else if (mCamType == CameraType.Back) {
			mCapDevInfo.SetDefaultDevNames(0);
			dev = mCapDevInfo.GetCurrDevice();
			Log.i(TAG, " 3  device ="+dev);
			if (dev == null) {
				mCapDevInfo.SetDefaultDevNames(1);
				dev = mCapDevInfo.GetCurrDevice();
				Log.i(TAG, " 4  device ="+dev);
				if (dev == null)
					return AVCode.Err_None;
				else
					mCamType = CameraType.Front;
			}
		}
		
		// The mirror flag and the camera orientation saved here are what SetPreviewRotation later
		// uses to compute the capture rotation.
		if (dev.frontCameraType == VideoCaptureDevInfo.FrontFacingCameraType.Android23) {
			mVideoRecordInfo.mbMirror = true;
		} else {
			mVideoRecordInfo.mbMirror = false;
		}
		mVideoRecordInfo.mCameraRotation = dev.orientation;
		
		Log.i("ZYH323", "V2ProjectUtils.getInstance().IsSendVideoH323Enabled()  : " + V2ProjectUtils.getInstance().IsSendVideoH323Enabled());
		// With H323 sending on, the codec type, bandwidth and frame size come from V2ProjectUtils.
		// Otherwise codec type 5 is used with the size and bitrate set through SetVRecordSize and
		// SetVRecordBitRate. The frame rate and pixel format come from the same fields in both
		// cases.
		if (V2ProjectUtils.getInstance().IsSendVideoH323Enabled() == true)
		{
		    Log.i("ZYH323", "发送H323启用  start");
			int CodecType = V2ProjectUtils.getInstance().GetH323VideoCodec();
			
            VideoRecorder.CodecType = CodecType;
            
            int bandwidth = V2ProjectUtils.getInstance().GetH323Bandwidth();
            
            VideoSize encSize = GetCodecSizeByIndex(V2ProjectUtils.getInstance().GetH323VideoSize());
            Log.i("ZYH323", "IsSendVideoH323Enabled   if  >>>  encSize.width :" + encSize.width + "encSize.height :" + encSize.height + "bandwidth :" + bandwidth);
            mCapDevInfo.SetCapParams(encSize.width, encSize.height, bandwidth, mVideoRecordInfo.mFrameRate, sCameraPixelFormat);
            Log.i("ZYH323", "发送H323启用  end");
        }
		else
		{
		    VideoRecorder.CodecType = 5;
		    mCapDevInfo.SetCapParams(mVideoRecordInfo.mVideoWidth, mVideoRecordInfo.mVideoHeight, mBitRate, mVideoRecordInfo.mFrameRate, sCameraPixelFormat);
            Log.i(TAG, "IsSendVideoH323Enabled   else  >>> mVideoRecordInfo.mVideoWidth :" + mVideoRecordInfo.mVideoWidth  +"mVideoRecordInfo.mVideoHeight :" + mVideoRecordInfo.mVideoHeight);
		}
		// Capture starts only after SetCapParams, so the camera opens with the parameters chosen
		// above.
		mViE.startcapturing();
		Utils.printDebug("test", "Call JNI Open Camea ! mCamType : " + mCamType.toString());
		
		
		return AVCode.Err_None;
	}

	/**
	 * Stops capturing but leaves mbVideoRecording alone; StopVideoRecord is the call that clears
	 * it.
	 */
	public void VideoRecordUninit() {
		Utils.printDebug("ConfAV.java    VideoRecordUninit  ");
		mViE.stopcapturing();
	}

	/**
	 * The flag is set before the engine call, so a repeated call returns at once without starting
	 * a second recording.
	 */
	public AVCode StartVideoRecord() {
		Utils.printDebug("AVCode   StartVideoRecord   mbVideoRecording:" + mbVideoRecording);
		Log.i(TAG, "StartVideoRecord   start");
		
		if (mbVideoRecording) {
			return AVCode.Err_None;
		}
		
		mbVideoRecording = true;
		
		mViE.startrecording();

		Log.i(TAG, "StartVideoRecord   end");
		
		return AVCode.Err_None;
	}

	public void StopVideoRecord() {
		Utils.printDebug("AVCode" + "   StopVideoRecord   "
				+ "mbVideoRecording:" + mbVideoRecording);
		Log.i(TAG, "StopVideoRecord   start");
		if (!mbVideoRecording) {
			return;
		}
		
		mbVideoRecording = false;
		Utils.printDebug(this.getClass().getName()+ " StopVideoRecord ");
		mViE.stoprecording();
		Log.i(TAG, "StopVideoRecord   end");
	}

	/**
	 * A zero width or height is ignored. Otherwise the single-stream player is created on demand,
	 * so its size can be set before StartVideoPlayer.
	 */
	public void SetPlayViewSize(int width, int height) {
		if (width == 0 || height == 0)
			return;

		if (mVPlayer == null) 
		{
			mVPlayer = new VideoPlayer(mContext);
		}
		
		mVPlayer.SetViewSize(width, height);

	}

	/**
	 * Fills every empty slot with an idle player that has no MMID, then sizes each slot that holds
	 * a player. A slot whose player was dropped by StopVideoPlayerM is skipped.
	 */
	public void SetPlayViewSizeM(int width, int height) {
		if (width == 0 || height == 0)
			return;

		for (int i= 0; i < mVideoPlayerInfos.length; i++) {
			if (mVideoPlayerInfos[i] == null) {
				mVideoPlayerInfos[i] = new VideoPlayerInfo();
				mVideoPlayerInfos[i].videoPlayer = new VideoPlayer(mContext);
				mVideoPlayerInfos[i].isPlaying = false;
				mVideoPlayerInfos[i].usedMMID = null;
			}
			if (mVideoPlayerInfos[i].videoPlayer != null) {
				mVideoPlayerInfos[i].videoPlayer.SetViewSize(width, height);
			}
		}
	}

	/**
	 * Also fills empty slots, but resizes only the slot whose usedMMID equals the given one, so it
	 * does nothing until StartVideoPlayerM has bound that MMID.
	 */
	public void SetPlayViewSizeM(int width, int height,String usedMMID) {
		if (width == 0 || height == 0 || usedMMID==null)
			return;

		for (int i= 0; i < mVideoPlayerInfos.length; i++) {
			if (mVideoPlayerInfos[i] == null) {
				mVideoPlayerInfos[i] = new VideoPlayerInfo();
				mVideoPlayerInfos[i].videoPlayer = new VideoPlayer(mContext);
				mVideoPlayerInfos[i].isPlaying = false;
				mVideoPlayerInfos[i].usedMMID = null;
			}
			if(mVideoPlayerInfos[i].usedMMID != null && mVideoPlayerInfos[i].usedMMID.equals(usedMMID)){
				mVideoPlayerInfos[i].videoPlayer.SetViewSize(width, height);
			}

		}
	}

	/**
	 * A newly created slot has a null usedMMID, so the size is applied only once
	 * StartVideoPlayerScreen has bound the same MMID.
	 */
	public void SetPlayViewSizeScreen(int width, int height,String usedMMID) {
		if (width == 0 || height == 0 || usedMMID==null)
			return;


				if (mVideoPlayerInfo == null) {
					mVideoPlayerInfo = new VideoPlayerInfo();
					mVideoPlayerInfo.videoPlayer = new VideoPlayer(mContext);
					mVideoPlayerInfo.isPlaying = false;
					mVideoPlayerInfo.usedMMID = null;
				}
				if(mVideoPlayerInfo.usedMMID != null && mVideoPlayerInfo.usedMMID.equals(usedMMID)){
					mVideoPlayerInfo.videoPlayer.SetViewSize(width, height);
				}


	}
	/**
	 * Applies only when mVRPlayer is non-null; zero sizes are ignored.
	 */
	public void SetPreviewViewSize(int width, int height) {
		if (width == 0 || height == 0)
			return;

		if (mVRPlayer != null) {
			mVRPlayer.SetViewSize(width, height);
		}
	}

	/**
	 * Creates the single-stream player on demand, so the rotation can be set before playback
	 * starts.
	 */
	public void SetPlayerRotation(int rotation) {
		if (mVPlayer == null) 
		{
			mVPlayer = new VideoPlayer(mContext);
		}
		
		mVPlayer.SetRotation(rotation);
	}

	public VideoPlayer getVideoPlayer() {
		if (mVPlayer == null) 
		{
			mVPlayer = new VideoPlayer(mContext);
		}
		return mVPlayer;
	}

	/**
	 * Rebuilds the array only if the field was set to null; the array returned is the same one the
	 * M methods use.
	 */
	public VideoPlayerInfo[] getVideoPlayerInfosM() {
		if (mVideoPlayerInfos == null) {
			mVideoPlayerInfos = new VideoPlayerInfo[Utils.MAX_VIDEO_NUM];
		}
		return mVideoPlayerInfos;
	}
	
	/**
	 * Has effect only while video recording is on.
	 */
	public void SetPreviewRotation(int rotation) {
		if (!mbVideoRecording) {
			return;
		}

		// Snaps the angle to the nearest multiple of 90 by integer division: 100 gives 145/90*90 =
		// 90, 44 gives 0, and 315 gives 360.
		rotation = (rotation + 45) / 90 * 90;

		if (mVideoRecordInfo.mbMirror) {

			// The mirrored camera subtracts the device rotation from the camera orientation. For
			// example, camera 270 and device 90 give (270+360-90)%360 = 180, while the branch
			// below gives (270+90)%360 = 0.
			rotation = (mVideoRecordInfo.mCameraRotation + 360 - rotation) % 360;
			mViE.setcapturerotation(rotation);
		} else {
			rotation = (mVideoRecordInfo.mCameraRotation + rotation) % 360;
			mViE.setcapturerotation(rotation);
		}
	}

	/**
	 * Only one stream can use this path at a time. While mbVideoPlaying is set, any new MMID is
	 * refused until StopVideoPlayer runs. The surface is bound before startplaying hands the
	 * player to the engine.
	 */
	public void StartVideoPlayer(String srcMMID, SurfaceTexture st) {
		Log.i(TAG, "StartVideoPlayer srcMMID  :" + srcMMID);
		if (srcMMID == null) {
			return;
		}
		if (mbVideoPlaying) {
			Log.e(TAG, "start play remote video " + srcMMID
					+ " , already playing return");
			return;
		}
		if (mVPlayer == null) {
			mVPlayer = new VideoPlayer(mContext);
		}
		mVPlayer.SetSurface(st, srcMMID);
		
		mViE.startplaying(srcMMID, mVPlayer);
		mbVideoPlaying = true;
		Log.i(TAG, "StartVideoPlayer   start video player out");
	}
	/**
	 * An idle slot gets a fresh player and the new MMID. A playing slot is left alone and the call
	 * returns, whatever MMID is passed. The player is enabled before the engine starts feeding it.
	 */
	public void StartVideoPlayerScreen(String usedMMID, SurfaceTexture st) {
        Log.i(TAG, "StartVideoPlayerScreen  srcMMID  :" + usedMMID);
        if (usedMMID == null) {
            return;
        }

        Utils.printDebug("  mVideoPlayerInfo:" + mVideoPlayerInfo);
        if (mVideoPlayerInfo== null) {
            mVideoPlayerInfo = new VideoPlayerInfo();
            mVideoPlayerInfo.videoPlayer = new VideoPlayer(mContext);
            mVideoPlayerInfo.usedMMID = usedMMID;
        } else {
            Utils.printDebug("  mVideoPlayerInfo.isPlaying:" + mVideoPlayerInfo.isPlaying);
            if (!mVideoPlayerInfo.isPlaying) {
                mVideoPlayerInfo.videoPlayer = new VideoPlayer(mContext);
                mVideoPlayerInfo.usedMMID = usedMMID;
            }
        }

        if (mVideoPlayerInfo.isPlaying) {
            Log.e(TAG, "start play remote video " + usedMMID + " , already playing return");
            return;
        }

        Utils.printDebug("  mVideoPlayerInfo.videoPlayer:" + mVideoPlayerInfo.videoPlayer);
        if (mVideoPlayerInfo.videoPlayer != null)
        {
            mVideoPlayerInfo.videoPlayer.SetSurface(st, usedMMID);

                Log.i("VideoPlayer_enable", "StartVideoPlayerScreen   enable(true)  srcMMID=" + usedMMID + " videoPlayer=" + mVideoPlayerInfo.videoPlayer);
                mVideoPlayerInfo.videoPlayer.enable(true);
                mViE.startplaying(usedMMID, mVideoPlayerInfo.videoPlayer);

        }
        mVideoPlayerInfo.isPlaying = true;
        Log.i(TAG, "StartVideoPlayerScreen    start video player out");
    }
	/**
	 * Looks up a slot in two passes. First it searches for a slot already bound to srcMMID. If
	 * none is found, it scans from index 0 for the first null slot, which it creates, or the first
	 * idle slot, which gets a new player.
	 */
	public void StartVideoPlayerM(String srcMMID, SurfaceTexture st) {
		Log.i(TAG, "StartVideoPlayerM    srcMMID :" + srcMMID);
		if (srcMMID == null) {
			return;
		}

		boolean ret = false;
		int j = 0;
		for (int i= 0; i < mVideoPlayerInfos.length; i++) {
			if (mVideoPlayerInfos[i] == null)
				continue;
			else{
				Log.i(TAG, "StartVideoPlayerM    mVideoPlayerInfos[i].usedMMID :" + mVideoPlayerInfos[i].usedMMID);
				if(mVideoPlayerInfos[i].usedMMID == null)
					continue;
					else if(mVideoPlayerInfos[i].usedMMID != null && mVideoPlayerInfos[i].usedMMID.equals(srcMMID)){
					ret = true;
					j = i;
					break;
				}
			}
		}

		Log.i(TAG, "StartVideoPlayerM    ret :" + ret+"  j:"+j);
		// When every slot is playing, no slot is chosen and j stays 0. The playing check below
		// then returns, so slot 0's stream is never replaced.
		if(!ret){
			for (int i= j; i < mVideoPlayerInfos.length; i++) {
				Log.i(TAG, "StartVideoPlayerM    mVideoPlayerInfos[i] :" + mVideoPlayerInfos[i]);
				if (mVideoPlayerInfos[i] == null){ 
					mVideoPlayerInfos[i] = new VideoPlayerInfo();
					mVideoPlayerInfos[i].videoPlayer = new VideoPlayer(mContext);
					mVideoPlayerInfos[i].usedMMID = srcMMID;
					mVideoPlayerInfos[i].isPlaying = false;
					j = i;
					break;
				}else
				{
					Log.i(TAG, "  mVideoPlayerInfos[i].isPlaying:" + mVideoPlayerInfos[i].isPlaying);
					if (!mVideoPlayerInfos[i].isPlaying){
						mVideoPlayerInfos[i].videoPlayer = new VideoPlayer(mContext);
						mVideoPlayerInfos[i].usedMMID = srcMMID;
						j = i;
						break;
					}
				}
			}
		}

		// A slot found in the first pass that is already playing this MMID ends the call, so a
		// stream is not started twice.
		if (mVideoPlayerInfos[j].isPlaying)
		{
			Log.e(TAG, "start play remote video " + srcMMID	+ " , already playing return");
			return;
		}


		mVideoPlayerInfos[j].videoPlayer.SetSurface(st, srcMMID);
		Log.i("ConfRoomActivity", "track mmid : " + srcMMID + " | surface texture : "
					+ st + " | video player : " + mVideoPlayerInfos[j].videoPlayer);
		Log.i("ConfRoomActivity", "V2ProjectUtils.getInstance().isLayoutMixScreen : "
					+ V2ProjectUtils.getInstance().isLayoutMixScreen + " | surface V2ProjectUtils.getInstance().mLayoutMixMMID : "
					+ V2ProjectUtils.getInstance().mLayoutMixMMID);
		// The layout-mix flag is set only for the stream whose MMID matches mLayoutMixMMID while
		// mix layout is on. It has to be set before startplaying.
		if(V2ProjectUtils.getInstance().isLayoutMixScreen && srcMMID.equals(V2ProjectUtils.getInstance().mLayoutMixMMID)) {
			mVideoPlayerInfos[j].videoPlayer.SetLayoutMix(true);
		}
		mViE.startplaying(srcMMID, mVideoPlayerInfos[j].videoPlayer);
		mVideoPlayerInfos[j].isPlaying = true;
		

		Log.i(TAG, "StartVideoPlayerM  start video player out");
	}
	
	/**
	 * Checks only the single-stream flag, not the MMID. Clearing mVPlayer makes the next
	 * StartVideoPlayer build a new player.
	 */
	public void StopVideoPlayer(String srcMMID) {
		if (!mbVideoPlaying) {
			Log.i(TAG, "stop play remote video  " + srcMMID + " , not playing return");
			return;
		}
		mbVideoPlaying = false;
		mViE.stopplaying(srcMMID);
		mVPlayer = null;
	}
	
	/**
	 * Rejects null or empty MMIDs and passes anything else to the engine, without checking slot
	 * state.
	 */
	public void ResumeVideoPlayerM(String srcVideoMMID) {
		if (srcVideoMMID == null || srcVideoMMID.equals("")) {
			Log.i(TAG, "resume play remote video  srcVideoMMID null");
			return;
		}
		
		mViE.resumeplaying(srcVideoMMID);
	}
	
	/**
	 * Like resume, this goes straight to the engine and leaves the slot's isPlaying flag
	 * unchanged.
	 */
	public void PauseVideoPlayerM(String srcVideoMMID) {
		if (srcVideoMMID == null || srcVideoMMID.equals("")) 
		{
			Log.i(TAG, "pause play remote video srcVideoMMID null");
			return;
		}
		
		mViE.pauseplaying(srcVideoMMID);
	}

	/**
	 * An MMID that is not bound, or a slot that is not playing, is ignored. The slot is marked
	 * stopped and the engine is stopped before the player is disabled, its surface released and
	 * the reference dropped. The slot object itself stays in the array, idle and with no MMID.
	 */
	public void StopVideoPlayerM(String srcVideoMMID) {
		Log.i(TAG, "StopVideoPlayerM  srcVideoMMID :" + srcVideoMMID);
		if (srcVideoMMID == null) {
			return;
		}

		boolean ret = false;
		int j = 0;
		for (int i= 0; i < mVideoPlayerInfos.length; i++) {
			if ((mVideoPlayerInfos[i] != null)&&(mVideoPlayerInfos[i].usedMMID != null)&&
					(mVideoPlayerInfos[i].usedMMID.equals(srcVideoMMID)))
			{
				ret = true;
				j = i;
				break;
					
			}
		}

		Log.i(TAG, "StopVideoPlayerM  ret :" + ret);
		if(!ret){
			return;
		}

		if (!mVideoPlayerInfos[j].isPlaying){
			Log.i(TAG, "stop play remote video  "+ srcVideoMMID + " , not playing return");
			return;
		}


		mVideoPlayerInfos[j].isPlaying = false;
		
			mViE.stopplaying(srcVideoMMID);
		mVideoPlayerInfos[j].usedMMID = null;

			Log.i("VideoPlayer_enable", "StopVideoPlayerM   enable(false)  srcVideoMMID=" + srcVideoMMID
                    + " mVideoPlayerInfos[" + j + "].videoPlayer=" + mVideoPlayerInfos[j].videoPlayer);
            mVideoPlayerInfos[j].videoPlayer.enable(false);
            mVideoPlayerInfos[j].videoPlayer.releaseSurface();
            mVideoPlayerInfos[j].videoPlayer = null;

	}

	/**
	 * srcVideoMMID is only passed to the engine; it is not compared with the slot's usedMMID.
	 * Whatever the Screen slot is playing gets stopped and its player torn down in the same order
	 * as StopVideoPlayerM.
	 */
	public void StopVideoPlayerScreen(String srcVideoMMID) {
		Log.i(TAG, "StopVideoPlayerScreen   srcVideoMMID :" + srcVideoMMID+"mVideoPlayerInfo :"+mVideoPlayerInfo);
		if (srcVideoMMID == null||mVideoPlayerInfo == null) {
			return;
		}


			if (!mVideoPlayerInfo.isPlaying){
				Log.i(TAG, "stop play remote video  "+ srcVideoMMID + " , not playing return");
				return;
			}


			mVideoPlayerInfo.isPlaying = false;
			mViE.stopplaying(srcVideoMMID);
			mVideoPlayerInfo.usedMMID = null;

				Log.i("VideoPlayer_enable", "StopVideoPlayerScreen  enable(false)  srcVideoMMID=" + srcVideoMMID
						+ " videoPlayer=" + mVideoPlayerInfo.videoPlayer);
				mVideoPlayerInfo.videoPlayer.enable(false);
				mVideoPlayerInfo.videoPlayer.releaseSurface();
				mVideoPlayerInfo.videoPlayer = null;



	}

	/**
	 * Needs mVoE from InitVoe, which calls this itself, so playout is already on after audio
	 * setup.
	 */
	public void StartAudioPlayer() {
		Log.i(TAG, "start audio player...playing is " + mbAudioPlaying);
		if (mbAudioPlaying) {
			return;
		}
		Log.i("v2codec", "so_audio_webrtc:   mVoE.startplaying()");
		mVoE.startplaying();
		mbAudioPlaying = true;
	}

	/**
	 * The flag is cleared before the engine call, so a second call returns at once.
	 */
	public void StopAudioPlayer() {
		Log.i(TAG, "StopAudioPlayer() Call");
		if (!mbAudioPlaying) {
			return;
		}
		mbAudioPlaying = false;
		Log.i("v2codec", "so_audio_webrtc:   mVoE.stopplaying()");
		mVoE.stopplaying();
	}
	
	public void mutePlayout(int mute) {
		Log.i("v2codec", "so_audio_webrtc:   mVoE.muteplayout(mute)" + "  mute="+ mute);
		mVoE.muteplayout(mute);
	}
	
	/**
	 * Ignored unless audio playout is running, so routing cannot be set before StartAudioPlayer.
	 */
	public void SetRoutingMode(int mode) {
		if (!mbAudioPlaying) {
			return;
		}
		Log.i("v2codec", "so_audio_webrtc:   mVoE.setroutingmode(mode)" + " mode=" + mode);
		mVoE.setroutingmode(mode);
	}
	
	/**
	 * A null listener is ignored. The listener is attached to the current NetManager only, and
	 * initConfId replaces that NetManager.
	 */
	public void SetBitRateListener(IRTStatusListener listener)
	{
		if (listener == null)
			return;
		if (mNetManager != null)
		{
			mNetManager.SetNetListener(listener);
		}
	}
	
	
	public void ReleaseBitRateListener(){
		Log.i(TAG, "mNetManager  :"+mNetManager);
		if (mNetManager != null){
			Log.i(TAG, "mNetManager  1 :"+mNetManager);
			mNetManager.ReleaseNetListener();
			Log.i(TAG, "mNetManager  2 :"+mNetManager);
		}
	}
	
	/**
	 * Counts the entries in the device list; returns 0 before Init creates mCapDevInfo.
	 */
	public int CameraNum() {
		Log.d(TAG, "CameraNum    mCapDevInfo:" + mCapDevInfo);
		if (mCapDevInfo != null){
			return mCapDevInfo.deviceList.size();
		}
		return 0;
	}
	
	public boolean IsVideoRecording() {
		return mbVideoRecording;
	}
	
	public boolean IsAudioRecording() {
		return mbAudioRecording;
	}
	
	public void SetAecmMode(int mode){
	}
	
	/**
	 * The UDP port is set on NetManager only if it exists, but the audio engine is always asked to
	 * create the UDP transport, so mVoE must already exist.
	 */
	public void CreateAudioUdpTrans(int port) {
		if (mNetManager != null)
		{	
			mNetManager.SetAudioUDPPort(port + "");
		}
		Log.i("v2codec", "so_audio_webrtc:   mVoE.createudptrans()");
		mVoE.createudptrans();

	}
	
	/**
	 * When mEnableOldVersion is set, this does nothing. Only the exact string "video" maps to
	 * media type 1; every other mmType is treated as audio and uses 0.
	 */
	public void CreateTransport(String srcMMID, String mmid, String mmType, int transNum) {
		if (mEnableOldVersion)
		{
			return ;
		}
		if (mNetManager == null) 
		{
			Utils.printDebug("failed to set trans type, mNetManager is null");
			return;
		}
		Utils.printDebug("pack IQPacket   open new" + "mmType:"+mmType + " srcMMID:" + srcMMID + "   transNum:" + transNum);
		if (mmType.equals("video")) 
		{
			Log.i("mNetManager", "createtransport for video");
			mNetManager.createtransport(1, srcMMID, transNum);
		}else
		{
			Log.i("mNetManager", "createtransport for audio");
			mNetManager.createtransport(0, srcMMID, transNum);
		}
	}
	
	/**
	 * Media type 0 is audio and anything else is video. Direction 0 is checked against the
	 * recording flags and 1 against the playing flags. In old-version mode, errors for an inactive
	 * direction are dropped; other direction values are always forwarded.
	 */
	public void ProcessLinkError(int mediatype, String srcmmid, int direction, int errorcode) {
		if (mEnableOldVersion)
		{
			if (mediatype == 0)
			{
				if (direction == 0 && !mbAudioRecording)
				{
					return;
				}else if (direction == 1 && !mbAudioPlaying)
				{
					return;
				}
			}else
			{
				if (direction == 0 && !mbVideoRecording)
				{
					return;
				}else if (direction==1 && !mbVideoPlaying)
				{
					return;
				}
			}			
		}
		mNetManager.processlinkerror(mediatype, srcmmid, direction, errorcode);
	}
	
	/**
	 * Needs initConfId to have created mNetManager; the media type follows the same 0 audio, 1
	 * video codes as CreateTransport.
	 */
	public int GetBitRate(int mediaType, String srcMMID) {
		return mNetManager.GetBitRate(mediaType,srcMMID);
	}
	
	public void KeepAliveLinks(){
		mNetManager.keepalivelinks();
	}
	
	/**
	 * Maps an H323 size index to a frame size: 0 gives 176x144, 1 gives 352x288, 7 gives 704x576
	 * and 65 gives 1280x720. Any other index returns a VideoSize with its fields left as its
	 * constructor sets them.
	 */
	private VideoSize GetCodecSizeByIndex (int value){
	    VideoSize videoSize = new VideoSize();
	    switch (value)
	    {
	        case 0: 
	        {
	            videoSize.width = 176;
	            videoSize.height = 144;
	            Log.i(TAG, "GetCodecSizeByIndex   case 0");
	            break;
	        }
	        case 1:
	        {
	            videoSize.width = 352;
	            videoSize.height = 288;
	            Log.i(TAG, "GetCodecSizeByIndex   case 1");
	            break;
	        }
	        case 7:
	        {
	            videoSize.width = 704;
	            videoSize.height = 576;
	            Log.i(TAG, "GetCodecSizeByIndex   case 7");
	            break;
	        }
	        case 65:
	        {
	            videoSize.width = 1280;
	            videoSize.height = 720;
	            Log.i(TAG, "GetCodecSizeByIndex   case 65");
	            break;
	        }
	        default:
	            break;
	    }
	    return videoSize;
	}
	
	/**
	 * Each library is loaded inside its own try, so one failure is logged and the loop goes on to
	 * the next. sLoaded is set after the pass either way, which means later calls return true
	 * without retrying.
	 */
	private static boolean loadLibs() throws RuntimeException {
        if (sLoaded) {
            return sLoaded;
        }
        for (int i = 0; i < LIBS.length; ++i) {
            try
            {   
            	Log.i("v2codec", "so_audio_webrtc: " + LIBS[i]);
                System.loadLibrary(LIBS[i]);
            }
            catch (UnsatisfiedLinkError e)
            {   
                Log.e("v2codec", "Couldn't load lib: " + "i:" + i + "   LIBS:" + LIBS[i] + " - " + e.getMessage()); 
            }
            catch (SecurityException e)
            {
                Log.e("v2codec", "Couldn't load lib: " + LIBS[i] + " - " + e.getMessage());
            }
        }
        sLoaded = true;
        Log.i("v2codec", "so_audio_webrtc: " + " : sLoaded = true");
        return sLoaded;
    }
	
    /**
     * Inner slot record for the pool and for the Screen slot. A null usedMMID marks the slot as
     * free to bind, and isPlaying guards against starting or stopping a stream twice.
     */
    public class VideoPlayerInfo {
        public VideoPlayer videoPlayer = null;
        public String usedMMID ;
        public boolean isPlaying ;
    }
}
