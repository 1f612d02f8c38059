/*
 * Reports whether the platform lists at least one camera on the device.
 */
package v2av;

import android.hardware.Camera;

/**
 * Tells whether the device has a camera the conference can capture from.
 */
public class CameraProvider {

	public static boolean hasCamera() {
		return Camera.getNumberOfCameras() > 0;
	}
}
