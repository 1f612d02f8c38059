/*
 * Holds the hardware-or-software encoder setting and a single VideoEncoder instance. The native
 * init of that instance runs only once, on the first getInstance.
 */
package v2av;

/**
 * The video encoder's choice between MediaCodec (hardware) and the native engine's software
 * encoder, set from the "hard_encode" setting.
 */
public class VideoEncoder {
	private static boolean sUseMediaCodec = true;
	private static VideoEncoder sInstance;

	public static void EnableMediaCodec(boolean use) {
		sUseMediaCodec = use;
	}

	/**
	 * The one encoder, set up for the first caller's size, frame rate and bit rate.
	 */
	public static synchronized VideoEncoder getInstance(int width, int height, int fps, int bitrate) {
		// The check runs under the class lock, so two first calls cannot both create an encoder.
		// Later callers get the same instance, and their sizes and rates are ignored.
		if (sInstance == null) {
			sInstance = new VideoEncoder();
			sInstance.init(width, height, fps, bitrate);
		}
		return sInstance;
	}

	private native void init(int width, int height, int fps, int bitrate);

	/**
	 * Hands one frame to the native engine's encoder and sender.
	 */
	public native void encodeframe(byte[] data, int length);
}
