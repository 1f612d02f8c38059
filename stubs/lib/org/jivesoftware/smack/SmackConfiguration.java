/*
 * Stand-in for Smack 3.x (org.jivesoftware.smack), whose vendor-patched form no registry serves:
 * how long a request waits for the server's answer, for every connection.
 */
package org.jivesoftware.smack;

public final class SmackConfiguration {
    private static volatile int packetReplyTimeout = 5000;

    private SmackConfiguration() {
    }

    public static int getPacketReplyTimeout() {
        return packetReplyTimeout;
    }

    public static void setPacketReplyTimeout(int timeout) {
        packetReplyTimeout = timeout;
    }
}
