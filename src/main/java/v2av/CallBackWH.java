package v2av;

/**
 * Receives a frame size as a single string of the form "width,height".
 */
public interface CallBackWH {
	/**
	 * 
	 * @param strInfo 格式 width,height
	 */
	void notifyWH(String strInfo);
}
