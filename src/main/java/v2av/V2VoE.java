/*
 * Declares native voice-engine calls for setup, playback, recording, routing and echo control,
 * plus integer constants for routing modes and AECM states.
 */
package v2av;

import android.content.Context;

public class V2VoE {
	// Routing modes
	public static final int AECM_QUIET_EARPIECE_HEADSET = 0;
	/**
	 * These routing constants, together with AECM_QUIET_EARPIECE_HEADSET, match the 0 to 4 codes
	 * that setroutingmode accepts.
	 */
	public static final int AECM_EARPIECE = 1;
	public static final int AECM_LOUD_EARPIECE = 2;
	public static final int AECM_SPEAKER_PHONE = 3;
	public static final int AECM_LOUD_SPEAKER_PHONE = 4;

	// AECM state
	public static final int AECM_MUTE_CALL_OFF = 0;
	/**
	 * These state values 0 and 1 reuse numbers from the routing set, so the two groups must not be
	 * mixed.
	 */
	public static final int AECM_MUTE_STATE = 1;

	public native void init(Context context, String audioDumpPath);
	
	public native void uninit();
	
	public native void startplaying();
	
	public native void stopplaying();
	
	public native void startrecording();
	
	public native void stoprecording();
	
	public native void muteplayout(int flag);
	
	/**
	 * 声音路由模式
	 * @param mode
	 * 		 0 安静听筒/耳机模式
	 *		 1 电话模式（听筒）
	 *		 2 大音量听筒模式
	 *		 3 扬声器模式
	 *		 4 音量大扬声器模式
	 */
	public native void setroutingmode(int mode);
	
	/** 
     * 设置终端的回声消除（AECM）模式
     *@param ec_mode 用来配置EC mode（AECM）模式
     *                  0，Disabled，屏蔽 
     *		                1，Minimum，最小增量 
     *                      2，Medium，中等增量 
     *                      3，Large，较大增量 
     *                      4，Aggressive，最大程度的衰减
     */ 
	public native void setaecmmode(int ec_mode);
    
	public native void setaec(boolean isOn);
	
	public native void setaeclevel(int level);

	public native void createudptrans();

}
