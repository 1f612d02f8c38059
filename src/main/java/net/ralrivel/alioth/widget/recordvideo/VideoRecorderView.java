/*
 * Shows a camera preview and records MP4 video with microphone audio, driven by five buttons and a
 * running chronometer. Surface callbacks open the camera and start the preview; the start button
 * builds and prepares a MediaRecorder on the open camera and starts it. Stop, delete, a recorder
 * error and the max-duration event all go through stopRecording, which releases both the recorder
 * and the camera, so the next start reopens the camera in initRecorder. The finish button passes
 * the output path and file size to OnRecorderFinishListener, while OnAllowRotationListener is told
 * to lock rotation when recording starts and to unlock it whenever the camera is released.
 * mCamera, mMediaRecorder, mRecording, mCurrentCameraType, mRotationRecord and mRecorderFilePath
 * are the state these paths share.
 */
package net.ralrivel.alioth.widget.recordvideo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Size;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.ralrivel.alioth.R;

public class VideoRecorderView extends LinearLayout implements
		SurfaceHolder.Callback, MediaRecorder.OnErrorListener,
		MediaRecorder.OnInfoListener, View.OnClickListener {
	/**
	 * Class-local camera type codes held in mCurrentCameraType; openCamera maps them to device
	 * camera ids.
	 */
	private static final int FRONT = 1;
	private static final int BACK = 2;

	/**
	 * Start from the XML width and height attributes (defaults 640 and 360); handleSurfaceChanged
	 * overwrites both with the largest preview size, turned to match the screen orientation.
	 */
	private int screenWidth;
	private int screenHeight;
	private Context mContext;
	private SurfaceView mSurfaceView;
	private SurfaceHolder mSurfaceHolder;
	private MediaRecorder mMediaRecorder;
	private Camera mCamera;
	private ImageButton mSwitchBtn;
	private ImageButton mStartBtn;
	private ImageButton mStopBtn;
	private ImageButton mDeleteBtn;
	private ImageButton mFinishBtn;

	private Chronometer mTimeChronometer;

	private OnRecorderFinishListener mOnRecorderFinishListener;
	private OnAllowRotationListener mOnAllowRotationListener;

	/**
	 * When null or empty, initRecorderFile sets it to the "video" directory under external
	 * storage, and it keeps that value afterwards.
	 */
	private String mVideoDir;

	/**
	 * Set only after startRecording succeeds; stop, onError, onInfo and onDetachedFromWindow clear
	 * it.
	 */
	private boolean mRecording; // 是否正在录制
	/**
	 * Starts at 0; handleSurfaceChanged sets it to 30 or the lowest supported rate. initRecorder
	 * skips setVideoFrameRate only when the value is -1.
	 */
	private int mDefaultVideoFrameRate;

	// 是否要水平方向录制
	private boolean mForcedHorizontalScreen;
	// 当前活动的摄像头类型
	private int mCurrentCameraType = BACK;
	// 录播过程中画面的旋转角度
	private int mRotationRecord = 90;
	// 前摄像头图像方向
	private int mFrontOrientation;

	// 录制视频文件路径
	private String mRecorderFilePath;
	// 录制视频保存最大时长(单位:秒),默认10秒
	private int mRecorderMaxTime;
	// 录制视频总时长(单位:毫秒)
	private long mRecorderTotalTime;

	public VideoRecorderView(Context context) {
		this(context, null);
	}

	public VideoRecorderView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Reads height (360), width (640), recorderMaxTime in seconds (10) and forcedHorizontalScreen
	 * (false) from XML, inflates the layout into this view, and registers this view as click
	 * listener for all five buttons and as the surface callback.
	 */
	public VideoRecorderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.mContext = context;

		TypedArray typedArray = this.mContext.obtainStyledAttributes(attrs,
				R.styleable.videoRecorderView, defStyle, 0);

		this.screenHeight = typedArray.getInteger(
				R.styleable.videoRecorderView_height, 360);
		this.screenWidth = typedArray.getInteger(
				R.styleable.videoRecorderView_width, 640);
		this.mRecorderMaxTime = typedArray.getInteger(
				R.styleable.videoRecorderView_recorderMaxTime, 10);
		this.mForcedHorizontalScreen = typedArray.getBoolean(
				R.styleable.videoRecorderView_forcedHorizontalScreen, false);

		LayoutInflater layoutInflater = LayoutInflater.from(mContext);
		layoutInflater.inflate(R.layout.res_widget_video_recorder_view, this);

		this.mTimeChronometer = (Chronometer) findViewById(R.id.chronometer);
		this.mSurfaceView = (SurfaceView) findViewById(R.id.surface_view);

		this.mSwitchBtn = (ImageButton) findViewById(R.id.recorder_switch);
		this.mStartBtn = (ImageButton) findViewById(R.id.recorder_start);
		this.mStopBtn = (ImageButton) findViewById(R.id.recorder_stop);
		this.mDeleteBtn = (ImageButton) findViewById(R.id.recorder_delete);
		this.mFinishBtn = (ImageButton) findViewById(R.id.recorder_finish);

		this.mSwitchBtn.setOnClickListener(this);
		this.mStartBtn.setOnClickListener(this);
		this.mStopBtn.setOnClickListener(this);
		this.mDeleteBtn.setOnClickListener(this);
		this.mFinishBtn.setOnClickListener(this);

		this.mSurfaceHolder = this.mSurfaceView.getHolder(); // 获取surfaceHolder
		this.mSurfaceHolder.addCallback(this); // 回调
		this.mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS); // 设置类型

		// 回收对象
		typedArray.recycle();

		this.mSurfaceView.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.EXACTLY));
	}

	/**
	 * SurfaceView回调函数,创建时被调用
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		// 判断是否有摄像头
		boolean checkCameraHardware = checkCameraHardware(this.getContext());
		// Without the camera feature the method returns early, mCamera stays null and no preview
		// starts.
		if (!checkCameraHardware) {
			return;
		}
		try {
			if (this.mCamera == null) {
				boolean initCamera = initCamera();
				if (!initCamera) {
					showFailDialog();
					return;
				}
			}
			// Parameters are applied before the preview display is attached and started;
			// handleSurfaceChanged then reruns with the camera previewing.
			updateCameraParameters();
			this.mCamera.setPreviewDisplay(this.mSurfaceHolder);
			this.mCamera.startPreview();
			handleSurfaceChanged();
		} catch (IOException e) {
			showFailDialog();
		}
	}

	/**
	 * Reads the current parameters, lets resetParameters change them, and writes them back.
	 */
	private void updateCameraParameters() {
		if (this.mCamera != null) {
			Camera.Parameters cameraPara = this.mCamera.getParameters();
			// 设置参数
			resetParameters(cameraPara);
			try {
				// setParameters rejects the whole set if any value is unsupported; the exception
				// is swallowed, so the camera keeps its previous parameters.
				this.mCamera.setParameters(cameraPara);
			} catch (Exception e) {

			}
		}
	}

	/**
	 * 根据给定的宽和高从可选列表中选择合适的 Size.
	 * 
	 * @param sizes
	 * @param w
	 * @param h
	 * @return
	 */
	private Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int w,
			int h) {
		// First pass keeps sizes whose aspect ratio is within 0.1 of w/h and takes the one with
		// height closest to h; if none fits, a second pass ignores ratio. Example: w=1080, h=1920
		// gives 0.5625; sizes 1920x1080 and 1280x720 (ratio about 1.78) both fail, so the second
		// pass picks 1920x1080 (height diff 840 versus 1200).
		final double ASPECT_TOLERANCE = 0.1;
		double targetRatio = (double) w / h;
		// Both a null and an empty list yield null.
		if (sizes == null) {
			return null;
		}

		Camera.Size optimalSize = null;
		double minDiff = Double.MAX_VALUE;

		for (Camera.Size size : sizes) {
			double ratio = (double) size.width / size.height;
			if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) {
				continue;
			}
			// Strict comparison keeps the earlier size on ties. With h=0, as before layout, the
			// target ratio is infinite or NaN, and either way the result is the size with the
			// smallest height.
			if (Math.abs(size.height - h) < minDiff) {
				optimalSize = size;
				minDiff = Math.abs(size.height - h);
			}
		}

		if (optimalSize == null) {
			minDiff = Double.MAX_VALUE;
			for (Camera.Size size : sizes) {
				if (Math.abs(size.height - h) < minDiff) {
					optimalSize = size;
					minDiff = Math.abs(size.height - h);
				}
			}
		}
		return optimalSize;
	}

	/**
	 * 
	 * 修改照相机的参数
	 * 
	 * 
	 * 
	 * @param cameraPara
	 * 
	 */

	private void resetParameters(Camera.Parameters cameraPara) {
		// 设置预览大小
		handleSurfaceChanged();
		// Matches against the surface view's current laid-out width and height.
		Camera.Size optimalPreviewSize = getOptimalPreviewSize(
				cameraPara.getSupportedPreviewSizes(),
				this.mSurfaceView.getWidth(), this.mSurfaceView.getHeight());
		cameraPara.setPreviewSize(optimalPreviewSize.width,
				optimalPreviewSize.height);
		// 设置照相机对焦模式为连续对焦
		cameraPara.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
		/*
		 * 解决前置摄像头旋转
		 */
		if (this.mCurrentCameraType == FRONT) {
			// 设置显示角度
			this.mCamera.setDisplayOrientation(frontCameraRotate());
		} else {
			// 当水平方向录制,根据朝向调整旋转角度
			if (this.mForcedHorizontalScreen
					&& getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				// For the back camera in forced horizontal mode and landscape, 180 is kept and
				// every other value becomes 0; the field itself changes, so initRecorder later
				// uses that value as the orientation hint.
				this.mRotationRecord = this.mRotationRecord == 180 ? 180 : 0;
			}
			// 设置显示角度（默认竖起方向）
			this.mCamera.setDisplayOrientation(this.mRotationRecord);
		}
	}

	/**
	 * 初始化录制
	 * 
	 * @return
	 */
	private boolean initRecorder() {
		// 检验手机存储卡
		boolean exitsSdcard = isExitsSdcard();
		// Only a mounted external storage state lets recording proceed.
		if (!exitsSdcard) {
			showNoSDCardDialog();
			return false;
		}
		// 判断是否有摄像头
		if (this.mCamera == null) {
			// The camera is null here after a previous stopRecording released it, so it is
			// reopened for the new recording.
			boolean initCamera = initCamera();
			if (!initCamera) {
				showFailDialog();
				return false;
			}
		}
		// 实例化录像工具
		this.mMediaRecorder = new MediaRecorder();
		// 重置
		this.mMediaRecorder.reset();
		// 设置摄像头
		this.mCamera.unlock();
		// The camera was unlocked just above so the recorder can take it; the prepare failure
		// paths lock it again for preview use.
		this.mMediaRecorder.setCamera(this.mCamera);
		// 设置录制视频源为Camera(相机)
		this.mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		// 麦克风
		this.mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		// 设置视频保存方向
		if (this.mCurrentCameraType == FRONT) {
			// Front camera hint: 180 stays 180, 0 becomes 270 minus the sensor orientation,
			// anything else uses the sensor orientation. With sensor orientation 270: 0 gives 0,
			// 90 gives 270.
			int rotation = this.mRotationRecord;
			if (this.mRotationRecord == 180) {
				this.mMediaRecorder.setOrientationHint(180);
			} else {
				if (this.mRotationRecord == 0) {
					rotation = 270 - this.mFrontOrientation;
				} else {
					rotation = this.mFrontOrientation;
				}
				this.mMediaRecorder.setOrientationHint(rotation);
			}
		} else {
			// Back camera uses the display rotation directly, 90 by default.
			this.mMediaRecorder.setOrientationHint(this.mRotationRecord);
		}
		// 设置录制视频输出的格式
		this.mMediaRecorder
				.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		// 设置声音编码格式
		this.mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		// 设置视频编码格式
		this.mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
		// 设置视频录制分辨率
		this.mMediaRecorder.setVideoSize(640, 480);
		// 设置视频编码比特率
		this.mMediaRecorder.setVideoEncodingBitRate(10368000);
		// 通过api获取 设置视频录制的帧率
		if (this.mDefaultVideoFrameRate != -1) {
			// Sources, output format and encoders are set before this, as MediaRecorder requires
			// that order.
			this.mMediaRecorder.setVideoFrameRate(this.mDefaultVideoFrameRate);
		}
		// 设置输出文件及记录会话的最大持续时间（毫秒）
		this.mRecorderFilePath = initRecorderFile();
		this.mMediaRecorder.setOutputFile(this.mRecorderFilePath);
		// Seconds to milliseconds: 10 becomes 10000; reaching it raises
		// MEDIA_RECORDER_INFO_MAX_DURATION_REACHED in onInfo.
		this.mMediaRecorder.setMaxDuration(this.mRecorderMaxTime * 1000);
		// 指定使用SurfaceView来预览视频
		this.mMediaRecorder
				.setPreviewDisplay(this.mSurfaceHolder.getSurface());
		// On prepare failure the recorder is released and the camera relocked, so start() returns
		// without touching the UI.
		try {
			// 准备
			this.mMediaRecorder.prepare();
		} catch (IllegalStateException e) {
			releaseRecorder();
			this.mCamera.lock();
			return false;
		} catch (IOException e) {
			releaseRecorder();
			this.mCamera.lock();
			return false;
		}
		return true;
	}

	/**
	 * 
	 * SurfaceView回调函数
	 * 
	 * 
	 * 
	 * @param holder
	 * 
	 * @param format
	 * 
	 * @param width
	 * 
	 * @param height
	 * 
	 */

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Keeps the new holder so later preview and recorder calls use it.
		this.mSurfaceHolder = holder;
		// With no camera open, the exception from setPreviewDisplay is swallowed and this callback
		// does nothing further.
		try {
			updateCameraParameters();
			this.mCamera.setPreviewDisplay(this.mSurfaceHolder);
		} catch (Exception e) {

		}
	}

	/**
	 * SurfaceView回调函数,销毁时被调用
	 */
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Releases only the camera; the recorder is released by stopRecording.
		releaseCamera();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// A recording still running when the screen goes is stopped and its recorder released.
		if (this.mRecording) {
			stopRecording();
			this.mRecording = false;
		}
	}

	@Override
	public void onClick(View view) {
		// Ids are distinct, so at most one branch runs per click.
		if (view.getId() == R.id.recorder_switch) {
			switchCamera();
		}
		if (view.getId() == R.id.recorder_start) {
			start();
		}
		if (view.getId() == R.id.recorder_stop) {
			stop();
		}
		if (view.getId() == R.id.recorder_delete) {
			delete();
		}
		if (view.getId() == R.id.recorder_finish) {
			finish();
		}
	}

	/**
	 * 
	 * 开始录制
	 * 
	 */

	private void start() {
		// A false result means the recorder could not be prepared; exceptions from
		// MediaRecorder.start are not caught here.
		boolean startRecording = startRecording();
		if (!startRecording) {
			return;
		}
		this.mRecording = true;
		Toast.makeText(this.mContext, R.string.video_start_record,
				Toast.LENGTH_SHORT).show();
		this.mStartBtn.setVisibility(View.GONE);
		this.mStartBtn.setEnabled(false);
		this.mStopBtn.setVisibility(View.VISIBLE);
		this.mDeleteBtn.setEnabled(false);
		this.mDeleteBtn.setImageResource(R.mipmap.res_widget_delete_gray_disable);
		// The chronometer base marks the start time that stop() later subtracts.
		this.mTimeChronometer.setBase(SystemClock.elapsedRealtime());
		this.mTimeChronometer.start();
	}

	/**
	 * 
	 * 结束录制
	 * 
	 */

	private void stop() {
		// After stopRecording the camera is closed; the next start reopens it in initRecorder.
		this.mRecording = false;
		Toast.makeText(this.mContext, R.string.video_stop_record,
				Toast.LENGTH_SHORT).show();
		this.mStopBtn.setEnabled(false);
		this.mDeleteBtn.setEnabled(true);
		this.mDeleteBtn.setImageResource(R.mipmap.res_widget_delete_red_enable);
		stopRecording();
		this.mTimeChronometer.stop();
		// Elapsed milliseconds since start, e.g. base 1000000 and now 1007500 give 7500. Only this
		// method sets the total; the max-duration path in onInfo leaves it unchanged.
		this.mRecorderTotalTime = (SystemClock.elapsedRealtime() - this.mTimeChronometer
				.getBase());
		this.mStartBtn.setVisibility(View.VISIBLE);
		this.mStopBtn.setVisibility(View.GONE);
	}

	/**
	 * 
	 * 删除视频
	 * 
	 */

	private void delete() {
		try {
			// A null or empty path means nothing was recorded, or the file was already deleted.
			if ((this.mRecorderFilePath == null)
					|| (this.mRecorderFilePath.length() <= 0)) {
				Toast.makeText(this.mContext, R.string.video_no_exist,
						Toast.LENGTH_SHORT).show();
				return;
			}
			this.mStartBtn.setEnabled(true);
			this.mStopBtn.setEnabled(true);
			this.mDeleteBtn.setEnabled(true);
			this.mDeleteBtn
					.setImageResource(R.mipmap.res_widget_delete_red_enable);
			this.mTimeChronometer.setBase(SystemClock.elapsedRealtime());
			File f = new File(this.mRecorderFilePath);
			// The path is cleared only when the file existed, so a second delete reports that no
			// video exists.
			if (f.exists()) {
				f.delete();
				this.mRecorderFilePath = null;
			}
			// Releases any recorder and the camera even when nothing is recording; any exception
			// in this method is swallowed.
			stopRecording();
			Toast.makeText(this.mContext,
					R.string.video_already_delete_and_record_video,
					Toast.LENGTH_SHORT).show();
		} catch (Exception e) {

		}
	}

	/**
	 * 
	 * 录制完成
	 * 
	 */

	private void finish() {
		if ((this.mRecorderFilePath != null)
				&& (this.mRecorderFilePath.length() > 0)) {
			File f = new File(this.mRecorderFilePath);
			// A path whose file is gone is reported instead of handed to the listener.
			if (!f.exists()) {
				Toast.makeText(this.mContext, R.string.video_no_exist,
						Toast.LENGTH_SHORT).show();
				return;
			}
			// stop runs first, when a recording is still in progress, so the recorder has finished
			// writing the file before its path and length are passed to the listener.
			if (this.mRecording) {
				stop();
			}
			if (this.mOnRecorderFinishListener != null) {
				// The listener gets the absolute path and the file size in bytes.
				this.mOnRecorderFinishListener.onRecorderFinish(
						this.mRecorderFilePath, f.length());
			}
		} else {
			Toast.makeText(this.mContext, R.string.video_no_exist,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 解决前置摄像头旋转
	 * 
	 * @return
	 */
	private int frontCameraRotate() {
		// Reads info for the camera id equal to CAMERA_FACING_FRONT; the back-facing branch runs
		// only if that camera reports a back facing.
		android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
		android.hardware.Camera.getCameraInfo(android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT, info);
		// The context must be an Activity, otherwise this cast throws.
		int rotation = getDisplayRotation((Activity) mContext);
		int degrees = 0;
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			// Example: sensor 270 and display rotation 0 give 270, then the mirror step gives 90;
			// display rotation 90 gives 0.
			degrees = (info.orientation + rotation) % 360;
			degrees = (360 - degrees) % 360; // compensate the mirror
		} else { // back-facing
			degrees = (info.orientation - rotation + 360) % 360;
		}
		// Saved for initRecorder, which derives the front camera's orientation hint from it.
		this.mFrontOrientation = info.orientation;
		return degrees;
	}

	/**
	 * 获取旋转角度
	 * 
	 * @param activity
	 * @return
	 */
	private int getDisplayRotation(Activity activity) {
		// Turns Surface rotation constants into degrees; unknown values map to 0.
		int rotation = activity.getWindowManager().getDefaultDisplay()
				.getRotation();
		switch (rotation) {
		case Surface.ROTATION_0:
			return 0;
		case Surface.ROTATION_90:
			return 90;
		case Surface.ROTATION_180:
			return 180;
		case Surface.ROTATION_270:
			return 270;
		}
		return 0;
	}

	/**
	 * camera被占用的提示框
	 */
	private void showFailDialog() {
		// A non-cancelable notice whose OK button only dismisses it.
		new AlertDialog.Builder(this.mContext)
				.setTitle(R.string.prompt)
				.setMessage(R.string.open_the_equipment_failure)
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

							}
						}).setCancelable(false).show();
	}

	/**
	 * 判断是否有摄像头
	 */
	private boolean checkCameraHardware(Context context) {
		// A null context counts as having no camera.
		if ((context != null)
				&& (context.getPackageManager().hasSystemFeature(
						PackageManager.FEATURE_CAMERA))) {
			return true;
		}
		return false;
	}

	/**
	 * 初始化摄像头
	 * 
	 * @return
	 */
	private boolean initCamera() {
		// Any open camera is closed before reopening. Returns true also when openCamera finds no
		// matching camera and returns null.
		try {
			if (this.mCamera != null) {
				releaseCamera();
			}
			this.mCamera = openCamera(this.mCurrentCameraType);
		} catch (Exception e) {
			releaseCamera();
			return false;
		}
		return true;
	}

	private Camera openCamera(int cameraType) {
		// Scans every camera id; with several cameras facing the same way, the highest id wins.
		// Example: id 0 back and id 1 front, so FRONT opens id 1.
		int numberOfCameras = android.hardware.Camera.getNumberOfCameras();
		// 查询摄像头
		CameraInfo cameraInfo = new CameraInfo();
		int front = -1, back = -1;
		for (int i = 0; i < numberOfCameras; i++) {
			android.hardware.Camera.getCameraInfo(i, cameraInfo);
			if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				front = i;
			} else if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				back = i;
			}
		}
		// The type is recorded even if no camera of that type exists and null is returned.
		this.mCurrentCameraType = cameraType;
		if ((cameraType == FRONT) && (front != -1)) {
			return android.hardware.Camera.open(front);
		} else if ((cameraType == BACK) && (back != -1)) {
			return android.hardware.Camera.open(back);
		}
		// Camera.open throws when the camera is busy; initCamera and switchCamera catch it.
		return null;
	}

	/**
	 * 
	 * 切换摄像头
	 * 
	 */

	private void switchCamera() {
		// Switching is refused while recording, since the recorder holds the camera.
		if (this.mRecording) {
			Toast.makeText(this.mContext, R.string.recording_not_allow_switch_camera,
					Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			if (this.mCamera != null) {
				releaseCamera();
			}
			
			int rotation = this.getContext().getResources().getConfiguration().orientation;

			// Front to back uses 90 in portrait and 0 in landscape; back to front uses
			// frontCameraRotate.
			if (this.mCurrentCameraType == FRONT) {
				this.mCamera = openCamera(BACK);
				if (rotation != Configuration.ORIENTATION_LANDSCAPE) {
					rotation = 90;
				} else {
					rotation = 0;
				}
			} else if (this.mCurrentCameraType == BACK) {
				this.mCamera = openCamera(FRONT);
				rotation = frontCameraRotate();
			}
			// 设置显示角度
			this.mCamera.setDisplayOrientation(rotation);
			this.mCamera.setPreviewDisplay(this.mSurfaceView.getHolder());
			this.mCamera.startPreview();
		} catch (Exception e) {
			releaseCamera();
		}
	}

	/**
	 * 
	 * 处理Surface改变(获取相机的默认帧速和预览帧大小)
	 * 
	 */

	private void handleSurfaceChanged() {
		// Without an open camera the frame rate and surface size stay unchanged.
		if (this.mCamera == null) {
			return;
		}
		Camera.Parameters parameters = this.mCamera.getParameters();
		List<Integer> supportedPreviewFrameRates = parameters
				.getSupportedPreviewFrameRates();
		if ((supportedPreviewFrameRates != null)
				&& (supportedPreviewFrameRates.size() > 0)) {
			// Ascending sort, so index 0 is the lowest rate: [15, 24, 30] gives 30, [15, 24] gives
			// 15.
			Collections.sort(supportedPreviewFrameRates);
			boolean has30Fps = false;
			for (int index = 0; index < supportedPreviewFrameRates
					.size(); index++) {
				int fps = supportedPreviewFrameRates.get(index)
						.intValue();
				if (fps == 30) {
					has30Fps = true;
				}
			}
			if (has30Fps) {
				this.mDefaultVideoFrameRate = 30;
			} else {
				this.mDefaultVideoFrameRate = supportedPreviewFrameRates
						.get(0).intValue();
			}
		}
		List<Camera.Size> previewSizes = this.mCamera.getParameters()
				.getSupportedPreviewSizes();
		if ((previewSizes != null) && (previewSizes.size() > 0)) {
			// Sorted by height, then width, ascending, so the last entry is the largest: 640x480,
			// 1280x720, 1920x1080 gives 1920x1080.
			Collections.sort(previewSizes, new Comparator<Camera.Size>() {

				public int compare(Size size0, Size size1) {
					if (size0.height != size1.height) {
						return size0.height - size1.height;
					}
					return size0.width - size1.width;
				}

			});
			Camera.Size size = previewSizes.get(previewSizes
					.size() - 1);
			this.screenWidth = size.width;
			this.screenHeight = size.height;

			// Landscape makes width the longer side and portrait makes height the longer side:
			// 1920x1080 in portrait becomes 1080 wide and 1920 tall.
			if (this.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				if (this.screenWidth > this.screenHeight) {
					this.screenWidth = size.width;
					this.screenHeight = size.height;
				} else {
					this.screenWidth = size.height;
					this.screenHeight = size.width;
				}
			} else {
				if (this.screenWidth > this.screenHeight) {
					this.screenWidth = size.height;
					this.screenHeight = size.width;
				} else {
					this.screenWidth = size.width;
					this.screenHeight = size.height;
				}
			}

			// These pixel dimensions replace the XML-derived size on the surface view.
			RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(
					this.screenWidth, this.screenHeight);
			this.mSurfaceView.setLayoutParams(localLayoutParams);
		}
	}

	/**
	 * 
	 * 释放摄像头
	 * 
	 */

	private void releaseCamera() {
		// Preview is stopped and the camera locked before release; the finally block clears the
		// field even if a step throws.
		try {
			if (this.mCamera != null) {
				this.mCamera.setPreviewCallback(null);
				this.mCamera.stopPreview();
				this.mCamera.lock();
				this.mCamera.release();
				this.mCamera = null;
			}
			// 设置屏幕可以自动旋转
			if (this.mOnAllowRotationListener != null) {
				// Called whether or not a camera was open, but skipped if an earlier step threw.
				this.mOnAllowRotationListener.onAllowRotation(true);
			}
		} catch (Exception e) {

		} finally {
			this.mCamera = null;
		}
	}

	/**
	 * 
	 * 创建录制视频文件
	 * 
	 * 
	 * 
	 * @return
	 * 
	 */

	private String initRecorderFile() {
		try {
			// Names files by current milliseconds with an .mp4 suffix; returns null if any step
			// throws.
			if ((this.mVideoDir == null) || ("".equals(this.mVideoDir))) {
				this.mVideoDir = (Environment.getExternalStorageDirectory()
						+ "/video/");
			}
			File file = new File(this.mVideoDir);
			if (!file.exists()) {
				file.mkdirs();
			}
			File f = new File(file, System.currentTimeMillis() + ".mp4");
			return f.getAbsolutePath();
		} catch (Exception e) {

		}
		return null;
	}

	/**
	 * 
	 * 判断是否存在sd卡
	 * 
	 * 
	 * 
	 * @return
	 * 
	 */

	private boolean isExitsSdcard() {
		// Only MEDIA_MOUNTED counts; a read-only mount is treated as absent.
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	/**
	 * 
	 * 没有sd卡的提示框
	 * 
	 */

	private void showNoSDCardDialog() {
		new AlertDialog.Builder(this.mContext)
				.setTitle(R.string.prompt)
				.setMessage("No sd card!")
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).setCancelable(false).show();
	}

	/**
	 * 
	 * 开始录制
	 * 
	 * 
	 * 
	 * @return
	 * 
	 */

	public boolean startRecording() {
		// A recorder still present is reused; normally stopRecording has nulled it, so each
		// recording is freshly prepared.
		if (this.mMediaRecorder == null) {
			boolean initRecorder = initRecorder();
			if (!initRecorder) {
				return false;
			}
		}
		// Listeners are set before start so a max-duration or error event reaches onInfo or
		// onError.
		this.mMediaRecorder.setOnInfoListener(this);
		this.mMediaRecorder.setOnErrorListener(this);
		this.mMediaRecorder.start();
		// 设置屏幕不可自动旋转
		if (this.mOnAllowRotationListener != null) {
			// Rotation stays locked until releaseCamera reports true.
			this.mOnAllowRotationListener.onAllowRotation(false);
		}
		return true;
	}

	/**
	 * 
	 * 停止录制
	 * 
	 */

	public void stopRecording() {
		if (this.mMediaRecorder != null) {
			// Listeners are cleared first so teardown raises no further onError or onInfo calls,
			// which would call back into this method.
			this.mMediaRecorder.setOnErrorListener(null);
			this.mMediaRecorder.setOnInfoListener(null);
			try {
				// stop throws when no valid data was received; it is swallowed so release still
				// runs.
				this.mMediaRecorder.stop();
			} catch (Exception e) {

			}
		}
		// Runs even without a recorder, so callers can use this method to tear down the camera
		// alone.
		releaseRecorder();
		if (this.mCamera != null) {
			this.mCamera.stopPreview();
			releaseCamera();
		}
	}

	/**
	 * 
	 * 释放MediaRecorder
	 * 
	 */

	private void releaseRecorder() {
		try {
			if (this.mMediaRecorder != null) {
				// The field is set to null afterwards, so startRecording builds a new recorder
				// next time.
				this.mMediaRecorder.release();
			}
			this.mMediaRecorder = null;
		} catch (Exception e) {

		}
	}

	/**
	 * 
	 * 设置视频保存目录
	 * 
	 * 
	 * 
	 * @param videoDir
	 * 
	 */

	public void setRecorderVideoDir(String videoDir) {
		// Read only when initRecorderFile creates the next file path.
		this.mVideoDir = videoDir;
	}

	/**
	 * 
	 * 获取录制时长
	 * 
	 * 
	 * 
	 * @return
	 * 
	 */

	public long getRecorderTotalTime() {
		// Milliseconds, as computed by stop().
		return this.mRecorderTotalTime;
	}

	/**
	 * 
	 * 设置录制时长(单位：秒)
	 * 
	 * 
	 * 
	 * @param recorderMaxTime
	 * 
	 */

	public void setRecorderMaxTime(int recorderMaxTime) {
		// In seconds, applied when the next recorder is prepared.
		this.mRecorderMaxTime = recorderMaxTime;
	}

	/**
	 * 
	 * 设置录播时画面的旋转角度
	 * 
	 * 
	 * 
	 * @param rotationRecord
	 * 
	 */

	public void setRotationRecord(int rotationRecord) {
		// Read by resetParameters and initRecorder; the forced horizontal mode may overwrite it
		// with 0.
		this.mRotationRecord = rotationRecord;
	}

	/**
	 * 
	 * 设置录制完成活动
	 * 
	 * 
	 * 
	 * @param onRecorderFinishListener
	 * 
	 */

	public void setOnRecorderFinishListener(
			OnRecorderFinishListener onRecorderFinishListener) {
		this.mOnRecorderFinishListener = onRecorderFinishListener;
	}

	/**
	 * 
	 * 设置是否允许屏幕旋转
	 * 
	 * 
	 * 
	 * @param allowRotationListener
	 * 
	 */

	public void setOnAllowRotationListener(
			OnAllowRotationListener allowRotationListener) {
		this.mOnAllowRotationListener = allowRotationListener;
	}

	/**
	 * 
	 * 录制完成回调接口
	 * 
	 */

	public interface OnRecorderFinishListener {
		void onRecorderFinish(String path, long length);
	}

	/**
	 * 
	 * 设置屏幕可否旋转回调接口
	 * 
	 */

	public interface OnAllowRotationListener {
		/**
		 * Receives false when recording starts and true whenever the camera is released.
		 */
		void onAllowRotation(boolean status);
	}

	/**
	 * 
	 * 异常回调
	 * 
	 */
	public void onError(MediaRecorder mediaRecorder, int error, int what) {
		// Tears down the recorder and camera and clears the recording flag.
		stopRecording();
		this.mRecording = false;
	}

	/**
	 * 
	 * 视频录制完成回调(时长判断)
	 * 
	 */

	public void onInfo(MediaRecorder mediaRecorder, int infoMsg, int what) {
		// Only the max-duration event is handled; it repeats stop()'s UI reset without updating
		// the total time, and other info codes are ignored.
		if (infoMsg == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
			stopRecording();
			this.mTimeChronometer.stop();
			this.mStartBtn.setVisibility(View.VISIBLE);
			this.mStopBtn.setVisibility(View.GONE);
			this.mDeleteBtn.setEnabled(true);
			this.mDeleteBtn
					.setImageResource(R.mipmap.res_widget_delete_red_enable);
			this.mRecording = false;
			Toast.makeText(this.mContext, R.string.video_stop_record,
					Toast.LENGTH_SHORT).show();
		}
	}

}
