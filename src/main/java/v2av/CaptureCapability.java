/*
 * Holds a capture width and height in pixels, ordered by pixel area.
 */
package v2av;

public class CaptureCapability implements Comparable<CaptureCapability> {

	public int width = 0;
	public int height = 0;
	private static final String TAG = "CaptureCapability";
	
	public CaptureCapability(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * Only the area is compared, so 640x480 and 480x640 both give 307200 and compare as equal.
	 */
	public int compareTo(CaptureCapability that) {
		return new Integer(width * height).compareTo(that.width * that.height);
	}

}
