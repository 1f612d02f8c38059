/*
 * Drives the live-class screen in Robolectric against a local conference server. A web page's
 * bridge call first starts a permission request, and granting it starts V2LiveActivity with the
 * room details. The first test covers a rejected password, the room name, teacher and user list,
 * chat in both directions, a rotation that keeps the same activity, and leaving on back. The
 * second rebuilds the activity from saved state after entering. setUp and tearDown create the
 * server and undo the process-wide conference, port and RTC engine state the enter leaves behind,
 * so each test starts clean.
 */
package net.ralrivel.alioth.module.live.v2;

import static net.ralrivel.stub.platform.PlatformRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.v2.util.V2ProjectUtils;

import java.io.File;

import net.ralrivel.alioth.R;
import net.ralrivel.alioth.module.web.WebActivity;
import net.ralrivel.alioth.module.web.WebCallHandler;
import net.ralrivel.stub.conference.ConferenceServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import v2.com.v2confsdkdemo.activity.V2Application;

/** The page opens a live class: the camera is allowed and the live screen takes part in the room. */
@RunWith(RobolectricTestRunner.class)
public class V2LiveActivityTest {
    private ConferenceServer server;
    private WebActivity web;
    /**
     * Set by openLive and kept so a test can rotate or recreate the same activity it built.
     */
    private ActivityController<V2LiveActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Started with port 0; the page is given whatever server.getPort() reports, so no fixed
        // port is assumed.
        server = ConferenceServer.start(0, new File("stubs/server/data/conference"));
        // the shared documents are kept on the external storage
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The web activity holds the bridge object openLive calls, and its started activities are
        // where the permission and live intents are read.
        web = Robolectric.buildActivity(WebActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Leaves the conference the singleton holds, so the next test does not find a room still
        // entered.
        V2ProjectUtils.getInstance().ReleaseConf();
        // the app's own port setting, which the enter changed
        V2ProjectUtils.mServerPort = "80";
        V2Application.deInitRtcEngine();
        server.stop();
    }

    @Test
    public void thePagesLiveClassIsEnteredWithItsChatAndUsersAndLeftOnBack() throws Exception {
        // With the wrong password the enter fails, the failure toast shows and the screen finishes
        // itself.
        V2LiveActivity wrongPassword = openLive("0000");
        idleUntil(() -> wrongPassword.isFinishing());
        assertEquals("进入直播间失败", ShadowToast.getTextOfLatestToast());

        final V2LiveActivity live = openLive("1234");
        final TextView name = live.findViewById(R.id.live_name);
        // The enter is asynchronous; waiting for the name taken from the page's directHomeName
        // waits for it.
        idleUntil(() -> "Fractions".equals(name.getText().toString()));
        assertEquals("讲师：Teacher Li", ((TextView) live.findViewById(R.id.live_teacher)).getText().toString());
        final RecyclerView users = live.findViewById(R.id.xr_user);
        idleUntil(() -> users.getAdapter().getItemCount() == 2);

        // The server posts as user 100001 before the student sends, so the chat holds exactly
        // these two lines in that order: teacher first, student second.
        server.say("100001", "Teacher Li", "Welcome");
        ((TextView) live.findViewById(R.id.et_message)).setText("Hello");
        live.findViewById(R.id.iv_send).performClick();
        final ViewGroup chat = live.findViewById(R.id.layout_message);
        idleUntil(() -> chat.getChildCount() == 2);
        assertEquals("讲师 Teacher Li:", line(chat, 0, R.id.tv_user));
        assertEquals("Welcome", line(chat, 0, R.id.tv_message_content));
        assertEquals("student:", line(chat, 1, R.id.tv_user));
        assertEquals("Hello", line(chat, 1, R.id.tv_message_content));
        // The student's own line has its user label aligned to the parent's right edge; the
        // teacher's line does not.
        assertTrue(right(chat.getChildAt(1)) && !right(chat.getChildAt(0)));

        // the screen turns: the same room, users and chat, and the chat goes on
        RuntimeEnvironment.setQualifiers("+land");
        // The same instance coming back means the activity handled the rotation itself rather than
        // being rebuilt, and one fragment means no second content page was added.
        assertSame(live, controller.configurationChange().get());
        assertEquals(1, live.getSupportFragmentManager().getFragments().size());
        ((TextView) live.findViewById(R.id.et_message)).setText("Turned");
        live.findViewById(R.id.iv_send).performClick();
        idleUntil(() -> chat.getChildCount() == 3);
        assertEquals("Turned", line(chat, 2, R.id.tv_message_content));

        live.onBackPressed();
        idleUntil(() -> live.isFinishing());
    }

    @Test
    public void rebuiltFromItsSavedStateTheScreenHoldsOneContentPage() throws Exception {
        final TextView name = openLive("1234").findViewById(R.id.live_name);
        // rebuilt once the room is entered, not while the enter is on its way
        idleUntil(() -> "Fractions".equals(name.getText().toString()));
        // recreate destroys the activity and rebuilds it from saved state; a restored fragment
        // plus a newly added one would make the count two.
        final V2LiveActivity again = controller.recreate().get();
        assertEquals(1, again.getSupportFragmentManager().getFragments().size());
        again.onBackPressed();
        idleUntil(() -> again.isFinishing());
    }

    /** The page's call on the bridge object, then the camera allowed: the live screen it opens. */
    private V2LiveActivity openLive(String roomPassword) {
        // Fetches the object the WebView registered under JS_INTERFACE_NAME and calls openV2Live
        // with a JSON room description pointing at the loopback server's port. The permission
        // request is answered RESULT_OK, and only then is the live activity started; its intent
        // builds the controller the tests keep.
        WebCallHandler page = (WebCallHandler) shadowOf((android.webkit.WebView) web.getWebView().getView())
                .getJavascriptInterface(WebActivity.JS_INTERFACE_NAME);
        page.openV2Live("{\"directUrl\":\"127.0.0.1\",\"portNumber\":\"" + server.getPort() + "\",\"directHomeId\":\"100001\","
                + "\"directHomePassword\":\"" + roomPassword + "\",\"directHomeName\":\"Fractions\","
                + "\"directTeacher\":\"Teacher Li\",\"introduce\":\"Unlike denominators\",\"userName\":\"student\","
                + "\"password\":\"s123\"}");
        // The order matters: the live intent is only started after the permission result is
        // delivered, so the first started activity is the request.
        Intent permissions = shadowOf(web).getNextStartedActivity();
        shadowOf(web).receiveResult(permissions, Activity.RESULT_OK, new Intent());
        Intent live = shadowOf(web).getNextStartedActivity();
        controller = Robolectric.buildActivity(V2LiveActivity.class, live);
        return controller.setup().get();
    }

    /**
     * Reads the text of the view with the given id inside the chat line at index.
     */
    private static String line(ViewGroup chat, int index, int id) {
        return ((TextView) chat.getChildAt(index).findViewById(id)).getText().toString();
    }

    /**
     * getRules holds 0 for a rule that is not set, so a non-zero ALIGN_PARENT_RIGHT entry means
     * the label is pinned to the right.
     */
    private static boolean right(View line) {
        return ((android.widget.RelativeLayout.LayoutParams) line.findViewById(R.id.tv_user).getLayoutParams())
                .getRules()[android.widget.RelativeLayout.ALIGN_PARENT_RIGHT] != 0;
    }
}
