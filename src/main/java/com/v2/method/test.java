/*
 * Drives the shared IMInvokeMethods singleton through a scripted session on an Android screen.
 * onCreate sets the server hosts, the port and the photo directory, then runs login(). login()
 * signs in, fetches the contact names and asks for their avatars, attaches contact, subscription
 * and connection listeners, and finally publishes its presence. The other private routines follow
 * the same order: log in first, register any listener, then send presence or requests. Almost
 * every listener only logs. The exceptions reply at once to subscription requests and media
 * invitations, or log out after a connection error.
 */
package com.v2.method;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.ant.liao.R;
import com.dalsavel.data.AvatarListener;
import com.dalsavel.data.ContactChangeListener;
import com.dalsavel.data.ContactUser;
import com.dalsavel.data.SessionStatusListener;
import com.dalsavel.data.SubscribeListener;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.util.StringUtils;

import v2av.ConfAV;

/**
 * Sample program for IMInvokeMethods.
 *
 */
public class test extends Activity {
    /**
     * Log tag shared by every message written from this screen and its anonymous listeners.
     */
    private static final String tag = "v2_android";
    // host names the hosts file (stubs/server/hosts) points at the IM, conference and file servers
    private static final String IM = "im.example";
    private static final String CONF = "conf.example";
    private static final String FILE = "im.example";
    public static final int Item1 = 1;
    public static final int Item2 = 2;
    public static final int Item3 = 3;
    public static final int Item4 = 4;
	public ConfAV mConfAV;
	static public test mConfActivity;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hello);
        Log.d(tag,"1111111111111111111111");
        // Connection parameters have to be on the singleton before login() runs below. The same
        // host is passed for the IM and file servers, and 5444 is the port given alongside them.
        IMInvokeMethods.getInstance().setConnectParams(IM, CONF, FILE, 5444);
        // The photo directory is the external storage root plus the camera folder. File paths
        // treat the doubled slashes the same as single ones.
        IMInvokeMethods.getInstance().setPhotoDirectory(Environment.getExternalStorageDirectory().getPath() + "//DCIM//Camera");
        // login() runs directly inside onCreate on the main thread, so onCreate returns only after
        // every call in it has returned.
        login();
    }
    
    /** Test login() and getContactUserNameList () */
    private void login() {
    	
        // One singleton reference is captured here and used by the anonymous listeners below, so
        // they act on the same session that logged in.
        IMInvokeMethods iim = IMInvokeMethods.getInstance();
        // log on
        Log.v(tag, String.valueOf(iim.login("444", "111111")));
        // returns a list of user names
        Log.v(tag, iim.getContactUserNameList()+"&&&&&&&&&&&");
        
        // loads the avatars of all contacts from the server
        iim.loadPhotoFromServer(iim.getContactUserNameList());
        
        // listens to presence and contact changes
        iim.addContactChangeListener(new ContactChangeListener() {
            
            @Override
            public void onPresenceChanged(Presence presence) {
            	// Logs the presence's device status, then the sender's bare user name, which
            	// StringUtils.parseName cuts from the full address returned by getFrom().
            	Log.v(tag, "*****" + presence.getDeviceStatus());
            	Log.v(tag, StringUtils.parseName(presence.getFrom()) + "'s current presence is " + presence.getType());
            
            }
            
            @Override
            public void onContactUpdate(String username) {
            	Log.v(tag, username + " has been updated");
            	// The username argument is only logged; the lookup always targets one fixed
            	// contact. The result is null-checked before its nickname is read.
            	ContactUser user = iim.getContactUser("demouser123");
            	if(user != null) {
            		Log.v(tag,"iim.getContactUser(demouser123).getNickname(): " + user.getNickname());
            	}
            }
            
            @Override
            public void onContactDelete(String username) {
            	Log.v(tag, username + " has been deleted");
            }
            
            @Override
            public void onContactAdd(String username) {
            	Log.v(tag, username + " has been added");
            }
        });
        
        // listens to subscription requests
        iim.addSubscribeListener(new SubscribeListener() {
            
            @Override
            public void unsubscribed(String username) {
            	Log.v(tag, username + " has deleted you from his/her contact list");
            }
            
            @Override
            public void unsubscribe(String username) {
            	Log.v (tag, username + " has denied your subscription");
            }
            
            @Override
            public void subscribed(String username) {
            	Log.v(tag, username + " has accepted your subscription");                
            }
            
            @Override
            public void subscribe(String username, String time) {
            	// Each incoming request is accepted straight away with no prompt. The requester's
            	// name is passed as both of the first two arguments, and the group is fixed.
            	Log.v(tag, username + " wants you to be his/her contact at " + time);
            	// accepts the request and puts him/her into the "My Friends" group of current user
            	iim.acceptSubscription(username, username, "My Friends");
            }
        });
        
        // listens to connection events (reconnection, reLogin, etc.)
        iim.addConnectionListener(new ConnectionListener() {
    
            @Override
            public void reconnectionSuccessful() {
                Log.v(tag, "reconnectionSuccessful...");
            }
            
            @Override
            public void reconnectionFailed(Exception e) {
                Log.v(tag, "reconnectionFailed...");
            }
            
            @Override
            public void reconnectingIn(int seconds) {
                Log.v(tag, "reconnectingIn...");
            }

            @Override
            public void reLoginSucessful() {
                Log.v(tag, "reLoginSucessful...");
                
            }
            
            @Override
            public void connectionClosedOnError(Exception e) {
                // Logs out before logging the error. If e.getMessage() is null, string
                // concatenation prints it as "null".
                iim.logout();
                Log.v(tag, "connectionClosedOnError..." + e.getMessage());
            }
            
            @Override
            public void connectionClosed() {
                Log.v(tag, "connectionClosed...");
            }
        });
        
        // sets the presence of current user as available with device status "3"
        Presence presence = new Presence(Presence.Type.available);
        // The device status is set on the presence object before it is handed to changePresence,
        // so it goes out in that same call.
        presence.setDeviceStatus("3");
        iim.changePresence(presence);
    }
    
    /** Test uploadAvatar() and downloadAvatar() */
    private void uploadAvatar() {
        // logs on first
        IMInvokeMethods.getInstance().login("111", "111111");
        // Presence is published right after login and before the avatar listener is attached.
        IMInvokeMethods.getInstance().changePresence(new Presence(Presence.Type.available));
            
        // Path to a PNG file under the camera folder, built here with single slashes.
        String path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/3.png";
        // listens to avatar-service-related events
        IMInvokeMethods.getInstance().addAvatarListener(new AvatarListener() {
    
            @Override
            public void uploadSuccessful(String path) {
                Log.v(tag, "uploadSuccessful: " + path);
            }
            
            @Override
            public void downloadSuccessful(String[] userNames) {
            	// Looks up each returned name as a contact and logs its big and small image
            	// values. Names with no matching ContactUser are skipped.
            	for(String name : userNames) {
            		ContactUser user = IMInvokeMethods.getInstance().getContactUser(name);
            		if(user != null) {
            			Log.v(tag, "contactuser " + user.getUsername() + ": " + user.getBigImage() + " small: " + user.getSmallImage() );
            		}
            	}
            	Log.v(tag, "downloadSuccessful: " + userNames);
            }
            
            @Override
            public void errorOccured(int status) {
            	// Only the numeric status is logged; nothing is retried here.
            	Log.v(tag, "errorCode: " + status);
            }
        });
        
        //downloads
        IMInvokeMethods.getInstance().loadPhotoFromServer(new String[] {"demouser@BIG", "demouser@SMALL", "demouser123@BIG", "demouser123@SMALL", "demouser456@BIG", "demouser456@SMALL"});
    }
    
    /** Test deleteContact() */
    private void deleteContact() {
        // logs on
        IMInvokeMethods.getInstance().login("demouser", "123456");
        
        // deletes demouser123 from current user's contact list
        IMInvokeMethods.getInstance().deleteContact("demouser123");
        // Presence is changed after the delete request, so both run under the login made at the
        // top.
        IMInvokeMethods.getInstance().changePresence(new Presence(Presence.Type.available));
    }
    
    /** Test createAccount(), checkUserName() */
    private void createAccount() {
        // Account creation is gated twice. checkUserName must return 0 before createAccount is
        // tried, and createAccount must return 0 before login and presence run. Any other code
        // ends the routine, with only the check status logged.
        int status = IMInvokeMethods.getInstance().checkUserName("demouser789");
        Log.v(tag, "checkUsername: " + status);
        // creates the account only if the check returns 0
        if(status == 0) {
            // creates a account of username "demouser789" and password "123456"
            int code = IMInvokeMethods.getInstance().createAccount("demouser789", "123456");
            // logs on if the account has been created successfully
            if(code == 0) {
                // Logs in with the same name and password that were just registered.
                IMInvokeMethods.getInstance().login("demouser789", "123456");
                IMInvokeMethods.getInstance().changePresence(new Presence(Presence.Type.available));
            }
        }
    }
    
    /** Test sendVideoInvite(), acceptVideoInvite() */
    private void mediaOperate() {
        // logs on first
        IMInvokeMethods.getInstance().login("demouser", "123456");
        // listens to session status responses
        IMInvokeMethods.getInstance().addSessionStatusListener(new SessionStatusListener() {
    
            // onTimeout, onNoResponse and onContactBusy have empty bodies, so these invitation
            // outcomes produce no log line.
            @Override
            public void onTimeout(String userName) {
                
            }
            
            @Override
            public void onSuccessful(String userName) {
            	Log.v(tag, userName + " has accepted your invitation.");
            }
            
            @Override
            public void onRejectCall(String userName) {
            	Log.v(tag, userName + " has rejected your invitation.");
            }
            
            @Override
            public void onNoResponse(String userName) {
            }
            
            @Override
            public void onEndSessionCallback(String userName) {
            	Log.v(tag, userName + " has end media room.");
            }
            
            @Override
            public void onContactBusy(String userName) {
            }
            
            @Override
            public void onCalling(String userName) {
            	// An incoming invitation is accepted at once from inside the callback, passing the
            	// caller's name back to acceptVideoInvite.
            	Log.v(tag, userName + " invite you to join media room.");
            	// accepts the invitation for joining media room
            	IMInvokeMethods.getInstance().acceptVideoInvite(userName);
            }        
        });
        // sets the presence of current user as available
        IMInvokeMethods.getInstance().changePresence(new Presence(Presence.Type.available));
        // sends video(media) invitations to demouser123
        IMInvokeMethods.getInstance().sendVideoInvite("demouser123");
    }
  }
