/*
 * Keeps one process-wide Smack XMPP connection and runs account work over it: registration, name
 * check, login, password change, presence, deletion and logout, most returning an int code from
 * ErrorCode. Registration, name check and login all go through createConnection, which opens a
 * connection only when none is connected and otherwise reports whether a user is already logged in
 * on it. After a successful login, loadCurrentUserInfo fills the shared CurrentUser, builds the
 * ContactManager and registers both for logout. Avatar upload and download run on their own
 * threads against the file server on port 9999 and report through AvatarListener callbacks.
 * Downloaded files land in the photo directory as name_BIG or name_SMALL, where getPhotoFromLocal
 * finds them again. setConnectParams and setPhotoDirectory must run first, since server,
 * fileServer and photoDirectory start null.
 */
package com.dalsavel.data;

import android.util.Log;

import com.ralmevel.ClientValidSetting;
import com.ralmevel.ErrorCode;
import com.ralmevel.ErrorCode.ErrorType;
import com.ralmevel.PacketEventDispatcher;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Registration;
import org.jivesoftware.smack.util.StringUtils;

import weltaTro.org.DownFileCallBack;
import weltaTro.org.FileTransfer;
import weltaTro.org.UpFileCallBack;

public class ConnectionManager {
    /**
     * Static and shared by every caller. A failed login sets it back to null, so the next
     * createConnection builds a new one.
     */
    private static XMPPConnection connection;
    private static final Object LOCK = new Object();
    private static ConnectionManager singleton = null;
    private ClientValidSetting clientValid;
    private String server = null;
    /**
     * Default port, kept unless setConnectParams is given a port of at least 5222.
     */
    private int normalport = 5444;
    private CurrentUser currentUser;
    private ContactManager contactManager;
    private String fileServer;
    private Roster roster;
    private File photoDirectory;
    /**
     * Resource part of the JID passed to login, so the full JID ends in "/v2".
     */
    public static final String RESOURCE = "v2";
    /**
     * Copy-on-write lists let the upload and download threads iterate while other threads add or
     * remove listeners, without a ConcurrentModificationException.
     */
    private List<AvatarListener> avatarListeners = new CopyOnWriteArrayList<AvatarListener>();
    /**
     * Called by logout. Unlike avatarListeners, entries are not checked for duplicates, so a
     * listener added twice is called twice.
     */
    private List<LogoutListener> myConnectionListeners = new CopyOnWriteArrayList<LogoutListener>();

    /**
     * Server and file server stay null until setConnectParams is called.
     */
    private ConnectionManager() {
        clientValid = new ClientValidSetting();
        currentUser = new CurrentUser();
    }

    /**
     * Creates the instance lazily under LOCK. singleton is never reset, so every call after the
     * first returns the same object.
     */
    public static ConnectionManager getInstance() {
        synchronized (LOCK) {
            if (singleton == null) {
                singleton = new ConnectionManager();
            }
        }
        return singleton;
    }

    public void setClientValid(ClientValidSetting clientValid) {
        this.clientValid = clientValid;
    }

    /**
     * A port below 5222 is ignored and the previous value kept. For example, 80 leaves the default
     * 5444, while 5223 replaces it.
     */
    public void setConnectParams(String server, String fileServer, int normalPort) {
        this.server = server;
        this.fileServer = fileServer;
        if (normalPort >= 5222) {
            this.normalport = normalPort;
        }
    }

    /**
     * Missing directories, parents included, are created. The result of mkdirs is not checked,
     * which is why downloadAvatar checks exists() again before use.
     */
    public void setPhotoDirectory(String photoPath) {
        File f = new File(photoPath);
        if (!f.exists() || !f.isDirectory()) {
            f.mkdirs();
        }
        this.photoDirectory = f;
    }

    /**
     * Null before the first connect and after a failed login.
     */
    public XMPPConnection getConnection() {
        return this.connection;
    }

    // 连接服务器，并检查当前连接上已登录的用户
    private int createConnection(String server, int port, String userName) {
        // Returns SUCCESS when it opens a new connection, or when the existing connected one has
        // no authenticated user. If a user is authenticated, it returns ALREADY_LOGGED when that
        // user's name equals userName and ANOTHER_ACCOUNT_LOGGED otherwise. Callers stop on any
        // code other than SUCCESS.
        try {
            if (server == null) {
                return ErrorCode.getErrorCode(ErrorType.UNKNOWN_SERVER);
            }
            // A connection that exists but is disconnected is replaced with a new object, not
            // reconnected.
            if (connection == null || !connection.isConnected()) {
                // This global reply timeout of 15000 ms also bounds the collector wait in
                // checkUserName.
                SmackConfiguration.setPacketReplyTimeout(15000);
                ConnectionConfiguration config = new ConnectionConfiguration(server, port);
                config.setReconnectionAllowed(false);
                config.setRosterLoadedAtLogin(true);
                // Login sends no presence, so contacts see this user online only after
                // changePresence sends one.
                config.setSendPresence(false);
                config.setDebuggerEnabled(true);
                connection = new XMPPConnection(config);
                connection.connect();
                // A null filter passes every incoming packet to the dispatcher. It is attached
                // once for each new connection object.
                connection.addPacketListener(new PacketEventDispatcher(this), null);
            } else {
                if (connection.getUser() != null) {
                    // parseName keeps the part before '@', so "alice@host/v2" compares as "alice".
                    if (StringUtils.parseName(connection.getUser()).equals(userName)) {
                        // 当前连接上的用户和要登陆的用户相同用户
                        return ErrorCode.getErrorCode(ErrorType.ALREADY_LOGGED);
                    } else {
                        return ErrorCode.getErrorCode(ErrorType.ANOTHER_ACCOUNT_LOGGED);
                    }
                }
            }
        } catch (XMPPException xe) {
            xe.printStackTrace();
            return ErrorCode.getXMMPPException(xe);
        }
        return ErrorCode.getErrorCode(ErrorType.SUCCESS);
    }

    /**
     * Checks name and password locally before any network traffic. On success the connection stays
     * open but unauthenticated, so a following login reuses it.
     */
    public int createAccount(String userName, String password) {
        int errorCode = clientValid.validNameAndPwd(userName, password);
        if (errorCode != ErrorCode.getErrorCode(ErrorType.SUCCESS)) {
            return errorCode;
        }
        errorCode = createConnection(server, normalport, userName);
        if (errorCode != ErrorCode.getErrorCode(ErrorType.SUCCESS)) {
            return errorCode;
        }
        // 向服务器发送注册信息
        try {
            if (connection != null && connection.isConnected()) {
                connection.getAccountManager().createAccount(userName, password);
            }
        } catch (XMPPException e) {
            e.printStackTrace();
            return ErrorCode.getXMMPPException(e);
        }
        return errorCode;
    }

    /**
     * Checks whether a user name is free by sending a Registration IQ of type GET that carries the
     * name in a "registname" attribute, then mapping the server's reply to a code.
     */
    public int checkUserName(String username) {
        int errorCode = clientValid.validName(username);
        if (errorCode != ErrorCode.getErrorCode(ErrorType.SUCCESS)) {
            return errorCode;
        }
        // 不需要进行密码校验
        errorCode = createConnection(server, normalport, username);
        if (errorCode != ErrorCode.getErrorCode(ErrorType.SUCCESS)) {
            return errorCode;
        }
        // 模拟用户注册，查看该用户帐号是否已经存在
        Registration reg = new Registration();
        reg.setType(IQ.Type.GET);
        reg.setTo(connection.getServiceName());// set to the server
        Map<String, String> registerMap = new HashMap<String, String>();
        registerMap.put("registname", username);
        reg.setAttributes(registerMap);
        // Matching on packet ID ensures that only the reply to this request is collected.
        PacketFilter filter = new AndFilter(new PacketIDFilter(reg.getPacketID()), new PacketTypeFilter(IQ.class));
        PacketCollector collector = connection.createPacketCollector(filter);
        connection.sendPacket(reg);
        // Null means no reply arrived within the reply timeout.
        IQ result = (IQ) collector.nextResult(SmackConfiguration.getPacketReplyTimeout());
        // Cancelling stops the collector from gathering further packets.
        collector.cancel();
        if (result == null) {
            return ErrorCode.getErrorCode(ErrorType.NORESPONSEFROMSERVER);
        } else if (result.getError() == null) {
            return ErrorCode.getErrorCode(ErrorType.SUCCESS);
        } else {
            // Only "not-allowed" and "forbidden" count as failures. Any other error condition,
            // like no error at all, is reported as SUCCESS.
            String ErrorCondition = result.getError().getCondition();
            if (ErrorCondition.equals("not-allowed")) {
                return ErrorCode.getErrorCode(ErrorType.USER_HAS_EXIST);
            } else if (ErrorCondition.equals("forbidden")) {
                return ErrorCode.getErrorCode(ErrorType.NOT_ALLOW_NEWUSER_TO_REGISTER);
            } else {
                return ErrorCode.getErrorCode(ErrorType.SUCCESS);
            }
        }
    }

    /**
     * A code other than SUCCESS from createConnection, such as ALREADY_LOGGED, is returned as it
     * is and leaves the connection untouched.
     */
    public int login(String userName, String password) {
        Log.v("v2_android", "Start to login..." + System.currentTimeMillis());
        int errorCode = clientValid.validNameAndPwd(userName, password);
        if (errorCode != ErrorCode.getErrorCode(ErrorType.SUCCESS)) {
            return errorCode;
        }
        errorCode = createConnection(server, normalport, userName);
        try {
            if (errorCode != ErrorCode.getErrorCode(ErrorType.SUCCESS)) {
                return errorCode;
            }
            connection.login(userName, password, RESOURCE);
            Log.d("v2_android", "auth success");
            // Runs only after authentication succeeds. It needs the logged-in connection for the
            // roster and the JID.
            loadCurrentUserInfo(userName);
        } catch (XMPPException xe) {
            xe.printStackTrace();
            // Disconnecting and setting the connection to null makes the next attempt start from a
            // fresh connection.
            if (connection != null) {
                if (connection.isConnected()) {
                    connection.disconnect();
                }
                connection = null;
            }
            return ErrorCode.getXMMPPException(xe);
        }
        Log.v("v2_android", "Finish logining..." + System.currentTimeMillis());
        return errorCode;
    }

    /**
     * Both files are checked before the upload thread starts. SUCCESS only means the upload began;
     * the outcome arrives later through AvatarListener.
     */
    public int updateImage(File imgNormal, File imgThumb) {
        if (!clientValid.checkImageFomat(imgNormal)) {
            return ErrorCode.getErrorCode(ErrorType.INVALID_IMAGE);
        }
        if (!clientValid.checkImageFomat(imgThumb)) {
            return ErrorCode.getErrorCode(ErrorType.INVALID_IMAGE);
        }
        uploadAvatar(imgNormal, imgThumb);
        return ErrorCode.getErrorCode(ErrorType.SUCCESS);
    }

    public void uploadAvatar(final File imgNormal, final File imgThumb) {
        Thread uploadThread = new Thread() {
            public void run() {
                // A null or blank file server ends the thread silently, and no listener is told.
                if (fileServer == null || "".equals(fileServer.trim())) {
                    return;
                }
                try {
                    // This first transfer has no callback, so only the thumbnail upload below
                    // triggers uploadSuccessful.
                    FileTransfer ft = new FileTransfer(fileServer, 9999, null);
                    // If the big image fails, the failure is only printed and the thumbnail is
                    // still attempted.
                    try {
                        ft.upFile(imgNormal, currentUser.getUsername(), "BIG");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ft = new FileTransfer(fileServer, 9999, null);
                    final List<AvatarListener> listeners = avatarListeners;
                    ft.setUpFileCallBack(new UpFileCallBack() {
                        public void upDone(String fileName) {
                            Log.v("v2_android", "file name: " + fileName);
                            // Listeners get the current user's name, not the uploaded file name.
                            for (AvatarListener listener : listeners) {
                                // 需要到currentUser中获取userName
                                listener.uploadSuccessful(currentUser.getUsername());
                            }
                        }
                    });
                    try {
                        ft.upFile(imgThumb, currentUser.getUsername(), "SMALL");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (UnknownHostException ue) {
                    fireAvatarListenersWhenErrorOccured(ErrorCode.getErrorCode(ErrorType.UNABLECONNECTTOSERVER));
                    ue.printStackTrace();
                } catch (IOException ioe) {
                    fireAvatarListenersWhenErrorOccured(ErrorCode.getErrorCode(ErrorType.NORESPONSEFROMSERVER));
                    ioe.printStackTrace();
                }
            }
        };
        uploadThread.start();
    }

    /**
     * A null or empty array returns at once without starting a thread.
     */
    public void downloadAvatar(final String[] users) {
        if (users == null || users.length == 0) {
            return;
        }
        Thread downloadAvatarThread = new Thread() {
            public void run() {
                if (fileServer == null || "".equals(fileServer.trim())) {
                    return;
                }
                // Files are saved into photoDirectory, so without it the download is skipped.
                if (photoDirectory == null || !photoDirectory.exists()) {
                    return;
                }
                try {
                    FileTransfer ft = new FileTransfer(fileServer, 9999, photoDirectory.getAbsolutePath());
                    final CurrentUser cu = currentUser;
                    final List<AvatarListener> listeners = avatarListeners;
                    ft.setDownFileCallBack(new DownFileCallBack() {
                        // fileNames is a comma-separated list of the received files, for example
                        // "alice_BIG,alice_SMALL,bob_BIG".
                        public void DownEnd(final String fileNames) {
                            Log.v("v2_android", "onDownEnd...: " + fileNames);
                            StringTokenizer st = new StringTokenizer(fileNames, ",");
                            String tmp = "";
                            while (st.hasMoreElements()) {
                                String name = (String) st.nextElement();
                                // The contact is looked up by the part before the last underscore,
                                // so "alice_BIG" looks up "alice".
                                ContactUser cu2 = cu.getContactUser(name.substring(0, name.lastIndexOf("_")));
                                // For "alice_BIG", f is photoDirectory/alice_BIG and name becomes
                                // "alice". If the file exists, the big image path is set on the
                                // current user when the names match, and on the contact when one
                                // was found.
                                if (name.indexOf("_BIG") != -1) {
                                    File f = new File(photoDirectory, name);
                                    name = name.substring(0, name.lastIndexOf("_"));
                                    if (f.exists()) {
                                        if (name.equals(currentUser.getUsername())) {
                                            currentUser.setBigImage(f.getAbsolutePath());
                                        }
                                        if (cu2 != null) {
                                            cu2.setBigImage(f.getAbsolutePath());
                                        }
                                        // Only users whose BIG file exists are collected, so
                                        // "alice,bob" results from the example list.
                                        tmp += tmp.equals("") ? name : ("," + name);
                                    }
                                }
                                // A plain _BIG entry was already trimmed to the user name above,
                                // so it does not also match here.
                                if (name.indexOf("_SMALL") != -1) {
                                    File f = new File(photoDirectory, name);
                                    name = name.substring(0, name.lastIndexOf("_"));
                                    if (f.exists()) {
                                        if (name.equals(currentUser.getUsername())) {
                                            currentUser.setSmallImage(f.getAbsolutePath());
                                        }
                                        if (cu2 != null) {
                                            cu2.setSmallImage(f.getAbsolutePath());
                                        }
                                    }
                                }
                            }
                            for (AvatarListener listener : listeners) {
                                // When no BIG file was found, tmp is "" and "".split(",") gives an
                                // array holding one empty string, not an empty array.
                                listener.downloadSuccessful(tmp.split(","));
                            }

                        }
                    });
                    try {
                        // Failures during the download itself are only printed, and listeners are
                        // not told.
                        ft.downFiles(users);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (UnknownHostException ue) {
                    fireAvatarListenersWhenErrorOccured(ErrorCode.getErrorCode(ErrorType.UNABLECONNECTTOSERVER));
                    ue.printStackTrace();
                } catch (IOException ioe) {
                    fireAvatarListenersWhenErrorOccured(ErrorCode.getErrorCode(ErrorType.NORESPONSEFROMSERVER));
                    ioe.printStackTrace();
                }
            }
        };
        downloadAvatarThread.start();
    }

    /**
     * Null listeners are ignored, and a listener already present is not added again.
     */
    public void addAvatarListener(AvatarListener listener) {
        if (listener == null) {
            return;
        }
        if (!avatarListeners.contains(listener)) {
            avatarListeners.add(listener);
        }
    }

    public void removeAvatarListener(AvatarListener listener) {
        if (listener == null) {
            return;
        }
        if (avatarListeners.contains(listener)) {
            avatarListeners.remove(listener);
        }
    }

    // 修改密码
    public int changePassword(String password) {
        // An invalid password returns its validation code without contacting the server. The
        // connection must already be logged in.
        int errorCode = clientValid.validPwd(password);
        if (errorCode == ErrorCode.getErrorCode(ErrorType.SUCCESS)) {
            try {
                connection.getAccountManager().changePassword(password);
            } catch (XMPPException xe) {
                xe.printStackTrace();
                return ErrorCode.getXMMPPException(xe);
            }
        }
        return errorCode;
    }

    // 更改在线状态
    public void changePresence(Presence presence) {
        // A null presence becomes "available". It is sent and stored in CurrentUser only while
        // connected.
        if (connection.isConnected()) {
            if (presence == null) {
                presence = new Presence(Presence.Type.available);
            }
            connection.sendPacket(presence);
            currentUser.setPresence(presence);
        }
    }

    /**
     * Deletes the account the connection is authenticated as. When not connected, it returns
     * SUCCESS without contacting the server.
     */
    public int deleteAccount(String username) {
        try {
            if (connection.isConnected()) {
                connection.getAccountManager().deleteAccount();
            }
        } catch (XMPPException xe) {
            xe.printStackTrace();
            return ErrorCode.getXMMPPException(xe);
        }
        return ErrorCode.getErrorCode(ErrorType.SUCCESS);
    }

    /**
     * Builds the session state after login. The roster is already loaded because the configuration
     * sets setRosterLoadedAtLogin.
     */
    private void loadCurrentUserInfo(String userName) {
        roster = connection.getRoster();
        currentUser.setUsername(userName);
        currentUser.setUserJID(connection.getUser());
        // The nickname comes from the server's "name" account attribute.
        currentUser.setNickname(connection.getAccountManager().getAccountAttribute("name"));
        // Records "available" locally only. Nothing is sent, because the configuration disables
        // the login presence.
        currentUser.setPresence(new Presence(Presence.Type.available));
        currentUser.setLoadOfflineMessageEnabled(true);
        Log.d("v2_android", "loadCurrentUserInfo 1");
        contactManager = new ContactManager(roster, this.currentUser, connection);
        // Each login appends these three again, since myConnectionListeners is not cleared between
        // sessions.
        myConnectionListeners.add(this.currentUser);
        myConnectionListeners.add(this.contactManager);
        myConnectionListeners.add(contactManager.getP2pMediaManager());
        Log.d("v2_android", "loadCurrentUserInfo 2");
    }

    public void loadPhotoFromServer(String[] users) {
        downloadAvatar(users);
    }

    /**
     * Returns null for a null or empty user name or a null type, "" when no file matches, and
     * otherwise the matching paths joined with commas.
     */
    public String getPhotoFromLocal(String username, final PhotoType type) {
        if (username == null || "".equals(username) || type == null) {
            return null;
        }
        // final lets the anonymous filter append to the shared buffer.
        final StringBuffer result = new StringBuffer();
        final String fUser = username;
        // 过滤器只用于收集匹配的路径，不返回任何文件
        photoDirectory.list(new FilenameFilter() {
            public boolean accept(File dir, String filename) {
                // The user name is the part before the last underscore and must equal fUser;
                // several matches are joined with commas.
                int sep = filename.lastIndexOf("_");
                if (sep != -1 && filename.substring(0, sep).equals(fUser)) {
                    String fullPath = dir + File.separator + filename;
                    // For user "alice", "alice_BIG" is added for BIG or BOTH, and "alice_SMALL"
                    // for SMALL or BOTH. "alice_bob_BIG" has the prefix "alice_bob" and is never
                    // matched for "alice".
                    if (type.equals(PhotoType.BIG) && filename.indexOf("_BIG") != -1) {
                        result.append(result.toString().length() == 0 ? fullPath : "," + fullPath);
                    } else if (type.equals(PhotoType.SMALL) && filename.indexOf("_SMALL") != -1) {
                        result.append(result.toString().length() == 0 ? fullPath : "," + fullPath);
                    } else if (type.equals(PhotoType.BOTH)) {
                        result.append(result.toString().length() == 0 ? fullPath : "," + fullPath);
                    }
                }
                return false;
            }
        });
        Log.v("v2_android", "getPhotoFromLocal: " + result.toString());
        return result.toString();
    }

    public CurrentUser getCurrentUser() {
        return this.currentUser;
    }

    /**
     * Null until the first successful login.
     */
    public ContactManager getContactManager() {
        return this.contactManager;
    }

    public void addLogoutListener(LogoutListener listener) {
        if (listener == null) {
            return;
        }
        this.myConnectionListeners.add(listener);
    }

    /**
     * Iterates the copy-on-write list, so a listener may add more listeners while the list is
     * being called.
     */
    private void fireMyConnectionListenersWhenLogout() {
        for (LogoutListener listener : myConnectionListeners) {
            listener.logout();
        }
    }

    private void fireAvatarListenersWhenErrorOccured(int errorCode) {
        for (AvatarListener listener : avatarListeners) {
            listener.errorOccured(errorCode);
        }
    }

    /**
     * Listeners are notified before the disconnect, so they can still use the connection. The
     * connection object is kept, so the next createConnection sees it disconnected and builds a
     * new one.
     */
    public void logout() {
        Log.v("v2_android", "logout has been invoked.");
        fireMyConnectionListenersWhenLogout();
        if (connection != null) {
            if (connection.isConnected())
                connection.disconnect();
        }
    }

    /**
     * Selects the file suffix getPhotoFromLocal matches. BOTH accepts any file with the user's
     * prefix, whatever its suffix.
     */
    public static enum PhotoType {
        BIG, SMALL, BOTH
    };

}
