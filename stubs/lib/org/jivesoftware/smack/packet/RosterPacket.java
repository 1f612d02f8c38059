/*
 * Stand-in for Smack 3.x (org.jivesoftware.smack.packet), whose vendor-patched form no registry
 * serves: the jabber:iq:roster query, a list of items (jid, name, subscription, pending ask,
 * groups), as the roster's result and pushes bring it and as a roster set writes it.
 */
package org.jivesoftware.smack.packet;

import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

public class RosterPacket extends IQ {
    public static final String NAMESPACE = "jabber:iq:roster";

    private final List<Item> items = new ArrayList<Item>();

    public void addItem(Item item) {
        items.add(item);
    }

    public List<Item> getItems() {
        return items;
    }

    public String getChildElementXML() {
        StringBuilder buf = new StringBuilder("<query xmlns=\"" + NAMESPACE + "\">");
        for (Item item : items) {
            buf.append("<item");
            appendAttribute(buf, "jid", item.user);
            appendAttribute(buf, "name", item.name);
            // Only remove is written as a subscription here; Smack's RosterPacket writes the
            // item's subscription whatever its type, and its ask status as well.
            if (item.type == ItemType.remove) {
                appendAttribute(buf, "subscription", "remove");
            }
            buf.append('>');
            for (String group : item.groups) {
                appendElement(buf, "group", group);
            }
            buf.append("</item>");
        }
        buf.append("</query>");
        return buf.toString();
    }

    public enum ItemType {
        none, to, from, both, remove
    }

    public static class Item {
        public final String user;
        public final String name;
        public final ItemType type;
        /** The subscription asked for and not yet answered ("subscribe"), or null. */
        public final String ask;
        public final List<String> groups = new ArrayList<String>();

        public Item(String user, String name, ItemType type, String ask) {
            this.user = user;
            this.name = name;
            this.type = type;
            this.ask = ask;
        }
    }

    /** Reads a roster query. */
    public static class Provider implements IQProvider {
        public IQ parseIQ(XmlPullParser parser) throws Exception {
            RosterPacket roster = new RosterPacket();
            Item item = null;
            int depth = parser.getDepth();
            while (!(parser.next() == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("item".equals(parser.getName())) {
                    ItemType type = enumValue(ItemType.class, parser.getAttributeValue(null, "subscription"), ItemType.none);
                    item = new Item(parser.getAttributeValue(null, "jid"), parser.getAttributeValue(null, "name"), type,
                            parser.getAttributeValue(null, "ask"));
                    roster.addItem(item);
                } else if ("group".equals(parser.getName()) && item != null) {
                    item.groups.add(parser.nextText());
                }
            }
            return roster;
        }
    }
}
