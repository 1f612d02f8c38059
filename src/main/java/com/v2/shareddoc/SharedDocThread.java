/*
 * Runs page downloads on a background worker that waits on a condition until it is given work.
 * StartWork and WantExit set flags under the lock and signal. run then clears the pending flag,
 * marks itself busy and calls DownLoadRun outside the lock, and loops back to mark itself complete
 * and wait again. IsComplete reads that busy state for the manager.
 */
package com.v2.shareddoc;

import android.util.Log;

import com.v2.util.Utils;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class SharedDocThread extends Thread{
	private String mLogTag = "SharedDocThread";
	SharedDocDownload mDocDownload = null;
	private boolean mbWantExit = false;
	private boolean mbComplete ;// 下载完成标志
	/**
	 * Records a start request so that a signal sent before the worker reaches await is not lost.
	 * Each wake-up consumes the flag, so several StartWork calls during one download lead to a
	 * single further run.
	 */
	private boolean mbWorkPending = false;// 待处理的开始请求
	
	//初始化线程类，获得下载对象
	SharedDocThread(SharedDocDownload dDownload)
	{
		mDocDownload = dDownload;
		mbComplete = true;
		mLock = new ReentrantLock();
		mCond = mLock.newCondition();
	}
	
	final Lock mLock;              
	final Condition mCond;  
	
	public void StartWork()//开始工作
	{
		mLock.lock();//加锁
		mbWorkPending = true;
		mCond.signal();//唤醒等待的线程
		mLock.unlock();//解锁
	}
	
	public boolean IsComplete()//判断下载是否完成
	{
		boolean bRet = false;
		mLock.lock();
		bRet = mbComplete;
		mLock.unlock();
		
		return bRet;
	}
		
	public void WantExit()//想要退出
	{
		mLock.lock();
		mbWantExit = true;//退出标志为真
		mCond.signal();//唤醒等待的线程
		mLock.unlock();
		
		// After the flag is set, the download stack is cleared and the thread is interrupted,
		// which ends a wait through the InterruptedException branch.
		mDocDownload.ClearDownStack();//清除下载栈
		interrupt();
	}
	
	@Override
	public void run()//执行过程
	{
		while(true)
		{
			Utils.printDebug("SharedDocThread  while(true)");
			mLock.lock();//多线程锁住
			if(mbWantExit)//如果想要退出，通过退出标识
			{
				mLock.unlock();//解开
				Utils.printDebug("SharedDocThread  mbWantExit true mLock.unlock");
				return;
			}
			
			mbComplete = true;//下载完成标识设为true
			
			try {
				while(!mbWorkPending && !mbWantExit)
					mCond.await();//等待
				if(mbWantExit)//如果想要退出，通过退出标识 
				{
					mLock.unlock();//解开
					Utils.printDebug("SharedDocThread  mbWantExit true");
					return;
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
				Log.e(mLogTag, "Run() mCond.wait faild...");
				mLock.unlock();//解开
				return;
			}
			Utils.printDebug("SharedDocThread  DownLoadRun");
			mbWorkPending = false;
			mbComplete = false;//标识为未完成
			mLock.unlock();//解开
			mDocDownload.DownLoadRun();			
		}
	}
}
