/*
 * Stand-in for Smack 3.x (org.jivesoftware.smack.packet), whose vendor-patched form no registry
 * serves: the common part of a stanza (id, addresses, error) and its XML attributes.
 */
package org.jivesoftware.smack.packet;

import org.jivesoftware.smack.util.StringUtils;

import java.util.concurrent.atomic.AtomicLong;

public abstract class Packet {
    private static final AtomicLong NEXT_ID = new AtomicLong();
    private static String defaultXmlns = null;

    private String xmlns = defaultXmlns;
    private String packetID = null;
    private String to = null;
    private String from = null;
    private XMPPError error = null;

    /** Namespace written on stanzas created from now on. */
    public static void setDefaultXmlns(String xmlns) {
        defaultXmlns = xmlns;
    }

    /** A packet whose id was never set, or set to null, gets a fresh one. */
    public String getPacketID() {
        if (packetID == null) {
            packetID = "pk" + NEXT_ID.incrementAndGet();
        }
        return packetID;
    }

    public void setPacketID(String packetID) {
        this.packetID = packetID;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public XMPPError getError() {
        return error;
    }

    public void setError(XMPPError error) {
        this.error = error;
    }

    public abstract String toXML();

    /** No caller adds extensions to a packet, so there is nothing to write. */
    protected String getExtensionsXML() {
        return "";
    }

    /** The id, to, from and xmlns attributes, each with a leading space. */
    protected String attributesXML() {
        StringBuilder buf = new StringBuilder();
        appendAttribute(buf, "id", getPacketID());
        appendAttribute(buf, "to", to);
        appendAttribute(buf, "from", from);
        appendAttribute(buf, "xmlns", xmlns);
        return buf.toString();
    }

    /** The constant of an enum named by a stanza attribute; missing for a missing or unknown name. */
    static <T extends Enum<T>> T enumValue(Class<T> type, String name, T missing) {
        for (T t : type.getEnumConstants()) {
            if (t.name().equals(name)) {
                return t;
            }
        }
        return missing;
    }

    static void appendAttribute(StringBuilder buf, String name, String value) {
        if (value != null) {
            buf.append(' ').append(name).append("=\"").append(StringUtils.escapeForXML(value)).append('"');
        }
    }

    static void appendElement(StringBuilder buf, String name, String text) {
        if (text != null) {
            buf.append('<').append(name).append('>').append(StringUtils.escapeForXML(text))
                    .append("</").append(name).append('>');
        }
    }
}
