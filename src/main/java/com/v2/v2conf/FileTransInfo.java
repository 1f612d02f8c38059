/*
 * Public-field record for one file transfer: paths, server address, size, time and recipients;
 * mSendFileToAll starts false.
 */
package com.v2.v2conf;

public class FileTransInfo {

	public String mFileConfPath;
	public String mFileJid;
	public String mFilePath;
	public String mServerIp;
	public int mServerPort;
	public String mTime;
	public long mFileSize;
	public String mSerFileName;

	public String mClientJid;
	public String mToUserName;
	public boolean mSendFileToAll = false;
}
