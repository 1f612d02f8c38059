/*
 * Stand-in for Smack 3.x (org.jivesoftware.smack), whose vendor-patched form no registry serves:
 * the error a connection reports: a failure to reach or open the stream, a server that does not
 * answer, or the error a server answered (its message then reads condition(code)).
 */
package org.jivesoftware.smack;

import org.jivesoftware.smack.packet.XMPPError;

public class XMPPException extends Exception {
    private final XMPPError error;

    public XMPPException(String message) {
        super(message);
        error = null;
    }

    public XMPPException(String message, Throwable cause) {
        super(message, cause);
        error = null;
    }

    public XMPPException(XMPPError error) {
        super(error.toString());
        this.error = error;
    }

    /** The server's error, or null when the failure was not an answer of the server. */
    public XMPPError getXMPPError() {
        return error;
    }
}
