package weltaTro.org;

import java.io.File;

/**
 *上传下载文件
 */
public interface FileInterface {

	/**从服务器下载指定jid列表文件到savePath目录下。
	 * @param jids 多个file jid
	 * @throws Exception
	 */
	public void downFiles(String [] jids) throws Exception;
	/**上传文件到服务器
	 * @param file 上传的文件
	 * @param uid 找对应的用户
	 * @param type 文件类别：大，中，小 图
	 * @throws Exception
	 */
	public void upFile(File file,String uid ,String type) throws Exception;

}
