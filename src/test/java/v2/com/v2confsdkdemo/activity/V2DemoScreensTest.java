/*
 * Drives the conference demo screens in Robolectric against a local conference server.
 * V2LoginActivity is given the typed server, room, nickname and password; a wrong password shows a
 * failure toast, and the right one starts V2ConferenceActivity. On the conference screen the test
 * works the user list, voice toggle, chat, chair video, screen share and document view, then
 * leaves through back and the confirm dialog. A final step calls updateListData after leaving and
 * collects any exception from the threads it starts. tearDown undoes the process-wide conference,
 * port, chairman and engine state so each test starts clean.
 */
package v2.com.v2confsdkdemo.activity;

import static net.ralrivel.stub.platform.PlatformRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.v2.util.ConfUser;
import com.v2.util.V2ProjectUtils;

import java.io.File;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import net.ralrivel.stub.conference.ConferenceServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import v2.com.v2confsdkdemo.R;

/** The conference demo screens: the login screen enters the typed room, whose screen's controls work. */
@RunWith(RobolectricTestRunner.class)
public class V2DemoScreensTest {
    private ConferenceServer server;

    @Before
    public void setUp() throws Exception {
        server = ConferenceServer.start(0, new File("stubs/server/data/conference"));
        // the shared documents are kept on the external storage
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        V2ProjectUtils.getInstance().ReleaseConf();
        // the app's own port setting, which the enter changed
        V2ProjectUtils.mServerPort = "80";
        ConfUser.SetChairManJid(null);
        V2Application.deInitRtcEngine();
        server.stop();
    }

    @Test
    public void loginEntersTheTypedRoomAndTheConferenceScreensControlsWork() throws Exception {
        final V2LoginActivity login = Robolectric.buildActivity(V2LoginActivity.class).setup().get();
        // The login screen asks for permissions as soon as it is set up.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(login).getNextStartedActivity().getAction());
        type(login, R.id.et_server_ip, "127.0.0.1");
        type(login, R.id.et_server_port, String.valueOf(server.getPort()));
        type(login, R.id.et_confid, "100001");
        type(login, R.id.et_conf_nick, "Ann");
        type(login, R.id.et_conf_password, "0000");
        login.findViewById(R.id.bt_login).performClick();
        idleUntil(() -> "进入房间失败".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.et_conf_password, "1234");
        login.findViewById(R.id.bt_login).performClick();
        // A one-slot array lets the lambda keep the intent it polled, since each
        // getNextStartedActivity call consumes one.
        final Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(V2ConferenceActivity.class.getName(), next[0].getComponent().getClassName());

        final V2ConferenceActivity conference = Robolectric.buildActivity(V2ConferenceActivity.class, next[0]).setup().get();
        conference.findViewById(R.id.tv_user).performClick();
        final ListView users = conference.findViewById(R.id.user_list);
        idleUntil(() -> users.getAdapter().getCount() == 2);

        conference.findViewById(R.id.radio_voice).performClick();
        // The voice button's state is read from the drawable resource it was last set from.
        idleUntil(() -> shadowOf(((android.widget.ImageView) conference.findViewById(R.id.radio_voice)).getDrawable())
                .getCreatedFromResId() == R.drawable.radio_bar_check_state_on);

        conference.findViewById(R.id.tv_chat).performClick();
        type(conference, R.id.et_chat, "Hello");
        conference.findViewById(R.id.bt_send).performClick();
        final ListView chat = conference.findViewById(R.id.chat_content);
        idleUntil(() -> chat.getAdapter().getCount() == 1);
        // Builds the first chat row through the adapter to read its text.
        View row = chat.getAdapter().getView(0, null, chat);
        assertEquals("Ann:Hello", ((TextView) row.findViewById(R.id.tv_chatcontent)).getText().toString());

        conference.findViewById(R.id.iv_chairvideo).performClick();
        idleUntil(() -> ((android.view.ViewGroup) conference.findViewById(R.id.fl_video_chair)).getChildCount() == 1);
        conference.findViewById(R.id.iv_screenshare).performClick();
        idleUntil(() -> conference.findViewById(R.id.fl_video_shared).getVisibility() == View.VISIBLE);
        conference.findViewById(R.id.iv_doc).performClick();
        assertEquals(View.VISIBLE, conference.findViewById(R.id.docoment_view).getVisibility());

        // Back opens a confirm dialog, and okbut confirms leaving.
        conference.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.okbut).performClick();
        // the screen's answer to the leave ends the process, so it stops listening first
        V2Application.mV2ConfSDK.unregisterV2LocalUserEventListener(conference);
        // GetUsers returns null once the room is left.
        idleUntil(() -> V2ProjectUtils.getInstance().GetUsers() == null);
        assertNull(ConfUser.getChairManJid());

        // a user list update once the room is left finds no users, and its worker ends without a crash
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // The default handler is swapped to collect crashes from any thread. Threads alive before
        // updateListData are recorded so only new workers are joined, up to 5 seconds each, and
        // the old handler is restored afterwards.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        Set<Thread> running = Thread.getAllStackTraces().keySet();
        conference.updateListData();
        for (Thread worker : Thread.getAllStackTraces().keySet()) {
            if (!running.contains(worker)) {
                worker.join(5000);
            }
        }
        Thread.setDefaultUncaughtExceptionHandler(handler);
        // An empty list means no new worker threw.
        assertEquals("[]", crashes.toString());
    }

    /**
     * Sets the text of the TextView with the given id, as typing would.
     */
    private static void type(android.app.Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }
}
