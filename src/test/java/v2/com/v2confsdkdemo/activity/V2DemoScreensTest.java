package v2.com.v2confsdkdemo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.v2.util.V2ProjectUtils;
import com.v2.util.bean.V2Error;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import v2.com.v2confsdkdemo.R;

/** The conference demo screens over the SDK. */
@RunWith(RobolectricTestRunner.class)
public class V2DemoScreensTest {

    @Before
    public void setUp() {
        // what the app's Application does at start
        V2Application.setApplication(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        V2ProjectUtils.getInstance().ReleaseConf();
        V2Application.deInitRtcEngine();
    }

    @Test
    public void loginScreenCreatesTheSdkAndOpensTheConferenceOnLogin() {
        V2LoginActivity login = Robolectric.buildActivity(V2LoginActivity.class).setup().get();
        assertNotNull(V2Application.mV2ConfSDK);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(login).getNextStartedActivity().getAction());

        login.onLocalUserLoginResponse(new V2Error(), null);
        assertNull(shadowOf(login).getNextStartedActivity());
        login.onLocalUserLoginResponse(null, new HashMap<String, Object>());
        assertEquals(V2ConferenceActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void conferenceScreenListsIncomingChat() {
        V2Application.initRtcEngine("127.0.0.1", "80");
        V2ConferenceActivity conference = Robolectric.buildActivity(V2ConferenceActivity.class).setup().get();
        conference.findViewById(R.id.tv_chat).performClick();
        assertEquals(View.VISIBLE, conference.findViewById(R.id.ll_chat).getVisibility());

        Map<String, Object> line = new HashMap<String, Object>();
        line.put("name", "Bob:");
        line.put("date", "08:30");
        line.put("message", "hello");
        line.put("flag", "groupchat");
        line.put("isComMeg", true);
        conference.onChatMessageResponse(line);

        ListView chat = conference.findViewById(R.id.chat_content);
        View row = chat.getAdapter().getView(0, null, chat);
        assertEquals("Bob:hello", ((TextView) row.findViewById(R.id.tv_chatcontent)).getText().toString());
    }
}
