/*
 * Sends video-call signalling messages over one XMPP connection: invite, accept, reject and end
 * call. Each method builds a Message with subject "videocall", a "method" property naming the
 * step, and any properties that step needs. A message is sent only when the connection exists and
 * is connected; otherwise the method just logs.
 */
package com.ralmevel;

import android.util.Log;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.util.StringUtils;

public class PacketUtils {
    private XMPPConnection connection;

    public PacketUtils(XMPPConnection connection) {
        this.connection = connection;
    }

    /**
     * Returns 0 once the message is handed to sendPacket, and 201 when there is no connected
     * connection. The other methods return nothing, so only an invite reports the outcome to its
     * caller. "referby" carries the sender's own user from connection.getUser().
     */
    public int sendVideoInvite(String address, String meetingId) {
        if (connection != null && connection.isConnected()) {
            Message message = new Message();
            message.setTo(StringUtils.parseXMPPAddressWithoutResource(address, connection));
            message.setSubject("videocall");
            message.setProperty("method", "videoinvite");
            message.setProperty("referby", connection.getUser());
            message.setProperty("meetingid", meetingId);
            connection.sendPacket(message);
            Log.d("v2_android", "sendVideoInvite seccess" + message.toXML());
            return 0;
        } else {
            Log.d("v2_android", "sendVideoInvite failed");
            return 201;
        }

    }

    public void acceptVideoInvite(String address) {
        if (connection != null && connection.isConnected()) {
            Message message = new Message();
            message.setTo(StringUtils.parseXMPPAddressWithoutResource(address, connection));
            message.setSubject("videocall");
            message.setProperty("method", "videoinviteres");
            // Accept and reject share the method "videoinviteres" and differ only in result: "1"
            // here and "0" in rejectVideoInvite.
            message.setProperty("result", "1");
            connection.sendPacket(message);
            Log.d("v2_android", "acceptVideoInvite seccess" + message.toXML());
        } else {
            Log.d("v2_android", "acceptVideoInvite failed");
        }

    }

    public void rejectVideoInvite(String address) {
        if (connection != null && connection.isConnected()) {
            Message message = new Message();
            message.setTo(StringUtils.parseXMPPAddressWithoutResource(address, connection));
            message.setSubject("videocall");
            message.setProperty("method", "videoinviteres");
            message.setProperty("result", "0");
            connection.sendPacket(message);
            Log.d("v2_android", "rejectVideoInvite seccess" + message.toXML());
        } else {
            Log.d("v2_android", "rejectVideoInvite failed");
        }

    }

    public void endCall(String address) {
        if (connection != null && connection.isConnected()) {
            Message message = new Message();
            message.setTo(StringUtils.parseXMPPAddressWithoutResource(address, connection));
            message.setSubject("videocall");
            // The endcall message carries no meeting id and no result property, only the method.
            message.setProperty("method", "endcall");
            connection.sendPacket(message);
            Log.d("v2_android", "endCall seccess" + message.toXML());
        } else {
            Log.d("v2_android", "endCall failed");
        }

    }
}
