/*
 * Runs the screens around WebActivity under Robolectric: the notification redirect, the
 * single-page and developer screens, and the video preview. The notification test posts a
 * notification and replays its tap intent through NotifationRedirectActivity twice. With no web
 * screen running, the tap must start WebActivity with the notification extras; once WebActivity is
 * set up, it must start NotifyWebActivity with exactly FLAG_ACTIVITY_CLEAR_TOP. The singletons
 * AppContext and ActivityManager keep state across tests, so reset clears both after each one.
 */
package net.ralrivel.alioth.module.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import net.ralrivel.alioth.R;
import net.ralrivel.alioth.base.ActivityManager;
import net.ralrivel.alioth.entity.NotifationMessage;
import net.ralrivel.alioth.global.AppContext;
import net.ralrivel.alioth.module.utils.NotifationManager;
import net.ralrivel.alioth.widget.LoadingProgressDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void reset() {
        // Clearing the main web screen and finishing every tracked activity leaves the next test
        // with no web screen running.
        AppContext.getInstance().setMainWebActivity(null);
        ActivityManager.getInstance().finishAllActivity();
    }

    private static ShadowWebView page(Activity activity) {
        // Finds the ZpWebView by id and unwraps its WebView, so tests can read the URLs it loaded.
        return shadowOf((android.webkit.WebView) ((ZpWebView) activity.findViewById(R.id.web_view)).getView());
    }

    @Test
    public void notificationTapOpensTheWebAppColdOrTheNamedScreenWhenRunning() {
        // Finishes every tracked activity first, so the first tap takes the cold path.
        ActivityManager.getInstance().finishAllActivity();
        NotifationManager.getInstance().showNotify(app, "通知", "明天考试");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up under id 1.
        Notification posted = shadowOf(manager).getNotification(1);
        assertEquals("通知", shadowOf(posted).getContentTitle());
        // The saved intent of the notification's PendingIntent is what a tap delivers.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();

        Robolectric.buildActivity(NotifationRedirectActivity.class, tap).setup();
        Intent cold = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), cold.getComponent().getClassName());
        assertTrue(cold.getBooleanExtra("isNotification", false));
        assertEquals("明天考试", ((NotifationMessage) cold.getSerializableExtra("notifationMessage")).getShowName());

        // With WebActivity now set up, the same tap takes the running path.
        Robolectric.buildActivity(WebActivity.class, cold).setup();
        Robolectric.buildActivity(NotifationRedirectActivity.class, tap).setup();
        Intent running = shadowOf(app).getNextStartedActivity();
        assertEquals(NotifyWebActivity.class.getName(), running.getComponent().getClassName());
        // The flags must equal CLEAR_TOP exactly, so no other flag may be added to this intent.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, running.getFlags());
        NotifyWebActivity notice = Robolectric.buildActivity(NotifyWebActivity.class, running).setup().get();
        assertEquals("http://test-server.example/aliothprovider/app/index.do?customerCode=landa&clientType=1",
                page(notice).getLastLoadedUrl());

        // a named screen that is no web screen is not opened
        tap.putExtra("startActivityName", "java.lang.String");
        assertTrue(Robolectric.buildActivity(NotifationRedirectActivity.class, tap).setup().get().isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void singleAndTestScreensShowTheirPage() {
        WebSingleActivity single = Robolectric.buildActivity(WebSingleActivity.class).setup().get();
        assertEquals(View.VISIBLE, single.findViewById(R.id.web_view).getVisibility());
        // The single screen shows the web view straight away, with its splash layout hidden.
        assertEquals(View.GONE, single.findViewById(R.id.layout_splash).getVisibility());
        LoadingProgressDialog.showLoadingProgressDialog(single);
        android.webkit.WebView view = (android.webkit.WebView) ((ZpWebView) single.findViewById(R.id.web_view)).getView();
        // Progress reaching 100 must dismiss the loading dialog shown just before.
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());

        // the developers' page on the LAN: Robolectric's web view fetches nothing
        WebTestActivity test = Robolectric.buildActivity(WebTestActivity.class).setup().get();
        assertEquals("http://172.16.97.36:9999/", page(test).getLastLoadedUrl());
    }

    @Test
    public void videoPlayerPlaysTheGivenFileAndAnswersOkOrCancel() {
        Intent given = new Intent(app, VideoPlayerActivity.class).putExtra("path", "/sdcard/DCIM/lesson.mp4");
        // The player plays the path extra, starts once prepared, and on OK returns the same path
        // with RESULT_OK.
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, given).setup().get();
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.video));
        assertEquals("/sdcard/DCIM/lesson.mp4", video.getVideoURIString());
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        player.findViewById(R.id.tv_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
        assertEquals("/sdcard/DCIM/lesson.mp4", shadowOf(player).getResultIntent().getStringExtra("path"));
        assertTrue(player.isFinishing());

        shadowOf(Looper.getMainLooper()).idle();
        // A second player on the same intent checks that cancel answers RESULT_CANCELED.
        VideoPlayerActivity other = Robolectric.buildActivity(VideoPlayerActivity.class, given).setup().get();
        other.findViewById(R.id.tv_cancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(other).getResultCode());
        assertTrue(other.isFinishing());
        // ButterKnife takes clicks again once the main thread has run
        shadowOf(Looper.getMainLooper()).idle();
    }
}
