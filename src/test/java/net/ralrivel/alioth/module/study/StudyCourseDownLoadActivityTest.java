/*
 * Runs the two course picker activities directly, with the extras they read, and checks that
 * checked videos end up cached. CachePage supplies the open page, the network type, the answer to
 * a prompt and the settled per-video states read back for course cv1. PlatformRule serves the
 * platform. The first test uses StudyCourseDownLoadActivity through a mobile-data prompt. The
 * other two use StudyCourseDownLoadActivity2, whose downloads go through StudyDownLoadService,
 * built here and fed the intents the picker started: once with the platform up, once after it is
 * stopped.
 */
package net.ralrivel.alioth.module.study;

import static net.ralrivel.alioth.module.study.CachePage.cached;
import static net.ralrivel.alioth.module.study.CachePage.settled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.alioth.R;
import net.ralrivel.alioth.db.dao.StudyCourseDao;
import net.ralrivel.alioth.module.web.WebCallHandler;
import net.ralrivel.stub.platform.PlatformRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Nothing in the app starts the two course pickers; they run here with the extras they read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ToastWithView.class)
public class StudyCourseDownLoadActivityTest {
    /**
     * Serves the platform for each test; stop() takes it down so segment fetches fail.
     */
    @Rule
    public PlatformRule platform = new PlatformRule();

    @After
    public void tearDown() {
        // Closes what CachePage.open set up, after each test.
        CachePage.close();
    }

    /** Opens the picker on course cv1 once the router's course info is shown. */
    private static <T extends Activity> T picker(Class<T> type) throws Exception {
        // Sets up the picker for course cv1, then waits until the expandable list has an adapter
        // before CachePage.show, because the tests click the list's views straight away.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("courseVersionId", "cv1").putExtra("courseName", "示例课程").putExtra("trainId", "t1");
        T picker = Robolectric.buildActivity(type, intent).setup().get();
        ExpandableListView topics = (ExpandableListView) picker.findViewById(R.id.download_expendlist);
        PlatformRule.idleUntil(() -> topics.getExpandableListAdapter() != null);
        CachePage.show();
        return picker;
    }

    /** The segment service starts that the legacy picker asks for, one for each of its two videos. */
    private static List<Intent> segmentServiceStarts() throws InterruptedException {
        List<Intent> starts = new ArrayList<>();
        // Drains one started service per poll, keeping only StudyDownLoadService starts and
        // skipping others, until two have arrived.
        PlatformRule.idleUntil(() -> {
            Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (start != null && start.getComponent().getClassName().equals(StudyDownLoadService.class.getName())) {
                starts.add(start);
            }
            return starts.size() == 2;
        });
        return starts;
    }

    @Test
    public void checkedVideosAreQueuedForTheCacheAfterAskingOnMobileData() throws Exception {
        WebCallHandler page = CachePage.open();
        StudyCourseDownLoadActivity picker = picker(StudyCourseDownLoadActivity.class);

        // With nothing checked, pressing download only shows the choose-a-video toast.
        picker.findViewById(R.id.course_download).performClick();
        assertEquals("请选择要下载的视频！", ShadowToast.getTextOfLatestToast());
        picker.findViewById(R.id.topic_checkBox).performClick();
        // On mobile data the picker asks before queuing; CachePage.answer(2) answers that prompt
        // so the queuing goes ahead.
        CachePage.network(ConnectivityManager.TYPE_MOBILE);
        picker.findViewById(R.id.course_download).performClick();
        CachePage.answer(2);

        assertNotNull(CachePage.started(CourseCacheActivity.class));
        // Both videos of cv1 settle at state 3 here; the failing service test below sees 4
        // instead.
        assertEquals("{v1=3, v2=3}", settled(page, "cv1").toString());
        assertTrue(cached("lesson2/part1.ts").isFile());
    }

    @Test
    public void theLegacyPickerDownloadsThroughTheSegmentService() throws Exception {
        WebCallHandler page = CachePage.open();
        StudyCourseDownLoadActivity2 picker = picker(StudyCourseDownLoadActivity2.class);
        picker.findViewById(R.id.topic_checkBox).performClick();

        // network(-1) gives no connection type, so download shows the no-network toast and starts
        // nothing.
        CachePage.network(-1);
        picker.findViewById(R.id.course_download).performClick();
        assertEquals("你处在非网络环境，请检查网络连接后重试！", ShadowToast.getTextOfLatestToast());
        CachePage.network(ConnectivityManager.TYPE_WIFI);
        picker.findViewById(R.id.course_download).performClick();

        List<Intent> starts = segmentServiceStarts();
        // Robolectric does not run started services by itself, so the test builds one and passes
        // each recorded intent with its own start id, 1 then 2.
        ServiceController<StudyDownLoadService> service = Robolectric.buildService(StudyDownLoadService.class, starts.get(0))
                .create().startCommand(0, 1);
        service.withIntent(starts.get(1)).startCommand(0, 2);

        assertEquals("{v1=3, v2=3}", settled(page, "cv1").toString());
        // The dao now holds a record for video v2, resource r2, in course cv1.
        assertTrue(new StudyCourseDao(picker).checkVideoForTopic("v2", "r2", "cv1"));
        assertTrue(cached("index/seg1.ts").isFile());
    }

    @Test
    public void theSegmentServiceFailsVideosWhoseSegmentsCannotBeFetchedAndStops() throws Exception {
        WebCallHandler page = CachePage.open();
        StudyCourseDownLoadActivity2 picker = picker(StudyCourseDownLoadActivity2.class);
        picker.findViewById(R.id.topic_checkBox).performClick();
        CachePage.network(ConnectivityManager.TYPE_WIFI);
        picker.findViewById(R.id.course_download).performClick();
        List<Intent> starts = segmentServiceStarts();

        // With the platform stopped, no segment can be fetched for either video.
        platform.stop();
        ServiceController<StudyDownLoadService> service = Robolectric.buildService(StudyDownLoadService.class, starts.get(0))
                .create().startCommand(0, 1);
        service.withIntent(starts.get(1)).startCommand(0, 2);
        assertEquals("{v1=4, v2=4}", settled(page, "cv1").toString());
        // After both videos fail, the service stops itself.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
