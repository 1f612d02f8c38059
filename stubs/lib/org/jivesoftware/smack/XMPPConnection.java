/*
 * Stand-in for Smack 3.x (org.jivesoftware.smack), whose vendor-patched form no registry serves:
 * a plain XMPP client connection over TCP. connect() opens the stream and waits for the server's
 * stream header; sendPacket writes a packet's XML; a reader thread parses each incoming stanza
 * into a Message, Presence or IQ (an iq's child through the IQ provider registered for it) and
 * hands it to the packet listeners whose filter accepts it.
 */
package org.jivesoftware.smack;

import android.util.Log;
import android.util.Xml;

import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.XMPPError;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.util.StringUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class XMPPConnection {
    private static final String TAG = "XMPPConnection";
    /** How long connect() waits for the socket and then for the server's stream header. */
    private static final int REPLY_TIMEOUT_MS = 5000;

    private final ConnectionConfiguration config;
    private final Map<PacketListener, PacketFilter> packetListeners =
            new ConcurrentHashMap<PacketListener, PacketFilter>();
    private final List<ConnectionListener> connectionListeners =
            new CopyOnWriteArrayList<ConnectionListener>();

    private Socket socket;
    private Writer writer;
    private volatile boolean connected = false;
    private volatile boolean done = false;
    private String serviceName;

    public XMPPConnection(ConnectionConfiguration config) {
        this.config = config;
        this.serviceName = config.getHost();
    }

    public void connect() throws XMPPException {
        final CountDownLatch streamOpened = new CountDownLatch(1);
        try {
            done = false;
            socket = new Socket();
            socket.connect(new InetSocketAddress(config.getHost(), config.getPort()), REPLY_TIMEOUT_MS);
            writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF-8"));
            final XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            parser.setInput(new InputStreamReader(socket.getInputStream(), "UTF-8"));
            write("<stream:stream to=\"" + StringUtils.escapeForXML(config.getHost())
                    + "\" xmlns=\"jabber:client\" xmlns:stream=\"http://etherx.jabber.org/streams\" version=\"1.0\">");
            Thread reader = new Thread("Smack Packet Reader") {
                public void run() {
                    readStream(parser, streamOpened);
                }
            };
            reader.setDaemon(true);
            reader.start();
            if (!streamOpened.await(REPLY_TIMEOUT_MS, TimeUnit.MILLISECONDS) || !connected) {
                shutdown();
                throw new XMPPException("Connection failed. No response from server.");
            }
        } catch (IOException e) {
            shutdown();
            throw new XMPPException("Can't connect to " + config.getHost() + ":" + config.getPort(), e);
        } catch (InterruptedException e) {
            shutdown();
            throw new XMPPException("Interrupted while connecting", e);
        } catch (XmlPullParserException e) {
            shutdown();
            throw new XMPPException("Can't read the stream", e);
        }
    }

    public void disconnect() {
        if (connected) {
            try {
                write("</stream:stream>");
            } catch (IOException e) {
                Log.w(TAG, "closing the stream failed", e);
            }
        }
        shutdown();
    }

    public boolean isConnected() {
        return connected;
    }

    /** The domain the server names in its stream header (the host until then). */
    public String getServiceName() {
        return serviceName;
    }

    public void sendPacket(Packet packet) {
        if (!connected) {
            throw new IllegalStateException("Not connected to server.");
        }
        try {
            write(packet.toXML());
        } catch (IOException e) {
            connectionLost(e);
        }
    }

    public void addPacketListener(PacketListener listener, PacketFilter filter) {
        packetListeners.put(listener, filter != null ? filter : new PacketFilter() {
            public boolean accept(Packet packet) {
                return true;
            }
        });
    }

    public void removePacketListener(PacketListener listener) {
        if (listener != null) {
            packetListeners.remove(listener);
        }
    }

    public void addConnectionListener(ConnectionListener listener) {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(ConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    private synchronized void write(String xml) throws IOException {
        writer.write(xml);
        writer.flush();
    }

    private void shutdown() {
        done = true;
        connected = false;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                Log.w(TAG, "closing the socket failed", e);
            }
        }
    }

    private void connectionLost(Exception e) {
        if (done) {
            return;
        }
        shutdown();
        for (ConnectionListener listener : connectionListeners) {
            listener.connectionClosedOnError(e);
        }
    }

    private void readStream(XmlPullParser parser, CountDownLatch streamOpened) {
        try {
            int event = parser.getEventType();
            while (!done) {
                event = parser.next();
                if (event == XmlPullParser.START_TAG && parser.getDepth() == 1) {
                    String from = parser.getAttributeValue(null, "from");
                    if (from != null) {
                        serviceName = from;
                    }
                    connected = true;
                    streamOpened.countDown();
                } else if (event == XmlPullParser.START_TAG && parser.getDepth() == 2) {
                    Packet packet = parseStanza(parser);
                    if (packet != null) {
                        deliver(packet);
                    }
                } else if ((event == XmlPullParser.END_TAG && parser.getDepth() == 1)
                        || event == XmlPullParser.END_DOCUMENT) {
                    if (!done) {
                        shutdown();
                        for (ConnectionListener listener : connectionListeners) {
                            listener.connectionClosed();
                        }
                    }
                    break;
                }
            }
        } catch (Exception e) {
            connectionLost(e);
        } finally {
            streamOpened.countDown();
        }
    }

    private void deliver(Packet packet) {
        for (Map.Entry<PacketListener, PacketFilter> entry : packetListeners.entrySet()) {
            if (entry.getValue().accept(packet)) {
                try {
                    entry.getKey().processPacket(packet);
                } catch (RuntimeException e) {
                    Log.e(TAG, "packet listener failed", e);
                }
            }
        }
    }

    /** Parses the stanza whose start tag the parser stands on; other elements are skipped. */
    private static Packet parseStanza(XmlPullParser parser) throws Exception {
        String name = parser.getName();
        if ("message".equals(name)) {
            return parseMessage(parser);
        }
        if ("iq".equals(name)) {
            return parseIQ(parser);
        }
        if ("presence".equals(name)) {
            Presence presence = new Presence(Presence.Type.fromString(parser.getAttributeValue(null, "type")));
            readAddresses(parser, presence);
            skip(parser);
            return presence;
        }
        skip(parser);
        return null;
    }

    private static void readAddresses(XmlPullParser parser, Packet packet) {
        packet.setPacketID(parser.getAttributeValue(null, "id"));
        packet.setTo(parser.getAttributeValue(null, "to"));
        packet.setFrom(parser.getAttributeValue(null, "from"));
    }

    private static Message parseMessage(XmlPullParser parser) throws Exception {
        Message message = new Message();
        readAddresses(parser, message);
        message.setType(Message.Type.fromString(parser.getAttributeValue(null, "type")));
        int depth = parser.getDepth();
        while (true) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                String child = parser.getName();
                if ("subject".equals(child)) {
                    message.setSubject(parser.nextText());
                } else if ("body".equals(child)) {
                    message.setBody(parser.nextText());
                } else if ("jid".equals(child)) {
                    message.setJid(parser.nextText());
                } else if ("desc".equals(child)) {
                    message.setDesc(parser.nextText());
                } else if ("size".equals(child)) {
                    message.setSize(parser.nextText());
                } else if ("error".equals(child)) {
                    message.setError(parseError(parser));
                } else {
                    skip(parser);
                }
            } else if (event == XmlPullParser.END_TAG && parser.getDepth() == depth) {
                return message;
            }
        }
    }

    private static IQ parseIQ(XmlPullParser parser) throws Exception {
        String id = parser.getAttributeValue(null, "id");
        String to = parser.getAttributeValue(null, "to");
        String from = parser.getAttributeValue(null, "from");
        IQ.Type type = IQ.Type.fromString(parser.getAttributeValue(null, "type"));
        IQ iq = null;
        XMPPError error = null;
        int depth = parser.getDepth();
        while (true) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                Object provider = ProviderManager.getInstance().getIQProvider(parser.getName(), parser.getNamespace());
                if ("error".equals(parser.getName())) {
                    error = parseError(parser);
                } else if (iq == null && provider instanceof IQProvider) {
                    iq = ((IQProvider) provider).parseIQ(parser);
                } else {
                    skip(parser);
                }
            } else if (event == XmlPullParser.END_TAG && parser.getDepth() == depth) {
                break;
            }
        }
        if (iq == null) {
            iq = new IQ() {
                public String getChildElementXML() {
                    return null;
                }
            };
        }
        iq.setPacketID(id);
        iq.setTo(to);
        iq.setFrom(from);
        iq.setType(type);
        iq.setError(error);
        return iq;
    }

    /** Reads an error element by its legacy code attribute (0 when it has none). */
    private static XMPPError parseError(XmlPullParser parser) throws Exception {
        String code = parser.getAttributeValue(null, "code");
        skip(parser);
        try {
            return new XMPPError(code == null ? 0 : Integer.parseInt(code.trim()));
        } catch (NumberFormatException e) {
            Log.w(TAG, "error code is not a number: " + code);
            return new XMPPError(0);
        }
    }

    /** Moves the parser from a start tag to its matching end tag. */
    private static void skip(XmlPullParser parser) throws Exception {
        int depth = parser.getDepth();
        while (!(parser.next() == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
            // children are not needed
        }
    }
}
