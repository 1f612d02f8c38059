/*
 * Stand-in for Smack 3.x (org.jivesoftware.smack.packet), whose vendor-patched form no registry
 * serves: the jabber:iq:register query, its fields as child elements (a remove element when the
 * account is to be deleted).
 */
package org.jivesoftware.smack.packet;

import java.util.LinkedHashMap;
import java.util.Map;

public class Registration extends IQ {
    private Map<String, String> attributes = new LinkedHashMap<String, String>();
    private boolean remove;

    public void setAttributes(Map<String, String> attributes) {
        this.attributes = attributes;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public void setRemove(boolean remove) {
        this.remove = remove;
    }

    public String getChildElementXML() {
        StringBuilder buf = new StringBuilder("<query xmlns=\"jabber:iq:register\">");
        for (Map.Entry<String, String> attribute : attributes.entrySet()) {
            appendElement(buf, attribute.getKey(), attribute.getValue());
        }
        if (remove) {
            buf.append("<remove/>");
        }
        // Unlike Smack's Registration, this stub writes no instructions element and none of the
        // packet's extensions before the query closes.
        buf.append("</query>");
        return buf.toString();
    }
}
