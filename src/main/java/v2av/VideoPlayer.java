/*
 * Shows video on a Surface made from a SurfaceTexture, in one of two ways. In the bitmap path, one
 * RGB_565 frame in _playBuffer is copied into a Bitmap and drawn through a display matrix that
 * zoom, pan, view size and rotation calls keep up to date. In the decoder path, StartVideoPlay
 * sets up a MediaCodec that renders to the same Surface, and OnPlayVideo(int) feeds it the encoded
 * bytes from _playBuffer, holding frames in a backlog when no input buffer is free. mLock guards
 * _enable and each frame's draw or decode. SetSurface must come before CreateBitmap,
 * StartVideoPlay and either OnPlayVideo, because all of them use mSurfaceH or mSurfaceTexture.
 */
package v2av;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import com.v2.util.V2ProjectUtils;

import java.io.File;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class VideoPlayer {
	private static final String TAG="DEBUG";
	private Matrix mMatrix = null;

	/**
	 * Counts the decode calls in a row that produced no output buffer; it goes back to 0 as soon
	 * as any output arrives.
	 */
	int err_num=0;
	private int mClearCanvas = 2;
	private int mRotation = 0;
	/**
	 * Added to mRotation, modulo 360, to give the rotation handed to the display matrix.
	 */
	private int mBmpRotation = 0;
	private float mBaseScale;
	/**
	 * A direct buffer holding the next frame; the constructor sizes it, and CreateBitmap replaces
	 * it with width*height*3 bytes, e.g. 921,600 for 640x480.
	 */
	private ByteBuffer _playBuffer;
	private Bitmap mBitmap;
	private VideoDisplayMatrix mDisMatrix;
	/**
	 * Static, so one value is shared by every player; only SetRotation reads it.
	 */
	public static int DisplayRotation = 0;
	public boolean isPause;

	private int mCount = 0;
	private MediaCodec mediaCodec;
	private Thread mThread =null;
	private Lock mLock = new ReentrantLock();
	private Surface mSurfaceH=null;
	private boolean _enable = false;
	private File fOut=new File("/sdcard/outDec.h264");
	private OutputStream osOut;
	private CallBackWH ca;
	public void setCallBack(CallBackWH ca) {
		this.ca=ca;
	}
	/**
	 * Static and read at construction and in StartVideoPlay, so a change affects only players
	 * built and started after it.
	 */
	private static boolean isUseMediaCodec=true;
	public static void EnableMediaCodec(boolean use){
		isUseMediaCodec=use;
	}
	public static boolean GetMediaCodecEnabled(){
		return isUseMediaCodec;
	}
	/**
	 * When false, the bitmap path skips drawing, while the decoder path still decodes but releases
	 * output buffers without rendering them.
	 */
	public void enable(boolean enable) {
		Log.i(TAG, "VideoPlayer.enable " + this + " " + enable);
		mLock.lock();
		_enable = enable;
		mLock.unlock();
	}

	/**
	 * A no-op until CreateBitmap has created the display matrix; afterwards the new matrix is
	 * cached so the next drawn frame uses it.
	 */
	public void zoomIn()
	{
		if (mDisMatrix == null)
			return;
		mDisMatrix.zoomIn();
		mMatrix=mDisMatrix.getDisplayMatrix();
		mClearCanvas = 0;
	}
	public void zoomOut()
	{
		if (mDisMatrix == null)
			return;
		mDisMatrix.zoomOut();
		mMatrix=mDisMatrix.getDisplayMatrix();
		mClearCanvas = 0;
	}

	public void translate(float dx, float dy)
	{
		if(mDisMatrix==null)
			return;

		mDisMatrix.translate(dx, dy);
		mMatrix=mDisMatrix.getDisplayMatrix();
		mClearCanvas = 0;
	}


	public void zoomTo(float x, float y, float scale, float velocity)
	{
		if(mDisMatrix!=null)
		{
			mDisMatrix.zoomTo(x, y, scale, velocity);
			mClearCanvas = -2;
		}
	}

	/**
	 * Holds the scale recorded by the last UpdateMatrix reset, before any zoom; it stays 0 until a
	 * reset has happened.
	 */
	public float getBaseScale()
	{
		return mBaseScale;
	}

	/**
	 * Returns 0 before CreateBitmap has made a display matrix.
	 */
	public float getScale()
	{
		if(mDisMatrix == null)
			return 0;
		return mDisMatrix.getScale();
	}

	/**
	 * Refits the matrix and caches it along with its fitted scale, which discards any zoom and pan
	 * the user applied.
	 */
	private void UpdateMatrix()
	{
		if(mDisMatrix==null)
			return;
		mDisMatrix.resetMatrix();
		mMatrix = mDisMatrix.getDisplayMatrix();
		mBaseScale = mDisMatrix.getScale();
	}

	/**
	 * The size is not stored when no display matrix exists yet; CreateBitmap later reads it again
	 * from the canvas.
	 */
	public void SetViewSize(int w, int h)
	{
		mClearCanvas = 0;
		if(mDisMatrix!=null)
		{
			mDisMatrix.setViewSize(w, h);
			UpdateMatrix();
		}
	}

	/**
	 * For the decoder path the buffer is 1,048,576 bytes; otherwise it is 1920*1080*3/2 =
	 * 3,110,400 bytes.
	 */
	VideoPlayer(Context context){
		if(isUseMediaCodec){
			_playBuffer = ByteBuffer.allocateDirect(1024*1024);
		}else{
			_playBuffer = ByteBuffer.allocateDirect(1920 * 1080 * 3 / 2);
		}
		setCallBack(V2ProjectUtils.getInstance().getmV2ConfSDKImpl());
		this.mContext=context;
	}
	private SurfaceTexture mSurfaceTexture;
	private String play_mmid;
	@SuppressLint("NewApi")
	void SetSurface(SurfaceTexture st,String playMmid){
		if(mSurfaceTexture==null){
			mSurfaceTexture = st;
			mSurfaceH=new Surface(st);
			play_mmid=playMmid;
		}
	}
	
	public void SetRotation(int r)
	{
		// first, compensate the display rotation
		// Rounds r to the nearest quarter turn, adds the display rotation and inverts it. With
		// r=100 and DisplayRotation=0: 360-(90%360)=270. With r=0 the result is 360, not 0.
		int pr = 360 - ((r + 45) / 90 * 90 + DisplayRotation) % 360;
		// Returning on an unchanged rotation avoids UpdateMatrix, which would throw away the
		// current zoom.
		if (mRotation == pr)
			return;
		mRotation = pr;
		mClearCanvas = 0;

		if (mDisMatrix != null)
		{
			// For example, a screen compensation of 270 plus a bitmap rotation of 180 gives 450 %
			// 360 = 90.
			mDisMatrix.setRotation((mRotation + mBmpRotation) % 360);
			UpdateMatrix();
		}
	}
	/**
	 * After this, zoom, pan and rotation calls do nothing until CreateBitmap builds a new
	 * VideoDisplayMatrix.
	 */
	void Release(){
		if(mBitmap != null && !mBitmap.isRecycled()) mBitmap.recycle();
		mMatrix = null;
		mSurfaceH=null;

		mBitmap = null;
		
		mDisMatrix = null;		
	}

	private void SetBitmapRotation(int r)
	{
		mBmpRotation = r;
		mClearCanvas = 0;

		if (mDisMatrix != null)
		{
			mDisMatrix.setRotation((mRotation + mBmpRotation) % 360);
			UpdateMatrix();
		}
	}

	
	/**
	 * Recycles any old bitmap and makes a new RGB_565 one, reusing an existing display matrix,
	 * then clears the surface to black and fits the bitmap to the canvas size.
	 */
	private void CreateBitmap(int width, int height)
	{
		Log.i("jni", "call CreateBitmap " + this+" "+width+" "+height);
		
		if (mBitmap != null && !mBitmap.isRecycled()) {
			mBitmap.recycle();
		}

		mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		if (mDisMatrix == null)
		{
			mDisMatrix = new VideoDisplayMatrix();
		}
		mDisMatrix.setBitmap(mBitmap);
		mDisMatrix.setRotation((mRotation + mBmpRotation) % 360);

		mClearCanvas = 0;
		
		// The texture is resized first, so the canvas locked just after it gives the size used by
		// SetViewSize to fit the bitmap.
		mSurfaceTexture.setDefaultBufferSize(width, height);
		Canvas canvas = mSurfaceH.lockCanvas(null);
		if (canvas != null) {
			SetViewSize(canvas.getWidth(), canvas.getHeight());
			canvas.drawRGB(0, 0, 0);
			mSurfaceH.unlockCanvasAndPost(canvas);
		}
		_playBuffer = ByteBuffer.allocateDirect(width * height * 3);
		// Each notifyWH call sits in its own try, so an exception from the first does not skip the
		// second.
		if(mContext!=null){
			try {
				if(ca!=null){
					ca.notifyWH("screen");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
			}
			try {
				Log.i("VideoPlayer","track mmid : "+play_mmid+" | mediaCodec use surface texture : "+mSurfaceTexture+" | video player : "+this);
				if(ca!=null){
					ca.notifyWH(play_mmid);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
			}
		}
		Log.i("jni", "CreateBitmap return " + this);
	}
	/**
	 * Needs mBitmap from CreateBitmap and one RGB_565 frame at position 0 of _playBuffer; the lock
	 * is held throughout, and each early return releases it.
	 */
	private void OnPlayVideo()
	{
		mLock.lock();
		if (!_enable)
		{
			mLock.unlock();
			return;
		}
		mBitmap.copyPixelsFromBuffer(_playBuffer);
		// copyPixelsFromBuffer advances the buffer position, so without the rewind the next frame
		// would be read from the wrong place.
		_playBuffer.rewind();
		Canvas canvas = mSurfaceH.lockCanvas(null);
		if (canvas == null)
		{
			Log.e("VideoPlayer", "canvas is null");
			mLock.unlock();
			return;
		}
		// mMatrix stays null until a view size has been applied, so the frame is drawn unscaled at
		// the origin.
		if(mMatrix == null)
		{
			canvas.drawBitmap(mBitmap, 0, 0, null);
			Log.e("VideoPlayer", "matrix is null");
		}
		else
		{
			// The bitmap is drawn with the current display matrix.
			canvas.drawBitmap(mBitmap,mMatrix, null);
		}
		mSurfaceH.unlockCanvasAndPost(canvas);
		mLock.unlock();
	}
	
	/**
	 * Only blanks the surface to black; the bitmap and matrix are kept.
	 */
	private void DestroyBitmap()
	{
		if (mSurfaceH != null)
		{
			Canvas canvas = mSurfaceH.lockCanvas(null);
			
			if (canvas != null) {
				canvas.drawRGB(0, 0, 0);
				mSurfaceH.unlockCanvasAndPost(canvas);
			}
		}
	}
	
	private String mimeType = "video/avc";

	/**
	 * Codec types 0 and 1 select H.263 ("video/3gpp") and 2 selects AVC; any other value keeps the
	 * current type, which StartVideoPlay uses for player-view decoders.
	 */
	private void OnSetCodecType(int codecType)
	{
		if (codecType == 0 || codecType == 1) {
			if (mimeType.equalsIgnoreCase("video/3gpp"))
				return;
			mimeType = "video/3gpp";
		} else if (codecType == 2) {
			if (mimeType.equalsIgnoreCase("video/avc"))
				return;
			mimeType = "video/avc";
		}
	}
	private Context mContext;

	@SuppressLint("NewApi")
	private void StartVideoPlay(int w, int h) {
		Log.i(TAG, "StartVideoPlay use hardware decodec " + this + " playmmid=" + play_mmid);
		Log.i(TAG, "StartVideoPlay isUseMediaCodec " + isUseMediaCodec + " mContext=" + mContext);
		if (!isUseMediaCodec) return;
		if (mContext == null) return;
		Log.i(TAG, "StartVideoPlay play_mmid " + play_mmid + "   V2ProjectUtils.getInstance().mScreenSharedInfo.usedMMID:" + V2ProjectUtils.getInstance().mScreenSharedInfo.usedMMID);
		if (play_mmid.equals(V2ProjectUtils.getInstance().mScreenSharedInfo.usedMMID)) {
			V2ProjectUtils.getInstance().mScreenSharedInfo.lock.lock();
			try {
				mediaCodec = MediaCodec.createDecoderByType("video/avc");
				MediaFormat mediaFormat = MediaFormat.createVideoFormat(
						"video/avc", w, h);

				// Configuring the codec with mSurfaceH makes it render decoded frames straight to
				// the surface, without the bitmap path.
				mediaCodec.configure(mediaFormat, mSurfaceH, null, 0);
				mediaCodec.start();
				Log.i(TAG, "StartVideoPlay ca " + ca);
				if (ca != null) {
					ca.notifyWH("screen");
				}
			} catch (Exception e) {
				Log.i("VideoPlayer","    create decoder err : "+e.getLocalizedMessage());
				e.printStackTrace();
			} finally {
				V2ProjectUtils.getInstance().mScreenSharedInfo.lock.unlock();
			}
		}
		for (int i = 0; i < V2ProjectUtils.getInstance().getmV2ConfSDKImpl().mPlayerViewInfos.length; i++) {
			if (play_mmid.equals(V2ProjectUtils.getInstance().getmV2ConfSDKImpl().mPlayerViewInfos[i].usedMMID)) {
				V2ProjectUtils.getInstance().getmV2ConfSDKImpl().mPlayerViewInfos[i].lock.lock();
				try {
					V2ProjectUtils.getInstance().getmV2ConfSDKImpl().mPlayerViewInfos[i].width = w;
					V2ProjectUtils.getInstance().getmV2ConfSDKImpl().mPlayerViewInfos[i].height = h;
					mediaCodec = MediaCodec.createDecoderByType(mimeType);
					MediaFormat mediaFormat = MediaFormat.createVideoFormat(mimeType, w, h);
					mediaCodec.configure(mediaFormat, mSurfaceH, null, 0);
					Log.i("VideoPlayer","track mmid : "+play_mmid+" | mediaCodec use surface texture : "+mSurfaceTexture+" | video player : "+this);
					mediaCodec.start();
					if (ca != null) {
						ca.notifyWH(play_mmid);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.i("VideoPlayer","track start video player error : "+e.getLocalizedMessage());
				} finally {
					V2ProjectUtils.getInstance().getmV2ConfSDKImpl().mPlayerViewInfos[i].lock.unlock();
				}
			}
		}
		Log.i("VideoPlayer","        StartVideoPlay return "+this);
	}
	@SuppressLint("NewApi")
	public void StopVideoPlay() {
		Log.i(TAG, "SDK    StopVideoPlay use hardware decodec " + mediaCodec);
		if (mediaCodec != null) {
			try {
				mediaCodec.stop();
				mediaCodec.release();
				mediaCodec = null;
			} catch (Exception e) {
			}
		}
		mIsMixCreatedMyself = 0;
	}
	@SuppressLint("NewApi")
	public void releaseSurface(){
		if(mSurfaceTexture!=null){
			mSurfaceTexture.release();
			mSurfaceTexture=null;
			if(mSurfaceH!=null){
				mSurfaceH.release();
				mSurfaceH=null;
			}
		}
	}
	@SuppressLint("NewApi")
	static long startTime;
	/**
	 * Runs from 1 to 101: after 101 it resets to 0 and the increment makes it 1, so the log lines
	 * below appear once every 101 calls.
	 */
	private int videoFrameIndex = 0;

	/**
	 * A first-in, first-out backlog of encoded frames copied out of _playBuffer while the codec
	 * had no free input buffer.
	 */
	private List<byte[]> mDataToDec = new ArrayList<byte[]>();

	/**
	 * _playBuffer holds `bytes` of encoded data at this point; the whole decode step runs under
	 * mLock.
	 */
	private void OnPlayVideo(int bytes) {
		if (startTime == 0){
			startTime = System.currentTimeMillis();
		}

		long newTime = System.currentTimeMillis();
		if (newTime - startTime > 1000){
			startTime = newTime;
		}
		if(videoFrameIndex > 100) {
			videoFrameIndex = 0;
		}
		videoFrameIndex++;

		if(1 == videoFrameIndex) Log.i(TAG, "OnPlayVideo---datalen="+bytes+"   _enable="+_enable);

		try {
			mLock.lock();
			// With no decoder, or while paused, the frame is dropped rather than kept; the finally
			// block still unlocks.
			if (mediaCodec == null||isPause) {
				return;
			}
			ByteBuffer[] inputBuffers = mediaCodec.getInputBuffers();

			// A timeout of 0 means no waiting, and a negative index means no input buffer is free
			// right now.
			int inputBufferIndex = mediaCodec.dequeueInputBuffer(0);

			if(1 == videoFrameIndex) Log.d(TAG, "inputBufferIndex " + inputBufferIndex + " " + this);

			if (inputBufferIndex >= 0) {
				ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
				inputBuffer.clear();
				// Older frames are fed first, one per free input buffer, so the frames reach the
				// codec in arrival order.
				while (mDataToDec.size() > 0) {
					byte[] entry = mDataToDec.get(0);
					inputBuffer.put(entry, 0, entry.length);
					int dataLen = entry.length;

					// Timestamps assume a fixed 30 frames per second: mCount=45 gives
					// 45*1,000,000/30 = 1,500,000 microseconds.
					mediaCodec.queueInputBuffer(inputBufferIndex, 0, dataLen, mCount * 1000000L / 30, 0);
					mCount++;
					mDataToDec.remove(0);
					inputBufferIndex = mediaCodec.dequeueInputBuffer(0);
					if (inputBufferIndex < 0) break;

					inputBuffer = inputBuffers[inputBufferIndex];
					inputBuffer.clear();
				}

				// If the backlog used up every free buffer, the current frame joins the end of the
				// backlog; this copies bytes minus arrayOffset, which is the whole frame when the
				// offset is 0.
				if (inputBufferIndex < 0) {
					// no codec input buffer free, keep the frame for later
					byte[] array = _playBuffer.array();
					int arrayOffset = _playBuffer.arrayOffset();

					// copy to another one
					byte[] entry = new byte[bytes - arrayOffset];
					System.arraycopy(array, arrayOffset, entry, 0, entry.length);

					mDataToDec.add(entry);

				} else {
					byte[] array = _playBuffer.array();
					int arrayOffset = _playBuffer.arrayOffset();

					// push data to codec input buffer
					inputBuffer = inputBuffers[inputBufferIndex];
					inputBuffer.clear();

					inputBuffer.put(_playBuffer.array(), arrayOffset, bytes);
					mediaCodec.queueInputBuffer(inputBufferIndex, 0, bytes, mCount * 1000000L / 30, 0);
					mCount++;
				}
				_playBuffer.rewind();
			} else {
				byte[] array = _playBuffer.array();
				int arrayOffset = _playBuffer.arrayOffset();

				byte[] entry = new byte[bytes - arrayOffset];
				System.arraycopy(array, arrayOffset, entry, 0, entry.length);

				_playBuffer.rewind();
				mDataToDec.add(entry);
			}

			MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
			// Waits up to 50,000 microseconds (50 ms) for the first output, then drains any
			// further outputs without waiting; each is rendered only if _enable is set.
			int outputBufferIndex = mediaCodec.dequeueOutputBuffer(info, 50000);
			if (outputBufferIndex < 0) {
				err_num++;
			}
			
			while (outputBufferIndex >= 0) {
				err_num=0;
				mediaCodec.releaseOutputBuffer(outputBufferIndex, _enable);
				outputBufferIndex = mediaCodec.dequeueOutputBuffer(info, 0);
			}

		} catch (Exception e) {
		}finally {
			mLock.unlock();
		}
	}
	private int mIsMixCreatedMyself = 0;

	/**
	 * The flag is stored as 1 or 0, and StopVideoPlay sets it back to 0.
	 */
	public void SetLayoutMix(boolean isMine){
		if(isMine)
			mIsMixCreatedMyself = 1;
		else
			mIsMixCreatedMyself = 0;
		Log.i(TAG,"SetLayoutMix " + mIsMixCreatedMyself);
	}
	public int GetLayoutMix(){
		Log.i(TAG,"GetLayoutMix " + mIsMixCreatedMyself);
		return mIsMixCreatedMyself;
	}


}
