/*
 * Uploads files one at a time on a background thread: WannaStartWork queues a FileTransInfo and
 * wakes the thread, run takes queued items in arrival order, and DoUpload sends each one over a
 * raw socket as a hand-built HTTP/1.0 multipart POST. The lock guards both the queue and the exit
 * flag, and run releases it before each upload so callers can keep queuing during a transfer.
 * Failures and forbidden transfers are reported as "v2message" broadcasts carrying a
 * MsgUploadFileComplete, while a completed send only records the file paths in V2ProjectUtils.
 */
package com.v2.v2conf;

import android.content.Intent;

import com.v2.util.V2ProjectUtils;
import com.v2.v2conf.message.MsgUploadFileComplete;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Vector;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class FileUploadThread extends Thread{
	private boolean mbWantExit = false;
	private final Lock mLock = new ReentrantLock();
	private final Condition mCond = mLock.newCondition();
	/**
	 * Pending uploads, oldest first; read and written only while mLock is held.
	 */
	private Vector<FileTransInfo>mInfos = new Vector<FileTransInfo>();
	
	FileUploadThread(){
		
	}
	
	public void WannaStartWork(FileTransInfo info){
		mLock.lock();
		mInfos.add(info);
		mCond.signal();
		mLock.unlock();
	}
	
	/**
	 * Sets the flag under the lock so run sees it whether it is waiting or about to check, then
	 * interrupts so a thread blocked in await leaves through the InterruptedException branch.
	 */
	public void WantExit(){
		mLock.lock();
		mbWantExit = true;
		mCond.signal();
		mLock.unlock();
		
		interrupt();
	}
	
	@Override
	public void run(){
		while (true) {
			mLock.lock(); 
			if (mbWantExit) {
				mLock.unlock();
				break;
			}

			// Waits only when the queue is empty; the flag is checked again after waking because
			// WantExit signals the same condition.
			if (mInfos.size() == 0) {
				try {
					mCond.await();
					if (mbWantExit) {
						mLock.unlock();
						break;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
					mLock.unlock();
					break;
				}
			}

			FileTransInfo info = mInfos.firstElement();
			mInfos.remove(0);
			// Unlocks before the upload so the network transfer never holds up WannaStartWork or
			// WantExit.
			mLock.unlock();
			DoUpload(info);			
		}
	}
	
	private void DoUpload(FileTransInfo info){
		// An empty file id skips the item silently, with no completion broadcast.
		if("".equals(info.mFileJid)){
			// 当前没有文件可以上传，直接返回
			return;
		}
		
		Socket client = null;
		InputStream inputStream = null;
		OutputStream outputStream = null;
		try {
			client = new Socket(info.mServerIp, info.mServerPort);
			outputStream = client.getOutputStream();
			inputStream = new FileInputStream(info.mFilePath);
			File fFile = new File(info.mFilePath);
			// multipart 表单首部
			String socketBuffer1 = "----------061404114210009\r\n" +
					"Content-Disposition: form-data; name=\"ClientJID\"\r\n" +
					"\r\n" + info.mClientJid + "\r\n" +
					"----------061404114210009\r\n" +
					"Content-Disposition: form-data; name=\"FileJID\"\r\n" +
					"\r\n" + info.mFileJid + "\r\n" +
					"----------061404114210009\r\n" +
					"Content-Disposition: form-data; name=\"file\"; filename=\"a\"\r\n" +
					"\r\n";
			// 尾部
			String endcodebuffer = "\r\n" +
					"----------061404114210009\r\n" +
					"Content-Disposition: form-data; name=\"EndProtect\"\r\n" +
					"\r\n" +
					"whoknows\r\n" +
					"----------061404114210009\r\n";
			// Counts the body only: part headers, file bytes and trailer, not the HTTP header
			// lines; for a 2048-byte file it is the two string lengths plus 2048.
			long cLength = socketBuffer1.length() + fFile.length() + endcodebuffer.length();
			// 生成http的首部
			String head = "POST / HTTP/1.0\r\n" +
					"Content-Type: multipart/form-data; boundary=--------061404114210009\r\nConnection: keep-alive\r\n" +
					"Accept: text/html, */*\r\n" +
					"Content-Length: " +
					cLength +
					"\r\n" +
					"User-Agent: Mozilla/3.0 (compatible; Indy.Library)\r\n" +
					"\r\n"+socketBuffer1;

			byte[] socketBufferA = head.getBytes();
			byte[] endcodebuffer0 = endcodebuffer.getBytes();
			// 输出发送http的首部信息
			outputStream.write(socketBufferA);
			byte[] bufferResult = new byte[1024] ;
			int bytesRead = 0;
			// 循环发送文件内容
			while ((bytesRead = inputStream.read(bufferResult)) !=-1&&!V2ProjectUtils.getInstance().isTransferFileForbid()) {
				outputStream.write(bufferResult, 0, bytesRead);
			}
			//如果有禁止传输文件的要求，则停止传输
			if(V2ProjectUtils.getInstance().isTransferFileForbid()){
				client.close();
				MsgUploadFileComplete msg = new MsgUploadFileComplete();
				msg.mFileJID = info.mFileJid;
				msg.mSuccess = false;
				msg.mInterrupt = true;
				Intent smsg = new Intent("v2message");
				smsg.putExtra("MsgType", msg.mMsgType);
				smsg.putExtra("MSG", msg);
				V2ProjectUtils.getInstance().getContext().sendBroadcast(smsg);
			}else {		
			// 输出http尾部信息
				outputStream.write(endcodebuffer0);
				outputStream.flush();
				// No response is read; the upload counts as done once the trailer is flushed.
				V2ProjectUtils.getInstance().wbSharePath = info.mFileConfPath; 
				V2ProjectUtils.getInstance().mWebShareUploadFilePath = info.mFilePath;
			}
		} catch (Exception e) {
			MsgUploadFileComplete msg = new MsgUploadFileComplete();
			msg.mFileJID = info.mFileJid;
			msg.mSuccess = false;
			msg.mInterrupt = false;
			Intent smsg = new Intent("v2message");
			smsg.putExtra("MsgType", msg.mMsgType);
			smsg.putExtra("MSG", msg);
			V2ProjectUtils.getInstance().getContext().sendBroadcast(smsg);
			e.printStackTrace();
		}finally{
			try {
				if (inputStream != null) {
					inputStream.close();
				}
					
				if (outputStream != null) {
					outputStream.close();
				}
				if(client != null){
					client.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
