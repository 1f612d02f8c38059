/*
 * Fired after the server confirms an upload, with the stored name, such as ix3_BIG.PNG.
 */
package weltaTro.org;

/**上传文件回调
 */
public interface UpFileCallBack {
	public void upDone(String fileName);

}
