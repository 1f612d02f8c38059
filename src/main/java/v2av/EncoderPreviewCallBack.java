/*
 * Forwards each camera preview frame to the VideoRecorder given at construction.
 */
package v2av;

import android.hardware.Camera;

/**
 * 实现编码器预览数据回调
 * 
 *
 */
public class EncoderPreviewCallBack implements IPreviewCallBack {
	private VideoRecorder mRecorder = null;
	static int i = 0;

	/**
	 * A null recorder makes every onPreviewFrame call throw NullPointerException.
	 */
	public EncoderPreviewCallBack(VideoRecorder recordInstance) {
		mRecorder = recordInstance;
	}

	public void onPreviewFrame(byte[] data, Camera camera) {
		mRecorder.onGetVideoFrame(data, data.length);
	}

	public void SetFrameSize(int w, int h) {
	}

}
