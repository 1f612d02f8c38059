/*
 * Stand-in for Smack 3.x smackx (org.jivesoftware.smackx), whose vendor-patched form no registry
 * serves: the messages the server kept while the user was away, by XEP-0013: fetched all at once
 * (each with its node), deleted all or by node.
 */
package org.jivesoftware.smackx;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.packet.OfflineMessageInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OfflineMessageManager {
    static {
        ProviderManager.getInstance().addExtensionProvider("offline", OfflineMessageInfo.NAMESPACE,
                new OfflineMessageInfo.Provider());
    }

    private final XMPPConnection connection;

    public OfflineMessageManager(XMPPConnection connection) {
        this.connection = connection;
    }

    /** The kept messages; the server sends them before it answers the fetch. */
    public Iterator<Message> getMessages() throws XMPPException {
        PacketCollector collector = connection.createPacketCollector(new PacketFilter() {
            public boolean accept(Packet packet) {
                return packet instanceof Message && packet.getExtension("offline", OfflineMessageInfo.NAMESPACE) != null;
            }
        });
        List<Message> messages = new ArrayList<Message>();
        try {
            connection.request(new Request("<fetch/>", IQ.Type.GET));
            for (Packet message = collector.nextResult(0); message != null; message = collector.nextResult(0)) {
                messages.add((Message) message);
            }
        } finally {
            collector.cancel();
        }
        return messages.iterator();
    }

    public void deleteMessages() throws XMPPException {
        connection.request(new Request("<purge/>", IQ.Type.SET));
    }

    public void deleteMessages(List<String> nodes) throws XMPPException {
        StringBuilder items = new StringBuilder();
        for (String node : nodes) {
            items.append("<item action=\"remove\" node=\"").append(StringUtils.escapeForXML(node)).append("\"/>");
        }
        connection.request(new Request(items.toString(), IQ.Type.SET));
    }

    /** An offline query with the given children. */
    private static class Request extends IQ {
        private final String children;

        Request(String children, Type type) {
            this.children = children;
            setType(type);
        }

        public String getChildElementXML() {
            return "<offline xmlns=\"" + OfflineMessageInfo.NAMESPACE + "\">" + children + "</offline>";
        }
    }
}
