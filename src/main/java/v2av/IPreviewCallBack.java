/*
 * Camera preview callback that can also be told the preview frame size.
 */
package v2av;

import android.hardware.Camera;

public interface IPreviewCallBack extends Camera.PreviewCallback {
	public void SetFrameSize(int w, int h);
}
