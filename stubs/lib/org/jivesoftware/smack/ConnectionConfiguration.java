/*
 * Stand-in for Smack 3.x (org.jivesoftware.smack), whose vendor-patched form no registry serves:
 * where a connection goes, whether logging in loads the roster and sends the first presence.
 * Reconnection and the debugger are not done by this stand-in; its callers turn them off or leave
 * them to it.
 */
package org.jivesoftware.smack;

public class ConnectionConfiguration {
    private final String host;
    private final int port;
    private boolean rosterLoadedAtLogin = true;
    private boolean sendPresence = true;

    public ConnectionConfiguration(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    /**
     * The flag is dropped, so even true gives no reconnection, while Smack reconnects by default.
     */
    public void setReconnectionAllowed(boolean allowed) {
    }

    public void setDebuggerEnabled(boolean enabled) {
    }

    public boolean isRosterLoadedAtLogin() {
        return rosterLoadedAtLogin;
    }

    public void setRosterLoadedAtLogin(boolean rosterLoadedAtLogin) {
        this.rosterLoadedAtLogin = rosterLoadedAtLogin;
    }

    public boolean isSendPresence() {
        return sendPresence;
    }

    public void setSendPresence(boolean sendPresence) {
        this.sendPresence = sendPresence;
    }
}
