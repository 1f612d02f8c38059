/*
 * Drives the material library screens the way the web page does. A WebActivity's JavaScript bridge
 * saves a user and starts DatumbaseActivity, whose pictures tab (0) and files tab (1) list the
 * image and file folders named in Configs. Tests write files straight into those folders with put,
 * open the screen, swipe tabs, tap or long-press rows and grid cells, and then read views, started
 * intents, toasts and dialogs. Each folder load shows a progress dialog, so the helpers wait for
 * the latest dialog to close before asserting. tearDown clears the user and finishes every
 * activity.
 */
package net.ralrivel.alioth.module.datumbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import net.ralrivel.alioth.R;
import net.ralrivel.alioth.StorageRule;
import net.ralrivel.alioth.base.ActivityManager;
import net.ralrivel.alioth.base.SubFragmentActivity;
import net.ralrivel.alioth.global.Configs;
import net.ralrivel.alioth.global.UserManager;
import net.ralrivel.alioth.module.web.WebActivity;
import net.ralrivel.alioth.module.web.WebCallHandler;
import net.ralrivel.lib.utils.DateUtils;
import net.ralrivel.lib.widget.tabindicator.ViewPagerIndicatorView;
import net.ralrivel.stub.platform.PlatformRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The material library as the page opens it (startDatumbase), on a screen tall enough to show
 * every row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class DatumbaseTest {
    /**
     * Provides the storage the library folders live on for each test.
     */
    @Rule
    public StorageRule storage = new StorageRule();
    private WebCallHandler page;
    private String images;
    private String files;

    @Before
    public void pageSavesTheUser() {
        // The folder paths are read in setUp, which JUnit runs inside the StorageRule, so they
        // reflect the storage the rule has set up.
        images = Configs.DATABASE_LOCAL_IMAGES_SAVE_PATH;
        files = Configs.DATABASE_LOCAL_FILES_SAVE_PATH;
        WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        page = (WebCallHandler) shadowOf((WebView) web.getWebView().getView())
                .getJavascriptInterface(WebActivity.JS_INTERFACE_NAME);
        // Saves a user with roleCode 2 through the bridge; aStudentGetsNoSendToNotice replaces it
        // with roleCode 4.
        page.saveUser("{\"userId\":\"u1\",\"roleCode\":2}");
    }

    @After
    public void tearDown() {
        UserManager.getInstance().setCurrentUser(null);
        ActivityManager.getInstance().finishAllActivity();
    }

    /**
     * Writes the text as UTF-8 bytes, creating missing folders. The byte count is the size the
     * screens show: "%PDF-1.4" is 8 bytes and shows "8B", and "some notes" shows "10B".
     */
    private static File put(String dir, String name, String text) throws Exception {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file;
    }

    /**
     * Pops the next activity intent the application started, or null when none was started, which
     * the tests use to prove nothing opened.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * startDatumbase only records an intent, so the activity is built from that intent here. The
     * wait needs a dialog to have appeared and then closed, meaning the first folder load
     * finished.
     */
    private DatumbaseActivity open() throws Exception {
        page.startDatumbase();
        final DatumbaseActivity library = Robolectric.buildActivity(DatumbaseActivity.class, next()).setup().get();
        PlatformRule.idleUntil(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        return library;
    }

    /** Swipes to a tab and waits for its folder to be read. */
    private static void swipe(final View root, int tab) throws Exception {
        ((ViewPager) ((ViewPagerIndicatorView) root.findViewById(R.id.datumbase_fragment_viewPagerIndicatorView))
                .getChildAt(1)).setCurrentItem(tab);
        // The indicator view's child at index 1 is cast to the ViewPager, and the wait looks only
        // at the latest dialog.
        PlatformRule.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Searches only the list's laid-out child views, not the adapter, and throws AssertionError
     * when no shown row has the name.
     */
    private static View row(ListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i).findViewById(R.id.parent);
            if (((TextView) row.findViewById(R.id.file_name_txt)).getText().toString().equals(name)) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * The image view of the i-th laid-out grid cell, which receives a picture's clicks and long
     * clicks.
     */
    private static ImageView picture(GridView grid, int i) {
        return (ImageView) grid.getChildAt(i).findViewById(R.id.notice_database_choose_attachment_photo_list_item_img);
    }

    /**
     * Deletion takes two steps: the delete bar opens a confirm dialog, and dialog_button1 confirms
     * it. Idling the main looper then lets the deletion and the refresh finish before anything is
     * asserted.
     */
    private static void confirmDelete(View root) {
        root.findViewById(R.id.delete_file_lin).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void picturesAndFilesTabsListTheLibraryFolders() throws Exception {
        put(images, "p1.png", "png");
        put(images, "p2.jpg", "jpg");
        File pdf = put(files, "a.pdf", "%PDF-1.4");
        put(files, "b.txt", "text");
        // A zero-byte file: the files tab counts 2 of the three files, so empty files are not
        // listed.
        put(files, "empty.doc", "");
        DatumbaseActivity library = open();
        // the spinner belongs to the screen's window
        assertSame(library, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
        GridView grid = (GridView) library.findViewById(R.id.datumbase_database_choose_photo_gridView);
        assertEquals(2, grid.getAdapter().getCount());
        // The manage button is clickable here because pictures exist; with an empty pictures tab
        // it is not, as later tests check.
        assertTrue(library.findViewById(R.id.base_header_right_btn).isClickable());

        swipe(library.getWindow().getDecorView(), 1);
        ListView list = (ListView) library.findViewById(R.id.datumbase_file_lv);
        assertEquals(2, list.getAdapter().getCount());
        View row = row(list, "a.pdf");
        assertEquals("8B", text(row, R.id.memoty_txt));
        // The time shown is the file's lastModified value in this pattern.
        assertEquals(DateUtils.formatDate(new Date(pdf.lastModified()), "yyyy-MM-dd HH:mm:ss"), text(row, R.id.file_time_txt));
        // The icon is chosen by extension; the drawable was created from the pdf resource.
        assertEquals(R.mipmap.file_type_pdf, shadowOf(((ImageView) row.findViewById(R.id.file_image_finds)).getDrawable()).getCreatedFromResId());
        row(list, "b.txt");
    }

    @Test
    public void aFileOpensItsDetailsAndIsHandedToAnotherApp() throws Exception {
        put(files, "a.pdf", "%PDF-1.4");
        File txt = put(files, "notes.txt", "some notes");
        DatumbaseActivity library = open();
        swipe(library.getWindow().getDecorView(), 1);
        row((ListView) library.findViewById(R.id.datumbase_file_lv), "notes.txt").performClick();
        // Outside manage mode, a tap opens the details screen and passes the absolute path in the
        // "filepath" extra.
        Intent details = next();
        assertEquals(txt.getAbsolutePath(), details.getStringExtra("filepath"));

        View file = Robolectric.buildActivity(FileFormatActivity.class, details).setup().get().getWindow().getDecorView();
        assertEquals("notes.txt", text(file, R.id.file_name_kind_txt));
        assertEquals("10B", text(file, R.id.memory_size_txt));
        assertEquals(DateUtils.formatDate(new Date(txt.lastModified()), "yyyy-MM-dd HH:mm:ss"), text(file, R.id.file_time_date_txt));
        assertEquals(R.mipmap.file_type_txt, shadowOf(((ImageView) file.findViewById(R.id.file_picture_img)).getDrawable()).getCreatedFromResId());
        // Opening with another app wraps an ACTION_VIEW intent in a chooser. Its data is a content
        // URI from the app's file provider, not a file path.
        file.findViewById(R.id.by_other_app_open_lin).performClick();
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content://net.ralrivel.alioth.fileprovider/external/alioth/database/files/notes.txt", view.getData().toString());

        // gone in the meantime
        txt.delete();
        // The file's existence is checked at tap time, not when the details screen was built: this
        // tap starts nothing and shows a toast.
        file.findViewById(R.id.by_other_app_open_lin).performClick();
        assertNull(next());
        assertEquals("不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void manageModeChoosesAtMostTenFilesAndDeletesThem() throws Exception {
        // Eleven files, one more than the limit checked below.
        for (int i = 0; i < 11; i++) {
            put(files, "f" + i + ".txt", "file " + i);
        }
        View screen = open().getWindow().getDecorView();
        swipe(screen, 1);
        ListView list = (ListView) screen.findViewById(R.id.datumbase_file_lv);
        // The header button switches to manage mode: it now reads as cancel and the notice bar
        // appears. Idling lets the rows redraw before they are clicked.
        screen.findViewById(R.id.base_header_right_btn).performClick();
        assertEquals("取消", text(screen, R.id.base_header_right_btn));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.file_notice_lin).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        // In manage mode a tap chooses instead of opening, so no activity starts, and the eleventh
        // choice is refused with the ten-file toast.
        for (int i = 0; i < 11; i++) {
            list.getChildAt(i).findViewById(R.id.parent).performClick();
        }
        assertEquals("最多只能选择10个文件", ShadowToast.getTextOfLatestToast());
        assertNull(next());
        // ten pass the check for a notice
        screen.findViewById(R.id.file_send_to_notice_lin_two).performClick();
        // The count is still 1, the earlier limit toast, so sending ten chosen files raises no new
        // message.
        assertEquals(1, ShadowToast.shownToastCount());

        // Deletes the ten chosen files from disk and from the adapter, leaving one.
        confirmDelete(screen);
        assertEquals(1, new File(files).list().length);
        assertEquals(1, list.getAdapter().getCount());
        // still managing, the one left can be chosen
        View last = list.getChildAt(0).findViewById(R.id.parent);
        last.performClick();
        // The files tab stays in manage mode after deleting, so a tap still toggles the checkbox.
        assertTrue(((CheckBox) last.findViewById(R.id.choose_image)).isChecked());
    }

    @Test
    public void manageModeChecksPicturesForANoticeAndDeletesThem() throws Exception {
        // Ten pictures: the long press chooses the first and the loop chooses nine more, so the
        // latest toast after send is the nine-picture limit.
        for (int i = 0; i < 10; i++) {
            put(images, "p" + i + ".png", "png " + i);
        }
        View screen = open().getWindow().getDecorView();
        GridView grid = (GridView) screen.findViewById(R.id.datumbase_database_choose_photo_gridView);
        picture(grid, 0).performLongClick();
        assertEquals("取消", text(screen, R.id.base_header_right_btn));
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 1; i < 10; i++) {
            picture(grid, i).performClick();
        }
        screen.findViewById(R.id.file_send_to_notice_lin_two).performClick();
        assertEquals("最多只能选择9张图片", ShadowToast.getTextOfLatestToast());

        // Tapping the tenth picture again unchooses it, so nine are deleted and one is left.
        // Unlike the files tab, the header then returns to manage.
        picture(grid, 9).performClick();
        confirmDelete(screen);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("管理", text(screen, R.id.base_header_right_btn));
        // Deleting the last picture shows no toast. The folder ends empty, the empty-pictures text
        // shows, and the manage button stops being clickable.
        int toasts = ShadowToast.shownToastCount();
        picture(grid, 0).performLongClick();
        confirmDelete(screen);
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(0, new File(images).list().length);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pause_no_picture_txt).getVisibility());
        assertFalse(screen.findViewById(R.id.base_header_right_btn).isClickable());

        // a picture saved later shows on the tab's next load
        put(images, "q.png", "png");
        // Swiping away and back makes tab 0 read its folder again, so the new picture replaces the
        // empty text.
        swipe(screen, 1);
        swipe(screen, 0);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.pause_no_picture_txt).getVisibility());
    }

    @Test
    public void theFragmentKeepsTheLibraryInsideItsHost() throws Exception {
        File pdf = put(files, "a.pdf", "%PDF-1.4");
        File txt = put(files, "b.txt", "text");
        put(files, "empty.doc", "");
        // Hosts DatumbaseFragment in a plain activity, inside a frame with a generated id.
        // commitNow attaches it synchronously, so the wait covers only its first load.
        SubFragmentActivity host = Robolectric.buildActivity(SubFragmentActivity.class).setup().get();
        FrameLayout frame = new FrameLayout(host);
        frame.setId(View.generateViewId());
        host.setContentView(frame);
        host.getSupportFragmentManager().beginTransaction().add(frame.getId(), new DatumbaseFragment()).commitNow();
        PlatformRule.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        View screen = host.getWindow().getDecorView();
        // The fragment brings its own header, titled like the activity.
        assertEquals("资料库", text(screen, R.id.base_header_title));
        // no picture folder yet
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pause_no_picture_txt).getVisibility());
        assertFalse(screen.findViewById(R.id.base_header_right_btn).isClickable());

        swipe(screen, 1);
        ListView list = (ListView) screen.findViewById(R.id.datumbase_file_lv);
        assertEquals(2, list.getAdapter().getCount());
        // Manage mode here is entered with the header button. Both chosen files are removed from
        // disk, and the files tab then shows its empty text.
        screen.findViewById(R.id.base_header_right_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        row(list, "a.pdf").performClick();
        row(list, "b.txt").performClick();
        confirmDelete(screen);
        assertFalse(pdf.exists() || txt.exists());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.file_pause_none_tv).getVisibility());
    }

    @Test
    public void outsideManageModeATapOpensTheFileWithoutChoosingIt() throws Exception {
        put(files, "a.txt", "a");
        put(files, "b.txt", "b");
        View screen = open().getWindow().getDecorView();
        swipe(screen, 1);
        ListView list = (ListView) screen.findViewById(R.id.datumbase_file_lv);
        row(list, "a.txt").performClick();
        // A plain tap launches FileFormatActivity instead of choosing the row.
        assertEquals(FileFormatActivity.class.getName(), next().getComponent().getClassName());
        // a long press starts manage mode with its file chosen
        row(list, "b.txt").performLongClick();
        // Idles so both rows redraw with their checkbox state; the row tapped earlier stays
        // unchosen.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((CheckBox) row(list, "a.txt").findViewById(R.id.choose_image)).isChecked());
        assertTrue(((CheckBox) row(list, "b.txt").findViewById(R.id.choose_image)).isChecked());
    }

    @Test
    public void aStudentGetsNoSendToNotice() throws Exception {
        // Saving a roleCode 4 user replaces the setUp user before the library opens, and the
        // send-to-notice bar is hidden.
        page.saveUser("{\"userId\":\"s1\",\"roleCode\":4}");
        View screen = open().getWindow().getDecorView();
        assertEquals(View.GONE, screen.findViewById(R.id.file_send_to_notice_lin_two).getVisibility());
    }

    @Test
    public void withoutExternalStorageTheLibraryOnlySaysSo() {
        // With external storage unmounted, the activity only shows a toast, and no loading dialog
        // is left showing, so nothing here waits for a load.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        page.startDatumbase();
        Robolectric.buildActivity(DatumbaseActivity.class, next()).setup();
        assertEquals("暂无外部存储", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
