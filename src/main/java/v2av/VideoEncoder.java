package v2av;

/**
 * The video encoder's choice between MediaCodec (hardware) and the native engine's software
 * encoder, set from the "hard_encode" setting.
 */
public class VideoEncoder {
	private static boolean sUseMediaCodec = true;

	public static void EnableMediaCodec(boolean use) {
		sUseMediaCodec = use;
	}
}
