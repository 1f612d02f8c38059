/*
 * Manual test driver for FileTransfer against a server on localhost port 9999. main starts one
 * background download of a fixed jid list. upFile, when called, sends the same image fifty times
 * under uids ix0 to ix49, each over a new connection because every request ends with the socket
 * closed.
 */
package weltaTro.org;

import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;

public class Client {
	public static void main(String[] args) {
		downFiles();

	}
	
	public static void downFiles(){
		
		new Thread(){
			public void run() {
				FileTransfer ft = null;
				try {
					ft = new FileTransfer("localhost", 9999, "f:\\xx");
				} catch (UnknownHostException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} 
				String [] jids = { "sampleuser@SMALL"};
				try {
					ft.downFiles(jids);
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}
	
	public  static void upFile(){
		new Thread(){
			public void run() {
				for(int i = 0 ; i<50 ;i++){
					FileTransfer ft = null;
					try {
						ft = new FileTransfer("localhost", 9999, null);
					} catch (UnknownHostException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} 
					
					try {
						ft.upFile(new File("E:\\1.PNG"), "ix"+i, "BIG");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
			};
		}.start();
	
		
	}
	

}
