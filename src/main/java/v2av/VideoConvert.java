/*
 * Names the two platform ImageFormat codes that the engine can be told to capture in.
 */
package v2av;

import android.graphics.ImageFormat;

/**
 * The camera pixel formats the engine captures in (ConfAV.SetCameraPixelFormat).
 */
public class VideoConvert {
	public static final int PixelFormat_YUYV422 = ImageFormat.YUY2;
	public static final int PixelFormat_NV21 = ImageFormat.NV21;
}
