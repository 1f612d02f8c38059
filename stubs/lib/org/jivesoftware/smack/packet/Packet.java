/*
 * Stand-in for Smack 3.x (org.jivesoftware.smack.packet), whose vendor-patched form no registry
 * serves: the common part of a stanza (id, addresses, error), its XML attributes, its string
 * properties (written as Jive properties) and the extensions read from it or added to it.
 */
package org.jivesoftware.smack.packet;

import org.jivesoftware.smack.util.StringUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public abstract class Packet {
    public static final String PROPERTIES_NAMESPACE = "http://www.jivesoftware.com/xmlns/xmpp/properties";
    private static final AtomicLong NEXT_ID = new AtomicLong();
    private static String defaultXmlns = null;

    private String xmlns = defaultXmlns;
    private String packetID = null;
    private String to = null;
    private String from = null;
    private XMPPError error = null;
    private final Map<String, Object> properties = new LinkedHashMap<String, Object>();
    private final List<PacketExtension> extensions = new CopyOnWriteArrayList<PacketExtension>();

    /** Namespace written on stanzas created from now on. */
    public static void setDefaultXmlns(String xmlns) {
        defaultXmlns = xmlns;
    }

    /** A packet whose id was never set, or set to null, gets a fresh one. */
    public String getPacketID() {
        if (packetID == null) {
            // Ids here read pk1, pk2 and so on from one counter shared by all packets; real Smack
            // puts a random prefix before its counter.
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

    /**
     * Any value is stored here; real Smack throws IllegalArgumentException for a value that is not
     * Serializable.
     */
    public synchronized void setProperty(String name, Object value) {
        properties.put(name, value);
    }

    public synchronized Object getProperty(String name) {
        return properties.get(name);
    }

    public void addExtension(PacketExtension extension) {
        extensions.add(extension);
    }

    /** The first extension of the namespace, and of the element name unless that is null. */
    public PacketExtension getExtension(String elementName, String namespace) {
        for (PacketExtension extension : extensions) {
            if (extension.getNamespace().equals(namespace)
                    && (elementName == null || extension.getElementName().equals(elementName))) {
                return extension;
            }
        }
        return null;
    }

    /** The extensions, then the properties, each value as a string. */
    protected synchronized String getExtensionsXML() {
        StringBuilder buf = new StringBuilder();
        for (PacketExtension extension : extensions) {
            buf.append(extension.toXML());
        }
        if (!properties.isEmpty()) {
            buf.append("<properties xmlns=\"").append(PROPERTIES_NAMESPACE).append("\">");
            for (Map.Entry<String, Object> property : properties.entrySet()) {
                buf.append("<property>");
                appendElement(buf, "name", property.getKey());
                // Every value is written with type string through String.valueOf; real Smack
                // writes its own type for integers, longs, floats, doubles and booleans, and
                // writes other objects serialized.
                buf.append("<value type=\"string\">").append(StringUtils.escapeForXML(String.valueOf(property.getValue())))
                        .append("</value></property>");
            }
            buf.append("</properties>");
        }
        return buf.toString();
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
