/*
 * Builds one shared list of the device's cameras through the android.hardware.Camera API, and
 * holds the capture parameters that VideoCamMR.StartSend passes to the encoder.
 * CreateVideoCaptureDevInfo creates the single instance and runs Init. Init opens each camera in
 * turn, reads its preview sizes, formats and frame rates, and releases it. Cameras are named
 * "camera" plus their hardware index, and the static cameraIndex picks the current one by that
 * name.
 */
package v2av;

import android.hardware.Camera;
import android.util.Log;

import com.v2.util.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

public class VideoCaptureDevInfo {

	private static final String TAG = "VideoCaptureDevInfo";
	private CapParams mCapParams = new CapParams();
	/**
	 * Shared across the class; GetCurrDevice looks up "camera" + this value, so 0 selects camera0.
	 */
	public static int cameraIndex;
	public static VideoCaptureDevInfo s_self;
	public List<VideoCaptureDevice> deviceList = new ArrayList<VideoCaptureDevice>();

	public enum FrontFacingCameraType {
		None, // No front-facing camera.
		GalaxyS, // Galaxy S.
		HTCEvo, // HTC Evo.
		Android23, // Android 2.3 upwards.
	}

	private VideoCaptureDevInfo() {

	}

	public void SetDefaultDevNames(int index) {
		VideoCaptureDevInfo.cameraIndex = index;
	}

	/**
	 * Only writer of mCapParams; until it is called, every field is 0.
	 */
	public void SetCapParams(int width, int height, int bitrate, int fps, int format) {
		mCapParams.width = width;
		mCapParams.height = height;
		mCapParams.bitrate = bitrate;
		mCapParams.fps = fps;
		mCapParams.format = format;

	}

	public CapParams GetCapParams() {
		return mCapParams;
	}

	/**
	 * Returns the same instance on each call. If Init fails, the instance is still kept and
	 * returned, with whatever devices were added before the failure.
	 */
	public static VideoCaptureDevInfo CreateVideoCaptureDevInfo() {
		Utils.printDebug("---------- s_self:" + s_self);
		if (s_self == null) {
			s_self = new VideoCaptureDevInfo();
			if (s_self.Init() != 0) {
				Log.d(TAG, "无法创建摄像头.");
			}

		}
		return s_self;
	}

	// 通过唯一名字来获取
	public VideoCaptureDevice GetDevice(String devName) {
		VideoCaptureDevice ret = null;
		Iterator<VideoCaptureDevice> it = deviceList.iterator();
		while (it.hasNext()) {
			VideoCaptureDevice dev = it.next();
			Log.i(TAG, "dev.deviceUniqueName : " + dev.deviceUniqueName + "   ==  devName  :" + devName);
			if (dev.deviceUniqueName.equals(devName)) {
				ret = dev;
				break;
			}
		}
		Log.i(TAG, "GetDevice = [" + ret + "]  >>>>>>   deviceList  :" + deviceList);
		return ret;
	}

	public VideoCaptureDevice GetCurrDevice() {
		Log.i(TAG, "GetCurrDevice = [" + cameraIndex + "]   0为前置  1为后置");
		return GetDevice("camera" + cameraIndex);
	}

	/**
	 * Returns 0 after scanning all cameras, or -1 if any camera call throws. A camera with no
	 * preview sizes is skipped, so names keep the hardware index and may have gaps, such as
	 * camera0 and camera2.
	 */
	private int Init() {
		try {
			int num = Camera.getNumberOfCameras();
			Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
			for (int i = 0; i < num; i++) {
				Log.i(TAG, "num_______________i++:     [" + num + "]  i:" + i);
				VideoCaptureDevice dev = new VideoCaptureDevice();
				Camera.getCameraInfo(i, cameraInfo);
				Log.i(TAG, "getCameraInfo    ");
				dev.index = i;

				dev.orientation = cameraInfo.orientation;
				dev.deviceUniqueName = "camera" + i;
				// Init always records None here.
				dev.frontCameraType = FrontFacingCameraType.None;
				// Each camera is opened only long enough to read its parameters, and it is
				// released on both the skip path and the add path.
				Camera camera = Camera.open(i);
				Log.i(TAG, "camera:    " + camera);
				Camera.Parameters parameters = camera.getParameters();
				Log.i(TAG, "parameters:    " + parameters);
				List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
				if (sizes != null) {
					Log.i(TAG, "sizes = [" + sizes.size() + "]");
				}
				if (sizes == null || sizes.size() == 0) {
					camera.release();
					continue;
				} else {
					Utils.printDebug("valid camera id:" + dev.index);
				}
				AddDeviceInfo(dev, parameters);

				camera.release();
				deviceList.add(dev);
			}
			Log.d(TAG, "deviceList.size(): = [" + deviceList.size() + "]");
			return 0;
		} catch (Exception ex) {
			Log.e(TAG, "Failed to init VideoCaptureDeviceInfo ex" + ex.getLocalizedMessage());
			Log.e(TAG, "没有摄像头");
			ex.printStackTrace();

		}
		return -1;
	}

	private void AddDeviceInfo(VideoCaptureDevice dev, Camera.Parameters parameters) {
		dev.previewformats = parameters.getSupportedPreviewFormats();
		List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();

		// Sizes go into a TreeSet, so they are ordered and deduplicated by how CaptureCapability
		// compares.
		for (Camera.Size size : sizes) {
			Log.v(TAG,
					"VideoCaptureDeviceInfo 摄像头支持的分辨率:" + size.width + "x" + size.height);
			dev.capabilites.add(new CaptureCapability(size.width, size.height));
		}

		List<Integer> framerates = parameters.getSupportedPreviewFrameRates();
		// When the camera reports no frame-rate list, 15 is assumed. Otherwise only 5, 10, 15 and
		// 30 are kept, sorted by the TreeSet.
		if (framerates == null) {
			dev.framerates.add(15);
			return;
		}
		for (Integer framerate : framerates) {
			if (framerate == 5 || framerate == 10 || framerate == 15
					|| framerate == 30) {
				Log.v(TAG, "VideoCaptureDeviceInfo 帧率:" + framerate);
				dev.framerates.add(framerate);
			}
		}
	}

	public class CapParams {
		public int width;
		public int height;
		public int bitrate;
		public int fps;
		public int format;
	}

	public class VideoCaptureDevice {
		public String deviceUniqueName;
		public int orientation;
		public List<Integer> previewformats;
		public TreeSet<CaptureCapability> capabilites = new TreeSet<CaptureCapability>();
		public TreeSet<Integer> framerates = new TreeSet<Integer>();
		public FrontFacingCameraType frontCameraType = FrontFacingCameraType.None;
		public int index = 0;

		VideoCaptureDevice() {
		}
	}
}
