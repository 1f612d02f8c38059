/*
 * Manual scenarios that drive the IMInvokeMethods singleton against a live server. main sets the
 * Smack packet reply timeout and then runs one scenario. Each scenario sets connection parameters,
 * logs in where the call needs a session, makes one call and prints its result code or the data
 * returned. All scenarios share the singleton, so login state from one call carries into the next.
 */
package com.v2.method;

import com.ralmevel.ClientValidSetting;
import com.dalsavel.data.ContactChangeListener;
import com.dalsavel.data.ContactGroup;
import com.dalsavel.data.ContactUser;
import com.dalsavel.data.ReceiveFileListener;
import com.dalsavel.data.SendFileListener;
import com.dalsavel.data.SubscribeListener;

import java.io.File;
import java.util.List;

import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.util.StringUtils;

public class Mytest {
	// host names the hosts file (stubs/server/hosts) points at the IM and conference servers
	private static final String NET_IP="im.example";	
	private static final String IN_NET_IP="im.example";	
	private static final String OUT_NET_IP="im.example";	
	private static final String conferenceAddress="conf.example";	
	


	/**
	 * The 5000 ms reply timeout is set first so it applies to the login and server requests that
	 * follow; only the subscribe scenario runs, and the others run by changing this call.
	 */
	public static void main(String[] args){
		SmackConfiguration.setPacketReplyTimeout(5000);
		testAddSubscribeListener();
	}
	
	/**
	 * Builds a client setting whose image format limit is the codes "2" and "3" and hands it to
	 * the connection manager; main does not call it.
	 */
	public static void setClientValid(){
		IMInvokeMethods imim=IMInvokeMethods.getInstance();
		ClientValidSetting clientSetting=new ClientValidSetting();
		clientSetting.setImageFormatLimit(new String[]{"2","3"});
		imim.getConnectionManager().setClientValid(clientSetting);
	}
	
	
	public static void testLogin(){
		IMInvokeMethods imim=IMInvokeMethods.getInstance();
		// NET_IP serves as both hostname and ip with port 5222; the conference address is
		// non-blank, so ConferenceUtils also receives it.
		imim.setConnectParams(NET_IP, conferenceAddress, NET_IP, 5222);
		// Prints login's return code, where 0 means success and also means contactManager and
		// p2pMediaManager are now set.
		System.out.println("login:"+imim.login("user01", "123456"));
		
	}
	
public static void testCreateAccount(){
	IMInvokeMethods imim=IMInvokeMethods.getInstance();
	imim.setConnectParams(NET_IP, conferenceAddress, NET_IP, 5222);
	
	// createAccount needs no login, since IMInvokeMethods passes it straight to the connection
	// manager.
	System.out.println("create:"+imim.createAccount("user02", "123456"));
}

public static void testDeleteAccount(){
	IMInvokeMethods imim=IMInvokeMethods.getInstance();
	imim.setConnectParams(NET_IP, conferenceAddress, NET_IP, 5222);
	// Logs in as the account it then deletes, so login must come before deleteAccount.
	System.out.println("login:"+imim.login("test000003", "123123"));
	System.out.println("deleteAccount:"+imim.deleteAccount("test000003"));
}

public static void testChangePassword(){
	IMInvokeMethods imim=IMInvokeMethods.getInstance();
	imim.setConnectParams(NET_IP, conferenceAddress, NET_IP, 5222);

	System.out.println("login:"+imim.login("test000001", "123123"));
	System.out.println("chanagePassword:"+imim.changePassword("123456"));
}
public static void testUpdateImage(){
	IMInvokeMethods imim=IMInvokeMethods.getInstance();
	imim.setConnectParams(NET_IP, conferenceAddress, NET_IP, 5222);

	System.out.println("login:"+imim.login("test000001", "123123"));
	// The same local file serves as both image and thumbnail; both are non-null, so the 105 guard
	// in updateImage is skipped.
	System.out.println(imim.updateImage(new File("d:\\1.jpg"), new File("d:\\1.jpg")));
}

public static void testdownFile(){
	IMInvokeMethods imim=IMInvokeMethods.getInstance();
	imim.setConnectParams(NET_IP, conferenceAddress, NET_IP, 5222);

	imim.login("user04", "123123");
	// The receive listener is registered before downloadFile so its start and end callbacks print;
	// downloadFile returns silently if the connection is null or not connected.
	imim.addReceiveFileListener(new Listener_receiveFile());
	imim.downloadFile("d:\\wqxx");
	
}

public static void testUpFile(){
	IMInvokeMethods imim=IMInvokeMethods.getInstance();
	imim.setConnectParams(NET_IP, conferenceAddress, NET_IP, 5222);

	imim.login("user03", "123123");
	// The send listener must be added before sendFile, because sendFile passes the current
	// sendFilelisteners list to FileUtils.upFileToServer.
	imim.addSendFileListener(new Listener_sendFile());
	imim.sendFile(new File("c:\\ab.exe"), "user04");
}

private static void testGettingContactUserList(){
	IMInvokeMethods imim=IMInvokeMethods.getInstance();
	imim.setConnectParams(NET_IP, conferenceAddress, NET_IP, 5222);

	imim.login("user01", "123456");
	List<ContactUser> list=imim.getContactUserList();
	for(ContactUser user:list){
		System.out.println(user);
	}
}

private static void testGettingContactGroupList(){
	IMInvokeMethods imim=IMInvokeMethods.getInstance();
	imim.setConnectParams(NET_IP, conferenceAddress, NET_IP, 5222);

	imim.login("user01", "123456");
	List<ContactGroup> list=imim.getContactGroupList();
	for(ContactGroup group:list){
		System.out.println(group);
	}
}

private static void testAddContact(){
	IMInvokeMethods imim=IMInvokeMethods.getInstance();
	imim.setConnectParams(NET_IP, conferenceAddress, NET_IP, 5222);

	imim.login("user01", "123456");
	
	// Adds user02 to the single group "My Friends" and prints 0 on success, or the code that
	// ErrorCode maps from the XMPPException.
	System.out.println(imim.addContact("user02", "user01", new String[]{"My Friends"}));
}

private static void testDeleteContact(){
	IMInvokeMethods imim=IMInvokeMethods.getInstance();
	imim.setConnectParams(NET_IP, conferenceAddress, NET_IP, 5222);

	imim.login("user01", "123456");
	// Prints 0 on success; a blank name would give 105.
	System.out.println(imim.deleteContact("user03"));

}
	
	
	private static void testAddContactChangeListener(){
		// imim is final so the anonymous listener can read the current user through it.
		final IMInvokeMethods imim=IMInvokeMethods.getInstance();
		imim.setConnectParams(NET_IP, conferenceAddress, NET_IP, 5222);

		imim.login("user01", "123456");
		// Registered after login because addContactChangeListener does nothing while
		// contactManager is null; the addContact call at the end then produces the callbacks.
		imim.addContactChangeListener(new ContactChangeListener() {
			
			@Override
			public void onContactUpdate(String userName) {
				System.out.println("update contact \""+userName+"\" successfully!");
				System.out.println(imim.getConnectionManager().getCurrentUser().getContactUser(userName));
			}
			
			@Override
			public void onContactDelete(String userName) {
				System.out.println("delete contact \""+userName+"\" successfully!");
				System.out.println(imim.getConnectionManager().getCurrentUser().getContactUser(userName));
			}
			
			@Override
			public void onContactAdd(String userName) {
				System.out.println("add contact \""+userName+"\" successfully!");
				System.out.println(imim.getConnectionManager().getCurrentUser().getContactUser(userName));
			}

			@Override
			public void onPresenceChanged(Presence presence) {
				// StringUtils.parseName keeps the name part of the sender's XMPP address, the same
				// key getContactUser takes.
				System.out.println(StringUtils.parseName(presence.getFrom())+" 's presence is "+presence);
				System.out.println(imim.getConnectionManager().getCurrentUser().getContactUser(StringUtils.parseName(presence.getFrom())));
			}
		});
		imim.addContact("user02", "user02", new String[]{"My Friends"});
	}
	
	private static void testAddSubscribeListener(){
		IMInvokeMethods imim=IMInvokeMethods.getInstance();
		imim.setConnectParams(NET_IP, conferenceAddress, NET_IP, 5222);

		imim.login("user02", "123456");
		// Registered after login for the same reason as the contact listener; each callback prints
		// only which subscription event arrived.
		imim.addSubscribeListener(new SubscribeListener() {
			
			@Override
			public void unsubscribe(String userName) {
				System.out.println(	"unsubscribe");
			}
			
			@Override
			public void unsubscribed(String userName) {
				System.out.println(	"unsubscribed");
			}
			
			@Override
			public void subscribe(String userName, String message) {
				System.out.println(	"subscribe");
			}
			
			@Override
			public void subscribed(String userName) {
				System.out.println(	"subscribed");
			}
		});
	}	
		
		
	
	/**
	 * Prints the file name when sending starts and a fixed line when it ends; the length argument
	 * is not used.
	 */
	static class Listener_sendFile implements SendFileListener{

	

		@Override
		public void onStartSend(String fileName,long length) {

			System.out.println("Start Send File："+fileName);
		}

		@Override
		public void onEndSend(String fileName,long length) {

			System.out.println("Send File End");
		}

		
	}
	/**
	 * Receive-side counterpart that prints the file name on start and a fixed line on end,
	 * ignoring the length.
	 */
	static class Listener_receiveFile implements ReceiveFileListener{

		@Override
		public void onStartReceive(String fileName, long length) {
			
			System.out.println("Start Receive File："+fileName);
		}

		@Override
		public void onEndReceive(String fileName, long length) {
			
			System.out.println("Receive File End");
		}

		
	}

}
