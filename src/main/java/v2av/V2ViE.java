package v2av;

/**
 * 
 * 视频类处理及设置
 * 
 * 
 */

public class V2ViE {

	/**
	 * Native video engine bindings; every method runs in the native library, which must already be
	 * loaded.
	 */
	public native void init(int i);

	public native void uninit();

	/**
	 * 预览采集
	 */
	public native void startcapturing();

	/**
	 * 停止采集
	 */
	public native void stopcapturing();

	/**
	 * 采集并发送
	 * @param DestMMID 
	 * @param AppType
	 */
	public native void camsend(int DestMMID, int AppType);

	/**
	 * 摄像头采集开始
	 * @param i
	 */
	public native void camopen(int i);

	/**
	 * 关闭摄像头
	 */
	public native void camclose();

	/**
	 * 卸载camera
	 */
	public native void uninitsvccamera();

	/**
	 * 摄像头方向设置
	 * @param rotation
	 */
	public native void setcapturerotation(int rotation);

	/**
	 * Recording is controlled separately from the preview started by startcapturing and the
	 * sending started by camsend.
	 */
	public native void startrecording();

	public native void stoprecording();

	/**
	 * 硬编开关
	 * 
	 * @param flag
	 */
	public native void enablehardwarecodec(boolean flag);

	/**
	 * 硬解开关
	 * 
	 * @param flag
	 */
	public native void enablehardwarecodec_de(boolean flag);

	/**
	 * 停止播放
	 * @param MMID
	 */
	public native void stopplaying(String MMID);
	
	/**
	 * 开始播放
	 * @param MMID
	 */
	public native void startplaying(String MMID, VideoPlayer videoplayer);
	
	/**
	 * 暂时停止多方播放，如最小化
	 * @param MMID
	 */
	public native void pauseplaying(String MMID);

	
	/**
	 * Resumes a stream previously paused with pauseplaying, using the same MMID.
	 */
	public native void resumeplaying(String MMID);

}
