/*
 * Drives WebActivity's media calls under Robolectric. Each test calls the page's JavaScript
 * interface or sends a bridge message, then plays each screen the web screen starts for a result:
 * permissions, camera, album, scanner, recorder, player or file picker. A screen is either
 * answered directly with a result code or run and its own result fed back. The page's answer is
 * read from the last URL the shadow WebView loaded: a javascript: callback, or the bridge's
 * _handleResponse, whose JSON has success 1 on success and 2 on cancel or failure. The helpers pop
 * the activity's started-activity queue, so intents must be consumed in the order the screen
 * starts them.
 */
package net.ralrivel.alioth.module.web;

import static net.ralrivel.stub.platform.PlatformRule.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.dalrerix.app.selectorlibrary.activity.ImageSelectorActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.shuyu.waveview.FileUtils;
import com.uuzuche.lib_zxing.scan.CaptureScanActivity;
import com.zbar.lib.camera.CameraManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

import net.ralrivel.alioth.R;
import net.ralrivel.alioth.StorageRule;
import net.ralrivel.alioth.global.Configs;
import net.ralrivel.alioth.widget.recordvideo.VideoRecorderView;
import net.ralrivel.lib.permissions.PermissionsActivity;
import net.ralrivel.lib.widget.filepicker.XFilePicker;
import net.ralrivel.lib.widget.filepicker.XFilePickerActivity;
import net.ralrivel.stub.platform.PlatformRule;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

/**
 * The page's media calls, made as the page makes them, through the screens they open to the
 * answer the page hears.
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityMediaTest {
    /**
     * Bridge data for the upload calls: the target URL and extra form params. A copy with
     * "/nowhere" in its path is used to make the send fail.
     */
    private static final String UPLOAD = "{\"url\":\"http://test-server.example/upload\",\"params\":{\"tenantCode\":\"lzu\"}}";
    /**
     * The platform the uploads reach; files it receives land under PlatformRule.DATA/upload, which
     * assertStored and the cancel test read.
     */
    @Rule
    public PlatformRule platform = new PlatformRule();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    @Rule
    public StorageRule storage = new StorageRule();
    private WebActivity web;
    private WebCallHandler page;
    /**
     * Makes each send's callback id unique (cb_0, cb_1, ...), so answerTo can tell one call's
     * answer from another's.
     */
    private int calls;

    @Before
    public void setUp() {
        // setup() runs the activity through create, start and resume, so the web view and its
        // registered JavaScript interface exist before any test runs.
        web = Robolectric.buildActivity(WebActivity.class).setup().get();
        // The object registered under JS_INTERFACE_NAME; calling its methods is what page script
        // does through the interface.
        page = (WebCallHandler) shadowOf((android.webkit.WebView) web.getWebView().getView())
                .getJavascriptInterface(WebActivity.JS_INTERFACE_NAME);
    }

    @After
    public void tearDown() {
        // scan points this property at a frame file; clearing it keeps that frame from reaching
        // later tests.
        System.clearProperty(CameraManager.FRAME_PROPERTY);
    }

    @Test
    public void scansAnswerTheDecodedTextToThePagesCallback() throws Exception {
        // The first OK answers the screen started for a result before the scanner so scanning goes
        // ahead; scan() then skips any started intent that is not the scanner.
        page.signScan("onSign");
        answer(Activity.RESULT_OK, null);
        assertEquals("javascript:onSign(\"SIGN-2024-17\")", scan("SIGN-2024-17"));

        // With no name given, startScan answers the callback set by signScan, and a cancelled
        // result answers null.
        page.startScan();
        answer(Activity.RESULT_CANCELED, null);
        assertEquals("javascript:onSign(null)", lastUrl());

        page.startScan("onScan");
        answer(Activity.RESULT_OK, null);
        // The decoded text reaches the page JSON-quoted, so its slashes arrive escaped as \/.
        assertEquals("javascript:onScan(\"http:\\/\\/test-server.example\\/course?id=3\")",
                scan("http://test-server.example/course?id=3"));
    }

    @Test
    public void photoAlbumAnswersThePicturesPaths() throws Exception {
        // The callback named here is the one the album answers too.
        page.setScanCallback("onPictures");
        page.openPhotoAlbum();
        // Item 0 takes a photo: the first screen is the permissions screen, and refusing it
        // answers null.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(PermissionsActivity.class.getName(), answer(Activity.RESULT_CANCELED, null).getComponent().getClassName());
        assertEquals("javascript:onPictures(null)", lastUrl());

        page.openPhotoAlbum();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Permission granted, then the camera returns OK; the answer is a one-element JSON array
        // of the save path plus the last segment of the camera's EXTRA_OUTPUT uri.
        answer(Activity.RESULT_OK, null);
        Intent camera = answer(Activity.RESULT_OK, null);
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        String photo = Configs.IMAGE_LOCAL_FILES_SAVE_PATH + output.getLastPathSegment();
        assertEquals("javascript:onPictures(" + new JSONArray(Arrays.asList(photo)) + ")", lastUrl());

        page.openPhotoAlbum();
        // Cancelling the choice dialog itself answers null once the main looper runs.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:onPictures(null)", lastUrl());

        // Two image files in DCIM give the selector exactly two grid items.
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        Files.write(new File(dcim, "a.jpg").toPath(), new byte[]{1});
        Files.write(new File(dcim, "b.png").toPath(), new byte[]{2});
        page.openPhotoAlbum();
        // Item 1 opens ImageSelectorActivity straight away; no permission screen is answered
        // before it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        final Object[] chosen = new Object[2];
        finishWith(ImageSelectorActivity.class, selector -> {
            // Relies on the selector's layout: the content's first child holds the grid at index 0
            // and the confirm button at index 1.
            ViewGroup root = (ViewGroup) ((ViewGroup) selector.findViewById(android.R.id.content)).getChildAt(0);
            GridView grid = (GridView) root.getChildAt(0);
            assertEquals(2, grid.getCount());
            grid.performItemClick(null, 0, 0);
            grid.performItemClick(null, 1, 1);
            // The expected array is built from the grid items themselves, in grid order, since
            // those are what the page is expected to receive.
            chosen[0] = grid.getItemAtPosition(0);
            chosen[1] = grid.getItemAtPosition(1);
            root.getChildAt(1).performClick();
        });
        assertEquals("javascript:onPictures(" + new JSONArray(Arrays.asList(chosen)) + ")", lastUrl());

        page.openPhotoAlbum();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Cancelling the selector answers null, as cancelling the camera path did.
        answer(Activity.RESULT_CANCELED, null);
        assertEquals("javascript:onPictures(null)", lastUrl());
    }

    @Test
    public void recordingIsSentToThePlatformOrDeleted() throws Exception {
        // Every read fills the buffer with 7s and sleeps 5 ms, so the recording thread writes data
        // steadily without spinning.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                Arrays.fill(buffer, offset, offset + size, (byte) 7);
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
        // Refusing the permission screen makes startRecord answer success 2.
        String call = send("startRecord", "");
        answer(Activity.RESULT_CANCELED, null);
        assertEquals(2, answerTo(call).getInt("success"));

        call = send("startRecord", "");
        answer(Activity.RESULT_OK, null);
        assertEquals(1, answerTo(call).getInt("success"));
        // Takes the first file in the app path as the recording; the wait lets data reach it
        // before endRecord stops it.
        File take = new File(FileUtils.getAppPath()).listFiles()[0];
        idleUntil(() -> take.length() > 0);
        assertEquals(1, answerTo(send("endRecord", "")).getInt("success"));
        // uploadRecord sends that take, and the stored copy must match it byte for byte.
        assertStored(answerTo(send("uploadRecord", UPLOAD)), take);

        call = send("startRecord", "");
        answer(Activity.RESULT_OK, null);
        // Waits for the start answer so deleteRecord hits a recording in progress.
        answerTo(call);
        // deleteRecord removes the second take, so only the first take is left in the app path.
        assertEquals(1, answerTo(send("deleteRecord", "")).getInt("success"));
        assertEquals(Arrays.asList(take), Arrays.asList(new File(FileUtils.getAppPath()).listFiles()));
    }

    @Test
    public void chosenVideoIsPreviewedThenSent() throws Exception {
        File clip = folder.newFile("clip.mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        String call = send("chooseVideo", UPLOAD);
        // Permission granted; item 1 picks an existing video, the picker returns the clip uri, and
        // confirming the preview uploads it.
        answer(Activity.RESULT_OK, null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        finishWith(VideoPlayerActivity.class, player -> player.findViewById(R.id.tv_ok).performClick());
        assertStored(answerTo(call), clip);

        // A back camera is registered so the recorder screen can open a camera.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        call = send("chooseVideo", UPLOAD);
        answer(Activity.RESULT_OK, null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        final String[] recorded = new String[1];
        finishWith(VideoRecorderActivity.class, recorder -> {
            recorder.findViewById(R.id.recorder_start).performClick();
            try {
                // The recording path is read by reflection from the VideoRecorderView, the
                // content's first child, and the file is given bytes before finishing.
                Field path = VideoRecorderView.class.getDeclaredField("mRecorderFilePath");
                path.setAccessible(true);
                recorded[0] = (String) path.get(((ViewGroup) recorder.findViewById(android.R.id.content)).getChildAt(0));
                Files.write(new File(recorded[0]).toPath(), new byte[]{1, 2, 3});
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            recorder.findViewById(R.id.recorder_finish).performClick();
        });
        // The preview receives the recorded path; cancelling it answers success 2 without sending.
        finishWith(VideoPlayerActivity.class, player -> {
            assertEquals(recorded[0], player.getIntent().getStringExtra("path"));
            player.findViewById(R.id.tv_cancel).performClick();
        });
        assertEquals(2, answerTo(call).getInt("success"));

        call = send("chooseVideo", UPLOAD);
        answer(Activity.RESULT_OK, null);
        // Cancelling the video choice dialog answers success 2 as well.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        assertEquals(2, answerTo(call).getInt("success"));
    }

    @Test
    public void pageFileInputsHearTheChosenFile() throws Exception {
        android.webkit.WebView view = (android.webkit.WebView) web.getWebView().getView();
        final Object[] heard = {"nothing yet"};
        // heard starts non-null, so the cancel case proves a null was really delivered.
        android.webkit.ValueCallback<Uri[]> input = value -> heard[0] = value;
        File doc = folder.newFile("homework.pdf");
        // A ".pdf" accept type becomes a GET_CONTENT intent of type application/pdf, and the
        // chosen uri reaches the input.
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, input, accepting(".pdf"));
        Intent chooser = answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        assertEquals("application/pdf", chooser.getType());
        assertArrayEquals(new Uri[]{Uri.fromFile(doc)}, (Uri[]) heard[0]);

        // Several accept types go into EXTRA_MIME_TYPES, and a cancelled chooser hands the input
        // null.
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, input, accepting("image/*", "video/*"));
        chooser = answer(Activity.RESULT_CANCELED, null);
        assertArrayEquals(new String[]{"image/*", "video/*"}, chooser.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
        assertEquals(null, heard[0]);
    }

    @Test
    public void pickedPptIsSentAndAFailedSendAnswersFailure() throws Exception {
        // Files go in the external storage root so the picker lists them; old.PPT is listed too
        // but never clicked, so only lesson.pptx may be sent.
        File ppt = new File(Environment.getExternalStorageDirectory(), "lesson.pptx");
        Files.write(ppt.toPath(), "slides".getBytes("UTF-8"));
        Files.write(new File(Environment.getExternalStorageDirectory(), "old.PPT").toPath(), new byte[]{1});
        String call = send("uploadPPT", UPLOAD);
        finishWith(XFilePickerActivity.class, picker -> {
            // Runs the main looper so the picker's list is filled before its rows are searched.
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = picker.findViewById(net.ralrivel.lib.R.id.data_rv);
            // Rows are matched by their shown name; only rows currently attached to the list are
            // checked.
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(net.ralrivel.lib.R.id.tv_name);
                if (ppt.getName().equals(name.getText().toString())) {
                    list.getChildAt(i).performClick();
                }
            }
            picker.findViewById(net.ralrivel.lib.R.id.selected_btn).performClick();
        });
        assertStored(answerTo(call), ppt);

        // Later calls skip the picker and answer with this result extra directly.
        Intent picked = new Intent().putStringArrayListExtra(XFilePicker.RESULT_INFO,
                new java.util.ArrayList<>(Arrays.asList(ppt.getPath())));

        // The "/nowhere" target makes the send fail, which answers success 2.
        call = send("uploadPPT", UPLOAD.replace("/upload", "/nowhere"));
        answer(Activity.RESULT_OK, picked);
        assertEquals(2, answerTo(call).getInt("success"));

        call = send("uploadPPT", UPLOAD);
        // Cancelling the picker answers success 2 without sending anything.
        answer(Activity.RESULT_CANCELED, null);
        assertEquals(2, answerTo(call).getInt("success"));
    }

    @Test
    public void uploadCancelledWhileItsAnswerIsOnItsWayStillAnswersThePage() throws Exception {
        File ppt = folder.newFile("late.pptx");
        Files.write(ppt.toPath(), "late slides".getBytes("UTF-8"));
        String call = send("uploadPPT", UPLOAD);
        answer(Activity.RESULT_OK, new Intent().putStringArrayListExtra(XFilePicker.RESULT_INFO,
                new java.util.ArrayList<>(Arrays.asList(ppt.getPath()))));
        // the platform has the file and its answer is on the way when the user cancels
        File uploads = new File(PlatformRule.DATA, "upload");
        // Waits up to 10 s, polling every 20 ms, for the platform to hold a file ending in
        // _late.pptx.
        long deadline = System.currentTimeMillis() + 10000;
        while (uploads.list((dir, name) -> name.endsWith("_late.pptx")).length == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        Thread.sleep(1000);
        // The latest dialog is the send's progress dialog; its cancel icon is clicked while the
        // answer is still pending.
        ShadowDialog.getLatestDialog().findViewById(net.ralrivel.lib.R.id.iv_cancel).performClick();
        assertStored(answerTo(call), ppt);
    }

    /**
     * NATIVE graphics makes Bitmap compress and decode do real work, so the saved images' widths
     * can be read back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pageImagesAreSavedToTheGallery() throws Exception {
        File gallery = new File(Configs.IMAGE_LOCAL_FILES_SAVE_PATH);
        // Names present before the test are remembered, so only files saved now are decoded.
        Set<String> before = new HashSet<>(Arrays.asList(gallery.list() == null ? new String[0] : gallery.list()));
        for (int side : new int[]{3, 5}) {
            // Sides 3 and 5 give two distinct images; each first OK answers the permission screen.
            String call = send("saveImage", dataUri(side));
            answer(Activity.RESULT_OK, null);
            assertEquals(1, answerTo(call).getInt("success"));
        }
        Set<Integer> widths = new HashSet<>();
        for (File saved : gallery.listFiles()) {
            if (!before.contains(saved.getName())) {
                byte[] jpeg = Files.readAllBytes(saved.toPath());
                // Decoding each new file and collecting widths {3, 5} shows both images were saved
                // whole.
                widths.add(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
            }
        }
        assertEquals(new HashSet<>(Arrays.asList(3, 5)), widths);

        // A string that is no data uri answers success 2, and so does a refused permission.
        String call = send("saveImage", "not an image");
        answer(Activity.RESULT_OK, null);
        assertEquals(2, answerTo(call).getInt("success"));
        call = send("saveImage", dataUri(3));
        answer(Activity.RESULT_CANCELED, null);
        assertEquals(2, answerTo(call).getInt("success"));
    }

    /**
     * The camera sees a QR code of the text; the scanner the page started runs until the page
     * hears it.
     */
    private String scan(String text) throws Exception {
        // The text becomes a 240 by 180 QR matrix, one cell per pixel of the fake camera frame.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 180);
        ByteArrayOutputStream pgm = new ByteArrayOutputStream();
        // Binary PGM: "P5", width and height, maximum 255, then one byte per pixel, 0 for a set
        // cell and 255 otherwise, so 240 × 180 = 43200 pixel bytes.
        pgm.write(("P5\n" + code.getWidth() + " " + code.getHeight() + "\n255\n").getBytes("US-ASCII"));
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                pgm.write(code.get(x, y) ? 0 : 255);
            }
        }
        File frame = folder.newFile();
        Files.write(frame.toPath(), pgm.toByteArray());
        // CameraManager is pointed at the frame file through FRAME_PROPERTY.
        System.setProperty(CameraManager.FRAME_PROPERTY, frame.getPath());

        Intent started;
        // Other activities may have been started first, so started intents are skipped until the
        // scanner's.
        do {
            started = shadowOf(web).getNextStartedActivity();
        } while (!CaptureScanActivity.class.getName().equals(started.getComponent().getClassName()));
        // The wait below ends when the scanner's answer loads a URL different from this one.
        String before = lastUrl();
        ActivityController<CaptureScanActivity> scanner = Robolectric.buildActivity(CaptureScanActivity.class, started).setup();
        idleUntil(() -> !before.equals(lastUrl()));
        // The scanner must finish itself after decoding.
        assertTrue(scanner.get().isFinishing());
        scanner.pause().stop().destroy();
        return lastUrl();
    }

    /**
     * The screen the page started for a result answers with resultCode and data.
     */
    private Intent answer(int resultCode, Intent data) {
        // Pops the next activity started for a result, delivers the given result, and idles the
        // main looper so everything the web screen does with it, including loading the answer URL,
        // runs. The started intent is returned for checks.
        Intent started = shadowOf(web).getNextStartedActivityForResult().intent;
        shadowOf(web).receiveResult(started, resultCode, data);
        shadowOf(Looper.getMainLooper()).idle();
        return started;
    }

    /**
     * Runs the screen the page started for a result as the user does, and hands its result back.
     */
    private <T extends Activity> void finishWith(Class<T> type, Consumer<T> user) {
        // Checks that the next started screen is of the given type, runs it for real, lets the
        // consumer act as the user, requires it to finish, and passes its own result code and data
        // back.
        Intent started = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), started.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, started).setup();
        user.accept(controller.get());
        assertTrue(controller.get().isFinishing());
        shadowOf(web).receiveResult(started, shadowOf(controller.get()).getResultCode(),
                shadowOf(controller.get()).getResultIntent());
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends a bridge message as page script would, under a fresh callback id; idling runs the
     * handler before the id is returned.
     */
    private String send(String handler, String data) {
        String id = "cb_" + calls++;
        web.getWebView().send(handler, data, id);
        shadowOf(Looper.getMainLooper()).idle();
        return id;
    }

    /**
     * The answer the page's bridge callback gets for the call.
     */
    private JSONObject answerTo(String call) throws Exception {
        // The answer arrives as javascript:WebViewJavascriptBridge._handleResponse("cb_N",<quoted
        // JSON>). Dropping the prefix and the final ")" leaves the quoted JSON; wrapping it in [ ]
        // lets JSONArray unquote it, and the string is then parsed as the answer object.
        String prefix = "javascript:WebViewJavascriptBridge._handleResponse(" + JSONObject.quote(call) + ",";
        // Waits rather than reading at once, since sends finish off the main thread.
        idleUntil(() -> lastUrl().startsWith(prefix));
        String url = lastUrl();
        return new JSONObject(new JSONArray("[" + url.substring(prefix.length(), url.length() - 1) + "]").getString(0));
    }

    private String lastUrl() {
        return shadowOf((android.webkit.WebView) web.getWebView().getView()).getLastLoadedUrl();
    }

    /**
     * A stored answer has success 1 and a res.url whose last segment names the file under
     * DATA/upload. Its bytes must equal the sent file's, and the stored copy is deleted
     * afterwards.
     */
    private static void assertStored(JSONObject answer, File sent) throws Exception {
        assertEquals(1, answer.getInt("success"));
        String url = answer.getJSONObject("res").getString("url");
        File stored = new File(PlatformRule.DATA, "upload/" + url.substring(url.lastIndexOf('/') + 1));
        assertArrayEquals(Files.readAllBytes(sent.toPath()), Files.readAllBytes(stored.toPath()));
        stored.delete();
    }

    /**
     * Minimal chooser params in which only the accept types vary. createIntent returns null, so
     * the intents the tests check are built by the web screen itself.
     */
    private static android.webkit.WebChromeClient.FileChooserParams accepting(String... types) {
        return new android.webkit.WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return types; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
    }

    /**
     * A side × side red PNG as a base64 data uri; NO_WRAP keeps the base64 on one line.
     */
    private static String dataUri(int side) {
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
    }
}
