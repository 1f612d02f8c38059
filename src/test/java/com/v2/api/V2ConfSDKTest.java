/*
 * Drives V2ConfSDK's public calls against a local ConferenceServer started on a free port for each
 * test, with Robolectric supplying the application and main looper. setUp registers one dynamic
 * proxy as both the local-user and the remote-user event listener, so every callback of either
 * kind lands in calls as its method name followed by its arguments. Each test enters a room, makes
 * SDK calls and then uses waitFor, which polls calls through idleUntil, to find the answer it
 * expects. tearDown releases the conference, puts back the static port and chair JID that entering
 * changes, destroys the SDK and stops the server, so no static state carries over into the next
 * test.
 */
package com.v2.api;

import static net.ralrivel.stub.platform.PlatformRule.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;

import com.v2.shareddoc.XPath;
import com.v2.util.ConfUser;
import com.v2.util.V2ProjectUtils;
import com.v2.v2conf.message.Messages;
import com.v2.v2conf.message.MsgConfAlarm;
import com.v2.v2conf.message.MsgConfSendLockSpeak;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

import net.ralrivel.stub.conference.ConferenceServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The conference SDK's public calls against the conference server stand-in; listeners hear each answer. */
@RunWith(RobolectricTestRunner.class)
public class V2ConfSDKTest {
    /**
     * Room and shared-document data served by the conference server; the document test also reads
     * the gzipped page doc/D1_1 from here to compare bytes.
     */
    private static final File DATA = new File("stubs/server/data/conference");
    private ConferenceServer server;
    private String port;
    private V2ConfSDK sdk;
    /**
     * A CopyOnWriteArrayList, so waitFor can iterate over it while callbacks are still appending;
     * each entry reads like onLocalUserLoginResponse[null, {}].
     */
    private final List<String> calls = new CopyOnWriteArrayList<String>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server choose a free port, which is read back as text because
        // createV2SDK and userEnter both take the port as a string.
        server = ConferenceServer.start(0, DATA);
        // the shared documents are kept on the external storage
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        port = String.valueOf(server.getPort());
        sdk = V2ConfSDK.createV2SDK(RuntimeEnvironment.getApplication(), "127.0.0.1", port);
        // The handler appends name plus Arrays.deepToString(args) for whatever method is invoked,
        // and the single proxy is cast to each interface in turn below.
        Object listener = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {
                V2ConfSDK.V2LocalUserEventListener.class, V2ConfSDK.V2RemoteUserEventListener.class},
                (proxy, method, args) -> calls.add(method.getName() + Arrays.deepToString(args)));
        sdk.registerV2LocalUserEventListener((V2ConfSDK.V2LocalUserEventListener) listener);
        sdk.registerV2RemoteUserEventListener((V2ConfSDK.V2RemoteUserEventListener) listener);
    }

    @After
    public void tearDown() {
        // The V2ProjectUtils singleton outlives each test, so its room state is released first;
        // the first test shows that GetUsers is null once the room is left.
        V2ProjectUtils.getInstance().ReleaseConf();
        // the app's own port setting, which the enter changed
        V2ProjectUtils.mServerPort = "80";
        // The chair JID is static on ConfUser; clearing it stops a later endsWith check from
        // passing on a value left over from an earlier test.
        ConfUser.SetChairManJid(null);
        V2ConfSDK.destroyV2SDK();
        server.stop();
    }

    @Test
    public void entersTalksChatsAndLeaves() throws Exception {
        // The first enter uses the wrong room password and no user account and must fail; the
        // second uses a host name instead of the address, plus a user account.
        sdk.userEnter("127.0.0.1", port, "100001", "Ann", "0000", "", "");
        waitFor("onEnterConfFailResponse");
        sdk.userEnter("localhost", port, "100001", "Ann", "1234", "student", "s123");
        waitFor("onLocalUserLoginResponse[null, {}]");
        // the enter handshake ends with the camera's device known to the room
        idleUntil(() -> V2ProjectUtils.getInstance().GetMyDeviceMMID() != null);
        // names() joins GetUsers in list order, so the room's chair is listed before the local
        // user.
        assertEquals("[Teacher Li, Ann]", names());
        assertTrue(ConfUser.getChairManJid().endsWith("/Teacher Li"));

        sdk.openUserVoice();
        waitFor("onLocalUserOpenVoiceResponse[null]");
        sdk.unopenUserVoice();
        waitFor("onLocalUserUnopenVoiceResponse[null]");

        sdk.sendPublicChat("Hello");
        // The local user's own message comes back as a chat callback marked MYSELF, with the nick
        // followed by a colon in the name.
        String mine = waitFor("onChatMessageResponse");
        assertTrue(mine, mine.contains("message=Hello") && mine.contains("userType=MYSELF") && mine.contains("name=Ann:"));
        server.say("100001", "Teacher Li", "Welcome");
        // The earlier callback is passed as excluded, so this wait finds the chair's message
        // rather than matching the local echo again.
        String chair = waitFor("onChatMessageResponse", mine);
        assertTrue(chair, chair.contains("message=Welcome") && chair.contains("userType=CHAIR"));

        // the server locks the voice of someone who has left the room
        MsgConfSendLockSpeak lock = new MsgConfSendLockSpeak();
        // The JID names someone who is not in the room; the lock is delivered as the SDK's own
        // broadcasts are, with the MsgType and MSG extras, and the leave that follows must still
        // be answered.
        lock.mUserJid = "100001/Gone";
        lock.lock = 1;
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(V2ProjectUtils.MSG_BC)
                .putExtra("MsgType", lock.mMsgType).putExtra("MSG", lock));
        sdk.userLeave();
        waitFor("onLocalUserLeaveRoomResponse");
        // Once the room is left, the user list is null rather than empty.
        assertEquals(null, V2ProjectUtils.getInstance().GetUsers());
    }

    @Test
    public void beforeAndroid13OnlyThisAppsBroadcastsReachTheSdk() throws Exception {
        V2ConfSDK.destroyV2SDK();
        // The SDK is destroyed and then created again with SDK_INT set to Android 12, so its
        // broadcast registration runs the path used before Android 13.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S);
        Context app = RuntimeEnvironment.getApplication();
        sdk = V2ConfSDK.createV2SDK(app, "127.0.0.1", port);
        // Installing a second package gives a context whose broadcasts come from another app.
        PackageInfo other = new PackageInfo();
        other.packageName = "org.example.other";
        other.applicationInfo = new ApplicationInfo();
        other.applicationInfo.packageName = other.packageName;
        shadowOf(app.getPackageManager()).installPackage(other);
        Intent alarm = new Intent(V2ProjectUtils.MSG_BC).putExtra("MsgType", Messages.Msg_ConfAlarm).putExtra("MSG", new MsgConfAlarm());
        app.createPackageContext(other.packageName, 0).sendBroadcast(alarm);
        // Broadcasts are delivered on the main looper, so it is idled before each check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(V2ProjectUtils.getInstance().IsConfAlarm());
        app.sendBroadcast(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(V2ProjectUtils.getInstance().IsConfAlarm());
    }

    @Test
    public void opensAndClosesTheChairsVideoAndTheSharedScreen() throws Exception {
        enter("100001");
        sdk.OpenChairVideo();
        waitFor("onOpenChairResponse[true, false]");
        sdk.CloseChairVideo();
        waitFor("onCloseChairResponse[true]");
        sdk.openScreenSharedVideo();
        waitFor("onScreenSharedShow");
        sdk.closeScreenSharedVideo();
        waitFor("onScreenSharedResponse[true, false]");
    }

    @Test
    public void showsTheSharedDocumentsPageAndItsLabels() throws Exception {
        enter("100001");
        waitFor("onDocumentImageShow");
        String page = waitFor("onDisplayDocumentBmp");
        // The page's file path is taken as the text between the opening bracket and the first
        // comma of the recorded call.
        File bmp = new File(page.substring(page.indexOf('[') + 1, page.indexOf(',')));
        assertTrue(page, bmp.getName().equals("D1_1.bmp"));
        // The server keeps the page gzipped, and the bitmap the SDK wrote must equal the
        // decompressed bytes.
        try (GZIPInputStream sent = new GZIPInputStream(new FileInputStream(new File(DATA, "doc/D1_1")))) {
            assertArrayEquals(sent.readAllBytes(), Files.readAllBytes(bmp.toPath()));
        }
        waitFor("onDrawLabel[null]");
        // GetCurrentLabel holds the labels drawn on the shown page; here the first one is a red
        // line through two points.
        XPath label = sdk.GetCurrentLabel().iterator().next();
        assertEquals("line", label.mPenType);
        assertEquals(Color.RED, label.mColor);
        assertEquals(2, label.mPoints.size());
    }

    @Test
    public void aFullFloorRefusesTheVoiceAndARoomWithoutChairHasNoChairVideo() throws Exception {
        enter("100002");
        sdk.openUserVoice();
        sdk.OpenChairVideo();
        waitFor("onOpenChairResponse[false, true]");
        sdk.unopenUserVoice();
        waitFor("onLocalUserUnopenVoiceResponse[null]");
        // No answer to the voice request is checked for last, after later calls have been
        // answered, so a late answer would already have been recorded.
        assertFalse(calls.toString(), calls.toString().contains("onLocalUserOpenVoiceResponse"));
    }

    @Test
    public void enterWithNoServerListeningOrAPortThatIsNoNumberReportsTheFailure() throws Exception {
        // Binding to port 0 and closing the socket at once leaves a port that nothing listens on.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        sdk.userEnter("127.0.0.1", String.valueOf(closed.getLocalPort()), "100001", "Ann", "1234", "", "");
        waitFor("onEnterConfFailResponse");
        // calls is cleared so the second wait cannot match the first failure.
        calls.clear();
        sdk.userEnter("127.0.0.1", "x", "100001", "Ann", "1234", "", "");
        waitFor("onEnterConfFailResponse");
    }

    @Test
    public void passwordsAndNicksWithAmpersandsReachTheServer() throws Exception {
        // "leaf&4" is one character short of "leaf&42", so only the second enter succeeds, which
        // shows the ampersands reach the server inside the values.
        sdk.userEnter("127.0.0.1", port, "100003", "Ann & Bo", "leaf&4", "zb", "zb&7");
        waitFor("onEnterConfFailResponse");
        sdk.userEnter("127.0.0.1", port, "100003", "Ann & Bo", "leaf&42", "zb", "zb&7");
        waitFor("onLocalUserLoginResponse[null, {}]");
        // Room 100003 has no other member, so the list holds only the nick, with its ampersand
        // intact.
        idleUntil(() -> "[Ann & Bo]".equals(names()));
    }

    private void enter(String confId) throws Exception {
        sdk.userEnter("127.0.0.1", port, confId, "Ann", "1234", "", "");
        waitFor("onLocalUserLoginResponse");
        // Waits for the same end of the enter handshake as the first test, so callers act on a
        // room that is ready.
        idleUntil(() -> V2ProjectUtils.getInstance().GetMyDeviceMMID() != null);
    }

    private String names() {
        StringBuilder names = new StringBuilder();
        // GetUsers is null after leaving, so this is only called while in a room.
        for (ConfUser user : V2ProjectUtils.getInstance().GetUsers()) {
            names.append(names.length() == 0 ? "" : ", ").append(user.GetName());
        }
        return "[" + names + "]";
    }

    /** The first call heard that starts with the prefix, other than those given. */
    private String waitFor(final String prefix, final String... not) throws InterruptedException {
        // A one-element array lets the lambda hand the matching call back out.
        final String[] found = new String[1];
        try {
            idleUntil(() -> {
                for (String call : calls) {
                    if (call.startsWith(prefix) && !Arrays.asList(not).contains(call)) {
                        found[0] = call;
                        return true;
                    }
                }
                return false;
            });
        } catch (AssertionError e) {
            throw new AssertionError(prefix + " not heard: " + calls);
        }
        return found[0];
    }
}
