package v2av;

public class VideoRecordInfo{
	/**
	 * Width and height of the video being produced.
	 */
	public int mVideoWidth = 640; /* product's width */
	public int mVideoHeight = 480;/* product's height */
	public int mFrameRate = 15; /* frame rate */
	/**
	 * Set for the front camera, whose image needs mirroring.
	 */
	public boolean mbMirror = false; /* front camera need mirror */
	public int mCameraRotation = 0; /*
									 * frame direction is up when pop
									 * phone(phone head up)
									 */
}
