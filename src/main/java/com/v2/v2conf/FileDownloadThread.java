/*
 * Downloads a file from a server into a local path by two routes. fileDownloadToFile points the
 * URL at the media server address, fetches it with HttpURLConnection into a temp folder beside the
 * target, then Decompress gunzips it into the target or, when the data is not gzip, moves it there
 * as it is. fileDownloadToFile_socket speaks HTTP/1.1 over a raw socket, reads the header itself
 * and writes exactly Content-Length body bytes.
 */
package com.v2.v2conf;

import android.util.Log;

import com.v2.util.V2ProjectUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;

public class FileDownloadThread {

	private static final String mLogTag = "FileDownloadThread";

	/* 使用 java HttpURLConnection 下载zip文件，并解压 */
	public static void fileDownloadToFile(String url, String path)
			throws IOException {
		Log.e(mLogTag, path);
		Log.e(mLogTag, url);
		String urlArray[] = url.split(":");
		// 用媒体服务器地址替换url中的主机部分
		url = urlArray[0] + "://" + V2ProjectUtils.getInstance().mMediaServerIp
				+ ":" + urlArray[2];
		int byteread = 0; // 读取的字节数
		int len = 4096;
		byte[] buff = new byte[len];

		URL realUrl = new URL(url); // url
		HttpURLConnection conn = (HttpURLConnection) realUrl.openConnection();
		conn.connect();
		BufferedInputStream bis = new BufferedInputStream(
				conn.getInputStream());
		// 解压前的压缩包
		int jindex = path.lastIndexOf("/");
		// For /sdcard/app/a.dat the download goes to /sdcard/app/temp/a.dat; mkdir creates only
		// that last temp folder.
		String zipPath = path.substring(0, jindex) + "/temp"
				+ path.substring(jindex);
		Log.e(mLogTag, zipPath);
		File tempFile = new File(path.substring(0, jindex) + "/temp/");
		if (!tempFile.exists()) {
			tempFile.mkdir();
		}
		tempFile = new File(zipPath);
		if (tempFile.exists()) {
			tempFile.delete();
		}
		FileOutputStream bos = new FileOutputStream(tempFile);
		while ((byteread = bis.read(buff)) != -1) {
			bos.write(buff, 0, byteread);
		}
		bos.close();
		bis.close();
		conn.disconnect();

		/* 如果服务器发过来的是zip压缩包，则需要解压，否则不要解压 */
		Decompress(zipPath, path);
	}

	/* 解压 */
	private static void Decompress(String zipPath, String FILENAME) {
		Log.e(mLogTag, "Decompress " + zipPath);
		Log.e(mLogTag, "Decompress " + FILENAME);
		try {
			// The GZIPInputStream constructor reads the gzip header and throws an IOException when
			// it is absent, which sends control to the rename in the catch block.
			GZIPInputStream gin = new GZIPInputStream(new FileInputStream(
					zipPath));

			File destinationFile = new File(FILENAME);
			// createNewFile returns false when the file already exists; deleting and recreating it
			// makes the output start empty.
			if (!destinationFile.createNewFile()) {
				destinationFile.delete();
				destinationFile.createNewFile();
			}
			FileOutputStream fout = new FileOutputStream(destinationFile);
			int len = 4096;
			byte[] buffer = new byte[len];
			while ((len = gin.read(buffer)) != -1) {
				fout.write(buffer, 0, len);
				fout.flush();
			}
			fout.close();
			gin.close();
			Log.e(mLogTag, "Decompress complete");
			File tempFile = new File(zipPath);
			if (tempFile.exists()) {
				tempFile.delete();
			}
		} catch (IOException e) {
			// Any IOException, whether from the header check or from the middle of the stream,
			// ends here, and the downloaded temp file is renamed onto the target.
			Log.i(mLogTag, "收到的文件不是zip格式的，不用解压");
			File newFile = new File(zipPath);
			newFile.renameTo(new File(FILENAME));
		}
	}

	/* java socket下载文件 */
	public static void fileDownloadToFile_socket(String url, String fileLocation) {
		String address = url.substring(url.indexOf("//") + 2);
		String ip = address.substring(0, address.indexOf(":"));
		int port = Integer.valueOf(address.substring(address.indexOf(":") + 1,
				address.indexOf("/")));
		String getpath = address.substring(address.indexOf("/")).replace("\\",
				"/");

		FileOutputStream fos = null;
		OutputStream out = null;
		InputStream in = null;
		Socket client = null;
		try {
			fos = new FileOutputStream(fileLocation);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
		try {
			client = new Socket(ip, port);
			out = client.getOutputStream();
			String request = "GET " + getpath + " HTTP/1.1\r\n";
			String accept = "Accept: */*\r\n";
			String userAgent = "User-Agent: Mozilla/3.0 (compatible; Indy.Library)\r\n";
			String host = "Host: " + ip + "\r\n";
			// Keep-Alive means the server may leave the connection open, so the body is bounded by
			// Content-Length rather than by end of stream.
			String connectionKeep = "Connection: Keep-Alive\r\n\r\n";
			String blank = "\r\n";
			request = request + host;
			request += accept;
			request += userAgent;
			request += connectionKeep;
			request += blank;
			out.write(request.getBytes());
			out.flush();
			// 接收服务器数据
			in = client.getInputStream();
			do {
				// 封装http头
				final int maxSize = 4 * 1024;
				byte[] header = new byte[maxSize];
				int pos = 0;
				byte[] temp = new byte[1000];
				while (true) {
					int len = 0;
					len = in.read(temp);
					if (len == -1)
						break;
					for (int i = 0; i < len; ++i) {
						// A header larger than 4 KB aborts the download; the finally block still
						// closes the streams.
						if (pos >= maxSize) {
							Log.i(mLogTag, "http头超过了4K");
							return;
						} else {
							header[pos++] = temp[i];
						}
					}
					String head = new String(header, 0, pos);
					int end = head.indexOf("\r\n\r\n");
					if (end != -1) {
						byte[] real = Arrays.copyOfRange(header, 0, end + 4);
						// 判断是return 200
						String success = new String(real);
						int index200 = success.indexOf("200 OK");
						if (index200 == -1) {
							Log.i(mLogTag, "http 响应不成功");
							break;
						}
						// 寻找Content-Length
						String content = new String(real);
						index200 = content.indexOf("Content-Length");
						if (index200 == -1) {
							Log.i(mLogTag, "noContent!");
							break;
						}
						// 若找到,读取长度
						if (index200 != -1) {
							// Skips the 16 characters of "Content-Length: ", so Content-Length:
							// 1234 followed by CRLF yields 1234; the match is case-sensitive.
							byte[] cutindex = Arrays.copyOfRange(real,
									index200 + 16, real.length);
							byte[] cutcontent = Arrays.copyOfRange(cutindex, 0,
									new String(cutindex).indexOf("\r\n"));
							final int contentLen = Integer.valueOf(new String(
									cutcontent));
							// 保存剩余数据
							final int savePos = pos - (end + 4);
							// Body bytes that arrived together with the header are written first,
							// capped at contentLen; sumLen is what remains to be read.
							if (savePos > contentLen) {
								fos.write(header, end + 4, contentLen);
							} else {
								fos.write(header, end + 4, savePos);
							}
							int sumLen = contentLen - savePos;

							// 依次读取服务器数据
							while (sumLen > 0) {
								len = in.read(temp);
								if (len == -1)
									break;
								// The last read is cut to sumLen so that bytes past the body are
								// not written; sumLen then reaches zero or below and the loop
								// ends.
								if (len > sumLen) {
									fos.write(temp, 0, sumLen);
								} else {
									fos.write(temp, 0, len);
								}
								sumLen -= len;
							}
							if (sumLen > 0) {
								Log.i(mLogTag, "few length!");
								break;
							} else {
								// success
								break;
							}
						}

					}
				}
			} while (false);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				fos.close();
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
				if (client != null) {
					client.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
