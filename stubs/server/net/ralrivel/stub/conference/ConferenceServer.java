package net.ralrivel.stub.conference;

import android.util.Xml;

import com.google.gson.Gson;

import org.xmlpull.v1.XmlPullParser;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the video-conference server, which is not rebuilt (an MCU that commands media
 * servers, with its CMS web services). Tests and the launcher run it on this machine with
 * start(port, dataDir), or start(dataDir, host, ports...) on a host name's address and several
 * ports, and stop(); stubs/server/data/conference is a sample. It keeps the rooms, accounts and
 * shared document of conference.json and, on each of its ports:
 * <ul>
 * <li>speaks the conference's XMPP dialect to the app's Smack stand-in: entering a room (room
 * password and account checked), the room's users, chair and devices, the enter handshake
 * (capability, test over, transfer OK, camera device), voice (the room's speaker limit), video of
 * a device (accept and the transport to it, close), the shared document's page and labels, group
 * chat relayed to the room, and leaving (the others are told; the leaver's SDK ends its exit
 * itself);</li>
 * <li>answers HTTP: the document pages (GET /doc/NAME from doc/, gzipped as the SDK unpacks them)
 * and the CMS SOAP web services (ConferenceWebServices), which also listen on their fixed port
 * 23459.</li>
 * </ul>
 * Media stays with the native stand-in: transports are announced, nothing is streamed. The other
 * participants are the rooms' residents from the data file; say() lets one of them speak.
 */
public class ConferenceServer {
    /** The service name: the client reads the machine index between '_' and '.'. */
    static final String DOMAIN = "org_1.conference";
    static final String MCU = "@slavemcu_1.machine1.v2c";
    static final String FS = "@slavefs_1.machine1.v2c";

    final Data data;
    final File dataDir;
    private final List<ServerSocket> sockets = new ArrayList<ServerSocket>();
    private final ConferenceWebServices soap;
    private int nextId;

    static class Data {
        Map<String, String> machine;
        List<Account> users;
        List<Room> rooms;
    }

    static class Account {
        String username, password, realname, role, mobile;
    }

    static class Room {
        String confid, topic, content, hoster, confuserpwd, chairmanpwd, attendnum, begintime, endtime;
        int maxspeakers;
        List<Resident> present;
        Doc doc;
        transient Map<String, Occupant> occupants;
    }

    static class Resident {
        String nick;
        boolean chair, speaking;
        List<String> devices;
    }

    static class Doc {
        String id, name;
        int pages, page;
        List<Label> labels;
    }

    static class Label {
        int page;
        String id, type, color, thick, points;
    }

    /** Someone in a room: a resident (no session) or a connected client. */
    class Occupant {
        final Room room;
        final String nick, jid, mmid;
        final Map<String, String> devices = new LinkedHashMap<String, String>();
        final Session session;
        boolean chair, speaking;

        Occupant(Room room, String nick, Session session) {
            this.room = room;
            this.nick = nick;
            this.jid = locate(room) + "/" + nick;
            this.mmid = newMmid();
            this.session = session;
        }

        void send(String xml) {
            if (session != null) {
                session.send(xml);
            }
        }
    }

    class Session {
        final Socket socket;
        Occupant occupant;

        Session(Socket socket) {
            this.socket = socket;
        }

        synchronized void send(String xml) {
            try {
                OutputStream out = socket.getOutputStream();
                out.write(xml.getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException e) {
                close(socket);
            }
        }
    }

    /** An XML element as read from the stream. */
    static class El {
        final String name, ns;
        final Map<String, String> attrs = new LinkedHashMap<String, String>();
        final List<El> kids = new ArrayList<El>();
        final StringBuilder text = new StringBuilder();

        El(String name, String ns) {
            this.name = name;
            this.ns = ns;
        }

        El child(String name) {
            for (El kid : kids) {
                if (kid.name.equals(name)) {
                    return kid;
                }
            }
            return null;
        }

        String text(String name) {
            El kid = child(name);
            return kid == null ? null : kid.text.toString();
        }
    }

    private ConferenceServer(File dataDir, String host, int... ports) throws IOException {
        this.dataDir = dataDir;
        data = new Gson().fromJson(new String(Files.readAllBytes(new File(dataDir, "conference.json").toPath()),
                StandardCharsets.UTF_8), Data.class);
        for (Room room : data.rooms) {
            addRoom(room);
        }
        InetAddress address = InetAddress.getByName(host);
        for (int port : ports) {
            sockets.add(new ServerSocket(port, 50, address));
        }
        sockets.add(new ServerSocket(ConferenceWebServices.ML_PORT, 50, address));
        soap = new ConferenceWebServices(this);
        for (ServerSocket socket : sockets) {
            listen(socket);
        }
    }

    public static ConferenceServer start(int port, File dataDir) throws IOException {
        return new ConferenceServer(dataDir, "127.0.0.1", port);
    }

    public static ConferenceServer start(File dataDir, String host, int... ports) throws IOException {
        return new ConferenceServer(dataDir, host, ports);
    }

    /** The first port given. */
    public int getPort() {
        return sockets.get(0).getLocalPort();
    }

    public void stop() {
        for (ServerSocket socket : sockets) {
            close(socket);
        }
    }

    /** A resident of the room sends a group chat line. */
    public void say(String confId, String nick, String text) {
        Room room = room(confId);
        synchronized (this) {
            chat(room.occupants.get(locate(room) + "/" + nick), text);
        }
    }

    synchronized void addRoom(Room room) {
        room.occupants = new LinkedHashMap<String, Occupant>();
        if (room.present != null) {
            for (Resident resident : room.present) {
                Occupant o = new Occupant(room, resident.nick, null);
                o.chair = resident.chair;
                o.speaking = resident.speaking;
                for (String caption : resident.devices) {
                    o.devices.put(newMmid(), caption);
                }
                room.occupants.put(o.jid, o);
            }
        }
    }

    synchronized Room room(String confId) {
        for (Room room : data.rooms) {
            if (room.confid.equals(confId)) {
                return room;
            }
        }
        return null;
    }

    synchronized String newMmid() {
        return "mm" + (++nextId);
    }

    static String locate(Room room) {
        return room.confid + MCU;
    }

    static String esc(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("'", "&apos;").replace("\"", "&quot;");
    }

    static void close(java.io.Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    private void listen(final ServerSocket server) {
        Thread accept = new Thread("conference accept " + server.getLocalPort()) {
            public void run() {
                while (!server.isClosed()) {
                    try {
                        final Socket socket = server.accept();
                        Thread serve = new Thread("conference client") {
                            public void run() {
                                serve(socket);
                            }
                        };
                        serve.setDaemon(true);
                        serve.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        };
        accept.setDaemon(true);
        accept.start();
    }

    /** An XMPP stream starts with '<'; anything else is an HTTP request. */
    private void serve(Socket socket) {
        try {
            InputStream in = new BufferedInputStream(socket.getInputStream());
            in.mark(1);
            int first = in.read();
            in.reset();
            if (first == '<') {
                xmpp(socket, new InputStreamReader(in, StandardCharsets.UTF_8));
            } else if (first >= 0) {
                soap.http(socket, in);
            }
        } catch (Exception e) {
            // the client went away
        } finally {
            close(socket);
        }
    }

    private void xmpp(Socket socket, Reader in) throws Exception {
        Session session = new Session(socket);
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(in);
        try {
            while (true) {
                int event = parser.next();
                if (event == XmlPullParser.START_TAG && parser.getDepth() == 1) {
                    session.send("<?xml version='1.0'?><stream:stream xmlns='jabber:client' "
                            + "xmlns:stream='http://etherx.jabber.org/streams' from='" + DOMAIN + "' id='c"
                            + newMmid() + "'>");
                } else if (event == XmlPullParser.START_TAG) {
                    El stanza = read(parser);
                    synchronized (this) {
                        try {
                            handle(session, stanza);
                        } catch (RuntimeException e) {
                            System.err.println("conference stand-in: " + stanza.name + " not handled: " + e);
                        }
                    }
                } else if (event == XmlPullParser.END_DOCUMENT || event == XmlPullParser.END_TAG) {
                    return;
                }
            }
        } finally {
            synchronized (this) {
                leave(session);
            }
        }
    }

    private static El read(XmlPullParser parser) throws Exception {
        El el = new El(parser.getName(), parser.getNamespace());
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            el.attrs.put(parser.getAttributeName(i), parser.getAttributeValue(i));
        }
        while (true) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                el.kids.add(read(parser));
            } else if (event == XmlPullParser.TEXT) {
                el.text.append(parser.getText());
            } else if (event == XmlPullParser.END_TAG) {
                return el;
            }
        }
    }

    private void handle(Session s, El stanza) {
        Occupant me = s.occupant;
        if ("message".equals(stanza.name)) {
            if (me != null && "groupchat".equals(stanza.attrs.get("type"))) {
                chat(me, stanza.text("body"));
            }
            return;
        }
        if ("presence".equals(stanza.name)) {
            if ("unavailable".equals(stanza.attrs.get("type"))) {
                leave(s);
            }
            return;
        }
        El q = stanza.kids.isEmpty() ? new El("query", "") : stanza.kids.get(0);
        String id = stanza.attrs.get("id");
        // Every jabber:iq: request gets an empty result in its own namespace, with no checks. A
        // jabber:iq:auth login therefore succeeds with any password, whereas a standard XMPP
        // server rejects wrong credentials with a not-authorized error (XEP-0078). A
        // jabber:iq:roster fetch returns an empty roster. Accounts are checked only when a room is
        // entered.
        if (q.ns.startsWith("jabber:iq:")) {
            s.send(iq("result", id, DOMAIN, "<query xmlns='" + q.ns + "'/>"));
        } else if ("dalsavel:conf:enter".equals(q.ns)) {
            enter(s, id, stanza.attrs.get("to"), q);
        } else if (me == null) {
            s.send(iq("error", id, DOMAIN, "<query xmlns='" + q.ns + "'/><error code='407'/>"));
        } else if ("dalsavel:conf:wannaTransportMM".equals(q.ns)) {
            // media goes to the address the client logged in to, on the media port announced here
            s.send(iq("result", id, locate(me.room), "<query xmlns='dalsavel:conf:wannaTransportMM'><protDes>"
                    + "<HTTP><addr><ip>127.0.0.1</ip><normalPort>8085</normalPort></addr></HTTP></protDes></query>"));
        } else if ("dalsavel:share:browse".equals(q.ns)) {
            browse(me);
        } else if ("dalsavel:conf:capability".equals(q.ns)) {
            El user = q.child("user");
            broadcast(me.room, iq("set", null, locate(me.room), "<query xmlns='dalsavel:conf:capability'><user jid='"
                    + esc(me.jid) + "'><vsend>" + esc(user == null ? null : user.text("vSend")) + "</vsend></user></query>"));
        } else if ("dalsavel:conf:testOver".equals(q.ns)) {
            s.send(iq("set", null, locate(me.room), "<query xmlns='dalsavel:conf:statusTransferOk'/>"));
        } else if ("dalsavel:conf:wannaEnter".equals(q.ns)) {
            El device = q.child("user").child("videodevice");
            s.send(iq("result", id, locate(me.room), "<query xmlns='dalsavel:conf:wannaEnter'><user lid='" + esc(me.jid)
                    + "'><videodevice mmid='" + newMmid() + "' name='" + esc(device.attrs.get("name")) + "'/></user></query>"));
        } else if ("dalsavel:conf:mmsrc".equals(q.ns)) {
            El device = q.child("mmsrc").child("mmid");
            me.devices.put(device.attrs.get("value"), device.attrs.get("devicecaption"));
            broadcast(me.room, mmsrc(me));
        } else if ("dalsavel:voice:apply".equals(q.ns)) {
            voice(me);
        } else if ("dalsavel:voice:stop".equals(q.ns)) {
            me.speaking = false;
            broadcast(me.room, iq("set", null, locate(me.room), "<query xmlns='dalsavel:voice:mute'><mmid>" + me.mmid
                    + "</mmid><reason>1</reason></query>"));
        } else if ("dalsavel:video:apply".equals(q.ns) || "dalsavel:video:close".equals(q.ns)) {
            video(me, q.ns, q.text("providermmid"));
        } else if ("dalsavel:object:share".equals(q.ns)) {
            labels(me, Integer.parseInt(q.child("info").text("pageno")));
        }
    }

    private static String iq(String type, String id, String from, String query) {
        return "<iq type='" + type + "'" + (id == null ? "" : " id='" + esc(id) + "'") + " from='" + esc(from) + "'>"
                + query + "</iq>";
    }

    private void broadcast(Room room, String xml) {
        for (Occupant o : room.occupants.values()) {
            o.send(xml);
        }
    }

    /** The enter answer, then the room as the new user sees it; the others learn of the new user. */
    private void enter(Session s, String id, String to, El q) {
        String confId = to == null ? "" : to.substring(0, to.indexOf('@'));
        Room room = room(confId);
        String password = q.text("password");
        String nick = q.text("nick");
        int error = 0;
        if (room == null) {
            error = 404;
        } else if (!room.confuserpwd.isEmpty() && !room.confuserpwd.equals(password)
                && !room.chairmanpwd.equals(password)) {
            error = 401;
        } else if (!account(q.text("username"), q.text("userpass"))) {
            error = 401;
        } else if (s.occupant != null || room.occupants.containsKey(locate(room) + "/" + nick)) {
            error = 409;
        }
        if (error != 0) {
            s.send(iq("error", id, to, "<query xmlns='dalsavel:conf:enter'/><error code='" + error + "'/>"));
            return;
        }
        Occupant me = new Occupant(room, nick, s);
        s.occupant = me;
        String now = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new java.util.Date());
        s.send(iq("result", id, locate(room), "<query xmlns='dalsavel:conf:enter'><id>" + esc(me.jid)
                + "</id><videoNum>4</videoNum><curtime>" + now + "</curtime><endtime>" + room.endtime
                + "</endtime><begintime>" + room.begintime + "</begintime><sync>none</sync><audiocodec>35</audiocodec>"
                + "<h323_videocodec>0</h323_videocodec><h323_videosize>0</h323_videosize>"
                + "<h323_bandwidth>0</h323_bandwidth><autoOpenVideo>0</autoOpenVideo><overMaxSpeakNum>1</overMaxSpeakNum>"
                + "<boardcolor>16777215</boardcolor><lockspeak>disable</lockspeak></query>"));
        broadcast(room, users(room, null, user(me)));
        room.occupants.put(me.jid, me);
        StringBuilder all = new StringBuilder();
        for (Occupant o : room.occupants.values()) {
            all.append(user(o));
        }
        s.send(users(room, null, all.toString()));
        s.send(users(room, null, "<user jid='" + esc(me.jid) + "' name='" + esc(me.nick) + "'><mmid>" + me.mmid + "</mmid></user>"));
        for (Occupant o : room.occupants.values()) {
            if (o.chair) {
                s.send(iq("set", null, locate(room), "<query xmlns='dalsavel:conf:chair'>" + esc(o.jid) + "</query>"));
            }
            if (o != me && !o.devices.isEmpty()) {
                s.send(mmsrc(o));
            }
        }
    }

    /** Guests enter with no account (or "guest"); anyone else by account name and password. */
    private boolean account(String username, String password) {
        if (username == null || username.isEmpty() || "guest".equals(username)) {
            return true;
        }
        for (Account account : data.users) {
            if (account.username.equals(username)) {
                return account.password.equals(password);
            }
        }
        return false;
    }

    private static String users(Room room, String type, String users) {
        return iq("set", null, locate(room), "<query xmlns='dalsavel:conf:user'" + (type == null ? "" : " type='" + type + "'")
                + ">" + users + "</query>");
    }

    private static String user(Occupant o) {
        return "<user jid='" + esc(o.jid) + "' identity='" + (o.chair ? "chair" : "user") + "' lockctrl='0' device='"
                + (o.session == null ? "pc" : "mobi") + "' name='" + esc(o.nick) + "' voice='"
                + (o.speaking ? "speaking" : "listen") + "' ctl=''><videocap>" + (o.devices.isEmpty() ? "disable" : "enable")
                + "</videocap><mmid>" + o.mmid + "</mmid><locate>" + esc(locate(o.room)) + "</locate><color>255</color></user>";
    }

    private static String mmsrc(Occupant o) {
        StringBuilder devices = new StringBuilder();
        for (Map.Entry<String, String> device : o.devices.entrySet()) {
            devices.append("<mmid lid='").append(esc(o.jid)).append("' devicecaption='").append(esc(device.getValue()))
                    .append("' devicedefault='true' devicestyle='' value='").append(device.getKey()).append("'/>");
        }
        return iq("set", null, locate(o.room), "<query xmlns='dalsavel:conf:mmsrc'><mmsrc>" + devices + "</mmsrc></query>");
    }

    /** The chair may always speak; the others while fewer than the room's limit are speaking. */
    private void voice(Occupant me) {
        int speaking = 0;
        for (Occupant o : me.room.occupants.values()) {
            if (o.speaking && !o.chair && o != me) {
                speaking++;
            }
        }
        if (me.chair || speaking < me.room.maxspeakers) {
            me.speaking = true;
            broadcast(me.room, iq("set", null, locate(me.room), "<query xmlns='dalsavel:voice:accept'><mmid>" + me.mmid
                    + "</mmid></query>"));
        } else {
            me.send(iq("set", null, locate(me.room), "<query xmlns='dalsavel:voice:refuse'/>"));
        }
    }

    /** Opens or closes the video of a device in the room; an unknown device is refused. */
    private void video(Occupant me, String ns, String device) {
        for (Occupant o : me.room.occupants.values()) {
            if (o.devices.containsKey(device)) {
                String id = "<id mmid='" + device + "'>" + esc(o.jid) + "</id>";
                if (ns.endsWith("apply")) {
                    me.send(iq("set", null, locate(me.room), "<query xmlns='dalsavel:video:accept'>" + id + "</query>"));
                    me.send(iq("set", null, locate(me.room), "<query xmlns='dalsavel:mg:createtransport' dst='" + me.mmid
                            + "'><description><mmtype>video</mmtype><mmid>" + device
                            + "</mmid><transno>1</transno></description></query>"));
                } else {
                    me.send(iq("set", null, locate(me.room), "<query xmlns='dalsavel:video:close'>" + id + "</query>"));
                }
                return;
            }
        }
        me.send(iq("set", null, locate(me.room), "<query xmlns='dalsavel:video:refuse'><id mmid='" + esc(device)
                + "'/></query>"));
    }

    private static String docJid(Room room) {
        return room.confid + "{" + room.confid + "}" + FS + "/" + room.doc.id;
    }

    /** The room's document, then the page it shows. */
    private void browse(Occupant me) {
        Doc doc = me.room.doc;
        if (doc == null) {
            return;
        }
        String from = me.room.confid + "{" + me.room.confid + "}" + FS;
        StringBuilder pages = new StringBuilder();
        for (int i = 1; i <= doc.pages; i++) {
            pages.append(i == 1 ? "" : ",").append(i);
        }
        me.send(iq("result", null, from, "<query xmlns='dalsavel:share:browse' type='doc'><info><doc>" + esc(doc.name)
                + "</doc><size>" + doc.pages + "</size><downloadurl>http://127.0.0.1:" + getPort() + "/doc/" + doc.id
                + "</downloadurl><jid>" + esc(docJid(me.room)) + "</jid><pagenum>" + doc.pages + "</pagenum><pagelist>"
                + pages + "</pagelist></info></query>"));
        me.send(iq("set", null, from, "<query xmlns='dalsavel:doc:share' type='change'><info><jid>" + esc(docJid(me.room))
                + "</jid><pageno>" + doc.page + "</pageno><download/></info></query>"));
    }

    /** The labels of a page, one per packet, then the end of the browse. */
    private void labels(Occupant me, int page) {
        Doc doc = me.room.doc;
        if (doc == null) {
            return;
        }
        String info = "<jid>" + esc(docJid(me.room)) + "</jid><pageno>" + page + "</pageno>";
        String from = me.room.confid + "{" + me.room.confid + "}" + FS;
        for (Label label : doc.labels) {
            if (label.page == page) {
                String object = "<type>" + label.type + "</type><color>" + label.color + "</color><thick>" + label.thick
                        + "</thick><points>" + label.points + "</points>";
                me.send(iq("set", null, from, "<query xmlns='dalsavel:object:share' type='browse'><info>" + info + "<id>"
                        + esc(label.id) + "</id><object>" + esc(object) + "</object></info></query>"));
            }
        }
        me.send(iq("set", null, from, "<query xmlns='dalsavel:object:share' type='browseend'><info>" + info
                + "</info></query>"));
    }

    private void chat(Occupant from, String text) {
        for (Occupant o : from.room.occupants.values()) {
            o.send("<message type='groupchat' from='" + esc(from.jid) + "' to='" + esc(o.jid) + "'><body>" + esc(text)
                    + "</body></message>");
        }
    }

    /** The others in the room learn that the user left; the leaver's own exit ends by itself. */
    private void leave(Session s) {
        Occupant me = s.occupant;
        if (me == null) {
            return;
        }
        me.room.occupants.remove(me.jid);
        s.occupant = null;
        broadcast(me.room, users(me.room, "remove", "<user jid='" + esc(me.jid) + "' type='exit'/>"));
    }
}
