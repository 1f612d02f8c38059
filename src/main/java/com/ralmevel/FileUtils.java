/*
 * Moves files over an XMPP connection and builds a vCard image IQ. upFileToServer sends one file
 * to a resolved address and notifies the send listeners. downFileFromServer registers a handler
 * that accepts every incoming transfer and picks a target directory. The handler keeps the
 * received file inside that directory, moves any file with the same name aside, and notifies the
 * receive listeners held in one static list shared by all handlers. buildImageIQ reads image
 * files, Base64-encodes them and embeds them in the IQ's child XML.
 */
package com.ralmevel;

import com.v2.method.IMInvokeMethods;
import com.dalsavel.data.ReceiveFileListener;
import com.dalsavel.data.SendFileListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.Base64;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.filetransfer.FileTransferListener;
import org.jivesoftware.smackx.filetransfer.FileTransferManager;
import org.jivesoftware.smackx.filetransfer.FileTransferRequest;
import org.jivesoftware.smackx.filetransfer.IncomingFileTransfer;
import org.jivesoftware.smackx.filetransfer.OutgoingFileTransfer;

public abstract class FileUtils {
	/**
	 * This list is read each time a request arrives. Listeners added after downFileFromServer was
	 * called still apply to handlers registered earlier.
	 */
	private static List<ReceiveFileListener> fileListener = new ArrayList<ReceiveFileListener>();
	public static void addReceiveFileListener(ReceiveFileListener receiveFileListener){
		fileListener.add(receiveFileListener);
	}
	public static void removeReceiveFileListener(ReceiveFileListener receiveFileListener){
		fileListener.remove(receiveFileListener);
	}
	/**
	 * buildXML fills sb once, and getChildElementXML returns it as it stands. An instance must be
	 * built before it is sent, and a second buildXML call would append a second copy.
	 */
	public static class Image extends IQ {
		private StringBuilder sb = new StringBuilder();
		private String elementKey = null;
		private String innerAttr = null;
		private String attr = null;
		private String xmlns = null;
		private String type = null;

		private void setElementKey(String elementKey, String key) {
			this.elementKey = elementKey;
			this.innerAttr = key;
		}

		private void setAttrs(String attr, String xmlns, String type) {
			this.attr = attr;
			this.type = type;
			this.xmlns = xmlns;
		}

		private void buildXML(File... files) {
			sb.append("<" + attr + " xmlns=\"" + xmlns + "\">");
			sb.append('<').append(elementKey).append('>');
			sb.append("<TYPE>" + type + "</TYPE>");
			// i follows each file's argument position even when that file cannot be read. If the
			// first of two files fails, only the element IMAGE_2 is written and no IMAGE_1
			// appears.
			int i = 1;
			for (File f : files) {
				byte[] img = null;
				try {
					img = getFileBytes(f);
				} catch (IOException e) {
					e.printStackTrace();
					i += 1;
					continue;
				}
				String imgStr = encodeBase64(img);
				sb.append("<" + innerAttr + i + ">").append(imgStr)
						.append("</" + innerAttr + i + ">");
				i += 1;
			}

			sb.append("</").append(elementKey).append(">\n");
			sb.append("</" + attr + ">");
		}

		@Override
		public String getChildElementXML() {
			return sb.toString();
		}

		private String encodeBase64(byte[] bytes) {
			// DONT_BREAK_LINES keeps the whole Base64 text on one line inside its element.
			return Base64.encodeBytes(bytes, 0, bytes.length,
					Base64.DONT_BREAK_LINES);
		}
	}

	public static Image buildImageIQ(File headimage, File topImage) {
		Image image = new Image();
		// The first file becomes element IMAGE_1 and the second IMAGE_2, both inside IMAGE under a
		// vCard element in the vcard-temp namespace. The TYPE element always says image/jpeg,
		// whatever the files' real format.
		image.setElementKey("IMAGE", "IMAGE_");
		image.setAttrs("vCard", "vcard-temp", "image/jpeg");
		image.setType(IQ.Type.SET);
		image.buildXML(headimage, topImage);
		return image;
	}

	public static void upFileToServer(File file, XMPPConnection connection,
			String address,List<SendFileListener> sendFilelisteners,String serviceName) {
		String name=StringUtils.parseXMPPAddress(address, connection,serviceName);
		// 创建传输管理类
		FileTransferManager manager = new FileTransferManager(connection);
		// 创建输出文件传输
		final OutgoingFileTransfer outgoingFilemsg = manager
				.createOutgoingFileTransfer(name);
		// Every listener gets the same start time, and that time is also passed to the transfer,
		// so all timing figures share one origin. Notification happens before sendFile runs.
		if (sendFilelisteners != null && sendFilelisteners.size() > 0) {
			Long starTime=System.currentTimeMillis();
			for (SendFileListener sendfileListener: sendFilelisteners) {
				sendfileListener.onStartSend(file.getName(),starTime);
			}
			outgoingFilemsg.setSendFilelisteners(sendFilelisteners,starTime);
		}
		// 发送文件
		try {
			// An XMPPException here is printed, and the method returns normally either way.
			outgoingFilemsg.sendFile(file,"Sending file");
		} catch (XMPPException e) {
			e.printStackTrace();
		}
	}

	public static void downFileFromServer(final String filePath, XMPPConnection connection) {
		final FileTransferManager manager = new FileTransferManager(connection);
		// 监听文件接收请求
		manager.addFileTransferListener(new FileTransferListener() {

			public void fileTransferRequest(FileTransferRequest request) {
				
				// This is the same object as the static list, not a copy.
				final List<ReceiveFileListener> fileListenerList = fileListener;
				// 表示同意接收文件
				IncomingFileTransfer icf = request.accept();
				// 指定接收到的文件的路径	
				File dir;
				// The special path "//swcommon" selects the directory held by IMInvokeMethods when
				// that directory is set. Otherwise the string itself is used as the path.
				if(filePath.equals("//swcommon")&&IMInvokeMethods.getInstance().getFilePath()!=null){
					String sd =IMInvokeMethods.getInstance().getFilePath();
					 dir = new File(sd);
				}
				else 
					dir = new File(filePath);
				
				// 检验要存放的目录是否存在
				if (!dir.exists()) {
					dir.mkdirs();
				}
				if (fileListenerList != null
						&& fileListenerList.size() > 0) {
					
					for (ReceiveFileListener receiveFileListener : fileListenerList) {
						receiveFileListener.onStartReceive(request.getFileName(),System.currentTimeMillis());
					}
					icf.setFileListener(fileListenerList);
				}

				// 接收到文件
				try {
					// Wrapping the sender's name in a File and taking getName drops any directory
					// part, so "x/y/a.txt" becomes "a.txt". String.valueOf turns a null name into
					// "null".
					String fileName = new File(String.valueOf(request.getFileName())).getName();
					File isExist = new File(dir.getAbsoluteFile()
							+ File.separator + fileName);
					// getName keeps a name such as "..", and dir plus ".." resolves to the parent.
					// This canonical check rejects it because the result is not under dir.
					if (!isInsideDir(dir, isExist)) {
						return;
					}
					// The existing file is renamed out of the way, so the new file always lands
					// under the sender's name. Receiving "a.txt" twice leaves the older copy as
					// "a-1.txt".
					if (isExist.exists()) {
						String path = dir.getAbsoluteFile() + File.separator;
						String name = fileName;
						rename(path, name, getNewName(name, 1));
					}
					icf.recieveFile(isExist);
				} catch (XMPPException e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static byte[] getFileBytes(File file) throws IOException {
		BufferedInputStream bis = null;
		try {
			bis = new BufferedInputStream(new FileInputStream(file));
			// The buffer is sized from length(), cast to int. A single read must fill it, or
			// IOException is thrown. The stream is closed in finally on both paths.
			byte[] buf = new byte[(int) file.length()];
			int len = bis.read(buf);
			if (len != buf.length) {
				throw new IOException("Entire file not read");
			}
			return buf;
		} finally {
			if (bis != null) {
				bis.close();
			}
		}
	}

	private static boolean isInsideDir(File dir, File file) {
		try {
			String base = dir.getCanonicalPath();
			// The trailing separator stops a sibling with a shared prefix from matching. With base
			// "/data/in", the path "/data/inbox/x" would otherwise pass.
			if (!base.endsWith(File.separator)) {
				base = base + File.separator;
			}
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Puts "-j" before the last dot, or at the end if there is no dot. ("a.txt", 1) gives
	 * "a-1.txt", and ("README", 1) gives "README-1".
	 */
	private static String insertString(String name, int j) {
		int loc = name.lastIndexOf(".");
		if (loc < 0) {
			loc = name.length();
		}
		String sub = name.substring(0, loc);
		String end = name.substring(loc, name.length());
		return sub + "-" + j + end;
	}

	/**
	 * A name ending in "-number.ext" gets its number raised by one, so "a-1.txt" becomes
	 * "a-2.txt". If the text after the dash is not a number, or no dot follows the dash, the
	 * substring call or the parse throws and insertString adds "-i" instead. So "my-file.txt"
	 * gives "my-file-1.txt".
	 */
	private static String getNewName(String name, int i) {
		int dashIndex = name.lastIndexOf("-");
		String newName = null;
		if (dashIndex != -1) {
			int index = name.lastIndexOf(".");
			CharSequence numberPart = name.subSequence(dashIndex + 1, index);
			try {
				int number = Integer.valueOf(numberPart.toString());
				newName = name.substring(0, dashIndex + 1) + (number + 1)
						+ name.substring(name.lastIndexOf("."), name.length());
			} catch (NumberFormatException | IndexOutOfBoundsException e) {
				newName = insertString(name, i);
			}
		} else {
			newName = insertString(name, i);
		}
		return newName;
	}

	/**
	 * Renaming works as a chain: if the target name is taken, that file is first moved to its own
	 * next name, recursively. For example, an existing a-1.txt becomes a-2.txt before a.txt
	 * becomes a-1.txt.
	 */
	private static boolean rename(String path, String oldname, String newname) {
		File oldfile = new File(path + oldname);
		File newfile = new File(path + newname);
		if (!oldfile.exists()) {
			throw new RuntimeException("Move: no such file" + oldname);
		}
		if (newfile.exists())
			rename(path, newname, getNewName(newname, 1));
		return oldfile.renameTo(newfile);
	}

}
