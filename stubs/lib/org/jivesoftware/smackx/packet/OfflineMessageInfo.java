/*
 * Stand-in for Smack 3.x smackx (org.jivesoftware.smackx.packet), whose vendor-patched form no
 * registry serves: the offline element of a message fetched by XEP-0013, with the node that names
 * the message on the server.
 */
package org.jivesoftware.smackx.packet;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

public class OfflineMessageInfo implements PacketExtension {
    public static final String NAMESPACE = "http://jabber.org/protocol/offline";

    private final String node;

    public OfflineMessageInfo(String node) {
        this.node = node;
    }

    public String getNode() {
        return node;
    }

    public String getElementName() {
        return "offline";
    }

    public String getNamespace() {
        return NAMESPACE;
    }

    public String toXML() {
        // The item is always written, and a null node comes out as the text null; Smack's
        // OfflineMessageInfo leaves the item out when there is no node.
        return "<offline xmlns=\"" + NAMESPACE + "\"><item node=\"" + node + "\"/></offline>";
    }

    /** Reads the item's node. */
    public static class Provider implements PacketExtensionProvider {
        public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
            String node = null;
            int depth = parser.getDepth();
            while (!(parser.next() == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
                if (parser.getEventType() == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    node = parser.getAttributeValue(null, "node");
                }
            }
            return new OfflineMessageInfo(node);
        }
    }
}
