/*
 * Hosts the web app and carries out what it asks of the device. initView configures the web view,
 * adds the JavaScript interface and bridge, and loads the start address; the clients switch
 * between splash, page and no-network views. Each request starts a dialog, a permission screen or
 * another activity with a request code. onActivityResult matches the code and answers the page in
 * one of three ways: the bridge's current callback with {"success": n}, the page function
 * WebCallHandler recorded, or the file input's ValueCallback. Work that touches views is posted to
 * the main thread.
 */
package net.ralrivel.alioth.module.web;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.dalrerix.app.selectorlibrary.ImageSelector;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.uuzuche.lib_zxing.scan.CaptureScanActivityHandler;
import com.uuzuche.lib_zxing.scan.QRCodeScanner;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.ralrivel.alioth.R;
import net.ralrivel.alioth.base.BaseActivity;
import net.ralrivel.alioth.global.AliothApplication;
import net.ralrivel.alioth.global.AppContext;
import net.ralrivel.alioth.global.Configs;
import net.ralrivel.alioth.global.Contants;
import net.ralrivel.alioth.module.live.v2.AbsLiveV2Activity;
import net.ralrivel.alioth.module.live.v2.V2LiveActivity;
import net.ralrivel.alioth.module.share.UmengShareManager;
import net.ralrivel.alioth.service.LocationService;
import net.ralrivel.alioth.tenantmanager.TenantManager;
import net.ralrivel.alioth.utils.BitmapUtil;
import net.ralrivel.lib.permissions.PermissionsActivity;
import net.ralrivel.lib.utils.StringUtil;
import net.ralrivel.lib.widget.filepicker.XFilePicker;

/**
 * 主界面: the school's web app in the X5 web view. The page reaches the app through the
 * JavaScript interface WebCallHandler (as JS_INTERFACE_NAME) and the bridge handlers of
 * JsBridgeImpl; the answers to the permissions and screens they ask for come back here, as do the
 * files the page's file inputs ask for.
 */
public class WebActivity extends BaseActivity implements TencentWebChromeClient.OpenFileChooserCallBack {
    /**
     * The name under which the page's script finds WebCallHandler as a global object, so both
     * sides must use the same name.
     */
    public static final String JS_INTERFACE_NAME = "android";

    protected ZpWebView mWebView;
    private RelativeLayout mLayoutNoNetwork;
    private RelativeLayout mLayoutSplash;
    private Button mBtnReload;
    private IJsBridge mJsBridge;
    /**
     * Set by takePhoto before the camera starts and read when REQUEST_CODE_TAKE_PHOTO returns; the
     * answer uses this path, not the result intent.
     */
    private String mCameraPath;
    private WebCallHandler mWebCallHandler;
    /**
     * Each is set when the page's file input opens the chooser, and answerFileChooser answers and
     * clears it, so a later result cannot reach an input that already had its answer.
     */
    private ValueCallback<Uri> mUploadFile;
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * Set by a load error and cleared when a new page starts, so a progress of 100 or a finished
     * load arriving after an error does not hide the no-network view.
     */
    private boolean mLoadFailed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_framework_layout);
        // Registered as the main web activity so other code can reach it; onDestroy clears it only
        // if it still points here.
        AppContext.getInstance().setMainWebActivity(this);
        // the local video server that plays cached videos to the page (M3u8Util's local address)
        startService(new Intent(this, net.ralrivel.alioth.webserver.LocalLoadVideoService.class));
        initView();
    }

    /**
     * Sets up the web view with the page's bridge and loads the page: the extra "url", else the
     * current tenant's web app.
     */
    protected void initView() {
        mWebView = (ZpWebView) findViewById(R.id.web_view);
        mLayoutNoNetwork = (RelativeLayout) findViewById(R.id.layout_no_network);
        mLayoutSplash = (RelativeLayout) findViewById(R.id.layout_splash);
        mBtnReload = (Button) findViewById(R.id.btn_reload);

        WebSettings webSetting = mWebView.getSettings();
        // JavaScript, DOM storage and databases must be on for the web app and the bridge to run.
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setGeolocationEnabled(true);
        // A wide viewport with overview mode lays the page out at its own width and zooms out to
        // fit the screen.
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        // LOAD_DEFAULT uses cached resources while they are valid and the network otherwise.
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        // The setter exists only from API 16, hence the version check; false keeps pages loaded
        // from file: addresses from reading other origins.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSetting.setAllowUniversalAccessFromFileURLs(false);
        }

        // A progress of 100 can come before onPageFinished, so the splash leaves as soon as
        // loading completes; showPage ignores it after an error.
        TencentWebChromeClient chromeClient = new TencentWebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    showPage();
                }
            }
        };
        // The page's file inputs come back to this activity's openFileChooserCallBack and
        // showFileChooserCallBack.
        chromeClient.setOpenFileChooserCallBack(this);
        mWebView.setWebChromeClient(chromeClient);
        // The bridge's client is extended and each override calls super first, so the JsBridge
        // library keeps its own handling of page loads.
        mWebView.setWebViewClient(new BridgeWebViewClient(mWebView) {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                // A new load clears the failure flag, so a reload after an error can show the page
                // again.
                mLoadFailed = false;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // The web app's own address, from which the offline player's page is reached.
                AppContext.vueUrl = url;
                showPage();
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(webView, request, error);
                // Only a failure of the page itself switches to the no-network view; a failed
                // image or script inside a page that loaded does not.
                if (request.isForMainFrame()) {
                    showNoNetwork();
                }
            }

            // The older callback carries no request to test, so every error it reports switches to
            // the no-network view.
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                showNoNetwork();
            }
        });
        mBtnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });

        // Both bridges exist before loadUrl, so the page's first script can already call them.
        mJsBridge = new JsBridgeImpl(this);
        mWebCallHandler = new WebCallHandler(this);
        mWebView.addJavascriptInterface(mWebCallHandler, JS_INTERFACE_NAME);

        String url = getIntent().getStringExtra("url");
        // With no url extra the tenant's address is loaded, and getCurrentTenant is called without
        // a null check, so a tenant must be set by then.
        mWebView.loadUrl(StringUtil.isNotEmpty(url) ? url : TenantManager.getInstance().getCurrentTenant().getWebUrl());
    }

    private void showPage() {
        // After an error, a late progress or finish callback must not cover the no-network view.
        if (mLoadFailed) {
            return;
        }
        mLayoutSplash.setVisibility(View.GONE);
        mLayoutNoNetwork.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);
    }

    private void showNoNetwork() {
        // The flag is set first, so an onPageFinished that follows the error leaves this view up.
        mLoadFailed = true;
        mLayoutSplash.setVisibility(View.GONE);
        mWebView.setVisibility(View.GONE);
        mLayoutNoNetwork.setVisibility(View.VISIBLE);
    }

    public ZpWebView getWebView() {
        return mWebView;
    }

    /**
     * The page's calls come on the bridge's thread; what they do to the screen runs on the main
     * thread.
     */
    public void reload() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hides the error view before reloading; the splash stays hidden, and showPage or
                // showNoNetwork decides what appears next.
                mLayoutNoNetwork.setVisibility(View.GONE);
                mWebView.reload();
            }
        });
    }

    /**
     * Calls the page's function with one argument, given as JavaScript.
     */
    private void callPage(final String function, final String argument) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The argument is inserted as raw JavaScript, so callers pass a JSON value or the
                // word null, and strings must arrive quoted. Example: function onScan with
                // argument "abc" (quotes included) loads javascript:onScan("abc").
                mWebView.loadUrl("javascript:" + function + "(" + argument + ")");
            }
        });
    }

    /**
     * One position fix for the page's callback: {"latitude","longitude"}, or null when there is
     * none.
     */
    public void requestLocation(final String callback) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The location service is asked from the main thread; its answer comes back
                // through onLocation.
                AliothApplication.getInstance().locationService.requestLocation(new LocationService.OnLocationListener() {
                    @Override
                    public void onLocation(Location location) {
                        // Starts as the JavaScript literal null, so a missing fix and a JSON error
                        // both answer null. Example: latitude 31.2 and longitude 121.5 give
                        // {"latitude":31.2,"longitude":121.5}.
                        String answer = "null";
                        if (location != null) {
                            try {
                                answer = new JSONObject().put("latitude", location.getLatitude())
                                        .put("longitude", location.getLongitude()).toString();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // With no callback named, the fix is dropped.
                        if (StringUtil.isNotEmpty(callback)) {
                            callPage(callback, answer);
                        }
                    }
                });
            }
        });
    }

    /**
     * 选择图片: take a photo (PLAY_CAMERA_CODE_FOR_CAMERA) or pick from the album
     * (REQUEST_CODE_SELECT_IMG).
     */
    public void showSelectPictrueDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(WebActivity.this)
                        .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Item 0 asks for the camera permission first, and the photo is
                                // taken when PLAY_CAMERA_CODE_FOR_CAMERA comes back granted; item
                                // 1 opens the image selector, whose result comes back as
                                // REQUEST_CODE_SELECT_IMG.
                                if (which == 0) {
                                    PermissionsActivity.startActivityForResult(WebActivity.this,
                                            Contants.PLAY_CAMERA_CODE_FOR_CAMERA, Manifest.permission.CAMERA);
                                } else {
                                    ImageSelector.show(WebActivity.this, Contants.REQUEST_CODE_SELECT_IMG, 9);
                                }
                            }
                        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Cancelling the dialog answers null, so the page hears back even
                                // when nothing is picked.
                                answerPictures(null);
                            }
                        }).show();
            }
        });
    }

    /**
     * 拍照, with the camera allowed: the photo goes to IMAGE_LOCAL_FILES_SAVE_PATH.
     */
    private void takePhoto() {
        // Called only from onActivityResult, which already runs on the main thread. mkdirs returns
        // false when the folder exists; the result is not needed.
        File dir = new File(Configs.IMAGE_LOCAL_FILES_SAVE_PATH);
        dir.mkdirs();
        // The file is named by the current time in milliseconds, so photos taken at different
        // moments get different files.
        mCameraPath = new File(dir, System.currentTimeMillis() + ".jpg").getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app receives a content URI from the FileProvider with authority
        // <package>.fileprovider, which the manifest must declare; newer Android refuses to pass
        // file: URIs to other apps.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this,
                getPackageName() + ".fileprovider", new File(mCameraPath)));
        // The write grant lets the camera app fill that file.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, Contants.REQUEST_CODE_TAKE_PHOTO);
    }

    /**
     * 选择视频: record one (REQUEST_UPLOAD_SELECT_VIDEO_CAMERA_CODE) or pick one from the album
     * (REQUEST_UPLOAD_SELECT_VIDEO_ALBUM_CODE); either is previewed (REQUEST_UPLOAD_VIDEO_CODE) and
     * then sent.
     */
    private void showSelectVideoDialog() {
        // Called only from onActivityResult, so it already runs on the main thread and needs no
        // runOnUiThread.
        new AlertDialog.Builder(this)
                .setItems(new String[]{"录像", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            startActivityForResult(new Intent(WebActivity.this, VideoRecorderActivity.class),
                                    Contants.REQUEST_UPLOAD_SELECT_VIDEO_CAMERA_CODE);
                        } else {
                            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI),
                                    Contants.REQUEST_UPLOAD_SELECT_VIDEO_ALBUM_CODE);
                        }
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling answers the bridge's current callback with success 2, the
                        // same answer as the other failed video steps.
                        mJsBridge.getCallBackFunction().onCallBack("{\"success\": 2}");
                    }
                }).show();
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadFile, String acceptType) {
        mUploadFile = uploadFile;
        chooseFile(acceptType);
    }

    @Override
    public void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams params) {
        mFilePathCallback = filePathCallback;
        // Accept types are joined with commas so that both callbacks go through the one parser in
        // chooseFile.
        chooseFile(TextUtils.join(",", params.getAcceptTypes()));
    }

    /**
     * 选择文件 for the page's file input: the system's picker offers the files of the types the
     * input accepts (MIME types, or extensions such as ".pdf"), or any file when it names none.
     */
    private void chooseFile(String acceptType) {
        ArrayList<String> types = new ArrayList<String>();
        for (String accept : acceptType == null ? new String[0] : acceptType.split(",")) {
            accept = accept.trim();
            String type = accept.startsWith(".") ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(accept.substring(1)) : accept;
            if (StringUtil.isNotEmpty(type)) {
                types.add(type);
            }
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                .setType(types.size() == 1 ? types.get(0) : "*/*");
        if (types.size() > 1) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, types.toArray(new String[0]));
        }
        startActivityForResult(intent, Contants.REQUEST_CODE_FILE_CHOOSER);
    }

    /**
     * The page's file input hears the chosen file's address, or null when none was chosen.
     */
    private void answerFileChooser(Uri file) {
        // Each callback is answered once and then forgotten; null tells the input that nothing was
        // chosen.
        if (mUploadFile != null) {
            mUploadFile.onReceiveValue(file);
            mUploadFile = null;
        }
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(file == null ? null : new Uri[]{file});
            mFilePathCallback = null;
        }
    }

    /**
     * The file of the video the album handed back.
     */
    private String videoPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file: URI already holds the path. Otherwise the DATA column of the first row is read
        // from the media store, and a missing cursor or row gives null.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
        try {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            // The finally block closes the cursor even though the value is returned from inside
            // the try.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The answer of a WebCallHandler call (startScan, signScan, openPhotoAlbum), a JSON value, goes
     * to the page's function that the page named (WebCallHandler's scan callback).
     */
    private void answerPage(String answer) {
        // Scan, signScan and album answers all share WebCallHandler's one stored callback, so the
        // function named by the latest of these requests is called.
        String callback = mWebCallHandler.getScanCallback();
        if (StringUtil.isNotEmpty(callback)) {
            callPage(callback, answer);
        }
    }

    /**
     * The pictures' paths as a JSON array, or null when none was taken or chosen.
     */
    private void answerPictures(List<String> paths) {
        // Example: paths a.jpg and b.jpg give ["a.jpg","b.jpg"]; null gives the literal null.
        answerPage(paths == null ? "null" : new JSONArray(paths).toString());
    }

    private final QRCodeScanner.Callback mScanCallback = new QRCodeScanner.Callback() {
        @Override
        public void onResult(Activity activity, String result, CaptureScanActivityHandler handler) {
            // The scanner screen is closed first, and the text is then quoted as a JavaScript
            // string, so abc reaches the page as "abc".
            activity.finish();
            answerPage(JSONObject.quote(result));
        }
    };

    public void sharedUrl(final String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UmengShareManager.getInstance().shareBoard(WebActivity.this, url);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == Contants.REQUEST_CODE_LOCATION) {
            // Any granted entry counts, so with fine location refused but coarse location granted
            // the fix is still requested.
            boolean granted = false;
            for (int result : grantResults) {
                granted |= result == android.content.pm.PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                requestLocation(mWebCallHandler.getLocationCallback());
            } else if (StringUtil.isNotEmpty(mWebCallHandler.getLocationCallback())) {
                // 定位权限被拒绝: the page hears there is no position, and the device is not asked
                callPage(mWebCallHandler.getLocationCallback(), "null");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the share manager first, whatever its code, so share results reach
        // it too.
        UmengShareManager.getInstance().qqShareActivityResult(this, requestCode, resultCode, data);
        // The callback of the bridge's latest request, fetched once and used by the cases that
        // answer through the bridge.
        CallBackFunction function = mJsBridge.getCallBackFunction();
        switch (requestCode) {
            case Contants.RECORD_AUDIO_CODE:
                // 录音: the microphone was allowed
                if (resultCode == RESULT_OK) {
                    // Recording errors arrive through mRecordErrorHandler, on the main thread.
                    mJsBridge.getRecordingUtils().recordingStart(mRecordErrorHandler);
                    function.onCallBack("{\"success\": 1}");
                } else {
                    function.onCallBack("{\"success\": 2}");
                }
                break;
            case Contants.REQUEST_WRITE_IMAGE_FILE:
                // 保存图片: the page's image (a data URI) goes to the gallery
                int saved = -1;
                // A bitmap is decoded from the bridge's stored parameters only when writing was
                // allowed; without one, saved stays -1.
                Bitmap bitmap = resultCode == RESULT_OK ? BitmapUtil.stringToBitmap(mJsBridge.getParams()) : null;
                if (bitmap != null) {
                    saved = BitmapUtil.saveImageToGallery(this, bitmap);
                }
                // Only a return of 2 from saveImageToGallery answers success 1; any other value,
                // including -1, answers success 2.
                function.onCallBack(saved == 2 ? "{\"success\": 1}" : "{\"success\": 2}");
                break;
            case Contants.PLAY_CAMERA_CODE_HOME_SCAN:
            case Contants.PLAY_CAMERA_CODE_SCAN:
                // 扫码: the camera was allowed; the decoded text goes to the page, null without one
                if (resultCode == RESULT_OK) {
                    // Both scan codes open the same scanner, whose result comes back through
                    // mScanCallback.
                    QRCodeScanner.start(this, mScanCallback);
                } else {
                    answerPage("null");
                }
                break;
            case Contants.PLAY_CAMERA_CODE_FOR_CAMERA:
                // 拍照: the camera was allowed
                if (resultCode == RESULT_OK) {
                    takePhoto();
                } else {
                    answerPictures(null);
                }
                break;
            case Contants.REQUEST_CODE_TAKE_PHOTO:
                // On success the photo's path is the one chosen in takePhoto, sent as a one-item
                // list.
                answerPictures(resultCode == RESULT_OK ? Collections.singletonList(mCameraPath) : null);
                break;
            case Contants.REQUEST_CODE_FILE_CHOOSER:
                // A cancelled or empty result answers null, which also releases the file input.
                answerFileChooser(resultCode == RESULT_OK && data != null ? data.getData() : null);
                break;
            case Contants.REQUEST_CODE_SELECT_IMG:
                answerPictures(resultCode == RESULT_OK ? ImageSelector.getImagePaths(data) : null);
                break;
            case Contants.REQUEST_UPLOAD_SELECT_VIDEO_CODE:
                // 选择视频: the camera and the microphone were allowed
                if (resultCode == RESULT_OK) {
                    // Both permissions were granted, so the user now picks between recording and
                    // the album.
                    showSelectVideoDialog();
                } else {
                    function.onCallBack("{\"success\": 2}");
                }
                break;
            case Contants.REQUEST_UPLOAD_SELECT_VIDEO_CAMERA_CODE:
            case Contants.REQUEST_UPLOAD_SELECT_VIDEO_ALBUM_CODE:
                // A recording comes back as the "path" extra from VideoRecorderActivity, and an
                // album pick as a URI that videoPath turns into a file. A refusal, missing data or
                // unreadable URI gives null and success 2.
                String video = resultCode != RESULT_OK || data == null ? null
                        : requestCode == Contants.REQUEST_UPLOAD_SELECT_VIDEO_CAMERA_CODE ? data.getStringExtra("path")
                        : videoPath(data.getData());
                if (video != null) {
                    // The video goes to VideoPlayerActivity under the same "path" key, and
                    // REQUEST_UPLOAD_VIDEO_CODE reads "path" back from that screen's result.
                    startActivityForResult(new Intent(this, VideoPlayerActivity.class).putExtra("path", video),
                            Contants.REQUEST_UPLOAD_VIDEO_CODE);
                } else {
                    function.onCallBack("{\"success\": 2}");
                }
                break;
            case Contants.REQUEST_UPLOAD_VIDEO_CODE:
                // the previewed video is sent, or the page hears it was not
                if (resultCode == RESULT_OK) {
                    // On success the result must carry "path"; the file goes to the bridge's
                    // upload with the label 视频.
                    mJsBridge.upload("视频", new File(data.getStringExtra("path")));
                } else {
                    function.onCallBack("{\"success\": 2}");
                }
                break;
            case Contants.REQUEST_UPLOAD_PPT_CODE:
                // 上传PPT: the picked file is sent
                List<String> picked = resultCode == RESULT_OK && data != null
                        ? data.getStringArrayListExtra(XFilePicker.RESULT_INFO) : null;
                // Only the first picked file is sent; a missing or empty list answers success 2.
                if (picked != null && !picked.isEmpty()) {
                    mJsBridge.upload("PPT", new File(picked.get(0)));
                } else {
                    function.onCallBack("{\"success\": 2}");
                }
                break;
            case Contants.PLAY_CAMERA_CODE_V2_LIVE:
                // 直播: with the camera allowed, the live screen enters the room the page chose
                if (resultCode == RESULT_OK) {
                    // The room info WebCallHandler kept from the page's request becomes the live
                    // screen's extra; if the camera is refused, nothing more happens here.
                    startActivity(new Intent(this, V2LiveActivity.class)
                            .putExtra(AbsLiveV2Activity.EXTRA_LIVE_INFO, mWebCallHandler.getV2LiveInfo()));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Built as a field, on the main thread, so it takes that thread's looper and resolveError runs
     * there whatever the message holds.
     */
    private final Handler mRecordErrorHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mJsBridge.getRecordingUtils().resolveError();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the web view's history first; only when there is none does the key go to the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // WebCallHandler is released before the web view is destroyed.
        mWebCallHandler.destory();
        // Clears the shared reference only if no newer WebActivity has replaced it.
        if (AppContext.getInstance().getMainWebActivity() == this) {
            AppContext.getInstance().setMainWebActivity(null);
        }
        mWebView.destroy();
        super.onDestroy();
    }
}
