/*
 * Loads a shared-document page or a whiteboard background into a touch-zoomable image view, and
 * turns raw touches on a root view into click callbacks. initShareDocWindow must run before any
 * display, zoom or move call, because those use the view it looks up. DisplayBmpByFileName does
 * one of two things: it decodes a file with a rounded sample size, or it decodes an asset
 * background stretched to the configured board size. It then recycles the previous bitmap and
 * hands a RotateBitmap to the view. mCurrentScale is shared by the step-zoom, move and rotate
 * methods, while the touch listener keeps its click count, positions and timing in fields.
 */
package v2.com.v2confsdkdemo.shareddoc;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.v2.util.Utils;
import com.v2.util.V2ProjectUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import v2.com.v2confsdkdemo.R;

import v2av.RotateBitmap;

public class SharedDocContentWindow{

	private static String mLogTag = "SharedDocWindow";

	private Context mContext = null;
	private Bitmap bmp = null;

	private View rootView;

	private int mRotate = 90;
	private float mCurScale = 1;
	private float mFullScale = 0;
	private ImageViewTouchBase mImageView;			//普通白板
	RotateBitmap mBitmap;
	Matrix matrix = new Matrix();
	Matrix saveMatrix = new Matrix();
	/**
	 * Set on every first-finger down and cleared by any drag move, pinch step or move of 2 pixels
	 * or more; while it is set, ACTION_UP and ACTION_POINTER_UP call performClick on the root
	 * view.
	 */
	private boolean mbClickBitmap = true;

	private AssetManager assets = null;

	private float mCurrentScale = 1f;

	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	/**
	 * Gesture mode tested by ACTION_MOVE; ACTION_DOWN sets it to DRAG.
	 */
	int mode = NONE;

	PointF start = new PointF();
	PointF mid = new PointF();
	/* 两个手指触碰点的坐标 */
	private float x1, x2;
	private float y1, y2;
	/* 开始两点之间的距离 */
	double oldDist = 1f;

	// 记录画笔颜色值

	public int drawLineColor;

	// 记录画笔宽度
	public float drawLineWidth;

	// 记录橡皮擦宽度
	public float eraserWidth;

	// 记录点击的次数
	private int mClickCount = 0;

	private int mUpX;

	private int mUpY;

	private int mDownX;

	private int mDownY;

	// 当上下点击超过一定值时，不算做点击事件
	private int MAX_MOVE_FOR_CLICK = 50;

	// 当点击时间超过一定值时，不算做双击事件
	private int MAX_DOUBLE_PRESS_TIME =200;

	// 点击之间的间隔
	private int MAX_SINGLE_CLICK_TIME = 350;

	// 是否双击
	private boolean isDoubleClick;

	/** 记录按下时的时间 **/

	private long mLastDownTime;

	/** 记录离开时的时间 **/

	private long mLastUpTime;

	/**
	 * Static, so it is shared by every instance; it holds the sample size of the last file decode
	 * and is reset to 1 before every load.
	 */
	public static int mCurBitmapScale = 1;

	private DisplayMetrics mDisplayMetrics;
	private float mHeight;

	/**
	 * 
	 * void
	 * 
	 * @Description:根据点击时间判断点击次数
	 *                        如果两次点击事件的时间间隔小于最大值，则进行判断是否双击事件，否则不做处理 当半秒内我又双叒叕点击了一下，那只能是双击事件了
	 *                        如果声明了双击事件，那双击事件只响应一次，如果是三击作为第二次双击处理
	 */
	/** 如果在双击的规定时间内后面又来了一个点击任务，那么就删除掉前面的点击事件 **/
	private Handler mBaseHandler = new Handler();

	// 如果超出了双击的规定时间，那么点击任务就按照单击处理
	private Runnable mSingleClickTask = new Runnable() {
		@Override
		public void run() {
			// Runs MAX_SINGLE_CLICK_TIME ms after a short tap unless a second close tap removes it
			// first; resetting the count here makes the next tap start a fresh sequence.
			mClickCount = 0;
			isDoubleClick = false;
			// 具体的处理代码
			if (rootView != null) {
				rootView.performClick();
			}
		}
	};
	
	private boolean isNewLine;

	// 区分同一笔多根线
	private String mUUIDLineId;
	// 表示当前draw为画的线
	private boolean isDrawMove;
	private String mstrFileName;
	private com.v2.shareddoc.XPath mXPath;
	// 记录形状坐标点对象
	private com.v2.shareddoc.XPath mShortXPath;

	public boolean IsShow() {
		return true;
	}

	public void setShareDocGone(){
	}
	
	public void setShareDocVisible(String imgpath, boolean boxFit){
	}
	
	public SharedDocContentWindow(Context context) {
		
		mContext =  context;
	}
	
	/**
	 * Releases only the RotateBitmap handed to the view; the bmp field is left as it is.
	 */
	public void unInitShareDocWindow() {
		if(mBitmap!=null){
			mBitmap.recycle();
			mBitmap=null;
		}
	}

	/**
	 * Needs an Activity context whose layout is already set, because it casts mContext and looks
	 * up R.id.docoment_view; the zoom, move and display methods later use mImageView without a
	 * null check.
	 */
	public void initShareDocWindow() {
		mImageView = (ImageViewTouchBase) ((Activity) mContext).findViewById(R.id.docoment_view);
		mImageView.SetContext(mContext);
		mDisplayMetrics = new DisplayMetrics();
		((Activity)mContext).getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		mHeight = mDisplayMetrics.heightPixels;
		// Starts the view from the identity matrix held in the matrix field.
		mImageView.setImageMatrix(matrix);

	}

	// / 得到当前的比例
	public float getCurrentScale() {
		return mCurrentScale;
	}

	/**
	 * 设置放大比例
	 * 
	 */
	public float setCurrentScale() {
		mCurrentScale = (float) 1;
		return mCurrentScale;
	}

	// / 图片放大操作
	public void scaleImage() {
		// Each call adds 0.05 while the scale is below 4, so from 1 the scale climbs in 60 or so
		// steps to about 4.
		if (mCurrentScale < (float) 4) {
			mCurrentScale = mCurrentScale + (float) 0.05;

			mImageView.zoomToNotCenter(false, mCurrentScale);

			Utils.printDebug("scaleImage   mCurrentScale:" + mCurrentScale);
		}

	}

	// / 图片缩小操作
	public void scaleReduceImage() {

		// The test happens before subtracting, so the scale can end near 0.2.
		if (mCurrentScale >= 0.25) {
			mCurrentScale = mCurrentScale - (float) 0.05;
			mImageView.zoomToNotCenter(true, mCurrentScale);
			Utils.printDebug2("scaleReduceImage   mCurrentScale:" + mCurrentScale);
		}
	}

	// 恢复图片显示，不旋转
	public void resetImage() {
		mCurrentScale = (float) 1;
		mImageView.zoomTo(mCurrentScale);
		mImageView.invalidate();
	}

	public void moveRight() {
		// All four move methods pan by 20 on one axis through onScroll, and only while
		// mCurrentScale is above 1; scaleImage is the only method here that raises it, and pinch
		// zoom does not change it.
		if (mCurrentScale > 1)
			mImageView.onScroll((float) 20, (float) 0);
	}

	public void moveLeft() {
		if (mCurrentScale > 1)
			mImageView.onScroll((float) -20, (float) 0);
	}

	public void moveUp() {
		if (mCurrentScale > 1)
			mImageView.onScroll((float) 0, (float) -20);
	}

	public void moveDown() {
		if (mCurrentScale > 1)
			mImageView.onScroll((float) 0, (float) 20);
	}

	public void rotateDoc(int nAngle) {
		// Resets the step-zoom value without zooming the view; rotateTo alone decides how the view
		// redraws.
		mCurrentScale = (float) 1;
		mImageView.rotateTo(nAngle);
	}

	public void DrawLabel() {

		Utils.printDebug4(getClass().getName() + "   DrawLabel    bmp:" + bmp);

		// Nothing is drawn until one of the DisplayBmp methods has loaded a page bitmap.
		if (bmp == null)
			return;

		Utils.printDebug4(getClass().getName() + "   DrawLabel    mImageView:" + mImageView);

		if (mImageView != null)
			mImageView.onImageDraw();

	}
	// / 设置图片标记

	public void DrawLabel(com.v2.shareddoc.XPath xPath) {

		Utils.printDebug("AddLabel   bmp:" + bmp + "    mImageView:" + mImageView);

		// The XPath taken here is com.v2.shareddoc.XPath, not the XPath class of this package.
		if (bmp == null)
			return;

		if (mImageView != null)
			mImageView.onImageDrawLine(xPath);

	}

	public int DisplayBmp(String strPageFileName, int pageAngle) {

		Utils.printDebug("strPageFileName:" + strPageFileName + "  pageAngle:" + pageAngle);
		if (strPageFileName != null)
			return DisplayBmpByFileName(strPageFileName, pageAngle);

		else { // 清空白板
			// The view drops the bitmap before it is recycled, so it never draws a recycled
			// bitmap.
			mImageView.setImageBitmap(null);

			if (bmp != null && !bmp.isRecycled()) {
				bmp.recycle();
				bmp = null;
			}

			return 1;
		}

	}

	/**
	 * 
	 * void
	 * 
	 * @Description:分享文档全屏显示
	 * @param sourceWidth
	 *            文档源图片宽度
	 * @param sourceHeight
	 *            文档源图片高度
	 */
	public void fullImageView(int sourceWidth, int sourceHeight) {

		// The source sizes are not used; switching to MATRIX makes the view place the image by its
		// own matrix.
		mImageView.setScaleType(ImageView.ScaleType.MATRIX);
		mImageView.invalidate();
	}

	public int DisplayBmpByFileName(String strFileName, int nAngle) {

		// Reset first, so a background load or a failed decode reports 1; only a file decode sets
		// a larger value.
		mCurBitmapScale = 1;

		InputStream is = null;
		Bitmap newbm = null;

		// This compares references, not contents. The same path held in a new String object loads
		// again. "wbSharing" always reloads the board background. When the same path object
		// repeats, nothing loads and the current page, if there is one, stays shown.
		if ((mstrFileName != strFileName)||strFileName.equals("wbSharing")) {
			
			mstrFileName = strFileName;
			
			// The board colour setting picks the asset: 0 or 1; any other value leaves the stream
			// null and no bitmap is produced.
			if (mstrFileName.equals("wbSharing"))
			{
				try {
					if(assets==null){
						assets = mContext.getAssets();
					}
					Utils.printDebug("V2ProjectUtils.getInstance().getmBoardColor():"+V2ProjectUtils.getInstance().getmBoardColor());
					if(V2ProjectUtils.getInstance().getmBoardColor()==0){
						is = assets.open("wbs2.png");
					}else if(V2ProjectUtils.getInstance().getmBoardColor()==1){
						is = assets.open("wbs_white.png");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				newbm = getBitmapFromStream(is);
				// The background is stretched to the stored board size only when both dimensions
				// are non-zero; otherwise it keeps the asset's own size.
				if (newbm != null && !(V2ProjectUtils.getInstance().wbShareWidth == 0)&&!(V2ProjectUtils.getInstance().wbShareHeight == 0)) {
					newbm = this.zoomImg(newbm,
							V2ProjectUtils.getInstance().wbShareWidth, V2ProjectUtils.getInstance().wbShareHeight);
				}
			}
			else
			{
				File file = new File(mstrFileName);
				// A missing file leaves newbm null and falls through to the failure branch; the
				// 1920 by 1920 bound keeps large pages near that pixel budget.
				if (file.exists())
					newbm = getBitmapFromFile(file, 1920, 1920);
			}
		} else if (bmp != null && !bmp.isRecycled()) {
			// Same path object with a live bitmap: nothing changes; if the bitmap is gone, newbm
			// stays null and the failure branch below clears the view.
			return 1;
		}
		
		if (newbm == null) {
			
			// Any failure, whether a missing file, an unreadable image or an out-of-memory decode,
			// shows the file-too-big message. mstrFileName has already taken the new name, so a
			// retry with the same String object lands here again without loading.
			Utils.showToast(mContext, R.string.shareddoc_filetoobig);
			mImageView.setImageBitmap(null);

			if (bmp != null && !bmp.isRecycled()) {
				bmp.recycle();
				bmp = null;
			}

			return -1; // image decoder failed
			
		} else {
			
			// The new bitmap is decoded before the old one is recycled, so both are in memory for
			// a moment.
			if (bmp != null && !bmp.isRecycled()) {
				bmp.recycle();
				bmp = null;
			}
			
			bmp = newbm;
			mBitmap = new RotateBitmap(bmp, nAngle, mstrFileName);

			// Passing true resets the view's base matrix for the new bitmap; the view scale after
			// that reset is kept in mFullScale.
			mImageView.setImageRotateBitmapResetBase(mBitmap, true);
			mFullScale = mImageView.getScale();
		}
		return 1;
	}

	/**
	 * Always loads wbs2.png whatever the board colour, wraps it with no angle or name, and unlike
	 * the file path shows no message on failure.
	 */
	public int DisplayBmp() {

		InputStream is = null;
		Bitmap newbm = null;
		try {
			if(assets==null){
				assets = mContext.getAssets();
			}
			is = assets.open("wbs2.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		newbm = getBitmapFromStream(is);
		if (newbm != null && !(V2ProjectUtils.getInstance().wbShareWidth == 0)&&!(V2ProjectUtils.getInstance().wbShareHeight == 0)) {
			newbm = this.zoomImg(newbm,
					V2ProjectUtils.getInstance().wbShareWidth, V2ProjectUtils.getInstance().wbShareHeight);
		}

		if (newbm == null) {
			mImageView.setImageBitmap(null);

			if (bmp != null && !bmp.isRecycled()) {
				bmp.recycle();
				bmp = null;
			}

			return -1; // image decoder failed
			
		} else {
			
			if (bmp != null && !bmp.isRecycled()) {
				bmp.recycle();
				bmp = null;
			}
			
			bmp = newbm;
			mBitmap = new RotateBitmap(bmp);

			mImageView.setImageRotateBitmapResetBase(mBitmap, true);
			mFullScale = mImageView.getScale();
		}
		return 1;
	}

	/**
	 * Scales each axis on its own, so the aspect ratio can change: 1000x500 to 800x600 scales x by
	 * 0.8 and y by 1.2; the source bitmap is not recycled here.
	 */
	public Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
		// 获取这个图片的宽和高
		int width = bm.getWidth();
		int height = bm.getHeight();
		// 创建操作图片用的矩阵对象
		Matrix matrix = new Matrix();
		// 计算缩放比例
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// 设置缩放比例
		matrix.postScale(scaleWidth, scaleHeight);
		// 建立新的bitmap，其内容是对原bitmap的缩放后的图
		Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix,
				true);
		return newbm;
	}

	/**
	 * Errors, OutOfMemoryError included, are printed and become null, which callers treat as a
	 * failed load.
	 */
	private Bitmap getBitmapFromStream(InputStream statusIcon) {
		try{  
			return BitmapFactory.decodeStream(statusIcon);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();  
		} catch (Exception e) {
			e.printStackTrace();  
		}
		return null;
	}
	private Bitmap getBitmapFromFile(File f, int w, int h){
		// With a non-positive bound, opts stays null, the file is decoded at full size and
		// mCurBitmapScale is left unchanged.
		BitmapFactory.Options opts = null;
		if (w > 0 && h > 0) {
			opts = new BitmapFactory.Options();
			// This first pass reads only outWidth and outHeight, which computeSampleSize needs;
			// the second pass decodes at that sample size in RGB_565, two bytes per pixel.
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(f.getPath(), opts);
			// 计算缩放比
			opts.inSampleSize = computeSampleSize(opts,
					Math.min(w, h), w * h);
			opts.inJustDecodeBounds = false;
			opts.inInputShareable = true;
			opts.inPurgeable = true;
			opts.inPreferredConfig = Bitmap.Config.RGB_565;
			// 保存该缩放比
			mCurBitmapScale = opts.inSampleSize;
			Log.e(mLogTag, "current scale size is " + mCurBitmapScale);
		}
		// 重新读入图片
		try{  
			return BitmapFactory.decodeFile(f.getPath(), opts);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();  
		} catch (Exception e) {
			e.printStackTrace();  
		}
		return null;

	}

	private int computeSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		int initialSize = computeInitialSampleSize(options, minSideLength,
				maxNumOfPixels);

		int roundedSize;
		// Small sizes round up to a power of two, so 3 becomes 4; larger ones round up to a
		// multiple of 8, so 10 becomes (10+7)/8*8 = 16.
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}

		return roundedSize;
	}

	private int computeInitialSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		// Example with bounds 1920 and 1920*1920: a 4000x3000 page gives lowerBound
		// ceil(sqrt(12000000/3686400)) = 2 and upperBound min(2, 1) = 1. Because the two do not
		// overlap, 2 is used and the page decodes at 2000x1500.
		double w = options.outWidth;
		double h = options.outHeight;

		// A bound of -1 disables that limit: 1 for the pixel count and 128 for the side.
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math
				.ceil(Math.sqrt(w * h / maxNumOfPixels));

		int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(
				Math.floor(w / minSideLength), Math.floor(h / minSideLength));

		if (upperBound < lowerBound) {
			// return the larger one when there is no overlapping zone.
			return lowerBound;
		}

		if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
			return 1;
		} else if (minSideLength == -1) {
			return lowerBound;
		} else {
			return upperBound;
		}
	}

	/**
	 * Distance between the first two pointers; the event must carry at least two.
	 */
	private double spacing(android.view.MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return Math.sqrt(x * x + y * y);
	}

	/**
	 * Midpoint of the first two pointers, written into point rather than returned.
	 */
	private void midPoint(PointF point, android.view.MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/**
	 * The listener returns true for every event, so the view's own click detection never runs and
	 * clicks come only from the performClick calls below.
	 */
	public void setupOnTouchListeners(final View rootView) {

		this.rootView = rootView;
		rootView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent rawEvent) {
				int mx=0;
				int my=0;
				Utils.printDebug("event.getAction():" + rawEvent.getAction());

				switch (rawEvent.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					// 控制点击的间隔判断时间
					mLastDownTime = System.currentTimeMillis();
					// 记录按下时的坐标位置
					mDownX = (int) rawEvent.getX();
					mDownY = (int) rawEvent.getY();
					
					mClickCount++;
					
					Utils.printDebug("ACTION_DOWN  mClickCount:" + mClickCount);
					
					// The second down counts as a double-tap candidate only if it lands within 50
					// pixels, on both axes, of the previous release.
					if (mClickCount == 2) {
						// 判断上下点击之间的距离 决定是否要去掉点击事件
						mx = Math.abs(mUpX - mDownX);
						my = Math.abs(mUpY - mDownY);
						// 如果上下相差的坐标小于一定数值，那么就认为是点击事件，否则不处理
						if (mx <= MAX_MOVE_FOR_CLICK && my <= MAX_MOVE_FOR_CLICK) {
							isDoubleClick = true;
						} else {
							isDoubleClick = false;
						}
					}
					
					start.set(rawEvent.getX(), rawEvent.getY());
					mode = DRAG;
					mbClickBitmap = true;
					isDrawMove=false;
					break;
				case MotionEvent.ACTION_UP:
					mLastUpTime = System.currentTimeMillis();
					mUpX = (int) rawEvent.getX();
					mUpY = (int) rawEvent.getY();
					
					mx = Math.abs(mUpX - mDownX);
					my = Math.abs(mUpY - mDownY);
					// 判断点击事件 坐标在规定范围内
					if (mx <= MAX_MOVE_FOR_CLICK
							&& my <= MAX_MOVE_FOR_CLICK) {
						// 如果(mLastUpTime-mLastDownTime)小于规定时间 ，则表示点击事件
						// 否则是长按事件
						if ((mLastUpTime - mLastDownTime) <= MAX_DOUBLE_PRESS_TIME) {// 控制双击或短按，避免长按
							Utils.printDebug("(mLastUpTime-mLastDownTime) <= MAX_LONG_PRESS_TIME  isDoubleClick:"
									+ isDoubleClick);
							// First short tap: the single click is scheduled 350 ms later and the
							// break skips the immediate performClick below.
							if (!isDoubleClick) {
								mBaseHandler.postDelayed(mSingleClickTask,
										MAX_SINGLE_CLICK_TIME);
								break;
							}else if(isDoubleClick){
								// Second close short tap: the pending single click is cancelled,
								// so a double tap produces no click at all.
								mClickCount=0;
								mBaseHandler.removeCallbacks(mSingleClickTask);
								isDoubleClick=false;
								break;
							}
						} else {
							// Held longer than 200 ms: the count is reset and the code falls
							// through to the immediate click below.
							mClickCount = 0;
							isDoubleClick = false;
						}
					} else {
						mClickCount = 0;
						isDoubleClick = false;
					}
					Utils.printDebug("ACTION_UP   mx:" + mx + "   my:" + my
							+ "  mode:" + mode);
					
					// Reached only after a long press or a far release; any drag move has already
					// cleared mbClickBitmap, so only a press with no move event clicks here.
					if (mbClickBitmap) {
						mClickCount=0;
						rootView.performClick();
					}
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					break;
				case MotionEvent.ACTION_POINTER_UP:
					if (mbClickBitmap) {
						rootView.performClick();
					}
					break;
				case MotionEvent.ACTION_MOVE:
					// In DRAG mode any move, however small, cancels the click and records the last
					// point; the image itself is not panned here.
					if (mode == DRAG) {
						mCurScale = mImageView.getScale();
						x1 = rawEvent.getX(0);
						y1 = rawEvent.getY(0);
						
						if (start.x == -1) {
							start.x = x1;
							start.y = y1;
						}
						
						Utils.printDebug3("cv_Math.abs((x1 - start.x)):"
								+ Math.abs((x1 - start.x)));
						Utils.printDebug3("cv_Math.abs((y1 - start.y)):"
								+ Math.abs((y1 - start.y)));
						// 拖动后不再算作点击，记录当前点
						mbClickBitmap = false;

						start.x = x1;
						start.y = y1;
						return true;
					} else if (mode == ZOOM) {
						mbClickBitmap = false;
						x2 = rawEvent.getX(1);
						y2 = rawEvent.getY(1);
						
						double newDist = spacing(rawEvent);

						Utils.printDebug3("Math.abs(newDist - oldDist):"
								+ Math.abs(newDist - oldDist));
						// Changes under one pixel are ignored, so finger jitter does not zoom.
						if (Math.abs(newDist - oldDist) < 1) {
							return true;
						}

						Utils.printDebug3("oldDist:" + oldDist + "   newDist:" + newDist + "  mCurScale:" + mCurScale);

						// Growing from 3 adds 0.3 and then 0.2 to give 3.5, and from 1 it adds
						// only 0.2. Shrinking from 3 subtracts 0.4 and then 0.1 to give 2.5, and
						// from 0.5 nothing changes.
						if (newDist > oldDist) {

							if (mCurScale > 2)
								mCurScale += 0.3;

							if (mCurScale < 5)
								mCurScale += 0.2;

							mImageView.zoomTo(mCurScale);
						} else {

							if (mCurScale > 2)
								mCurScale -= 0.4;

							if (mCurScale > 0.5)
								mCurScale -= 0.1;

							mImageView.zoomTo(mCurScale);

						}

						oldDist = newDist;
						x2 = -1;
						y2 = -1;
					} else if (mode == NONE) {
						x1 = rawEvent.getX(0);
						y1 = rawEvent.getY(0);
						if (start.x == -1) {
							start.x = x1;
							start.y = y1;
						}
						
						// Moves under 2 pixels on both axes keep the click alive.
						if (Math.abs((x1 - start.x)) < 2.0f
								&& Math.abs((y1 - start.y)) < 2.0f) {
							return true;
						}
						
						mbClickBitmap = false;
						
					}
					break;
				case MotionEvent.ACTION_CANCEL:

					break;
				case MotionEvent.ACTION_OUTSIDE:
					break;
				case MotionEvent.ACTION_SCROLL:
					break;
				}
				return true;
			}
		});
	}

	public void destroyImage()
	{
		// The view releases its own bitmap; this class's fields are not cleared.
		if (mImageView != null)
			mImageView.recycledBitmap();
	}
}
