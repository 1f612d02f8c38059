/*
 * Builds the matrix that places a video frame in its view from a turned, fitted base and a user
 * matrix for zoom and pan. setRotation and setViewSize only store their values. resetMatrix, which
 * setBitmap calls, must run after them for the base to change.
 */
package v2av;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Where a video frame is drawn in its view: the frame, turned by the rotation, is fitted into the
 * view and centred (the base), and the viewer's zoom and pan are applied on top.
 */
public class VideoDisplayMatrix {
	private static final float ZOOM_STEP = 1.25f;
	private static final float MAX_ZOOM = 4f;

	private Bitmap mBitmap;
	private int mRotation;
	private int mViewWidth;
	private int mViewHeight;
	private final Matrix mBaseMatrix = new Matrix();
	private final Matrix mUserMatrix = new Matrix();
	private final Matrix mDisplayMatrix = new Matrix();
	private float mBaseScale = 1f;
	/**
	 * Kept between 1 and MAX_ZOOM, so the frame is never drawn smaller than its fit.
	 */
	private float mUserScale = 1f;

	public void setBitmap(Bitmap bitmap) {
		mBitmap = bitmap;
		resetMatrix();
	}

	public void setRotation(int rotation) {
		mRotation = ((rotation % 360) + 360) % 360;
	}

	public void setViewSize(int width, int height) {
		mViewWidth = width;
		mViewHeight = height;
	}

	/** Drops the zoom and pan and fits the frame to the view again. */
	public void resetMatrix() {
		mUserMatrix.reset();
		mUserScale = 1f;
		mBaseMatrix.reset();
		mBaseScale = 1f;
		// Without a frame or a view size the base stays identity, and getScale returns 1.
		if (mBitmap == null || mViewWidth == 0 || mViewHeight == 0) {
			return;
		}
		boolean turned = (mRotation / 90) % 2 != 0;
		float w = turned ? mBitmap.getHeight() : mBitmap.getWidth();
		float h = turned ? mBitmap.getWidth() : mBitmap.getHeight();
		mBaseScale = Math.min(mViewWidth / w, mViewHeight / h);
		// Moves the frame's centre to the origin, turns and scales it there, then moves it to the
		// view's centre. A 640x480 frame at 90 degrees in a 240x320 view gets the scale
		// min(240/480, 320/640) = 0.5.
		mBaseMatrix.postTranslate(-mBitmap.getWidth() / 2f, -mBitmap.getHeight() / 2f);
		mBaseMatrix.postRotate(mRotation);
		mBaseMatrix.postScale(mBaseScale, mBaseScale);
		mBaseMatrix.postTranslate(mViewWidth / 2f, mViewHeight / 2f);
	}

	public Matrix getDisplayMatrix() {
		mDisplayMatrix.set(mBaseMatrix);
		mDisplayMatrix.postConcat(mUserMatrix);
		return mDisplayMatrix;
	}

	/** The frame's scale on screen: the fitting scale times the zoom. */
	public float getScale() {
		return mBaseScale * mUserScale;
	}

	public void zoomIn() {
		zoomUser(mUserScale * ZOOM_STEP, mViewWidth / 2f, mViewHeight / 2f);
	}

	public void zoomOut() {
		zoomUser(mUserScale / ZOOM_STEP, mViewWidth / 2f, mViewHeight / 2f);
	}

	public void translate(float dx, float dy) {
		mUserMatrix.postTranslate(dx, dy);
	}

	/** Zooms about (x, y) to the given on-screen scale; the change is applied at once. */
	public void zoomTo(float x, float y, float scale, float velocity) {
		// scale is the on-screen scale, so it is divided by mBaseScale: with a base of 0.5, a
		// scale of 1 asks for a zoom of 2.
		zoomUser(scale / mBaseScale, x, y);
	}

	private void zoomUser(float userScale, float x, float y) {
		float target = Math.max(1f, Math.min(MAX_ZOOM, userScale));
		float factor = target / mUserScale;
		mUserMatrix.postScale(factor, factor, x, y);
		mUserScale = target;
	}
}
