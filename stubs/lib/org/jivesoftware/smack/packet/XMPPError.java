/*
 * Stand-in for Smack 3.x (org.jivesoftware.smack.packet), whose vendor-patched form no registry
 * serves: the error element of a stanza, by its legacy code.
 */
package org.jivesoftware.smack.packet;

public class XMPPError {
    private final int code;

    public XMPPError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
