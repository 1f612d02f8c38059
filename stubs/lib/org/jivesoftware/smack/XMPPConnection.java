/*
 * Stand-in for Smack 3.x (org.jivesoftware.smack), whose vendor-patched form no registry serves:
 * a plain XMPP client connection over TCP. connect() opens the stream and waits for the server's
 * stream header; login() authenticates with SASL PLAIN (no TLS), restarts the stream, binds the
 * resource, loads the roster and sends the first presence as the configuration says; sendPacket
 * writes a packet's XML; a reader thread parses each incoming stanza into a Message, Presence or
 * IQ (an iq's child through the IQ provider registered for it, a message's or presence's
 * properties and the extensions with a registered provider) and hands it to the packet
 * collectors whose filter accepts it and, in order on a thread of their own (so that a listener
 * may wait for an answer), to such listeners.
 */
package org.jivesoftware.smack;

import android.util.Log;
import android.util.Xml;

import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.RosterPacket;
import org.jivesoftware.smack.packet.XMPPError;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.util.StringUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class XMPPConnection {
    private static final String TAG = "XMPPConnection";
    /** How long connect() waits for the socket and then for the server's stream header. */
    private static final int REPLY_TIMEOUT_MS = 5000;
    private static final String SASL = "urn:ietf:params:xml:ns:xmpp-sasl";
    private static final String BIND = "urn:ietf:params:xml:ns:xmpp-bind";

    static {
        ProviderManager.getInstance().addIQProvider("query", RosterPacket.NAMESPACE, new RosterPacket.Provider());
        ProviderManager.getInstance().addIQProvider("bind", BIND, new IQProvider() {
            public IQ parseIQ(XmlPullParser parser) throws Exception {
                final StringBuilder jid = new StringBuilder();
                int depth = parser.getDepth();
                while (!(parser.next() == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
                    if (parser.getEventType() == XmlPullParser.START_TAG && "jid".equals(parser.getName())) {
                        jid.append(parser.nextText());
                    }
                }
                return new Bind(jid.toString(), null);
            }
        });
    }

    private final ConnectionConfiguration config;
    /** In the order they were added. */
    private final Map<PacketListener, PacketFilter> packetListeners =
            Collections.synchronizedMap(new LinkedHashMap<PacketListener, PacketFilter>());
    private final List<PacketCollector> collectors = new CopyOnWriteArrayList<PacketCollector>();
    private final List<ConnectionListener> connectionListeners =
            new CopyOnWriteArrayList<ConnectionListener>();
    /** Stream-level elements the reader met: features, success, failure. */
    private final LinkedBlockingQueue<String> streamEvents = new LinkedBlockingQueue<String>();

    private ExecutorService listenerExecutor;
    private Socket socket;
    private Writer writer;
    private Reader reader;
    private XmlPullParser parser;
    private volatile boolean connected = false;
    private volatile boolean done = false;
    private String serviceName;
    private String user;
    private Roster roster;
    private ChatManager chatManager;
    private AccountManager accountManager;

    public XMPPConnection(ConnectionConfiguration config) {
        this.config = config;
        this.serviceName = config.getHost();
    }

    public void connect() throws XMPPException {
        final CountDownLatch streamOpened = new CountDownLatch(1);
        try {
            done = false;
            listenerExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "Smack Listener Processor");
                    thread.setDaemon(true);
                    return thread;
                }
            });
            socket = new Socket();
            socket.connect(new InetSocketAddress(config.getHost(), config.getPort()), REPLY_TIMEOUT_MS);
            writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF-8"));
            reader = new InputStreamReader(socket.getInputStream(), "UTF-8");
            parser = newParser();
            openStream();
            Thread readerThread = new Thread("Smack Packet Reader") {
                public void run() {
                    readStream(streamOpened);
                }
            };
            readerThread.setDaemon(true);
            readerThread.start();
            if (!streamOpened.await(REPLY_TIMEOUT_MS, TimeUnit.MILLISECONDS) || !connected) {
                shutdown();
                throw new XMPPException("Connection failed. No response from the server.");
            }
        } catch (IOException e) {
            shutdown();
            throw new XMPPException("Could not connect to " + config.getHost() + ":" + config.getPort(), e);
        } catch (InterruptedException e) {
            shutdown();
            throw new XMPPException("Interrupted while connecting", e);
        } catch (XmlPullParserException e) {
            shutdown();
            throw new XMPPException("Can't read the stream", e);
        }
    }

    /**
     * SASL PLAIN with the account's name and password, then the resource is bound; the roster is
     * loaded and the first presence sent when the configuration asks for them.
     */
    public synchronized void login(String username, String password, String resource) throws XMPPException {
        // Smack throws IllegalStateException here rather than XMPPException.
        if (!connected) {
            throw new XMPPException("Not connected to server.");
        }
        if (user != null) {
            throw new IllegalStateException("Already logged in to server.");
        }
        awaitStreamEvent("features");
        // The features element is not read, so PLAIN goes out whether or not the server lists it;
        // Smack picks among the mechanisms the server lists.
        byte[] plain = ("\0" + username + "\0" + password).getBytes(java.nio.charset.StandardCharsets.UTF_8);
        writeQuietly("<auth xmlns=\"" + SASL + "\" mechanism=\"PLAIN\">" + java.util.Base64.getEncoder().encodeToString(plain)
                + "</auth>");
        if (!"success".equals(awaitStreamEvent("success"))) {
            throw new XMPPException("SASL authentication failed using mechanism PLAIN");
        }
        // the reader has started a new parser for the stream that starts now
        try {
            openStream();
        } catch (IOException e) {
            throw new XMPPException("Not connected to server.", e);
        }
        awaitStreamEvent("features");
        // No session is established after binding, whereas Smack also sends the session request
        // when the server offers it.
        Bind bind = new Bind(null, resource);
        bind.setType(IQ.Type.SET);
        Bind bound = (Bind) request(bind);
        user = bound.jid;
        if (config.isRosterLoadedAtLogin()) {
            getRoster().reload();
        }
        if (config.isSendPresence()) {
            sendPacket(new Presence(Presence.Type.available));
        }
    }

    /** The full address the server bound at login; null before. */
    public String getUser() {
        return user;
    }

    public synchronized Roster getRoster() {
        if (roster == null) {
            roster = new Roster(this);
        }
        return roster;
    }

    public synchronized ChatManager getChatManager() {
        if (chatManager == null) {
            chatManager = new ChatManager(this);
        }
        return chatManager;
    }

    public synchronized AccountManager getAccountManager() {
        if (accountManager == null) {
            accountManager = new AccountManager(this);
        }
        return accountManager;
    }

    public void disconnect() {
        if (connected) {
            try {
                // Only the stream is closed; Smack's disconnect first sends an unavailable
                // presence.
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
            // Written on the caller's thread, which blocks until the flush is done, whereas Smack
            // queues the packet for a writer thread.
            write(packet.toXML());
        } catch (IOException e) {
            connectionLost(e);
        }
    }

    public PacketCollector createPacketCollector(PacketFilter filter) {
        PacketCollector collector = new PacketCollector(this, filter);
        collectors.add(collector);
        return collector;
    }

    void removePacketCollector(PacketCollector collector) {
        collectors.remove(collector);
    }

    /**
     * Sends an iq and waits for its answer: the result, or an XMPPException with the server's error
     * or, when none came in time, "No response from the server." (this stand-in's own helper).
     */
    public IQ request(IQ iq) throws XMPPException {
        PacketCollector collector = createPacketCollector(new PacketIDFilter(iq.getPacketID()));
        try {
            sendPacket(iq);
        } catch (IllegalStateException e) {
            collector.cancel();
            throw new XMPPException("Not connected to server.");
        }
        IQ answer = (IQ) collector.nextResult(SmackConfiguration.getPacketReplyTimeout());
        collector.cancel();
        if (answer == null) {
            throw new XMPPException("No response from the server.");
        }
        if (answer.getType() == IQ.Type.ERROR) {
            throw new XMPPException(answer.getError() != null ? answer.getError() : new XMPPError(500));
        }
        return answer;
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

    private XmlPullParser newParser() throws XmlPullParserException {
        XmlPullParser p = Xml.newPullParser();
        p.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        p.setInput(reader);
        return p;
    }

    private void openStream() throws IOException {
        write("<stream:stream to=\"" + StringUtils.escapeForXML(config.getHost())
                + "\" xmlns=\"jabber:client\" xmlns:stream=\"http://etherx.jabber.org/streams\" version=\"1.0\">");
    }

    /** The next stream-level element, or failure when it is another than the one awaited. */
    private String awaitStreamEvent(String wanted) throws XMPPException {
        String event;
        try {
            event = streamEvents.poll(SmackConfiguration.getPacketReplyTimeout(), TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            event = null;
        }
        if (event == null) {
            throw new XMPPException("No response from the server.");
        }
        return wanted.equals(event) ? event : "failure";
    }

    private void writeQuietly(String xml) throws XMPPException {
        try {
            write(xml);
        } catch (IOException e) {
            throw new XMPPException("Not connected to server.", e);
        }
    }

    private synchronized void write(String xml) throws IOException {
        writer.write(xml);
        writer.flush();
    }

    private void shutdown() {
        done = true;
        connected = false;
        user = null;
        if (listenerExecutor != null) {
            // the packets read so far still reach the listeners
            listenerExecutor.shutdown();
        }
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

    private void readStream(CountDownLatch streamOpened) {
        try {
            while (!done) {
                int event = parser.next();
                if (event == XmlPullParser.START_TAG && parser.getDepth() == 1) {
                    String from = parser.getAttributeValue(null, "from");
                    if (from != null) {
                        serviceName = from;
                    }
                    connected = true;
                    streamOpened.countDown();
                } else if (event == XmlPullParser.START_TAG && parser.getDepth() == 2) {
                    String name = parser.getName();
                    if ("features".equals(name) || SASL.equals(parser.getNamespace())) {
                        skip(parser);
                        if ("success".equals(name)) {
                            // the server starts a new stream when the client does
                            parser = newParser();
                        }
                        streamEvents.offer(name);
                        continue;
                    }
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

    private void deliver(final Packet packet) {
        for (PacketCollector collector : collectors) {
            collector.offer(packet);
        }
        listenerExecutor.execute(new Runnable() {
            public void run() {
                List<Map.Entry<PacketListener, PacketFilter>> listeners;
                synchronized (packetListeners) {
                    listeners = new ArrayList<Map.Entry<PacketListener, PacketFilter>>(packetListeners.entrySet());
                }
                for (Map.Entry<PacketListener, PacketFilter> entry : listeners) {
                    if (entry.getValue().accept(packet)) {
                        try {
                            entry.getKey().processPacket(packet);
                        } catch (RuntimeException e) {
                            Log.e(TAG, "packet listener failed", e);
                        }
                    }
                }
            }
        });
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
            return parsePresence(parser);
        }
        // A stream error lands here too and is dropped, whereas Smack treats stream:error as fatal
        // and closes the connection through connectionClosedOnError.
        skip(parser);
        return null;
    }

    private static void readAddresses(XmlPullParser parser, Packet packet) {
        packet.setPacketID(parser.getAttributeValue(null, "id"));
        packet.setTo(parser.getAttributeValue(null, "to"));
        packet.setFrom(parser.getAttributeValue(null, "from"));
    }

    private static Presence parsePresence(XmlPullParser parser) throws Exception {
        Presence presence = new Presence(Presence.Type.fromString(parser.getAttributeValue(null, "type")));
        readAddresses(parser, presence);
        int depth = parser.getDepth();
        while (true) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                // The status, priority and show children are skipped, whereas Smack reads them
                // into the presence.
                if ("deviceStatus".equals(parser.getName())) {
                    presence.setDeviceStatus(parser.nextText());
                } else if (!parseCommonChild(parser, presence)) {
                    skip(parser);
                }
            } else if (event == XmlPullParser.END_TAG && parser.getDepth() == depth) {
                return presence;
            }
        }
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
                } else if ("thread".equals(child)) {
                    message.setThread(parser.nextText());
                } else if ("jid".equals(child)) {
                    message.setJid(parser.nextText());
                } else if ("desc".equals(child)) {
                    message.setDesc(parser.nextText());
                } else if ("size".equals(child)) {
                    message.setSize(parser.nextText());
                } else if (!parseCommonChild(parser, message)) {
                    skip(parser);
                }
            } else if (event == XmlPullParser.END_TAG && parser.getDepth() == depth) {
                return message;
            }
        }
    }

    /** An error, the properties or an extension with a registered provider; false for others. */
    private static boolean parseCommonChild(XmlPullParser parser, Packet packet) throws Exception {
        String name = parser.getName();
        Object provider = ProviderManager.getInstance().getExtensionProvider(name, parser.getNamespace());
        if ("error".equals(name)) {
            packet.setError(parseError(parser));
        } else if ("properties".equals(name) && Packet.PROPERTIES_NAMESPACE.equals(parser.getNamespace())) {
            parseProperties(parser, packet);
        } else if (provider instanceof PacketExtensionProvider) {
            PacketExtension extension = ((PacketExtensionProvider) provider).parseExtension(parser);
            packet.addExtension(extension);
        } else {
            return false;
        }
        return true;
    }

    /** Each property's name and value, as text. */
    private static void parseProperties(XmlPullParser parser, Packet packet) throws Exception {
        // Smack converts each value by its type attribute (integer, boolean, serialized object and
        // so on), where this keeps the text.
        int depth = parser.getDepth();
        String name = null;
        while (!(parser.next() == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
            if (parser.getEventType() == XmlPullParser.START_TAG && "name".equals(parser.getName())) {
                name = parser.nextText();
            } else if (parser.getEventType() == XmlPullParser.START_TAG && "value".equals(parser.getName())) {
                packet.setProperty(name, parser.nextText());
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

    /** Reads an error element by its legacy code attribute and its condition child. */
    private static XMPPError parseError(XmlPullParser parser) throws Exception {
        // The error's type attribute and text child are not read, whereas Smack keeps both.
        String code = parser.getAttributeValue(null, "code");
        String condition = null;
        int depth = parser.getDepth();
        while (!(parser.next() == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
            if (parser.getEventType() == XmlPullParser.START_TAG && condition == null
                    && !"text".equals(parser.getName())) {
                condition = parser.getName();
            }
        }
        try {
            return new XMPPError(code == null ? 0 : Integer.parseInt(code.trim()), condition);
        } catch (NumberFormatException e) {
            Log.w(TAG, "error code is not a number: " + code);
            return new XMPPError(0, condition);
        }
    }

    /** Moves the parser from a start tag to its matching end tag. */
    private static void skip(XmlPullParser parser) throws Exception {
        int depth = parser.getDepth();
        while (!(parser.next() == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
            // children are not needed
        }
    }

    /** The resource binding request (the resource) and its answer (the bound address). */
    private static class Bind extends IQ {
        final String jid;
        final String resource;

        Bind(String jid, String resource) {
            this.jid = jid;
            this.resource = resource;
        }

        public String getChildElementXML() {
            StringBuilder buf = new StringBuilder("<bind xmlns=\"" + BIND + "\">");
            if (resource != null) {
                buf.append("<resource>").append(StringUtils.escapeForXML(resource)).append("</resource>");
            }
            return buf.append("</bind>").toString();
        }
    }
}
