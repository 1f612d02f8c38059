/*
 * Server side of the FileTransfer protocol. main accepts connections forever and runs one Handler
 * per socket on its own thread, and each Handler serves one request before closing the socket. The
 * first line picks the mode: a DOWN_FILE line lists uid@type entries to send back, and an UP_FILE
 * line announces one incoming file. Files live under filePath in 100 bucket folders chosen from
 * the uid's hash and are named uid_type plus extension, so uploads and downloads agree on where a
 * file is.
 */
package weltaTro.org;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * 服务器端通信处理器
 */

public class Handler implements Runnable {
	private Socket socket;
	private String filePath;
	private static final String SEP = File.separator;

	public Handler(Socket socket, String filePath) {
		this.socket = socket;
		this.filePath = filePath;
	}

	public void run() {
		try {
			DataInputStream filein = new DataInputStream(socket
					.getInputStream());
			DataOutputStream fileout = new DataOutputStream(socket
					.getOutputStream());

			BufferedReader msgIn = new BufferedReader(new InputStreamReader(
					socket.getInputStream()));
			PrintWriter msgOut = new PrintWriter(socket.getOutputStream());

			// Only this first line is read before branching; an empty line or an already closed
			// stream ends the connection.
			String start = msgIn.readLine();
			System.out.println("handler " + start);
			if (start == null || start.length() == 0) {
				System.out.println("@@@@@@@@@@@@@@@@@@s");
				socket.close();
				return;

			}
			if (start.indexOf(Common.DOWN_FILE) != -1) {
				System.out.println("服务器准备下放文件");
				String filenameSS = start.substring(Common.DOWN_FILE.length(),
						start.length());
				System.out.println("接受到所有字符为: " + filenameSS);
				// DOWN_FILEa@S#b@S# yields a@S and b@S, because String.split drops the trailing
				// empty entry.
				String[] files = filenameSS.split("#");
				int tmp = files.length;
				int index = 0;
				for (int i = 0; i < tmp; i++) {
					String string = files[i];
					index++;
					{
						// Each entry must contain '@'; the part before it is the uid and the part
						// after it is the type.
						String[] tmpss = string.split("@");
						String uid = tmpss[0];
						String ty = tmpss[1];
						System.out.println("开始解析第 " + index + "文件，解析为:" + uid
								+ " " + ty);
						// The bucket is the absolute value of hashCode % 100, always 0 to 99. For
						// example, uid ab has hashCode 3105, so its files sit in folder 5.
						int folder = Math.abs(uid.hashCode() % 100);
						File file = new File(filePath + SEP + folder);
						System.out.println("找到对应文件夹!"
								+ file.getAbsolutePath());
						File[] listFiles = file.listFiles();
						// A missing or empty bucket gets NoFile without waiting for a reply,
						// matching the client, which sends nothing after NoFile.
						if (listFiles == null || listFiles.length == 0) {
							System.out.println("文件夹里边没有发现文件!,发送NoFile命令");
							msgOut.println("NoFile");
							msgOut.flush();
							continue;
						}

						boolean exists = false;
						for (int j = 0; j < listFiles.length; j++) {
							System.out.println("文件夹有内容!");
							String name = listFiles[j].getName();
							String name_type = uid + "_" + ty;
							// Matches uid_type followed by a dot, so any extension is accepted,
							// and the first such file in listing order wins.
							if (name.startsWith(name_type + ".")) {
								System.out.println("找到对应文件 "+name_type+" 发送文件名以及文件长度...");
								String fileNameAndFileLength = (name + "|" + listFiles[j]
										.length());
								System.out.println("发送对应文件名" + fileNameAndFileLength);
								msgOut.println(fileNameAndFileLength.toString());
								msgOut.flush();

								System.out.println("检查客户端是否准备完毕...");
								// The client answers GetFile before it reads, so bytes are
								// streamed only after this reply.
								String readLine = msgIn.readLine();
								System.out.println("客户端检查完毕 " + readLine);
								if ("GetFile".equals(readLine)) {
									System.out.println("接受到文件指令，开始发送字节流...");

									BufferedInputStream input = new BufferedInputStream(
											new FileInputStream(listFiles[j]));
									byte[] inputByte = new byte[1024 * 500];
									int length = 0;
									// No length or terminator is appended; the client stops at the
									// length sent in the name|length line.
									while ((length = input.read(inputByte)) != -1) {
										fileout.write(inputByte, 0, length);
										fileout.flush();
									}
									input.close();
									System.out.println("*********字节流发送完毕********");
								}
								if ("Continue".equals(readLine)) {
									System.out.println("忽略此次请求" + fileNameAndFileLength);
								}
								exists = true;
								break;
							}
						}

						if (!exists) {
							System.out.println("没有发现对应文件,发送NoFile命令");
							msgOut.println("NoFile");
							msgOut.flush();
						} else {
							// After a found file the client sends one more line, NextFile, which
							// is consumed here before the next entry is handled.
							String readLine = msgIn.readLine();
							System.out.println("接受到下一个文件指令" + readLine);
							if ("NextFile".equals(readLine)) {
								System.out.println("下一个文件");
							}
						}
					}

				}

				System.out.println("********************************************************");
				System.out.println("服务器所有文件下发完毕，准备接受客户端相应，以便关闭客户端!");
				// The client finishes with writeDone; the finally block closes the socket either
				// way.
				String writeDone = msgIn.readLine();
				if ("writeDone".equals(writeDone)) {
					System.out.println("接受到客户端结束标示，结束客户端");
					socket.close();
				} else {
					System.err.println("接受到非法结束标示" + writeDone);
				}
			}

			if (start.indexOf(Common.UP_FILE) != -1) {
				String fileNameSS = start.substring(Common.UP_FILE.length(),
						start.length());
				System.out.println("服务器准备接受文件" + fileNameSS);
				// UP_FILEix3#BIG#.PNG splits into uid ix3, type BIG and extension .PNG, giving the
				// file ix3_BIG.PNG in ix3's bucket.
				String[] tmp = fileNameSS.split("#");
				String uid = tmp[0];
				String type = tmp[1];
				String fileType = tmp[2];
				System.out.println("解析文件完毕" + uid + " " + type + " " + fileType);
				int folder = Math.abs((uid.hashCode() % 100));
				// The target is checked before the folder is created, so a name resolving outside
				// the bucket throws before CAN_WRITE is sent or anything is written.
				File target = fileInDir(filePath + SEP + folder, uid + "_" + type + fileType);
				createFileDir(filePath + SEP + folder, true);
				System.out.println("创建对应文件夹");

				// CAN_WRITE is what the client waits for before sending the length and the bytes.
				msgOut.println("CAN_WRITE");
				msgOut.flush();

				System.out.println("发送上传指令...");

				System.out.println("开始等待文件返回长度...");
				// Reads the 8-byte length that the client writes before the file bytes.
				long fileLength = filein.readLong();
				System.out.println("接受到文件长度: " + fileLength);

				System.out.println("开始接受字节流: " + (filePath + SEP + folder + SEP
						+ uid + "_" + type + fileType));
				BufferedOutputStream bos = new BufferedOutputStream(
						new FileOutputStream(target));
				byte[] inputByte = new byte[1024 * 500];
				int length = 0;
				int filePosition = 0;
				long startTime = System.currentTimeMillis();
				while (filePosition < fileLength) {
					length = filein.read(inputByte);
					filePosition += length;
					bos.write(inputByte, 0, length);
				}
				bos.flush();
				bos.close();
				System.out.println("服务器文件写入完毕,耗时:"
						+ (System.currentTimeMillis() - startTime));

				// writeDone tells the client the file is fully written; the client closes its side
				// on receiving it.
				msgOut.println("writeDone");
				msgOut.flush();
				System.out.println("发送写入完毕指令...");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Every path, including exceptions, ends with the socket closed.
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/** The avatar file server: port 9999, files under the folder args[0]. */
	public static void main(String[] args) throws IOException {
		ServerSocket server = new ServerSocket(9999);
		while (true) {
			// Each accepted socket gets its own thread, so clients are served concurrently.
			new Thread(new Handler(server.accept(), args[0])).start();
		}
	}

	/**
	 * Same containment check as FileTransfer.fileInDir: the canonical parent must equal dir, or
	 * IOException is thrown.
	 */
	private static File fileInDir(String dir, String name) throws IOException {
		File base = new File(dir).getCanonicalFile();
		File target = new File(dir + SEP + name).getCanonicalFile();
		if (!base.equals(target.getParentFile())) {
			throw new IOException("Invalid file name: " + name);
		}
		return target;
	}

	/**
	 * Returns 2 if the path exists, 1 if it was created, -2 if creation failed, and -3 if creating
	 * a plain file threw.
	 */
	public static int createFileDir(String dirPath, boolean isDir) {
		File dirFile = new File(dirPath);

		if (dirFile.exists()) {
			return 2;
		} else {
			if (isDir) {
				if (dirFile.mkdirs()) {
					return 1;
				} else {
					return -2;
				}
			} else {
				try {
					if (dirFile.createNewFile()) {
						return 1;
					} else {
						return -2;
					}
				} catch (IOException e) {
					e.printStackTrace();
					return -3;
				}
			}
		}
	}
}
