/*
 * Tracks one shared document's page files on local storage and the pen strokes drawn on each page.
 * SetSharedDocJid creates a per-document folder. SetDownloadPageNum marks a page as in progress
 * and queues a request on the SharedDocDownload given through SetDocDownloader.
 * SharedDocDownloadComplete later unpacks the gzip file into a .bmp, marks the page done and asks
 * the shared manager to display it. Page state is kept in mDownloadedPages as the strings "0", "1"
 * and "2", keyed by page number as text. Strokes are stored per page in mAllLines, and most
 * changes are passed on to onDrawLabel.
 */
package com.v2.shareddoc;

import android.util.Log;
import android.util.SparseArray;

import com.v2.util.Utils;
import com.v2.util.V2ProjectUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.zip.GZIPInputStream;

public class SharedDoc {
	//图片文件Jid
	public String mSharedDocJid = null;	
	//图片下载URL前缀
	private String mDownloadUrl = null;
	
	//文件存放路径
	public String mStrPathName = null;
	
	final Lock mLock = new ReentrantLock();
	
	//文档总页数
	public int mFilePageSum = 0;

	//当前页码
	public int mCurrentPageNum = 0;
	
	//文档主持人注解
	public String mNotation = null;
	
	//下载器
	private  SharedDocDownload mDownloader = null;
	
	//已下载页
	private Map<String,Object> mDownloadedPages = new HashMap<String, Object>();
    
	/**
	 * Gate for AddLabelBrowse: strokes from a "browse" message are stored only while this is true.
	 * It is set on the first browse message or when a page gets its first stroke map, and cleared
	 * by "browseend".
	 */
	boolean isEnterConf = false;
	
	//自己画的所有的笔
    private SparseArray<LinkedHashMap<String, XPath>> mAllLines = new SparseArray<LinkedHashMap<String, XPath>>();
    
    //记录一次进入直播（观摩直播课）
    private boolean mIsFirstTimeBrowserMsg = true;
	//=======================================================================================
    //文档名  总页数
	SharedDoc(String strSharedFileName, int mFilePageSum)
	{
		mSharedFileName = strSharedFileName;
		this.mFilePageSum = mFilePageSum;
	}
	
	//文档全名
	public String mSharedFileName = null;
	
	//设置文件Jid
	public void SetSharedDocJid(String strSharedDocJid)
	{
		mSharedDocJid = strSharedDocJid;
		// The folder path is derived from the jid, so mStrPathName stays null until this runs, and
		// every file name built later depends on it.
		CreateSharedDocFolder();
	}
	
	//设置文件Url
	public void SetSharedDocUrl(String strDownloadUrl)
	{
		mDownloadUrl = strDownloadUrl;
	}
	
	//设置下载器
	public void SetDocDownloader(SharedDocDownload sharedDocDownloader)
	{
		mDownloader = sharedDocDownloader;
	}
	
	public void SetNotation(String strNotation)
	{
		mNotation = strNotation;
		Utils.printDebug("SetNotation  value:"+strNotation);
	}
	
	//分享文件下载路径
	private void CreateSharedDocFolder()
	{
		String TAG = "CreateSharedDocFolder";
		Log.i(mLogTag,TAG);
		// The document id is everything after the first "/" of the jid. With no "/", indexOf gives
		// -1 and the whole jid is used. For "conf/doc7" the folder is the shared path plus
		// "doc7/".
		String strDocId = mSharedDocJid.substring(mSharedDocJid.indexOf("/")+1, mSharedDocJid.length());
		mStrPathName = SharedDocManager.GetShardDocPath()+strDocId+ "/";
		
		File file = new File( mStrPathName);
		if (! file.exists())
		{
			// mkdirs also creates missing parent folders. On failure only an error is logged, and
			// mStrPathName still holds the path.
			if (! file.mkdirs())
			{
				Log.e(mLogTag,"create " +  mStrPathName + " failed!");
				return;
			}
		}
	}
	
	//是否有指定页图片的下载
	//0 表示页图片还没有下载
	//1 表示页图片正在下载中
	//2 表示页图片已经下载过了
	public boolean FilePageComplete(int pageNum)
	{
		// A page that was never requested has no entry and counts as 0. Only the string "2"
		// (unpacked) makes this return true.
		Object tmp_status = mDownloadedPages.get(""+pageNum);
		int status = 0;
		if (tmp_status!=null){
			status = Integer.parseInt((String)tmp_status);
		}
		if( status == 2){
			Log.e(mLogTag,"download complete");
			return true;
		}
		
		Log.e(mLogTag,"download not complete");
		
		return false;
	}
	
	/**
	 * Returns the page's previous status (0 not requested, 1 downloading, 2 done), or -2 for a
	 * negative page. A download is queued only when that status was 0. For page 4 with no entry,
	 * the entry becomes "1", a request for the "_4" URL and the "_4.zip" file is pushed, and 0 is
	 * returned; a second call returns 1 and queues nothing.
	 */
	public int SetDownloadPageNum(int pageNumber, int angle)
	{
		int ret = -2;
		
		if (pageNumber < 0)
		{
			return -2;
		}
		
		int status = 0;
		
		Object tmp_status = mDownloadedPages.get(""+pageNumber);
		if (tmp_status!=null){
			status = Integer.parseInt((String)tmp_status);
		}
		Utils.printDebug("SetDownloadPageNum hasDownload" +status);
		
		ret = status;
		
		boolean download = false;
		if (status == 0){
			 // Marking the page "1" before queueing is what stops repeated requests for the same
			 // page from queuing it twice.
			 mDownloadedPages.put(""+pageNumber, "1");
			download = true;
		}
		
		if (download){
			//Send to Download
			SharedDocDownload.DownloadInfo info = mDownloader.new DownloadInfo();
			info.mFileJid = mSharedDocJid;
			info.mDownloadFileName = GetDownloadFileName(pageNumber);
			info.mDownloadUrl  =  GetDownloadUrl(pageNumber);
			Utils.printDebug("SetDownloadPageNum info.mDownloadUrl:"+info.mDownloadUrl);
			info.mPageAngle = angle;
			mDownloader.AddDownloadUrl(info);
		}
		
		return ret;
	}
	
	//页图片下载完成，解压缩得到需要显示的图片文件
	private String mLogTag = "SharedDoc";
	/**
	 * Receives the page URL and a status. A negative status resets the page to "0" so a later
	 * SetDownloadPageNum queues it again. Otherwise decompression is tried up to three times, with
	 * a plain copy of the raw file as the fallback, and the page becomes "2" before the display
	 * request is sent.
	 */
	public void SharedDocDownloadComplete(String strDownloadUrl, int status, int angle)
	{
		//----下载的是Docpage---//
		
		int pageNumber = GetPageNumByUrl(strDownloadUrl);
		
		Utils.printDebug("SharedDocDownloadComplete  status:"+status);
		if(status <0){
			mDownloadedPages.put(""+pageNumber, "0");
			return;
		}
		
		int failTimes = 0;
		int maxTimes = 3;
		// The loop ends on the first Decompress that succeeds. After three IOExceptions, failTimes
		// equals maxTimes and the copy below runs instead.
		while(failTimes<maxTimes)
		{
			try
			{
				Decompress(GetDownloadFileName(pageNumber), GetDecompressFileName(pageNumber));
				break;
			}
			catch(IOException e)
			{
				e.printStackTrace();
				Log.e(mLogTag,"Decompress failed...");
				failTimes++;
				continue;
			}
		}
		
		//解压失败时直接复制原文件
		if (failTimes == maxTimes)
		{
			try {
				NoDecompress(GetDownloadFileName(pageNumber), GetDecompressFileName(pageNumber));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		// Every path that reaches here marks the page done, including when the fallback copy also
		// threw.
		mDownloadedPages.put(""+pageNumber, "2");
		
		//通知显示
		V2ProjectUtils.getInstance().mSharedManager.IsToDisplay(mSharedDocJid,pageNumber,angle);
	}
	
	//释放GZIP格式的压缩
	FileOutputStream mFout = null;
	private void Decompress(String inputFileName, String outputFileName) throws IOException
	{
		Log.e(mLogTag,"Decompress "+inputFileName);
		Log.e(mLogTag,"Decompress "+outputFileName);
		GZIPInputStream gzipInputStream = new GZIPInputStream(new FileInputStream(inputFileName));
		byte[] buf = new byte[4096];  
		int readCount;  
		File outputFile = new File(outputFileName);
		
		// createNewFile returns false when the file already exists. In that case the old output is
		// deleted and created again before writing.
		if (!outputFile.createNewFile())
		{
			outputFile.delete();
			outputFile.createNewFile();
		}	
		FileOutputStream outputStream = new FileOutputStream(outputFile);  
		while((readCount = gzipInputStream.read(buf)) != -1)
		{  
			outputStream.write(buf, 0, readCount);  
			outputStream.flush();  
		}
		outputStream.close();  
		gzipInputStream.close();
		Log.e(mLogTag,"Decompress complete");
	}
	
	private void NoDecompress(String inputFileName, String outputFileName) throws IOException
	{
		FileInputStream fInputStream = new FileInputStream(inputFileName);
		byte[] buf = new byte[4096];
		int readCount;
		File outputFile = new File(outputFileName);
		
		if (!outputFile.createNewFile())
		{
			outputFile.delete();
			outputFile.createNewFile();
		}
		FileOutputStream outputStream = new FileOutputStream(outputFile);
		while((readCount = fInputStream.read(buf)) != -1)
		{
			outputStream.write(buf, 0, readCount);
			outputStream.flush();
		}
		outputStream.close();
		fInputStream.close();
	}
	
	//从url获取页码
	private int GetPageNumByUrl(String strUrl)
	{
		//url格式:固定前缀+"_"+页码
		int num = Integer.parseInt(strUrl.substring(mDownloadUrl.length() + 1, strUrl.length()) );
		// Reverses GetDownloadUrl. For prefix "base" and URL "base_12", skipping the prefix and
		// the "_" leaves "12". The URL must start with the current mDownloadUrl.
		return num;
	}
	
	//获取要下载的图片的url
	private String GetDownloadUrl(int pageNumber)
	{
		// A page URL is the prefix plus "_" plus the number: prefix "base" and page 3 give
		// "base_3".
		return  mDownloadUrl+ String.format("_%d", pageNumber);
	}
	
	//下载的压缩文件名字
	private String GetDownloadFileName(int pageNumber)
	{
		int pos = mSharedDocJid.indexOf("/");
		String strDocId = mSharedDocJid.substring(pos+1, mSharedDocJid.length());
		// The compressed file is "<docId>_<page>.zip" in the document folder.
		// GetDecompressFileName uses the same stem with ".bmp", so both files sit side by side.
		return mStrPathName + strDocId + String.format("_%d.zip",pageNumber);
	}
	
	//生成的本地图片名字
	private String GetDecompressFileName(int pageNumber)
	{
		int pos = mSharedDocJid.indexOf("/");
		String strDocId = mSharedDocJid.substring(pos+1, mSharedDocJid.length());
		return mStrPathName + strDocId + String.format("_%d.bmp",pageNumber);
	}
	
	//获取页码为PageNumber的页面
	public String GetDocPageName(int pageNumber)
	{
		return GetDecompressFileName(pageNumber);
	}
	
	
	//删除掉缓存的文件
	public void DeleteFiles()
	{
		// There is nothing to delete until SetSharedDocJid has set a folder.
		if( mStrPathName == null)
		{
			return;
		}
		Log.i("Sdoc","SharedDoc DeleteFiles  删除的文件 :" + mStrPathName);
		DeleteFile(new File(mStrPathName));
	}

	private void DeleteFile(File file)
	{
		if(!file.exists()) 
		{
			return;
		}
		// Children are deleted first, so the directory is empty when its own delete runs.
		if(file.isDirectory()) 
		{
			for(File child : file.listFiles()) 
			{
				DeleteFile(child);
			}
		}
		Log.i("Sdoc","SharedDoc  删除的文件 :" + file);
		file.delete();
	}
	
	//=======================================================================================
	//维护整个页面的线
	public void AddLabel(int pageNum, XPath xPath)
	{
		 LinkedHashMap<String, XPath> tmpLabels = mAllLines.get(Integer.valueOf(pageNum));
		 if(tmpLabels == null){
			 tmpLabels = new LinkedHashMap<String,XPath>();
			 mAllLines.put(Integer.valueOf(pageNum), tmpLabels);
		 }
		 
		 //画到界面上
		 Utils.printDebug3("msgLabel.mPath.mName:"+xPath.mName);
		 Utils.printDebug3("V2ProjectUtils.getInstance().mDrawLineUUIDHash size:"+V2ProjectUtils.getInstance().mDrawLineUUIDHash.size());
		  // A name found in mDrawLineUUIDHash is removed from it and not passed to onDrawLabel, so
		  // each such entry suppresses exactly one drawing. Every other stroke is drawn through
		  // the SDK.
		  if(V2ProjectUtils.getInstance().mDrawLineUUIDHash.contains(xPath.mName)){
			  V2ProjectUtils.getInstance().mDrawLineUUIDHash.remove(xPath.mName);
			  Utils.printDebug3("return V2ProjectUtils.getInstance().mDrawLineUUIDHash size:"+V2ProjectUtils.getInstance().mDrawLineUUIDHash.size());
		  } else {
			 V2ProjectUtils.getInstance().getmV2ConfSDKImpl().onDrawLabel(xPath);
		  }
		  
		 // A "hand" stroke replaces any entry with the same name and is recorded in handIDS. For
		 // other pen types, a known name has its points appended to the stored stroke and the
		 // incoming path's list is cleared.
		 if (xPath.mPenType.equals("hand")){
			 V2ProjectUtils.getInstance().handIDS = xPath.mName;
			 tmpLabels.put(xPath.mName, xPath);
		 }else {
			 if (tmpLabels.containsKey(xPath.mName)){
				 tmpLabels.get(xPath.mName).mPoints.addAll(xPath.mPoints);
				 xPath.mPoints.clear();
			 }else{
				 tmpLabels.put(xPath.mName, xPath);
			 }
		 }
	}
	
	//用于作为观察者进入会议的页面更新
	public void AddLabelBrowse(int pageNum, XPath xPath,String queryType)
	{
		LinkedHashMap<String, XPath> tmpLabels = mAllLines.get(Integer.valueOf(pageNum));
		if(tmpLabels == null){
			 tmpLabels = new LinkedHashMap<String,XPath>();
			 mAllLines.put(Integer.valueOf(pageNum), tmpLabels);
			isEnterConf = true;
		 }
		
		//首次收到浏览消息时，开始记录笔迹
		if(mIsFirstTimeBrowserMsg){
			isEnterConf = true;
			mIsFirstTimeBrowserMsg = false;
		}
		Utils.printDebug("AddLabelBrowse  queryType:"+queryType+"  isEnterConf:"+isEnterConf);
		// Strokes are stored only for "browse" messages while the gate is open. Unlike AddLabel,
		// nothing is sent to onDrawLabel here.
		if("browse".equals(queryType)&&isEnterConf){

			if (xPath.mPenType.equals("hand")){
				V2ProjectUtils.getInstance().handIDS = xPath.mName;
				tmpLabels.put(xPath.mName, xPath);
			 }else {
				 if (tmpLabels.containsKey(xPath.mName)){
					 Utils.printDebug("AddLabelBrowse   path.mPoints   length:"+xPath.mPoints.size());
					 tmpLabels.get(xPath.mName).mPoints.addAll(xPath.mPoints);
					 xPath.mPoints.clear();
					 V2ProjectUtils.getInstance().isBrowseing = true;//观察者进入
				 }else{
					 tmpLabels.put(xPath.mName, xPath);
				 }
			 }
			
		
		}else if("browseend".equals(queryType)){
			// "browseend" closes the gate, turns off isBrowseing and sends onDrawLabel(null).
			isEnterConf = false;
			V2ProjectUtils.getInstance().isBrowseing = false;
			V2ProjectUtils.getInstance().getmV2ConfSDKImpl().onDrawLabel(null);
		}
		
	}
	
	
	//个人的画笔,鼠标移动更改label
	public void ChangeLabel(int pageNum, XPath msgLabel)
	{
		LinkedHashMap<String,XPath> labels = mAllLines.get(Integer.valueOf(pageNum));
		if (labels == null){
			return;
		}
		
		// Removing before putting moves the stroke to the end of the LinkedHashMap order. A plain
		// put would keep its old position.
		labels.remove(msgLabel.mName);
		labels.put(msgLabel.mName, msgLabel);
	}
	
	public boolean DelLabel(int pageNum, ArrayList<String> pathName)
	{
		LinkedHashMap<String,XPath> labels = mAllLines.get(Integer.valueOf(pageNum));
		
		if( pathName == null|| labels == null)
		{
			return false;
		}
		
		for(String xPathName : pathName)
		{
			// Deleting the stroke recorded in handIDS sets deleteHand. Null names are skipped in
			// this check, and remove(null) on a LinkedHashMap throws nothing.
			if(xPathName!=null&&xPathName.equals(V2ProjectUtils.getInstance().handIDS))
			{
				V2ProjectUtils.getInstance().deleteHand = true;
			}
			
			labels.remove(xPathName);
		}
		V2ProjectUtils.getInstance().getmV2ConfSDKImpl().onDrawLabel(null);
		return true;
	}
	
		public boolean DelLabel(int pageNum)
	{
		LinkedHashMap<String,XPath> labels = mAllLines.get(Integer.valueOf(pageNum));
		
		if(labels == null)
		{
			return false;
		}
		
		// Drops the page's whole stroke map, so the next AddLabel for that page starts a new,
		// empty one.
		mAllLines.remove(pageNum);
		
		return true;
	}
		
		public Collection<XPath> GetLabel(int pageNum)
		{	
			Utils.printDebug("mAllLines.size():"+mAllLines.size());
			Map<String,XPath> labels = (Map<String,XPath>) mAllLines.get(Integer.valueOf(pageNum));
			
			if(labels!=null){
				// Returns a live view of the page's map rather than a copy, so later changes show
				// through it. A page with no strokes gives null, not an empty collection.
				return labels.values();
			}else {
				return null;
			}
		}

}
