/*
 * Stand-in for Smack 3.x (org.jivesoftware.smack.packet), whose vendor-patched form no registry
 * serves: the jabber:iq:auth query (username, digest, resource).
 */
package org.jivesoftware.smack.packet;

import org.jivesoftware.smack.util.StringUtils;

public class Authentication extends IQ {
    private String username;
    private String digest;
    private String resource;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    /** The digest is the SHA-1 of the two strings joined. */
    public void setDigest(String connectionID, String password) {
        digest = StringUtils.hash(connectionID + password);
    }

    public String getChildElementXML() {
        // Only username, digest and resource are written; real Smack's Authentication also has a
        // plain password element.
        StringBuilder buf = new StringBuilder("<query xmlns=\"jabber:iq:auth\">");
        appendElement(buf, "username", username);
        appendElement(buf, "digest", digest);
        appendElement(buf, "resource", resource);
        buf.append("</query>");
        return buf.toString();
    }
}
