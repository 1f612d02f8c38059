/*
 * Stand-in for Smack 3.x (org.jivesoftware.smack.packet), whose vendor-patched form no registry
 * serves: an iq stanza whose child element the subclass writes.
 */
package org.jivesoftware.smack.packet;

public abstract class IQ extends Packet {
    private Type type = Type.GET;

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type == null ? Type.GET : type;
    }

    /** The child element's XML, or null for an iq without one. */
    public abstract String getChildElementXML();

    public String toXML() {
        StringBuilder buf = new StringBuilder("<iq");
        buf.append(attributesXML());
        // A packet's error is never written here; real Smack appends the error's XML inside the
        // iq.
        appendAttribute(buf, "type", type.toString());
        buf.append('>');
        String child = getChildElementXML();
        if (child != null) {
            buf.append(child);
        }
        buf.append(getExtensionsXML());
        buf.append("</iq>");
        return buf.toString();
    }

    public enum Type {
        GET("get"), SET("set"), RESULT("result"), ERROR("error");

        private final String value;

        Type(String value) {
            this.value = value;
        }

        /** The type named by an iq's type attribute; null for a missing or unknown one. */
        public static Type fromString(String value) {
            // The match is exact, so GET gives null; real Smack lowercases the name first.
            for (Type t : values()) {
                if (t.value.equals(value)) {
                    return t;
                }
            }
            return null;
        }

        public String toString() {
            return value;
        }
    }
}
