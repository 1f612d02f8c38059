package com.v2.method;

import android.view.SurfaceView;

import com.raldetra.ConferenceUtils;
import com.ralmevel.ErrorCode;
import com.ralmevel.ErrorCode.ErrorType;
import com.ralmevel.FileUtils;
import com.dalsavel.data.AvatarListener;
import com.dalsavel.data.ConnectionManager;
import com.dalsavel.data.ConnectionManager.PhotoType;
import com.dalsavel.data.ContactChangeListener;
import com.dalsavel.data.ContactGroup;
import com.dalsavel.data.ContactManager;
import com.dalsavel.data.ContactUser;
import com.dalsavel.data.CurrentUser;
import com.dalsavel.data.P2PMediaManager;
import com.dalsavel.data.ReceiveFileListener;
import com.dalsavel.data.SendFileListener;
import com.dalsavel.data.SessionStatusListener;
import com.dalsavel.data.SubscribeListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smackx.ChatState;
import org.jivesoftware.smackx.ChatStateListener;

/**
 * Singleton facade over ConnectionManager. contactManager and p2pMediaManager stay null until a
 * successful login, and again after logout, so most methods below check them first and return null,
 * 0, an error code or nothing when they are unset.
 */
public class IMInvokeMethods {

	private static IMInvokeMethods singleton;

	private static final Object LOCK = new Object();

	private String filePath = null;

	private ContactManager contactManager;

	private P2PMediaManager p2pMediaManager;

	private ConnectionManager connectionManager;

	/* load the classes that implements SendFileListener interface */
	private List<SendFileListener> sendFilelisteners = null;

	private IMInvokeMethods() {
		connectionManager = ConnectionManager.getInstance();

	}

	/* get and set filePath */
	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		// Null, empty or whitespace-only paths are ignored, so the previous value is kept rather
		// than cleared.
		if (filePath != null && filePath.trim().length() > 0) {

			this.filePath = filePath;
		}
	}

	public static IMInvokeMethods getInstance() {
		// Creation happens under LOCK so two threads cannot each build an instance; the read of
		// singleton after the block sees the value set inside it.
		synchronized (LOCK) {
			if (singleton == null) {
				singleton = new IMInvokeMethods();
			}
		}
		return singleton;
	}

	/**
	 * The method set the parameters of the XMPPconnection
	 * 
	 * @param hostname
	 *            Server domain name.(Domain name or IP address)
	 * @param conferenceAddress
	 *            conferenceAddress (Domain name or IP address)
	 * @param ip
	 *            IP address or hostname
	 * @param port
	 *            IP port
	 */

	public void setConnectParams(String hostname, String conferenceAddress,
			String ip, int port) {
		// A blank hostname leaves the earlier connection parameters in place, and ip and port are
		// ignored along with it.
		if (hostname != null && hostname.trim().length() > 0) {
			connectionManager.setConnectParams(hostname, ip, port);
		}
		// Each address is checked on its own, so the conference address can be set without a
		// hostname and the reverse.
		if (conferenceAddress != null && conferenceAddress.trim().length() > 0) {
			ConferenceUtils.setConferenceAddress(conferenceAddress);
		}
	}

	/**
	 * set the photo directory by params
	 * 
	 * @param photoDirectory
	 *            required
	 */
	public void setPhotoDirectory(String photoDirectory) {
		connectionManager.setPhotoDirectory(photoDirectory);
	}

	/**
	 * check current client login state
	 * 
	 * @return If still online, returns "CurrentUser" object; if already
	 *         offline, returns null
	 */
	public CurrentUser getCurrentUser() {
		CurrentUser cUseCurrentUser = connectionManager.getCurrentUser();
		return cUseCurrentUser;
	}

	/** get Contact-User List
	 * @return the contact-users list of current user, if not login return null
	 */
	public List<ContactUser> getContactUserList() {
		CurrentUser cUseCurrentUser = connectionManager.getCurrentUser();
		if(cUseCurrentUser==null){
			return null;
		}
		return cUseCurrentUser.getContactUserList();
	}

	/**
	 * get Contact-Group List
	 * @return all contact groups of this user, if not login return null
	 */
	public List<ContactGroup> getContactGroupList() {
		CurrentUser cUser=connectionManager.getCurrentUser();
		if(cUser==null){
			return null;
		}
		return cUser.getContactGroupList();
	}

	/**
	 * get the all unread messages from special user
	 * 
	 * @param userName
	 *            required
	 * @return the user's offline messages. if userName is empty, return a
	 *         list with zero size; if UNLOGIN,return null;
	 */
	public List<Message> getOfflineMessages(String userName) {
		// A null contactManager means no login has succeeded yet. That case returns null, while a
		// blank userName returns an empty list, so callers can tell the two apart.
		if(contactManager==null){
			
			return null;
		}
		List<Message> msgList = new ArrayList<Message>();
		if (userName != null && userName.trim().length() > 0) {
			msgList = contactManager.getOfflineMessages(userName);
		}
		return msgList;
	}

	/**
	 * get all the senders that have sent the unread messages
	 * 
	 * @return a list of the all the senders who sent the unread messages;
	 *         if UNLOGIN,return null;
	 */
	public List<String> getOfflineMessageSenders() {
		if(contactManager==null)
			return null;
		return contactManager.getOfflineMessageSenders();
	}

	/**
	 * delete all the unread messages from special user
	 * 
	 * @param userName
	 *            required
	 */
	public void deleteOfflineMessages(String userName) {
		if(contactManager==null)
			return;
		if (userName != null && userName.trim().length() > 0) {
			contactManager.deleteOfflineMessages(userName);
		} 
	}

	/**
	 * get current client's avatar
	 * 
	 * @return the big image of the current user, if unlogin return null;
	 */
	public String getAvatar() {
		CurrentUser cUser=connectionManager.getCurrentUser();
		if(cUser==null)
			return null;
		return cUser.getBigImage();
	}

	/** get the Current User's Presence
	 * @return the Presence of Current User, return null if not login
	 */
	public Presence getPresence() {
		CurrentUser cUser=connectionManager.getCurrentUser();
		if(cUser==null)
			return null;
		return cUser.getPresence();
	}

	/**
	 * count all the available contacts in the specify group(like My Friends)
	 * 
	 * @param groupName
	 *            required
	 * @return the number of available contacts<br>
	 * if groupName is empty or unlogin returns 0
	 */

	public int countAvailableContact(String groupName) {
		// Both the not-logged-in case and a blank group name return 0, the same as a group with no
		// available contacts.
		if(contactManager==null)
			return 0;
		if (groupName != null && groupName.trim().length() > 0) {
			return contactManager.countAvailableContact(groupName);
		}else{
			return 0;
		}
	}

	/**
	 * create a new account on the specify server
	 * 
	 * @param userName
	 *            required
	 * @param password
	 *            required
	 * @return 0 success
	 */
	public int createAccount(String userName, String password) {
		return connectionManager.createAccount(userName, password);
	}

	/**
	 * delete account by userName
	 * 
	 * @param userName
	 *            required
	 * @return 0 success
	 */
	public int deleteAccount(String userName) {
		return connectionManager.deleteAccount(userName);
	}

	/**
	 * add a new contact
	 * 
	 * @param userName
	 *            required
	 * @param nickName
	 *            required
	 * @param groups
	 *            required
	 * @return 0 success, 105 if a parameter is null
	 */
	public int addContact(String userName, String nickName, String[] groups) {
		// This checks only for null. Empty strings and an empty groups array go on to
		// contactManager.
		if (userName == null || nickName == null || groups == null) {
			// The literal 105 is returned here, not a value from ErrorCode.
			return 105;
		}
		if (contactManager == null) {
			return ErrorCode.getErrorCode(ErrorType.CURRENT_CLIENT_NOT_LOGIN);
		}
		try {
			contactManager.addContact(userName, nickName, groups);
		} catch (XMPPException e) {
			e.printStackTrace();

			return ErrorCode.getXMMPPException(e);
		}
		return ErrorCode.getErrorCode(ErrorType.SUCCESS);
	}

	/**
	 * delete a contact
	 * 
	 * @param userName
	 *            required
	 * @return 0 success
	 */
	public int deleteContact(String userName) {
		// Unlike addContact, a blank or whitespace-only userName is rejected here as well as null.
		if (userName == null || userName.trim().length() == 0) {
			return 105;
		}
		if (contactManager == null) {
			return ErrorCode.getErrorCode(ErrorType.CURRENT_CLIENT_NOT_LOGIN);
		}
		try {
			contactManager.deleteContact(userName);
		} catch (XMPPException e) {
			e.printStackTrace();
			return ErrorCode.getXMMPPException(e);
		}
		return ErrorCode.getErrorCode(ErrorType.SUCCESS);
	}

	/**
	 * get the ContactUser object by userName
	 * 
	 * @param userName
	 *            required
	 * @return the ContactUser object has the same name as params
	 */
	public ContactUser getContactUser(String userName) {
		if(connectionManager.getCurrentUser()==null){
			return null;
		}
		if(userName==null||userName.trim().length()==0){
			return null;
		}
		return connectionManager.getCurrentUser().getContactUser(userName);

	}

	/**
	 * Get the avatar of the specify user through the username. The method don't
	 * set the AvatarListener, so you need to use the
	 * 'IMInvokeMethods.addAvatarListener' to set the AvatarListener.<br>
	 * 
	 * @param userName
	 *            required
	 */
	public void loadPhotoFromServer(String[] userName) {
		if(userName==null||userName.length==0){
			return;
		}
		connectionManager.loadPhotoFromServer(userName);
	}

	/**
	 * get all user name of current user(include all group)
	 */
	public String[] getContactUserNameList() {
		if (contactManager ==null) {
			return null;
		}
		// getContacts returns one comma-separated string. For example "a,b" gives {"a","b"}, and
		// an empty string gives a one-element array holding "".
		String contact = contactManager.getContacts();
		String[] contactStringList = contact.split(",");
		return contactStringList;
	}

	/**
	 * get contact group object by group name
	 * 
	 * @param groupName
	 *            required
	 * @return the ContactGroup object has the same name as params
	 */
	public ContactGroup getContactGroup(String groupName) {
		if(connectionManager.getCurrentUser()==null)
			return null;
		if(groupName==null||groupName.trim().length()==0)
			return null;
		
		return connectionManager.getCurrentUser().getContactGroup(groupName);
	}

	/**
	 * Update the contact's nickName
	 * 
	 * @param userName
	 * @param nickName
	 * @return 0 success, the CURRENT_CLIENT_NOT_LOGIN error code if not login
	 */

	public int updateContactNickName(String userName, String nickName) {
		if (contactManager == null) {
			return ErrorCode.getErrorCode(ErrorType.CURRENT_CLIENT_NOT_LOGIN);
		}
		// Blank arguments skip the update but still return 0, so a 0 result does not prove
		// anything changed.
		if (userName != null && userName.trim().length() > 0 && nickName != null && nickName.trim().length() > 0) {
			contactManager.updateContactNickName(userName, nickName);
		}
		return 0;
	}

	/**
	 * Create a chat object to shared the resource for the messages communication.<br>
	 * If you need to receive notifications of new message arrives, you need to
	 * set up an ChatManagerListener listener
	 * 
	 * @param user
	 *            required
	 * @param messageListener
	 *            required，is you listen the target user’s verbal
	 * @return a chat object, or null if not login or a parameter is missing
	 */
	public Chat createChat(String user, MessageListener messageListener) {
		if(contactManager==null)
			return null;
		if(user!=null&&user.trim().length()>0&&messageListener!=null)
			return contactManager.createChat(user, messageListener);
		
		return null;
	}

	/**
	 * Send a message through the communication object
	 * 
	 * @param chat
	 *            required
	 * @param message
	 *            message text
	 */
	public void sendMessage(Chat chat, String message) {
		if(contactManager==null)
			return;
		if(chat!=null&&message!=null)
			 contactManager.sendMessage(chat, message);
	}

	/**
	 * Send a message through the communication object
	 * 
	 * @param chat
	 *            required
	 * @param message
	 *            Message, create a object document can see Message class
	 * @see org.jivesoftware.smack.packet.Message
	 * @see org.jivesoftware.smackx.ChatState
	 */
	public void sendMessage(Chat chat, Message message) {
		if(contactManager==null)
			return;
		if(chat!=null&&message!=null)
			contactManager.sendMessage(chat, message);
		
	}

	/**
	 * Set the current message package status, then send. Must set before send
	 * this message
	 * 
	 * @param state
	 * @param chat
	 */
	public void setCurrentState(ChatState state, Chat chat) {
		if(contactManager==null){
			return;
		}
		if(state!=null&&chat!=null){
			contactManager.setCurrentState(state, chat);
		}
		
	}

	/**
	 * check userName is exist on server
	 * 
	 * @param userName
	 * @return the result code of the check
	 */
	public int checkUserName(String userName) {
		return connectionManager.checkUserName(userName);
	}

	/**
	 * User login method
	 * 
	 * @param userName
	 *            required
	 * @param password
	 *            required
	 * @return 0 success, otherwise an error code
	 */
	public int login(String userName, String password){
		int errorNumber = connectionManager.login(userName, password);
		// The managers are captured only on success. A failed login keeps any managers from an
		// earlier login.
		if (errorNumber == 0) {
			contactManager = connectionManager.getContactManager();
			p2pMediaManager = contactManager.getP2pMediaManager();
		}
		return errorNumber;
	}

	/**
	 * Set the presence of current user.
	 * 
	 * @param presence
	 */
	public void changePresence(Presence presence) {
		connectionManager.changePresence(presence);
	}

	/**
	 * user logout method
	 */
	public void logout(){
		
			// logout resets contactManager and p2pMediaManager, so the not-logged-in checks apply
			// again until the next successful login.
			synchronized(LOCK){
			connectionManager.logout();
			contactManager = null;
			p2pMediaManager = null;
			}
	}

	/**
	 * change the password of current user
	 * 
	 * @param newpassword
	 * @return 0 success
	 */
	public int changePassword(String newpassword) {
		return connectionManager.changePassword(newpassword);
	}

	/**
	 * Upload local photo to the photo server. If both the local photo and the thumbnail are null, the upload will not execute.<br>
	 * 
	 * @param logImage
	 * @param logThumbnail
	 * @return
	 * 		<ul>
	 * 		<li>0, success;</li>
	 * 		<li>105, both files are null;</li>
	 *         <li>in other case, all represent failure</li>
	 *         </ul>
	 */
	public int updateImage(File logImage, File logThumbnail) {
		// Only the case where both files are null is rejected. A single null file is passed on to
		// connectionManager.
		if(logImage==null&&logThumbnail==null)
			return 105;
		return connectionManager.updateImage(logImage, logThumbnail);
	}

	/**
	 * obtain the photo file from local photo directory(use this method to get
	 * the latest file)
	 * 
	 * @param userName
	 *            required
	 * @param pt
	 *            represent the photo size(Big, Small, Normal...)
	 * @return File path of photo
	 * @see PhotoType
	 */
	public String getPhotoFromLocal(String userName, PhotoType pt) {
		return connectionManager.getPhotoFromLocal(userName, pt);
	}

	/**
	 * Add AvatarListener
	 * 
	 * @param avatarListener
	 *            required
	 */
	public void addAvatarListener(AvatarListener avatarListener) {
		connectionManager.addAvatarListener(avatarListener);
	}

	/**
	 * remove AvatarListener
	 * 
	 * @param avatarListener
	 *            required
	 */
	public void removeAvatarListener(AvatarListener avatarListener) {
		connectionManager.removeAvatarListener(avatarListener);
	}

	/**
	 * Add receive file listener
	 * 
	 * @param receiveFileListener
	 *            required
	 */
	public void addReceiveFileListener(ReceiveFileListener receiveFileListener) {
		
		if(receiveFileListener!=null){
			
			FileUtils.addReceiveFileListener(receiveFileListener);

		}
	}

	/**
	 * New a sendFileListener and Add it.<br>
	 * @param sendFileListener
	 *            required
	 */
	public void addSendFileListener(SendFileListener sendFileListener) {

		// The list is created lazily on the first add, even when the listener being added is null.
		if (sendFilelisteners == null) {

			sendFilelisteners = new ArrayList<SendFileListener>();

		}
		if (sendFileListener != null) {

			// Duplicates are allowed. Each add registers another entry, and each remove drops only
			// one of them.
			sendFilelisteners.add(sendFileListener);

		}
	}

	/**
	 * Remove receive file listener
	 * 
	 * @param receiveFileListener
	 *            required
	 */
	public void removeReceiveFileListener(ReceiveFileListener receiveFileListener) {
		if (receiveFileListener != null) {
			
			FileUtils.removeReceiveFileListener(receiveFileListener);
		}
	}

	/**
	 * Remove Send file listener
	 * 
	 * @param sendFileListener
	 *            required
	 */
	public void removeSendFileListener(SendFileListener sendFileListener) {
		if (sendFilelisteners != null && sendFilelisteners.size() > 0 && sendFileListener != null) {

			sendFilelisteners.remove(sendFileListener);
		}
	}

	/**
	 * Send File
	 * 
	 * @param object
	 *            required
	 * @param userName
	 *            required
	 */
	public void sendFile(File object, String userName) {

		// Blank user names are not rejected here, only null values.
		if(object==null||userName==null)
			return;
		XMPPConnection xmppConnection = connectionManager.getConnection();
		if(xmppConnection==null)
			return;
		// If the connection exists but is not connected, nothing is sent and the caller gets no
		// signal.
		if ( xmppConnection.isConnected() ) {
			// The registered send listeners are handed over as a list, which may still be null if
			// none were ever added.
			FileUtils.upFileToServer(object, xmppConnection, userName, sendFilelisteners, "v2");
		}
	}

	/**
	 * download File
	 * 
	 * @param fileName
	 *            required
	 */
	public  void downloadFile(String fileName) {
		if(fileName==null)
			return ;
	
			XMPPConnection xmppConnection = connectionManager.getConnection();
			if(xmppConnection==null)
				return;
			if ( xmppConnection.isConnected() ) {
				FileUtils.downFileFromServer(fileName, xmppConnection);
			}

	}

	/**
	 * add contact updates listener
	 * 
	 * @param contactChangeListener
	 *            required
	 */
	public void addContactChangeListener(ContactChangeListener contactChangeListener) {
		if(contactManager==null)
			return;
		// The second null check on contactManager repeats the one above.
		if(contactChangeListener!=null&&contactManager!=null)
			contactManager.addContactChangeListener(contactChangeListener);
	}

	/**
	 * remove contact updates listener
	 * 
	 * @param contactChangeListener
	 *            required
	 */
	public void removeContactChangeListener(ContactChangeListener contactChangeListener) {
		if(contactManager==null)
			return;
		if(contactChangeListener!=null)
			contactManager.removeContactChangeListener(contactChangeListener);
	}

	/**
	 * MessageListener
	 * 
	 * @param chat
	 *            required
	 * @param listener
	 *            required
	 */
	public void addMessageListener(Chat chat, MessageListener listener) {
		if(contactManager==null)
			return;
		if(chat!=null&&listener!=null)
			contactManager.addMessageListener(chat, listener);
		
	}

	/**
	 * MessageListener
	 * 
	 * @param chat
	 *            required
	 * @param listener
	 *            required
	 */
	public void removeMessageListener(Chat chat, MessageListener listener) {
		if(contactManager==null)
			return;
		if(chat!=null&&listener!=null)
			contactManager.removeMessageListener(chat, listener);
		
	}

	/**
	 * ChatManagerListener
	 * 
	 * @param listener
	 *            required if is sent on behalf of the remote client, the chat
	 *            object will call back to you
	 */
	public void addChatManagerListener(ChatManagerListener listener) {
		if(contactManager==null)
			return;
		if(listener!=null)
			contactManager.addChatManagerListener(listener);
	
		
	}

	/**
	 * ChatManagerListener
	 * 
	 * @param listener
	 *            required if is sent on behalf of the remote client, the chat
	 *            object will call back to you
	 */
	public void removeChatManagerListener(ChatManagerListener listener) {
		
		if(contactManager==null)
			return;
		if(listener!=null)
			contactManager.removeChatManagerListener(listener);
	}

	/**
	 * ChatStateListener
	 * 
	 * @param chat
	 *            required
	 * @param listener
	 *            required
	 */
	public void addChatStateListener(Chat chat, ChatStateListener listener) {
		
		if(contactManager==null)
			return;
		if(chat!=null&&listener!=null)
			contactManager.addChatStateListener(chat, listener);
		
	}

	/**
	 * ChatStateListener
	 * 
	 * @param chat
	 *            required
	 * @param listener
	 *            required
	 */
	public void removeChatStateListener(Chat chat, ChatStateListener listener) {
		
		if(contactManager==null)
			return;
		if(chat!=null&&listener!=null)
			contactManager.removeChatStateListener(chat, listener);
	}

	/**
	 * when error occurs, we notice you via ConnectionListener
	 * 
	 * @param listener
	 *            required
	 */
	public void addConnectionListener(ConnectionListener listener) {
		if(listener==null)
			return;
		// Listeners attach to the current connection object only, and are not carried over to a
		// later connection.
		if (connectionManager.getConnection() != null) {
			connectionManager.getConnection().addConnectionListener(listener);
		}
	}

	/**
	 * remove ConnectionListener
	 * 
	 * @param listener
	 */
	public void removeConnectionListener(ConnectionListener listener) {

		if (connectionManager.getConnection() != null && listener != null) {
			connectionManager.getConnection().removeConnectionListener(listener);
		}
	}

	/**
	 * get the connection manager
	 * 
	 * @return the ConnectionManager
	 */
	public ConnectionManager getConnectionManager() {
		return connectionManager;
	}

	/**
	 * Add Listener to listen for the Session status
	 * 
	 * @param sessionStatusListener
	 *            required
	 */
	public void addSessionStatusListener(SessionStatusListener sessionStatusListener) {
		if(p2pMediaManager==null)
			return;
		if(sessionStatusListener!=null){
			p2pMediaManager.addSessionStatusListener(sessionStatusListener);
		}	
	}

	/**
	 * removeSessionStatusListener
	 * 
	 * @param sessionStatusListener
	 *            required
	 */
	public void removeSessionStatusListener(SessionStatusListener sessionStatusListener) {
		if(p2pMediaManager==null)
			return;
		if(sessionStatusListener!=null){
			p2pMediaManager.removeSessionStatusListener(sessionStatusListener);
			
		}
	}

	/**
	 * addSubscribeListener
	 * 
	 * @param sl
	 *            required
	 */
	public void addSubscribeListener(SubscribeListener sl) {
		if(contactManager==null)
			return;
		if(sl!=null)
			contactManager.addSubscribeListener(sl);
		
	}

	/**
	 * removeSubscribeListener
	 * 
	 * @param sl
	 *            required
	 */
	public void removeSubscribeListener(SubscribeListener sl) {
		if(contactManager==null)
			return;
		if(sl!=null){
			contactManager.removeSubscribeListener(sl);
		}
	}

	/**
	 * acceptSubscription
	 * 
	 * @param userName
	 *            required
	 * @param nickName
	 *            required
	 * @param groupName
	 *            required
	 */
	public void acceptSubscription(String userName, String nickName, String groupName) {
		
		if(contactManager==null)
			return;
		contactManager.acceptSubscription(userName, nickName, groupName);
	}

	/**
	 * refuseSubscription
	 * 
	 * @param userName
	 *            required
	 */
	public void refuseSubscription(String userName) {
		if(contactManager==null)
			return;
		contactManager.refuseSubscription(userName);
	}

	/**
	 * P2P send video call invite
	 * 
	 * @param userName
	 * @return the result of the invite;<br>
	 *         the CURRENT_CLIENT_NOT_LOGIN error code if not login;<br>
	 *         201 if userName is empty;<br>
	 */

	public int sendVideoInvite(String userName) {
		
		
		// Returns the not-logged-in code while the media manager is unset, and 201 for a blank
		// userName.
		if(p2pMediaManager==null)
			return ErrorCode.getErrorCode(ErrorType.CURRENT_CLIENT_NOT_LOGIN);
		if(userName==null||userName.trim().length()==0){
			return 201;
		}
		return p2pMediaManager.sendVideoInvite(userName);
	
	}

	/**
	 * accept the request of connecting invite
	 * 
	 * @param userName
	 */
	public void acceptVideoInvite(String userName) {
		if(p2pMediaManager==null)
			return;
		p2pMediaManager.acceptVideoInvite(userName);
	}

	/**
	 * reject the request of connecting invite
	 * 
	 * @param userName
	 */
	public void rejectVideoInvite(String userName) {
		if(p2pMediaManager==null)
			return;
		p2pMediaManager.rejectVideoInvite(userName);
	}

	/**
	 * rtpVideoChat
	 * 
	 * @param remoteSurfaceView
	 *            required
	 * @param localSurfaceView
	 *            required
	 * 
	 */
	public int setRemoteSurfaceView(SurfaceView remoteSurfaceView, SurfaceView localSurfaceView, String userName) {
		
		// The same FAILED_SET_SURFACEVIEW code covers both the not-logged-in case and a missing
		// view. userName is passed on without any check.
		int errorNumber = ErrorCode.getErrorCode(ErrorType.FAILED_SET_SURFACEVIEW);
		if(p2pMediaManager==null)
			return errorNumber;
		if (remoteSurfaceView == null || localSurfaceView == null) {
			return errorNumber;
		}else{
			return p2pMediaManager.setRemoteSurfaceView(remoteSurfaceView, localSurfaceView, userName);
		}
		
	}

	/**
	 * end current vedio call
	 * 
	 */
	public int endCall(String userName) {
		
		// Before login this returns ERROR_MODEL, and a null userName returns PARAMETER_NULL. An
		// empty userName is passed on.
		int errorNumber = ErrorCode.getErrorCode(ErrorType.ERROR_MODEL);
		if(p2pMediaManager==null)
			return errorNumber;
		if(userName==null){
			return ErrorCode.getErrorCode(ErrorType.PARAMETER_NULL);
		}
		return p2pMediaManager.endCall(userName);
	}
	
	  public List<ContactUser> queryContact(String key) {
		  // This method always returns null, whatever the key.
		  List<ContactUser> list=null;
		  return list;
	  }

	
}
