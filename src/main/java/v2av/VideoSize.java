/*
 * A mutable width and height pair with public fields.
 */
package v2av;

/**
 * A video frame size in pixels; 0x0 until set.
 */
public class VideoSize {
	public int width;
	public int height;
}
