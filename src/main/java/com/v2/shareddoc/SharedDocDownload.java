/*
 * Fetches queued document page files one at a time. AddDownloadUrl pushes a DownloadInfo onto a
 * stack, and DownLoadRun pops requests newest first and tries each up to three times. For each
 * request it broadcasts a MsgSharedDocDownloadComplete on a "v2message" intent, with status 1 on
 * success or -1 on failure. DownloadToFile swaps the URL's host for the media server address and
 * streams the response into the given file.
 */
package com.v2.shareddoc;

import android.content.Intent;
import android.util.Log;

import com.v2.util.Utils;
import com.v2.util.V2ProjectUtils;
import com.v2.v2conf.message.MsgSharedDocDownloadComplete;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Stack;

public class SharedDocDownload
{
	public class DownloadInfo
	{
		public String mFileJid = null;
		public String mDownloadUrl = null;
		public String mDownloadFileName = null;
		public int mPageAngle = 0;	
	}
	

	private String mLogTag = "SharedDocDownload";
	
	private DownloadInfo mCurDownInfo = null;
	/**
	 * The stack serves requests last in, first out: the page requested last is fetched first.
	 */
	private Stack<DownloadInfo> mDownStack = new Stack<DownloadInfo>();
	

	public void AddDownloadUrl(DownloadInfo downloadInfo)
	{
		mDownStack.push(downloadInfo);
	}
	
	public void ClearDownStack()
	{
		mDownStack.clear();
	}

	private boolean UpdateUrl()
	{
		//get next Doc Info
		mCurDownInfo  = null;
		// Clears mCurDownInfo and pops the next request into it. A false result means the stack is
		// empty, and DownLoadRun then returns.
		boolean has = false;
		if (mDownStack.size() > 0)
		{
			mCurDownInfo = mDownStack.pop();
			has = true;
		}
			
		return has;
	}

	public boolean DownLoadRun()
	{
		while (true)
		{
			Utils.printDebug("DownloadToFile   while (true)");
			if (!UpdateUrl())
			{
				return true;
			}
			
			//最多尝试下载3次
			boolean bSuccess = false;
			// n starts at 1 and the loop stops once n > 2 after a failure, so DownloadFile runs at
			// most three times: at n = 1, 2 and 3.
			int n = 1;
			Utils.printDebug("DownloadToFile   while (true)  n:"+n);
			while (true)
			{
				if (DownloadFile())
				{
					bSuccess = true;
					break;
				} 
				if (n > 2)
				{
					break;
				}
				n++;
			}
			

			//发消息
			MsgSharedDocDownloadComplete msgComplete = new MsgSharedDocDownloadComplete();
			msgComplete.mFileJid = mCurDownInfo.mFileJid;
			// The message carries the URL as it was requested, not the host-swapped one, because
			// DownloadToFile changes only its local copy.
			msgComplete.mDownloadUrl = mCurDownInfo.mDownloadUrl;
			msgComplete.mPageAngle = mCurDownInfo.mPageAngle;
			
			if(bSuccess){
				msgComplete.mStatus = 1;
			}else {
				msgComplete.mStatus = -1;
			}
			
			Intent intent = new Intent("v2message");
			intent.putExtra("MsgType", msgComplete.mMsgType);
			intent.putExtra("MSG", msgComplete);
			Utils.printDebug("DownloadToFile   sendBroadcast  MsgSharedDocDownloadComplete ");
			V2ProjectUtils.getInstance().getContext().sendBroadcast(intent);
		}
	}

	//Returns true on success
	public boolean DownloadFile()
	{
		Utils.printDebug("DownloadToFile  mCurDownInfo.mDownloadUrl:"+mCurDownInfo.mDownloadUrl);
		boolean nRet = true;
		try
		{
			DownloadToFile(mCurDownInfo.mDownloadUrl, mCurDownInfo.mDownloadFileName);	
		}
		catch (IOException e)
		{
			//Sleep 1 second
			try {
				// Only an IOException waits one second before returning false, which spaces out
				// the retries. Any other exception returns false at once.
				Thread.sleep(1000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			
			e.printStackTrace();
			nRet = false;
		}
		catch (Exception e)
		{
			nRet = false;
		}

		return nRet;
	}
	
	private  void  DownloadToFile(String destUrl, String fileName) throws IOException
	{
		Utils.printDebug("DownloadToFile  fileName:"+fileName);
		Utils.printDebug("DownloadToFile  destUrl:"+destUrl);
		Log.e(mLogTag,fileName);
		Log.e(mLogTag,destUrl);
		//格式类似：http://203.0.113.32:10010/group1/M02/2B/4E/file.zip
		//主机替换为媒体服务器地址
		String [] urlSprits = destUrl.split(":");
		destUrl = urlSprits[0] + "://" +V2ProjectUtils.getInstance().mMediaServerIp +":" + urlSprits[2];
		FileOutputStream fos = null;
		BufferedInputStream bis = null;
		HttpURLConnection httpUrl = null;
		URL url = null;
		int BUFFER_SIZE = 1024*4;
		byte[] buf = new byte[BUFFER_SIZE];
		int size = 0;
		
		//***************************//
           
        url = new URL(destUrl);
        httpUrl = (HttpURLConnection)url.openConnection();
        httpUrl.connect();
        bis = new BufferedInputStream(httpUrl.getInputStream());
        File  mFile = new File (fileName);
        File mParent = new File(mFile.getParent());
        Utils.printDebug("file name:"+mParent.getPath());
        if(!mParent.exists()){
        	Utils.printDebug("file file.mkdirs():"+mParent.mkdirs());
        	if(!mParent.mkdirs()){
        		Log.e(mLogTag, "create  failed!");
        	}
        	Utils.printDebug("create  success ");
        }
        Utils.printDebug("file mFile.exists():"+mFile.exists());
        if(!mFile.exists()){
        	Utils.printDebug("file mFile.createNewFile():"+mFile.createNewFile());
        	if(!mFile.createNewFile()){
        		Log.e(mLogTag, "createNewFile  failed!");
        	}
        	Utils.printDebug("createNewFile  success!");
        }
        // Opening a FileOutputStream here truncates any earlier content of the file before the
        // response is copied in.
        fos = new FileOutputStream(fileName);
        
        while ((size = bis.read(buf)) != -1)
        {
        	fos.write(buf, 0, size);
        }
        
        fos.close();
        bis.close();
        httpUrl.disconnect();
	}
}
