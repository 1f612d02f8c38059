package com.v2.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.v2.util.V2ProjectUtils;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The conference SDK entering a room on a local XMPP socket, through its own stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class V2ConfSDKTest {
    private static final String CONF_JID = "100001@slavemcu_1.machine1.v2c";

    private ServerSocket server;
    private Socket client;
    private Reader in;
    private V2ConfSDK sdk;
    private final List<String> calls = new CopyOnWriteArrayList<String>();

    @Before
    public void setUp() throws Exception {
        server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        server.setSoTimeout(10000);
        Application app = RuntimeEnvironment.getApplication();
        sdk = V2ConfSDK.createV2SDK(app, "127.0.0.1", String.valueOf(server.getLocalPort()));
        sdk.registerV2LocalUserEventListener((V2ConfSDK.V2LocalUserEventListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {V2ConfSDK.V2LocalUserEventListener.class},
                (proxy, method, args) -> calls.add(method.getName() + (args != null && args[0] == null ? "(ok)" : ""))));
    }

    @After
    public void tearDown() throws Exception {
        V2ProjectUtils.getInstance().ReleaseConf();
        V2ConfSDK.destroyV2SDK();
        if (client != null) {
            client.close();
        }
        server.close();
    }

    @Test
    public void userEnterOpensTheStreamEntersTheRoomAndReportsTheLogin() throws Exception {
        sdk.userEnter("127.0.0.1", String.valueOf(server.getLocalPort()), "100001", "Teacher", "cpw", "", "");
        assertTrue(acceptStream().startsWith("<stream:stream to=\"127.0.0.1\""));
        String enter = readUntil("id=\"jcl_5\"");
        assertTrue(enter.contains("<presence to=\"" + CONF_JID + "\"><x xmlns=\"dalsavel:conf:enter\"/></presence>"));
        assertTrue(enter.contains("<iq id=\"jcl_4\" to=\"" + CONF_JID + "\" type=\"set\">"
                + "<query xmlns='dalsavel:conf:enter'><password>cpw</password><nick>Teacher</nick>"));

        send("<iq type='result' id='jcl_4' from='" + CONF_JID + "'><query xmlns='dalsavel:conf:enter'>"
                + "<id>me@host/Teacher</id><videoNum>4</videoNum><curtime>20240101083000</curtime>"
                + "<endtime>20240101093000</endtime><begintime>20240101080000</begintime><sync>none</sync>"
                + "<audiocodec>35</audiocodec><h323_videocodec>0</h323_videocodec>"
                + "<h323_videosize>0</h323_videosize><h323_bandwidth>0</h323_bandwidth></query></iq>");
        waitFor("onLocalUserLoginResponse(ok)");
        assertTrue(readUntil("</iq>").contains("<query xmlns='dalsavel:conf:wannaTransportMM'>"));
    }

    @Test
    public void enterRefusedByTheServerReportsTheFailure() throws Exception {
        sdk.userEnter("127.0.0.1", String.valueOf(server.getLocalPort()), "100001", "Teacher", "bad", "", "");
        acceptStream();
        readUntil("id=\"jcl_5\"");
        send("<iq type='error' id='jcl_4'><query xmlns='dalsavel:conf:enter'/><error code='401' type='auth'>"
                + "<not-authorized xmlns='urn:ietf:params:xml:ns:xmpp-stanzas'/></error></iq>");
        waitFor("onEnterConfFailResponse");
    }

    @Test
    public void enterWithNoServerListeningReportsTheFailure() throws Exception {
        String port = String.valueOf(server.getLocalPort());
        server.close();
        sdk.userEnter("127.0.0.1", port, "100001", "Teacher", "cpw", "", "");
        waitFor("onEnterConfFailResponse");
    }

    private void waitFor(String call) throws InterruptedException {
        for (int i = 0; i < 500 && !calls.contains(call); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(call, calls.contains(call) ? call : calls.toString());
    }

    /** Takes the SDK's connection, reads its stream header and answers with the server's. */
    private String acceptStream() throws Exception {
        client = server.accept();
        client.setSoTimeout(10000);
        in = new InputStreamReader(client.getInputStream(), "UTF-8");
        String open = readUntil("version=\"1.0\">");
        send("<?xml version='1.0'?><stream:stream xmlns='jabber:client' "
                + "xmlns:stream='http://etherx.jabber.org/streams' from='org_1.host' id='c1'>");
        return open;
    }

    private void send(String xml) throws Exception {
        client.getOutputStream().write(xml.getBytes("UTF-8"));
        client.getOutputStream().flush();
    }

    /** Reads the SDK's stream until the marker has come, and returns what was read. */
    private String readUntil(String marker) throws Exception {
        StringBuilder read = new StringBuilder();
        char[] buf = new char[1024];
        while (read.indexOf(marker) < 0) {
            int n = in.read(buf);
            if (n < 0) {
                throw new AssertionError("stream ended before " + marker + ": " + read);
            }
            read.append(buf, 0, n);
        }
        return read.toString();
    }
}
