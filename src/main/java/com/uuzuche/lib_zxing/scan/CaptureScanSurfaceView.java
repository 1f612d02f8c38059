/*
 * Lets the user drive the camera preview by touch: pressing with one finger starts a macro
 * autofocus pass, and pinching with two fingers steps the camera zoom in or out. Each touch event
 * fetches the camera from the CameraManager singleton, so nothing happens until that manager has
 * opened one. The finger spacing recorded when the second finger lands is compared with each later
 * move to choose the zoom direction.
 */
package com.uuzuche.lib_zxing.scan;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceView;

import com.zbar.lib.camera.CameraManager;

public class CaptureScanSurfaceView extends SurfaceView {
	private static final String TAG = "CameraDemo";
	private Camera mCamera;
    /**
     * Spacing of the two fingers at the previous pinch event; it starts at 1 and is reset each
     * time a second finger goes down.
     */
    private float oldDist = 1f;

	public CaptureScanSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    /*触摸监听*/
    @Override
	public boolean onTouchEvent(MotionEvent event) {
		// The camera is read again on every event, so a camera reopened by CameraManager is picked
		// up. Returning true even without a camera keeps the view receiving the rest of the
		// gesture.
		mCamera = CameraManager.get().getCamera();
		if (null == mCamera) {
			Log.i(TAG, "camera not initialized");
			return true ;
		}
		if (event.getPointerCount() == 1) {
			if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
				handleFocus(event, mCamera);
			}
		}else if(event.getPointerCount() == 2){
        	switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN:
               oldDist = getFingerSpacing(event);
                break;
            case MotionEvent.ACTION_MOVE:
                float newDist = getFingerSpacing(event);
                // Each move event that changes the spacing moves the zoom one fixed step, however
                // large or small the change was.
                if (newDist > oldDist) {
                   handleZoom(true, mCamera);
                } else if (newDist < oldDist) {
                   handleZoom(false, mCamera);
                }
                oldDist = newDist;
                break;
        	}
		}
		return true;
	}

    /**设置缩放*/
    private void handleZoom(boolean isZoomIn, Camera camera) {
    	if(camera != null){
	        Camera.Parameters params = camera.getParameters();
	        if (params.isZoomSupported()) {
	            int maxZoom = params.getMaxZoom();
	            int zoom = params.getZoom();
	            // Zoom moves in steps of 3 and never leaves the range. With max 10 and zoom 8,
	            // zooming in stays at 8; zooming out from 2 stays at 2.
	            if (isZoomIn && zoom + 3 <= maxZoom) {
	                zoom += 3;
	            } else if (!isZoomIn && zoom >= 3) {
	                zoom -= 3;
	            }
	            params.setZoom(zoom);
	            camera.setParameters(params);
	        } else {
				Log.i(TAG, "zoom not supported");
	        }
    	}else{
			Log.i(TAG, "camera is null");
    	}
    }

    private static float getFingerSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

	/**处理聚焦*/
	private void handleFocus(MotionEvent event, Camera camera) {
		if(camera != null){
	        // Any focus pass in progress is cancelled before switching to macro mode. The callback
	        // restores the mode captured here once focusing ends, whether or not it succeeded.
	        camera.cancelAutoFocus();
	        Camera.Parameters parameters = camera.getParameters();
            final String currentFocusMode = parameters.getFocusMode();
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);
			camera.setParameters(parameters);
			camera.autoFocus(new Camera.AutoFocusCallback() {
				@Override
				public void onAutoFocus(boolean success, Camera camera) {
	                Camera.Parameters params = camera.getParameters();
	                params.setFocusMode(currentFocusMode);
	                camera.setParameters(params);
				}
			});
		}else{
			Log.i(TAG, "camera is null");
		}
	}
}
