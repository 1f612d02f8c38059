/*
 * Runs one-to-one video calls: it creates a conference through ConferenceUtils, joins it, and
 * signals the peer with XMPP messages sent by PacketUtils. confidMap maps a username to the
 * meeting in use. receiveInvite keeps meeting ids from incoming invites until they are accepted or
 * rejected. processMessage turns incoming videocall messages into callbacks on the single
 * SessionStatusListener. endCall, finishCalling and a rejection reply all go through
 * exitConference, which empties confidMap; logout ends every call still tracked.
 */
package com.dalsavel.data;

import android.util.Log;
import android.view.SurfaceView;

import com.raldetra.ConferenceUtils;
import com.ralmevel.ErrorCode;
import com.ralmevel.PacketUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.util.StringUtils;

/**
 * P2P VIDEO chat manager.
 * 
 */
public class P2PMediaManager implements LogoutListener {
    private CurrentUser currentUser;

    private ConferenceUtils conferenceUtils;

    private PacketUtils packetUtils;

    private SessionStatusListener sessionStatusListeners;

    /**
     * A call this side placed is keyed by the user's own name; an accepted call is keyed by the
     * peer's name.
     */
    private Map<String, String> confidMap;
    /**
     * The peer of the call this user started, whom logout tells that the call ended.
     */
    private String invitedUser;
    /**
     * Keyed by the sender's local name as parseName gives it.
     */
    private Map<String, String> receiveInvite = new HashMap<String, String>();

    /**
     * Leaves currentUser, both utilities and confidMap null; only receiveInvite is ready.
     */
    public P2PMediaManager() {

    }

    public P2PMediaManager(Roster roster, CurrentUser user,
            XMPPConnection connection) {
        this();
        this.currentUser = user;
        this.conferenceUtils = new ConferenceUtils();
        this.packetUtils = new PacketUtils(connection);
        this.confidMap = new ConcurrentHashMap<String, String>();
    }

    public int sendVideoInvite(final String user) {
        // A null or blank peer returns 201 before any conference is created.
        if (user == null || user.trim().length() == 0) {
            return 201;
        }
        /*
         * send request for creating meeting
         */
        int meetingId = conferenceUtils.CreateConference(user);
        // Values above 600 are taken as a created meeting id; any other value is returned to the
        // caller unchanged. Example: with own name me and peer bob, a returned 1234 is joined,
        // stored as me to 1234, and bob becomes invitedUser.
        if (meetingId > 600) {

            // Only one outgoing call is allowed at a time. The new meeting is deleted again, and
            // the existing call keeps its mapping.
            if (confidMap.containsKey(this.currentUser.getUsername())) {
                Log.e("v2_android", "Can not hold another media chat.");
                conferenceUtils.DeleteConference(String.valueOf(meetingId));
                return ErrorCode
                        .getErrorCode(ErrorCode.ErrorType.ALREADY_IN_METTING);
            }

            boolean isSuccessful = conferenceUtils.PhoneJoin(
                    String.valueOf(meetingId), currentUser.getUsername());
            if (!isSuccessful) {
                Log.e("v2_android", "Failed to send video invitation.");
                conferenceUtils.DeleteConference(String.valueOf(meetingId));
                // A failed join deletes the new meeting and empties the whole map, not only this
                // call's entry.
                confidMap.clear();
                return ErrorCode
                        .getErrorCode(ErrorCode.ErrorType.ENTERMEETING_FAILED);
            }
            String meetingID = String.valueOf(meetingId);
            confidMap.put(currentUser.getUsername(), meetingID);
            invitedUser = user;
            // send to peer
            return packetUtils.sendVideoInvite(user, meetingID);
        } else {
            if (meetingId == 0) {
                Log.e("v2_android", "Failed to create conference.");
            }
            return meetingId;
        }
    }

    public void acceptVideoInvite(final String user) {
        // The id comes from the invite stored by processMessage, so user must be the sender's
        // local name. After a failed join the invite stays pending and nothing is sent. After a
        // successful join the call is keyed by the peer, the invite is dropped and the acceptance
        // is sent.
        String meetingId = receiveInvite.get(user);
        boolean isSuccessful = conferenceUtils.PhoneJoin(meetingId,
                currentUser.getUsername());
        if (!isSuccessful) {
            Log.v("v2_android", "Failed to accept video invitation.");
            return;
        }
        confidMap.put(user, meetingId);

        receiveInvite.remove(user);

        packetUtils.acceptVideoInvite(user);
    }

    public void rejectVideoInvite(final String user) {
        // Sends the refusal, then forgets the pending invite; no conference was joined for it.
        packetUtils.rejectVideoInvite(user);
        receiveInvite.remove(user);
    }

    public int setRemoteSurfaceView(SurfaceView surLocal,
            SurfaceView surRemote, String user) {
        return conferenceUtils.setMemoteSurfaceView(surLocal, surRemote,
                user);
    }

    public int endCall(String user) {
        int result = ErrorCode.getErrorCode(ErrorCode.ErrorType.SUCCESS);

        // 根据peer来获得meetingId
        String meetingId = null;
        // The peer's own key covers an accepted call; otherwise the call this side placed is used.
        // Example: after calling bob, confidMap holds me to 1234, so endCall(bob) finds no bob key
        // and ends meeting 1234.
        if (confidMap.containsKey(user)) {
            meetingId = confidMap.get(user);
        } else {
            meetingId = confidMap.get(currentUser.getUsername());
        }

        Log.d("v2_android", "endCall username =" + user + "$$ meetingId ="
                + meetingId + "&& threadName =" + Thread.currentThread().getId());
        // With no meeting, no endcall message is sent, but exitConference still clears the map and
        // quits. The result is success whatever the quit reports.
        if (meetingId == null) {
            // return not yet has a media chat to this user.
            Log.v("error", "Failed to finish this media chat.");
            exitConference(user, null);
            return result;
        }

        // 通话结束发送end call
        packetUtils.endCall(user);
        return exitConference(user, meetingId);
    }

    public int finishCalling(String user) {
        // 通话结束发送end call
        packetUtils.endCall(user);
        return exitConference(user, confidMap.get(user));
    }

    private int exitConference(String user, String meetingId) {
        // delete conference
        int result = ErrorCode.getErrorCode(ErrorCode.ErrorType.ERROR_MODEL);
        // Clearing the whole map drops every tracked call, not only the one for user. The meeting
        // is deleted only when an id is known, but PhoneQuit runs in every case and decides the
        // result.
        confidMap.clear();
        Log.d("v2_android", "exitConference username =" + user
                + "$$ meetingId =" + meetingId + "&& threadName ="
                + Thread.currentThread().getId());
        if (meetingId != null) {
            conferenceUtils.DeleteConference(meetingId);
        }
        boolean status = conferenceUtils.PhoneQuit();
        result = status ? ErrorCode.getErrorCode(ErrorCode.ErrorType.SUCCESS)
                : ErrorCode.getErrorCode(ErrorCode.ErrorType.FAILED_EXIT_MEETING);
        return result;
    }

    public void addSessionStatusListener(SessionStatusListener sessionStatusListeners) {
        // There is one listener slot: null is ignored and keeps the current listener, and a new
        // listener replaces the old one.
        if (sessionStatusListeners == null) {
            return;
        }
        this.sessionStatusListeners = sessionStatusListeners;
    }

    public void removeSessionStatusListener(SessionStatusListener sessionStatusListenerList) {
        // Clears the slot whatever argument is passed.
        this.sessionStatusListeners = null;
    }

    public void processMessage(Message msg) {
        String header = msg.getSubject();
        Log.d("v2_android", "P2PMediaManager message =" + msg.toXML());
        // Only messages with subject videocall and a method property are handled; the sender is
        // reduced to its bare address.
        if (header != null && header.equals("videocall")) {
            String method = (String) msg.getProperty("method");
            if (method == null) {
                return;
            }

            String result = (String) msg.getProperty("result");
            String meetingId = (String) msg.getProperty("meetingid");

            String sender = StringUtils.parseBareAddress(msg.getFrom());
            if (sender == null || "".equals(sender)) {
                return;
            }
            
            try {
                    // With no listener nothing is handled, and an incoming invite is not stored
                    // either, so it cannot be accepted later.
                    if (sessionStatusListeners != null) {

                        if ("videoinvite".equals(method)) {

                        	// Invites are stored and reported by the sender's local name, while
                        	// the other callbacks get the bare address.
                        	String username = StringUtils.parseName(sender);
                        	// 保存对方的会议号，同意时需要添加
                        	receiveInvite.put(username, meetingId);
                        	sessionStatusListeners.onCalling(username);

                        } else if ("videoinviteres".equals(method)) {

                            // Result 1 means the peer accepted. Any other result, including none,
                            // counts as a rejection and tears down this side's own meeting.
                            if ("1".equals(result)) {
                                sessionStatusListeners.onSuccessful(sender);
                            } else {
                                Log.d("V2_android", "onRejectCall meetingId =" + confidMap.get(currentUser.getUsername()));
                                sessionStatusListeners.onRejectCall(sender);
                                exitConference(currentUser.getUsername(), confidMap.get(currentUser.getUsername()));
                            }

                        } else if ("endcall".equals(method)) {
                            // The peer ended the call; only the listener is told, and leaving the
                            // conference is left to it.
                            sessionStatusListeners.onEndSessionCallback(sender);
                        }
                        
                    } else {
                        Log.e("v2_android", "sessionStatusListeners == null");
                    }
                } catch (Exception e) {
                    // Exceptions from listener callbacks are caught and printed here, so they do
                    // not reach the caller.
                    e.printStackTrace();
                }
            }

        }

    /**
     * Tells whether is holding a media chat with the specific user.
     * 
     * @param peer
     * @return
     */
    public boolean isHoldingMeetingOf(String peer) {
        String meetingId = null;
        // Uses the same lookup as endCall, so any call this side placed makes this true for every
        // peer. Example: with me to 1234 stored, isHoldingMeetingOf(carol) is true.
        if (confidMap.containsKey(peer)) {
            meetingId = confidMap.get(peer);
        } else {
            meetingId = confidMap.get(currentUser.getUsername());
        }
        return meetingId != null;
    }

    @Override
	public void logout() {
		// Dropping the listener first means messages processed after this point reach no callback.
		sessionStatusListeners = null;
		if (!confidMap.isEmpty()) {
			// The own-name key is swapped for invitedUser so the end message goes to the peer.
			// Each endCall clears confidMap while the loop runs; ConcurrentHashMap's weakly
			// consistent iterator allows that without a ConcurrentModificationException.
			Set<String> set = Collections.unmodifiableSet(confidMap.keySet());
			Iterator<String> it = set.iterator();
			while (it.hasNext()) {
				String user = it.next();
				endCall(user.equals(currentUser.getUsername()) ? invitedUser : user);
			}
			confidMap.clear();
		}
	}
}
