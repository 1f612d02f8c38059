/*
 * Client side of a line-based file protocol whose server side is Handler. The constructor opens
 * one socket and wraps its streams twice: text readers and writers for command lines, and data
 * streams for raw file bytes. Each instance serves one request. downFiles sends one DOWN_FILE line
 * listing every jid, runs a per-file handshake (response line, GetFile, bytes, NextFile) and ends
 * with writeDone. upFile sends an UP_FILE line, waits for CAN_WRITE, streams a length-prefixed
 * file and waits for writeDone. Optional callbacks receive the resulting file names.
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
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * 文件上传下载实现类
 */
public class FileTransfer implements FileInterface {
	Socket client = null;
	DataInputStream filein = null;
	DataOutputStream fileout = null;
	/**
	 * Download target directory; it is created in the constructor when non-null, and it may stay
	 * null for upload-only instances.
	 */
	String savePath = null;
	private static final String SEP = File.separator;

	BufferedReader in;
	BufferedReader msgIn = null;
	PrintWriter msgOut = null;
	BufferedInputStream input;
	InputStream mSocketInput;
	
	private DownFileCallBack downFileCallBack;
	private UpFileCallBack upFileCallBack;
	
	public DownFileCallBack getDownFileCallBack() {
		return downFileCallBack;
	}

	public void setDownFileCallBack(DownFileCallBack downFileCallBack) {
		this.downFileCallBack = downFileCallBack;
	}

	public UpFileCallBack getUpFileCallBack() {
		return upFileCallBack;
	}

	public void setUpFileCallBack(UpFileCallBack upFileCallBack) {
		this.upFileCallBack = upFileCallBack;
	}

	/**
	 * Connects immediately, so a failed connection surfaces as an exception from the constructor;
	 * the download directory is created before any stream is wrapped.
	 */
	public FileTransfer(String host, int port, String savePath)
			throws UnknownHostException, IOException {
		try {
			client = new Socket(host, port);
			this.savePath = savePath;
			if (savePath != null)
				createFileDir(savePath, true);
		
			filein = new DataInputStream(client.getInputStream());
			fileout = new DataOutputStream(client.getOutputStream());
			msgIn = new BufferedReader(new InputStreamReader(client
					.getInputStream()));
			msgOut = new PrintWriter(client.getOutputStream());
			client.getInputStream();
		} catch (UnknownHostException e) {
			throw e;
		} catch (IOException e) {
			throw e;
		}
	}

	@Override
	public void downFiles(String[] jids) throws Exception {
		try {
			// Empty input, or any jid without exactly one '@', closes the socket and returns
			// without sending anything. For example, u@SMALL passes and a@b@c does not.
			if (jids == null || jids.length == 0) {
				System.out.println("arg error...");
				client.close();
				return;
			}else {
				for (String jid : jids) {
					if(jid.indexOf("@")== -1 || jid.indexOf("@") != jid.lastIndexOf("@")){
						System.out.println("arg error... jid ="+jid);
						client.close();
						return;
					}
				}
			}
			System.out.println("send downFiles commend..");
			// Builds DOWN_FILE followed by each jid plus '#'; jids a@S and b@S give
			// DOWN_FILEa@S#b@S#, and the trailing '#' adds no entry when the server splits.
			StringBuffer downFiles=new StringBuffer();
			for (String jid : jids) {
				downFiles.append(jid+"#");
			}
			msgOut.println(Common.DOWN_FILE+downFiles.toString().substring(0, downFiles.toString().length()));
			msgOut.flush();
			System.out.println("downFilesString is "+Common.DOWN_FILE+downFiles.toString().substring(0, downFiles.toString().length()));
			
			//成功写入的文件列表
			StringBuffer downFilesString=new StringBuffer();
			// Exactly one server response is read per requested jid, in the same order, so this
			// loop's count must match the jid list sent above.
			for (String jid : jids) {
				System.out.println("wait server response ...");
				String readLine = msgIn.readLine();
				System.out.println("wait response is " + readLine);
				// NoFile means the server has nothing for this jid; no reply is sent and the loop
				// moves on to the next response.
				if ("NoFile".equals(readLine)) {
					System.out.println("no this file,ignore "+jid);
				} else {
					// A found file arrives as name|length; for example, a_S.png|2048 gives
					// fileName a_S.png and fileLenth 2048.
					int indexOfDiv = readLine.indexOf("|");
					if (indexOfDiv != -1) {
						String fileName = readLine.substring(0, indexOfDiv);
						long fileLenth = Long.valueOf(readLine.substring(
								indexOfDiv + 1, readLine.length()));
						System.out.println("get response ,fileName:" + fileName
								+ " size: " + fileLenth);
						System.out.println("send " + "'GetFile'" + " commond!");
						msgOut.println("GetFile");
						msgOut.flush();
						System.out.println("send " + "'GetFile'" + " done");
						System.out.println("begin write bytes ...");
						// fileInDir refuses a server-supplied name that would resolve outside
						// savePath by throwing IOException, which lands in the catch below.
						BufferedOutputStream out = new BufferedOutputStream(
								new FileOutputStream(fileInDir(
										String.valueOf(savePath), fileName)));
						byte[] inputByte = new byte[1024 * 500];
						downFilesString.append(fileName+",");
						int lengthInputed = 0;
						long startTime = System.currentTimeMillis();
						// The announced length is the only boundary between this file's bytes and
						// the next command line, since the server sends no end marker.
						while (lengthInputed < fileLenth) {
							int length = filein.read(inputByte);
							lengthInputed += length;
							out.write(inputByte, 0, length);
							out.flush();
						}
						out.close();
						System.out.println("write bytes done time："
								+ (System.currentTimeMillis() - startTime));

						System.out.println("get next file ,send " + "'NextFile'"
								+ " commond");
						// NextFile is the extra line the server reads after each found file before
						// it handles the next jid.
						msgOut.println("NextFile");
						msgOut.flush();
						System.out.println("send " + "'NextFile'" + " done");
					} else {
						System.out.println("not find '|'," + "send 'continue' commond");
						msgOut.println("Continue");
						msgOut.flush();
						System.out.println("send 'continue' commond done");
					}
				}
			}

			// The callback gets every saved name joined with commas, trailing comma included
			// (a_S.png,b_S.png,), and it runs before writeDone is sent. Jids answered with NoFile
			// are absent.
			if(downFileCallBack != null){
				System.out.println("Call back...");
				System.out.println(" xxxx "+downFilesString.toString().substring(0, downFilesString.toString().length()));
				downFileCallBack.DownEnd(downFilesString.toString().substring(0, downFilesString.toString().length()));
			}
			
			System.out.println("send end commond.");
			// writeDone releases the server from its final wait.
			msgOut.println("writeDone");
			msgOut.flush();
			System.out.println("send end commond " + "'writeDone'" + " done");
		} catch (Exception e) {
			System.out.println("excetpion xxxx");
			e.printStackTrace();
			// writeDone is also sent after a failure so the server is not left waiting; the
			// exception is not rethrown to the caller.
			msgOut.println("writeDone");
			msgOut.flush();
			System.out.println("exception " + "writeDone");
		}
	}

	public void upFile(File file, String uid, String type) throws Exception {
		System.out.println("send upFile " + file.getName());
		
		String fileName = file.getName();
		// The extension keeps its dot, so 1.PNG gives .PNG; the name must contain a dot or
		// substring throws.
		String fileType = fileName.substring(fileName.lastIndexOf("."), fileName.length());
		// The request line looks like UP_FILEix3#BIG#.PNG. The server splits it on '#' into uid,
		// type and extension, so none of them may contain '#'.
		msgOut.println(Common.UP_FILE + uid + "#" + type + "#" +fileType);
		msgOut.flush();
		System.out.println("wait server response...");
		String waitWrite = msgIn.readLine();
		System.out.println("get server response is " + waitWrite);
		// Any reply other than CAN_WRITE makes the method return without sending bytes or closing
		// the socket.
		if ("CAN_WRITE".equals(waitWrite)) {
			System.out.println("can up file...");
			System.out.println("begin send file length...");
			// The 8-byte length goes first so the server knows where to stop reading; the file
			// bytes follow with no separator.
			fileout.writeLong(file.length());
			byte[] bytes = new byte[1024 * 500];
			BufferedInputStream bis = null;
			bis = new BufferedInputStream(new FileInputStream(file));
			int length = 0;
			while ((length = bis.read(bytes)) != -1) {
				fileout.write(bytes, 0, length);
				fileout.flush();
			}
			bis.close();
			System.out.println("byte stream done!");
			
			System.out.println("wait for get " + "'writeDone'" + " commond");
			String writeReady = msgIn.readLine();
			if ("writeDone".equals(writeReady)) {
				System.out.println("get " + "'writeDone'" + " commond");
				
				if(upFileCallBack != null){
					System.out.println("CALL BACK ");
					// Reports the name the server stored the file under, uid_type plus extension,
					// such as ix3_BIG.PNG.
					upFileCallBack.upDone(uid+"_"+type+fileType);
					System.out.println("CALL BACK DONE");
				}
				
				System.out.println("close socket");
				client.close();
			}
		}
	}

	/**
	 * Throws IOException unless the canonical parent of dir/name is exactly dir; x.png is
	 * accepted, while ../x and sub/x are refused.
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
	 * Returns 2 if the path already exists as a file or directory, 1 if it was created, -2 if
	 * creation failed, and -3 if creating a plain file threw.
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
