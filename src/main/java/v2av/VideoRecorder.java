/*
 * Holds static settings that the native camera engine reads, and the native entry point through
 * which each preview frame is passed to it.
 */
package v2av;

import android.graphics.SurfaceTexture;

/**
 * Camera capture for the native video engine. The engine opens the camera with its preview on
 * VideoPreviewSurfaceHolder, takes the largest size the camera supports when
 * isSelectMaxSupportSize is set, and encodes with CodecType (5 unless H.323 sending chose
 * another); every preview frame comes back through EncoderPreviewCallBack to onGetVideoFrame,
 * which hands it to the engine's encoder.
 */
public class VideoRecorder {
	public static SurfaceTexture VideoPreviewSurfaceHolder = null;
	public static boolean isSelectMaxSupportSize = false;
	public static int CodecType = 5;

	public native void onGetVideoFrame(byte[] data, int length);
}
