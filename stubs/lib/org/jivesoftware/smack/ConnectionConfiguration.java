/*
 * Stand-in for Smack 3.x (org.jivesoftware.smack), whose vendor-patched form no registry serves:
 * where a connection goes. Reconnection is not done by this stand-in; its one caller turns it off.
 */
package org.jivesoftware.smack;

public class ConnectionConfiguration {
    private final String host;
    private final int port;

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

    public void setReconnectionAllowed(boolean allowed) {
    }
}
