package weltaTro.org;

/**
 * 下载文件回调接口
 */
public interface DownFileCallBack {
	/**下载完毕后回调本方法**/
	public void DownEnd(String fileNames);

}
