/*
 * Runs the WebService singleton's SOAP calls against a local conference server that serves data
 * from stubs/server/data/conference. setUp starts the server, gives the project utilities an
 * application context, and points the port and main-IP settings at the server before Init, so
 * every call in the test reaches it. tearDown logs out, restores the port and stops the server.
 * The single test walks one fixed order of calls, because later steps need the login and the
 * conference id made earlier.
 */
package com.v2.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.v2.util.V2ProjectUtils;
import com.v2.util.V2SharePreferences;

import java.io.File;

import net.ralrivel.stub.conference.ConferenceServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The conference server's SOAP web services through the ksoap2 stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WebServiceTest {
    private ConferenceServer server;
    private final WebService ws = WebService.GetWebServiceInstance();

    @Before
    public void setUp() throws Exception {
        server = ConferenceServer.start(0, new File("stubs/server/data/conference"));
        V2ProjectUtils.getInstance().setContext(RuntimeEnvironment.getApplication());
        // the settings that point the web services at the server
        V2ProjectUtils.mServerPort = String.valueOf(server.getPort());
        V2SharePreferences.getIntanse().putStringValue(V2SharePreferences.SERVER_MAIN_IP, "127.0.0.1");
        ws.Init("127.0.0.1");
    }

    @After
    public void tearDown() {
        ws.LogOut();
        V2ProjectUtils.mServerPort = "80";
        server.stop();
    }

    @Test
    public void roomsAccountsAndTheServerCodeComeFromTheWebServices() {
        assertEquals(0, ws.queryAllAvailableServer());
        assertEquals("machine1", ws.getServerList().get(0).getMachinename());

        // A wrong password must return -2 and leave IsLogin false before the right password
        // succeeds with 0.
        assertEquals(-2, ws.LoginOrQuery("127.0.0.1", "teacher", "wrong", 1, null));
        assertFalse(ws.IsLogin());
        assertEquals(0, ws.LoginOrQuery("127.0.0.1", "teacher", "t123", 1, null));
        assertTrue(ws.IsLogin());
        assertEquals("Fractions", ws.getAllRoomlist().get(0).getTopic());

        assertEquals(1, ws.createConfernece("Geometry", "Angles", "2024-03-01 08:00:00", "2024-03-01 09:00:00",
                "8888", "5555", "30", true, false, null));
        // The conference just created is the one queried, modified and deleted below; once it has
        // been deleted, a second delete of the same id returns -1.
        String confId = ws.GetLastCreateConfID();
        ws.queryConference("127.0.0.1", confId, null);
        assertEquals("Geometry", ws.getConferenceInfo().get(0).getTopic());
        assertEquals(1, ws.modifyConference(confId, "40", "2024-03-01 10:00:00", "8888", "6666", null));
        ws.queryConference("127.0.0.1", confId, null);
        assertEquals("6666", ws.getConferenceInfo().get(0).getConfpwd());
        assertEquals(1, ws.deleteConference(confId, null));
        assertEquals(-1, ws.deleteConference(confId, null));
        assertEquals(0, ws.queryConference("127.0.0.1", "100001", null));

        // These counts, names and the server code come from the server's data directory, so they
        // change if that data does.
        assertEquals(0, ws.queryDeptConference("teacher"));
        assertEquals(2, ws.getAllRoomlist().size());
        assertEquals(0, ws.queryConferenceUsers("", null));
        assertEquals("student", ws.getWebServiceUsers().get(1).getUsername());
        assertEquals("7.0.0.20", ws.getServerCode());
        assertEquals("1", ws.queryConference());
        assertEquals("100002", ws.getAllRoomlist().get(1).getConfid());
    }
}
