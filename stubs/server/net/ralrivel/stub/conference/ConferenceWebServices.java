package net.ralrivel.stub.conference;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.ralrivel.stub.conference.ConferenceServer.Account;
import net.ralrivel.stub.conference.ConferenceServer.Room;

/**
 * Stand-in for the conference server's web services (SOAP 1.1, as ksoap2 posts them), which are
 * not rebuilt, over the ConferenceServer's rooms and accounts; the HTTP side of its port.
 * getWebServiceResult(tradeCode, xml) on /Conf/services/{Conference,User,Broadcast}WebService*:
 * 10000 the machines, 11000 log in and list the rooms, 12000 a host's rooms, 8000 one room, 1000
 * create, 3000 modify and 4000 delete a room (the host's account), 300 the accounts, 600 the server
 * version; queryConference on /Service.wsdl (port 23459) lists the rooms. Failures answer
 * &lt;return code='N'/&gt;. GET /doc/NAME serves a document page from the data folder's doc/.
 */
class ConferenceWebServices {
    static final int ML_PORT = 23459;
    private static final String VERSION = "7.0.0.20";
    private final ConferenceServer server;

    ConferenceWebServices(ConferenceServer server) {
        this.server = server;
    }

    void http(Socket socket, InputStream in) throws Exception {
        String[] request = line(in).split(" ");
        int length = 0;
        for (String header = line(in); !header.isEmpty(); header = line(in)) {
            if (header.toLowerCase().startsWith("content-length:")) {
                length = Integer.parseInt(header.substring(15).trim());
            }
        }
        byte[] body = new byte[length];
        for (int n = 0; n < length; ) {
            n += Math.max(0, in.read(body, n, length - n));
        }
        File page = new File(new File(server.dataDir, "doc"), request[1].substring(request[1].lastIndexOf('/') + 1));
        if ("GET".equals(request[0]) && request[1].startsWith("/doc/") && page.isFile()) {
            respond(socket, "200 OK", "application/octet-stream", Files.readAllBytes(page.toPath()));
        } else if ("POST".equals(request[0])) {
            respond(socket, "200 OK", "text/xml;charset=utf-8", soap(new String(body, StandardCharsets.UTF_8))
                    .getBytes(StandardCharsets.UTF_8));
        } else {
            respond(socket, "404 Not Found", "text/plain", new byte[0]);
        }
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c >= 0 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString("UTF-8");
    }

    private static void respond(Socket socket, String status, String type, byte[] body) throws IOException {
        OutputStream out = socket.getOutputStream();
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(body);
        out.flush();
    }

    /** The operation's parameters by name, and its answer in an envelope. */
    private String soap(String envelope) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(new StringReader(envelope));
        while (!(parser.next() == XmlPullParser.START_TAG && "Body".equals(parser.getName()))) {
            // to the body
        }
        parser.nextTag();
        String operation = parser.getName();
        String ns = parser.getNamespace();
        Map<String, String> params = new HashMap<String, String>();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            params.put(parser.getName(), parser.nextText());
        }
        String answer;
        synchronized (server) {
            answer = "queryConference".equals(operation)
                    ? "<Result>1</Result><conferencelist>" + ConferenceServer.esc(rooms()) + "</conferencelist>"
                    : "<getWebServiceResultResult>" + ConferenceServer.esc(trade(Integer.parseInt(params.get("tradeCode")),
                    attributes(params.get("xml")))) + "</getWebServiceResultResult>";
        }
        return "<?xml version='1.0' encoding='utf-8'?><soap:Envelope xmlns:soap='http://schemas.xmlsoap.org/soap/envelope/'>"
                + "<soap:Body><" + operation + "Response xmlns='" + ns + "'>" + answer + "</" + operation + "Response>"
                + "</soap:Body></soap:Envelope>";
    }

    /** The attributes of the request's Package element. */
    private static Map<String, String> attributes(String xml) throws Exception {
        Map<String, String> attributes = new HashMap<String, String>();
        if (xml != null && !xml.isEmpty()) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            parser.nextTag();
            for (int i = 0; i < parser.getAttributeCount(); i++) {
                attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
            }
        }
        return attributes;
    }

    private String trade(int code, Map<String, String> p) {
        switch (code) {
            case 10000:
                Map<String, String> m = server.data.machine;
                return "<machines><machine machineid='" + m.get("machineid") + "' machinename='" + m.get("machinename")
                        + "' machinejabberdip='127.0.0.1' machineparentmid='" + m.get("machineparentmid")
                        + "' machinepersonnum='" + m.get("machinepersonnum") + "' machineonlinenum='" + online() + "'/></machines>";
            case 11000:
                return account(p.get("username"), p.get("userpasswd")) == null ? "<return code='-2'/>" : confs(null, null);
            case 12000:
                return confs(p.get("username"), null);
            case 8000:
                return confs(null, p.get("confid"));
            case 1000:
                return create(p);
            case 3000:
            case 4000:
                return change(code, p);
            case 300:
                StringBuilder users = new StringBuilder("<Users>");
                for (Account a : server.data.users) {
                    if (p.get("key").isEmpty() || a.username.equals(p.get("key"))) {
                        users.append("<User username='").append(ConferenceServer.esc(a.username)).append("' realname='")
                                .append(ConferenceServer.esc(a.realname)).append("' role='").append(a.role)
                                .append("' mobile='").append(a.mobile).append("'/>");
                    }
                }
                return users.append("</Users>").toString();
            case 600:
                return "<return code='" + VERSION + "'/>";
            default:
                return "<return code='-1'/>";
        }
    }

    private Account account(String username, String password) {
        for (Account a : server.data.users) {
            if (a.username.equals(username) && a.password.equals(password)) {
                return a;
            }
        }
        return null;
    }

    private int online() {
        int online = 0;
        for (Room room : server.data.rooms) {
            online += room.occupants.size();
        }
        return online;
    }

    /** The rooms of a host, or one room, or all, as conf elements. */
    private String confs(String hoster, String confId) {
        StringBuilder confs = new StringBuilder("<confs>");
        for (Room r : server.data.rooms) {
            if ((hoster == null || hoster.equals(r.hoster)) && (confId == null || confId.equals(r.confid))) {
                confs.append("<conf confid='").append(r.confid).append("' username='").append(ConferenceServer.esc(r.hoster))
                        .append("' topic='").append(ConferenceServer.esc(r.topic)).append("' begintime='").append(r.begintime)
                        .append("' endtime='").append(r.endtime).append("' content='").append(ConferenceServer.esc(r.content))
                        .append("' conftype='0' confshow='1' attendnum='").append(r.attendnum).append("' chairmanpwd='")
                        .append(ConferenceServer.esc(r.chairmanpwd)).append("' confuserpwd='")
                        .append(ConferenceServer.esc(r.confuserpwd)).append("' bandwidth='256' encrypt='0' currentPersonNum='")
                        .append(r.occupants.size()).append("' allowvistor='1' confmonitor='0' flashuse='0'/>");
            }
        }
        return confs.append("</confs>").toString();
    }

    /** The room list of the ML web service. */
    private String rooms() {
        StringBuilder rooms = new StringBuilder("<rooms>");
        for (Room r : server.data.rooms) {
            rooms.append("<room jid='").append(r.confid).append(ConferenceServer.MCU).append("' type='0'><topic>")
                    .append(ConferenceServer.esc(r.topic)).append("</topic><subject>").append(ConferenceServer.esc(r.content))
                    .append("</subject><hoster>").append(ConferenceServer.esc(r.hoster)).append("</hoster><begintime>")
                    .append(r.begintime).append("</begintime><endtime>").append(r.endtime).append("</endtime><maxclient>")
                    .append(r.attendnum).append("</maxclient><curclient>").append(r.occupants.size())
                    .append("</curclient><confshow>1</confshow></room>");
        }
        return rooms.append("</rooms>").toString();
    }

    private String create(Map<String, String> p) {
        if (account(p.get("username"), p.get("userpassword")) == null) {
            return "<return code='-2'/>";
        }
        Room room = new Room();
        int confId = 100000;
        for (Room r : server.data.rooms) {
            confId = Math.max(confId, Integer.parseInt(r.confid));
        }
        room.confid = String.valueOf(confId + 1);
        room.hoster = p.get("username");
        room.topic = p.get("topic");
        room.content = p.get("content");
        room.chairmanpwd = p.get("chairmanpwd");
        room.confuserpwd = p.get("confuserpwd");
        room.attendnum = p.get("attendnum");
        room.begintime = p.get("begintime").replaceAll("\\D", "");
        room.endtime = p.get("endtime").replaceAll("\\D", "");
        room.maxspeakers = 1;
        room.present = new ArrayList<ConferenceServer.Resident>();
        server.addRoom(room);
        server.data.rooms.add(room);
        return "<return code='1'><confid>" + room.confid + "</confid></return>";
    }

    /** Modifies or deletes a room of the host's own; -1 for another's or an unknown room. */
    private String change(int code, Map<String, String> p) {
        for (Iterator<Room> rooms = server.data.rooms.iterator(); rooms.hasNext(); ) {
            Room r = rooms.next();
            if (r.confid.equals(p.get("confid")) && r.hoster.equals(p.get("username"))
                    && account(p.get("username"), p.get("userpassword")) != null) {
                if (code == 4000) {
                    rooms.remove();
                } else {
                    r.chairmanpwd = p.get("chairmanpwd");
                    r.confuserpwd = p.get("confuserpwd");
                    r.attendnum = p.get("attendnum");
                    r.endtime = p.get("end_time").replaceAll("\\D", "");
                }
                return "<return code='1'/>";
            }
        }
        return "<return code='-1'/>";
    }
}
