/*
 * Keeps the conference's list of shared documents and decides which document and page are shown.
 * Documents are added to mDocList and looked up by jid. Page changes go through WannaDisplay,
 * which hands a page to the SDK display callback only once IsFilePageComplete reports it ready.
 * Page downloads are queued on each document and driven by one SharedDocThread worker, which
 * startDownload and Start create or wake. mCurrentDoc and mLastDocJid hold the viewing state that
 * OpenLastPage and RemoveSharedDoc fall back on, and DoConfExit stops the worker and wipes the
 * cache.
 */
package com.v2.shareddoc;

import android.os.Environment;
import android.util.Log;

import com.v2.util.Utils;
import com.v2.util.V2ProjectUtils;
import com.v2.v2conf.message.MsgSharedDocLabel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class SharedDocManager {
	/**
	 * Static, so each new manager overwrites the path that GetShardDocPath returns for every
	 * caller.
	 */
	private static String mSharedDocPath;
	private static String mLogTag = "SharedDocManager";;
	private SharedDocThread mThread = null; // 文档下载线程
	private SharedDocDownload mDownload = null; // 下载服务

	public ArrayList<SharedDoc> mDocList = new ArrayList<SharedDoc>(); // 已有文档列表

	/**
	 * Document being viewed, where null means nothing is shown; ChangePage, OpenLastPage and
	 * RemoveSharedDoc replace it.
	 */
	SharedDoc mCurrentDoc=null;
	final Lock mLock = new ReentrantLock();
	/**
	 * Set only for documents without a notation, so the removal fallback in RemoveSharedDoc
	 * returns only to plain documents.
	 */
	private String mLastDocJid; // 用户最后观看的文档
	private String status;

	// 初始化操作 - 创建共享文档存储目录
	public SharedDocManager() {
		mDownload = new SharedDocDownload();
		status = Environment.getExternalStorageState();

		// With external storage mounted, the cache is the project's shared-doc path plus the
		// conference id, as in <cache>/<confId>/; otherwise a relative folder is used. If mkdirs
		// fails the constructor returns early, but the path field is already set.
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			mSharedDocPath = V2ProjectUtils.getShareDocCachePath()
					+ V2ProjectUtils.getInstance().mConfId + "/";
			File dirFile = new File(mSharedDocPath);
			if (!dirFile.exists()) {
				if (!dirFile.mkdirs()) {
					Log.e(mLogTag, "create " + mSharedDocPath + " failed!");
					return;
				}
			}

			mSharedDocPath = V2ProjectUtils.getShareDocCachePath()
					+ V2ProjectUtils.getInstance().mConfId + "/";
			File dir = new File(mSharedDocPath);
			if (!dir.exists()) {
				if (!dir.mkdirs()) {
					Log.e(mLogTag, "create " + mSharedDocPath + " failed!");
					return;
				}
			}
		} else {
			mSharedDocPath = new File("tmp/测试文件夹/")
					+ V2ProjectUtils.getInstance().mConfId + "/";
			File dirFile = new File(mSharedDocPath);
			if (!dirFile.exists()) {
				if (!dirFile.mkdirs()) {
					Log.e(mLogTag, "create " + mSharedDocPath + " failed!");
					return;
				}
			}
		}

	}

	// 获取当前观看文档
	public SharedDoc getCurrentDoc() {
		return mCurrentDoc;
	}

	// 获取共享文档目录
	public static String GetShardDocPath() {
		return mSharedDocPath;
	}

	/**
	 * A document carrying a notation wins over mCurrentDoc, and with neither, the SDK is told to
	 * show no document. The chosen document's stored page number and the project-wide rotation are
	 * reused.
	 */
	public void OpenLastPage() {

		V2ProjectUtils.getInstance().deleteHand = true;
		Utils.printDebug("OpenLastPage  ");
		SharedDoc notationDoc;
		notationDoc = FindDocWithNotation(); // 查询docList中是否有含有标注控制的文档
		Utils.printDebug(" notationDoc: " + notationDoc);
		if (notationDoc != null) { // 如果有直接播放
			mCurrentDoc = notationDoc;
		}

		Utils.printDebug(" mCurrentDoc: " + mCurrentDoc);
		if (mCurrentDoc == null) { // 没有文档直接返回
			noDocDisplay();
			return;
		}
		WannaDisplay(mCurrentDoc.mSharedDocJid, mCurrentDoc.mCurrentPageNum,
				V2ProjectUtils.getInstance().mDocRotate);
	}

	// 更换当前观看文档
	public void ChangePage(String strFileJid, int nPageNum, int nPageAngle) {
		SharedDoc thisFile;
		thisFile = FindDocByJid(strFileJid);

		if (thisFile == null) {
			Log.e(mLogTag, "not find file jid");
			return;
		}
		V2ProjectUtils.getInstance().deleteHand = true;

		if(thisFile.mNotation == null || thisFile.mNotation.equals("")){
			mLastDocJid = thisFile.mSharedDocJid;
		}
		
		mCurrentDoc = thisFile;
		// The page number is stored on the document itself, which is why OpenLastPage and
		// GetCurrentLabel later show and read this page.
		mCurrentDoc.mCurrentPageNum = nPageNum;

		WannaDisplay(strFileJid, nPageNum, nPageAngle);
		Log.i(mLogTag, "ChangePage function >>> " + strFileJid);
	}

	// SDk内部调整文档分页
	public void IsToDisplay(String strFileJid, int nPageNum, int nPageAngle) {
		boolean isSameDisplaying;
		// Redraws only when the request matches the document and page already current. For
		// example, with document A on page 3, a request for (A,3) redraws, while (A,4) or (B,3) is
		// ignored.
		isSameDisplaying = (mCurrentDoc != null
				&& mCurrentDoc.mSharedDocJid.equals(strFileJid)
				&& (mCurrentDoc.mCurrentPageNum == nPageNum));
		if (isSameDisplaying) {
			WannaDisplay(strFileJid, nPageNum, nPageAngle);
			Log.i(mLogTag, "IsToDisplay  function>>> " + strFileJid);
		}
	}

	// 刷新页面
	public void WannaDisplay(String mShareingDocJid, int nPageNum,
			int nPageAngle) {
		Log.e(mLogTag, mShareingDocJid + ">>>>>>>>>>>>PC 当前看的文档JID>>>>>>>>>>>>.");
		// Nothing is shown until the page file is complete. Only then is the jid recorded as the
		// displaying document, and display errors are logged rather than thrown.
		if (IsFilePageComplete(mShareingDocJid, nPageNum)) {
			V2ProjectUtils.getInstance().mShareingDocJid = mShareingDocJid; // 正在显示的文档Jid

			Utils.printDebug("DoShareDocPage  save open doc Jid  strFileJID:"
					+ mShareingDocJid);
			try {
				DisplayDoc(mShareingDocJid, nPageNum, nPageAngle);
			} catch (Exception e) {
				Log.e(mLogTag, "enqueue msg display failed...");
				e.printStackTrace();
			}
		}
	}

	/**
	 * There is no duplicate check: a second document with the same jid is appended, but
	 * FindDocByJid returns the first match, so the later entry can't be reached by jid.
	 */
	public void AddSharedDoc(String strFileName, int nFilePageSum,
			String strFileJid, String strFileUrl, String notation) {
		SharedDoc newDoc = new SharedDoc(strFileName, nFilePageSum);
		// 初始化分享文档文件名和页数
		newDoc.SetDocDownloader(mDownload);
		// 设置文档下载服务
		newDoc.SetSharedDocJid(strFileJid);
		// 设置文档标识
		newDoc.SetSharedDocUrl(strFileUrl);// 设置文档地址
		newDoc.SetNotation(notation);
		mDocList.add(newDoc);
		// 共享文档列表中添加该文档
		Utils.printDebug("mDocList.size():" + mDocList.size());
	}

	// 文档下载操作
	public void DownloadPage(String strFileJID, int pageNum, int pageAngle) {
		Utils.printDebug("DownloadPage  strFileJID:" + strFileJID
				+ "  pageNum:" + pageNum + "  pageAngle:" + pageAngle);
		SharedDoc doc = FindDocByJid(strFileJID);
		Utils.printDebug("DownloadPage  doc:" + doc);
		if (doc == null) {
			return;
		}
		Utils.printDebug("DownloadPage  doc.SetDownloadPageNum(pageNum,pageAngle)");
		// Only a zero result from SetDownloadPageNum starts the worker; any other value leaves it
		// alone.
		if (doc.SetDownloadPageNum(pageNum, pageAngle) == 0)
			startDownload();
	}

	public void startDownload() {
		Utils.printDebug("DownloadPage  mThread:" + mThread);
		if (mThread != null) {
			Utils.printDebug("DownloadPage  mThread.IsComplete():"
					+ mThread.IsComplete());
		}

		// A worker that is still downloading (IsComplete false) gets no new signal here.
		if (mThread == null || mThread.IsComplete()) {
			Start();

			try {
				Thread.sleep(20);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 删除上传的文件
	public void RemoveSharedDoc(String strFileJID) {
		SharedDoc onefile;
		int i;

		// The current and last-viewed references are cleared first, then the document's files and
		// list entry are removed, and only then is a fallback looked up, so the removed document
		// can't be picked again. For example, viewing B with A as last makes A current without
		// redrawing it, and removing a document when no fallback remains calls noDocDisplay.
		if (mCurrentDoc!=null && mCurrentDoc.mSharedDocJid != null
				&& mCurrentDoc.mSharedDocJid.equals(strFileJID)) { // 如果文件正在播放
			V2ProjectUtils.getInstance().deleteHand = true;
			mCurrentDoc = null; // 当前文件播放为null
		}

		if (strFileJID.equals(mLastDocJid)) { // 如果有最后一次观看的文件
			mLastDocJid = null; // 最后观看文件为null
		}

		for (i = 0; i < mDocList.size(); i++) { // 遍历播放文档list
			onefile = mDocList.get(i);
			// Only the first entry with this jid is removed.
			if (onefile.mSharedDocJid.equals(strFileJID)) { // 如果某一个文档jid相同
				onefile.DeleteFiles(); // 将该文件删除
				mDocList.remove(i); // 并清除该播放列表对于的文档
				break; // 跳出循环
			}
		}

		if (mCurrentDoc == null && mLastDocJid != null) { // 如果当前播放的文件已经删除
			V2ProjectUtils.getInstance().deleteHand = true;
			mCurrentDoc = FindDocByJid(mLastDocJid); // 从list中寻找最后一次的文档
		}

		// 如果没有可播放的文档，就显示无文档状态
		if (mCurrentDoc == null) {
			Log.i(mLogTag, "  >>>>>  WannaDisplay  <<<<<" + strFileJID);

			noDocDisplay();
		}
	}
//通过文档jid寻找doc
	public SharedDoc FindDocByJid(String strFileJID) {
		// Linear search that returns the first match, or null for a null jid or when nothing
		// matches.
		if (strFileJID == null)
			return null;
		SharedDoc retDoc = null;
		SharedDoc currentDoc;
		Utils.printDebug("FindDocByJid  mDocList.size():" + mDocList.size());
		for (int i = 0; i < mDocList.size(); i++) {
			currentDoc = mDocList.get(i);

			Utils.printDebug("FindDocByJid  retDoc.mSharedDocJid:"
					+ currentDoc.mSharedDocJid + "   jid:" + strFileJID);
			if (currentDoc.mSharedDocJid.equals(strFileJID)) {
				retDoc = currentDoc;
				break;
			}
		}

		return retDoc;
	}

	// 判断文档属性中是否包含标注
	public SharedDoc FindDocWithNotation() {
		// retDoc is reset on each skipped entry, so an empty list or one without any notation
		// yields null; otherwise the first annotated document is returned.
		SharedDoc retDoc = null;
		Utils.printDebug("FindDocWithNotation  mDocList.size():"
				+ mDocList.size());
		for (int i = 0; i < mDocList.size(); i++) { // 遍历文档列表
			retDoc = mDocList.get(i); // 取出文档对象
			Utils.printDebug("  retDoc.mNotation: " + retDoc.mNotation);
			if (retDoc.mNotation == null || retDoc.mNotation.equals("")) { // 如果标注为空
				Utils.printDebug("  retDoc = null ");
				retDoc = null; // 标注为空就重新赋值为空
				continue; // 跳出本次循环，执行下一次
			}
			Utils.printDebug("  retDoc.mNotation: " + retDoc.mNotation + "  i:"
					+ i);
			return retDoc; // 找到标注的文档
		}
		return retDoc;
	}

	private void Start() {
		Utils.printDebug("SharedDocManager  Start  mThread:" + mThread);
		// A worker is recreated only when none exists or the previous one has ended, for example
		// after WantExit; StartWork is signalled in both cases.
		if (mThread == null || mThread.isAlive() == false) {
			Utils.printDebug("SharedDocManager  Start  mThread.start");
			mThread = new SharedDocThread(mDownload);
			// The sleep gives the new thread time to lock and reach await. StartWork sets a pending
			// flag, so a signal sent before then is not lost.
			mThread.start();
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		mThread.StartWork();
	}

	// 退出会议时停止下载并清理文档
	public void DoConfExit() {
		// The worker is told to exit before the list is cleared. The whole shared-doc cache root
		// is deleted, not only this conference's subfolder.
		if (mThread != null) {
			mThread.WantExit();
		}

		if (mDocList == null) {
			return;
		}
		mDocList.clear();
		DeleteFile(new File(V2ProjectUtils.getShareDocCachePath()));
	}

	/**
	 * Depth-first: children are deleted before their directory because File.delete can't remove a
	 * non-empty directory. A null result from listFiles is skipped.
	 */
	private void DeleteFile(File file) {

		if (file.exists()) {
			if (file.isDirectory()) {
				File[] files = file.listFiles();

				if (files != null) {
					for (int i = 0; i < files.length; i++) {
						DeleteFile(files[i]);
					}
				}
			}
			Log.i("Sdoc", "SharedDocManager  删除的文件 :" + file);
			file.delete();
		}
	}

	// 向文档中添加标签，批注
	public void AddLabel(String strFileJID, int nPageNum, XPath p) {
		SharedDoc curFile;

		curFile = FindDocByJid(strFileJID);
		Utils.printDebug("AddLabel  curFile:" + curFile);
		if (curFile == null)
			return;
		curFile.AddLabel(nPageNum, p);
	}

	// 向文档中添加批注
	public void AddLabelBrowse(String strFileJID, int nPageNum, XPath p,
			String strbrowse) {
		SharedDoc curFile;
		curFile = FindDocByJid(strFileJID);
		if (curFile == null)
			return;
		curFile.AddLabelBrowse(nPageNum, p, strbrowse);
	}

	// 更改文档中的标签，批注
	public void ChangeLabel(String strFileJID, int nPageNum, XPath p) {
		SharedDoc curFile;

		curFile = FindDocByJid(strFileJID);
		if (curFile == null)
			return;
		curFile.ChangeLabel(nPageNum, p);
	}

	// 删除文档中的标签，批注
	public boolean DelLabel(String strFileJid, int nFilePageNum,
			ArrayList<String> strNames) {
		SharedDoc curFile;

		curFile = FindDocByJid(strFileJid);
		if (curFile == null) {
			Log.e(mLogTag, "delete label but not find jid :" + strFileJid);
			return false;
		}

		return curFile.DelLabel(nFilePageNum, strNames);
	}

	public boolean UpdateSharedDoc(String strFileJid, int nPageSum) {
		SharedDoc curFile;
		curFile = FindDocByJid(strFileJid);

		if (curFile == null)
			return false;
		// Only the page count changes here; nothing else on the document is touched.
		curFile.mFilePageSum = nPageSum;
		return true;
	}

	public Collection<XPath> GetCurrentLabel() {
		// Returns the labels of the current document's stored page, or null when no document is
		// current.
		Collection<XPath> pathRet = null;
		Utils.printDebug("GetCurrentLabel  mCurrentDoc:" + mCurrentDoc);
		if (mCurrentDoc != null) {
			Utils.printDebug("GetCurrentLabel  mCurrentDoc.mCurrentPageNum:"
					+ mCurrentDoc.mCurrentPageNum);
			pathRet = mCurrentDoc.GetLabel(mCurrentDoc.mCurrentPageNum);
		}
		Utils.printDebug("GetCurrentLabel  pathRet:" + pathRet);
		if (pathRet != null) {
			Utils.printDebug("GetCurrentLabel  pathRet  size:"
					+ pathRet.size());
		}
		return pathRet;
	}

	public boolean HasSharedDoc() {
		return (mDocList.size() > 0);
	}

	private boolean IsFilePageComplete(String strFileJID, int nPageNum) {
		SharedDoc gotDoc;
		gotDoc = FindDocByJid(strFileJID);

		if (gotDoc == null)
			return false;
		// The "wbSharing" document counts as complete without checking any page file.
		if (gotDoc.mSharedFileName.equals("wbSharing"))
			return true;
		return gotDoc.FilePageComplete(nPageNum);
	}

	public void noDocDisplay() {
		// A null name with angle 0 is what this manager passes to the SDK callback for the
		// no-document state.
		V2ProjectUtils.getInstance().getmV2ConfSDKImpl()
				.onDisplayDocumentBmpByImpl(null, 0);
	}

	// 显示文档前的各种动作
	public void DisplayDoc(String strFileJid, int nPageNum, int nPageAngle) {
		SharedDoc file;
		file = FindDocByJid(strFileJid);

		Utils.printDebug("DisplayDoc  doc:" + file);
		if (file == null)
			return;

		Utils.printDebug("DisplayDoc  doc.mSharedFileName:"
				+ file.mSharedFileName);
		// "wbSharing" is shown by name with angle 0; other documents pass the page file name from
		// GetDocPageName and the requested rotation.
		if (file.mSharedFileName.equals("wbSharing")) {
			V2ProjectUtils.getInstance().getmV2ConfSDKImpl()
					.onDisplayDocumentBmpByImpl("wbSharing", 0);
		} else {
			V2ProjectUtils
					.getInstance()
					.getmV2ConfSDKImpl()
					.onDisplayDocumentBmpByImpl(
							file.GetDocPageName(nPageNum), nPageAngle);
		}
	}

	/**
	 * 根据路径获得文件名(xxx)
	 */
	public String getFileNameFromPath(String path) {
		if (path.equals("wbSharing")) {
			return path;
		}

		// A forward slash is tried before a backslash. For example, a/b\c.png gives b\c.png,
		// a\c.png gives c.png, and a bare c.png gives null.
		int indexOf = path.lastIndexOf("/");
		if (indexOf == -1) {
			indexOf = path.lastIndexOf("\\");
			if (indexOf == -1) {
				// 不是文件
				return null;
			}
		}

		return path.substring(indexOf + 1);
	}

	public void DoDocLabel(MsgSharedDocLabel msgLabel) {
		if (msgLabel == null) {
			return;
		}

		Utils.printDebug("DoDocLabel  msgLabel.mType:" + msgLabel.mType);
		// Both create and change go to AddLabel, not ChangeLabel. The two browse types pass their
		// type string as the browse state, and other types are ignored.
		if (msgLabel.mType != null) {
			if (msgLabel.mType.equals("create")
					|| msgLabel.mType.equals("change")) {
				AddLabel(msgLabel.mFileJid, msgLabel.mPageNum, msgLabel.mPath);
			} else if (msgLabel.mType.equals("delete")) {
				DelLabel(msgLabel.mFileJid, msgLabel.mPageNum, msgLabel.mNames);
			} else if (msgLabel.mType.equals("browse")
					|| msgLabel.mType.equals("browseend")) {
				AddLabelBrowse(msgLabel.mFileJid, msgLabel.mPageNum,
						msgLabel.mPath, msgLabel.mType);
			}
		}
	}
}
