/*
 * Pairs a bitmap with a display angle normalised to the range 0 to 359. From that angle it derives
 * the turned width and height, and a matrix that turns the bitmap into place. After recycle both
 * sizes read 0.
 */
package v2av;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * A bitmap with the angle it is shown at (a multiple of 90 degrees). getRotateMatrix turns the
 * bitmap about its centre and puts the turned image at the origin; getWidth and getHeight are the
 * turned image's size.
 */
public class RotateBitmap {
	private Bitmap mBitmap;
	private int mRotation;

	public RotateBitmap(Bitmap bitmap) {
		this(bitmap, 0, null);
	}

	/** name is the page file the bitmap was read from; it is not needed for showing it. */
	public RotateBitmap(Bitmap bitmap, int rotation, String name) {
		mBitmap = bitmap;
		setRotation(rotation);
	}

	public Bitmap getBitmap() {
		return mBitmap;
	}

	public void setRotation(int rotation) {
		// Normalises any angle, negative ones included: -90 becomes 270 and 450 becomes 90.
		mRotation = ((rotation % 360) + 360) % 360;
	}

	public boolean isOrientationChanged() {
		// 90 and 270 swap width and height; 0 and 180 do not.
		return (mRotation / 90) % 2 != 0;
	}

	public Matrix getRotateMatrix() {
		Matrix matrix = new Matrix();
		if (mBitmap != null && mRotation != 0) {
			matrix.preTranslate(-mBitmap.getWidth() / 2f, -mBitmap.getHeight() / 2f);
			matrix.postRotate(mRotation);
			// getWidth and getHeight are already swapped at this point, so a 200x100 bitmap at 90
			// has its centre moved from (100, 50) to (50, 100).
			matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
		}
		return matrix;
	}

	public int getWidth() {
		if (mBitmap == null) {
			return 0;
		}
		return isOrientationChanged() ? mBitmap.getHeight() : mBitmap.getWidth();
	}

	public int getHeight() {
		if (mBitmap == null) {
			return 0;
		}
		return isOrientationChanged() ? mBitmap.getWidth() : mBitmap.getHeight();
	}

	public void recycle() {
		if (mBitmap != null) {
			mBitmap.recycle();
			mBitmap = null;
		}
	}
}
