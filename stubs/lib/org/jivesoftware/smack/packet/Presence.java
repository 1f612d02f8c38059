/*
 * Stand-in for Smack 3.x (org.jivesoftware.smack.packet), whose vendor-patched form no registry
 * serves: a presence stanza by its type.
 */
package org.jivesoftware.smack.packet;

public class Presence extends Packet {
    private final Type type;

    public Presence(Type type) {
        this.type = type;
    }

    public String toXML() {
        StringBuilder buf = new StringBuilder("<presence");
        buf.append(attributesXML());
        if (type != Type.available) {
            appendAttribute(buf, "type", type.name());
        }
        buf.append('>');
        buf.append(getExtensionsXML());
        buf.append("</presence>");
        return buf.toString();
    }

    public enum Type {
        available, unavailable, subscribe, subscribed, unsubscribe, unsubscribed, error;

        /** A missing or unknown type attribute means available. */
        public static Type fromString(String name) {
            return enumValue(Type.class, name, available);
        }
    }
}
