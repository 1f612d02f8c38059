/*
 * Connects the page in WebActivity's bridge web view to native features. Each IJsBridge method
 * registers one named handler, and the constructor calls them all once, so every handler exists as
 * soon as the object is built. Handlers that can answer at once reply with JSON, where success 1
 * means done and 2 means failed. Handlers that need a permission prompt, a file picker or an
 * upload instead store the page's CallBackFunction and data string in shared fields, so only the
 * latest such request can be answered; getCallBackFunction and getParams expose them. Uploads go
 * through upload, which reports progress and the final result through uploadHandler.
 */
package net.ralrivel.alioth.module.web;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.view.View;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.loopj.android.http.RequestHandle;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.ralrivel.alioth.R;
import net.ralrivel.alioth.entity.ShareEntity;
import net.ralrivel.alioth.entity.UploadEntity;
import net.ralrivel.alioth.global.Contants;
import net.ralrivel.alioth.module.share.UmengShareManager;
import net.ralrivel.alioth.utils.RecordingUtils;
import net.ralrivel.lib.network.http.UploadFileUtil;
import net.ralrivel.lib.permissions.PermissionsActivity;
import net.ralrivel.lib.utils.GsonUtils;
import net.ralrivel.lib.widget.dialog.UploadDialog;
import net.ralrivel.lib.widget.filepicker.XFilePicker;

public class JsBridgeImpl implements IJsBridge {

    private WebActivity mActivity;
    /**
     * Reply channel of the most recent deferred request; each such handler overwrites it, and
     * upload and uploadHandler reply through it.
     */
    private CallBackFunction mCallBackFunction;
    private RecordingUtils mRecordingUtils;
    /**
     * Raw data string from the page for the pending request; upload parses it as an UploadEntity.
     */
    private String params;
    /**
     * Handle used to cancel the running upload; cancelUpload is the only place that clears it.
     */
    private RequestHandle mRequestHandle;
    private UploadDialog mUploadDialog;

    public JsBridgeImpl(WebActivity naviteActivity){
        this.mActivity = naviteActivity;
        // The recorder must exist before the handlers are registered, since endRecord,
        // deleteRecord and uploadRecord call it directly.
        mRecordingUtils = new RecordingUtils(mActivity);

        getRuntimeEnvironment();
        startRecord();
        endRecord();
        deleteRecord();
        uploadRecord();
        chooseVideo();
        uploadPPT();
        getClientIP();
        shareAction();
        saveImage();
    }

    @Override
    public void getRuntimeEnvironment() {
        mActivity.getWebView().registerHandler("getRuntimeEnvironment", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Fixed reply that lets the page detect it runs inside the app; the request data
                // is ignored.
                function.onCallBack("{\"platform\": \"app\"}");
            }
        });
    }

    @Override
    public void startRecord() {
        mActivity.getWebView().registerHandler("startRecord", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // No reply is sent here; the function is kept so the answer can be given once the
                // RECORD_AUDIO_CODE permission request returns.
                mCallBackFunction = function;
                PermissionsActivity.startActivityForResult(mActivity,
                        Contants.RECORD_AUDIO_CODE,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        });
    }

    @Override
    public void endRecord() {
        mActivity.getWebView().registerHandler("endRecord", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Any exception from stopping maps to success 2, so the page gets exactly one
                // reply either way.
                try {
                    mRecordingUtils.resolveStopRecord();
                    function.onCallBack("{\"success\": 1}");
                } catch (Exception e) {
                    function.onCallBack("{\"success\": 2}");
                }
            }
        });
    }

    @Override
    public void deleteRecord() {
        mActivity.getWebView().registerHandler("deleteRecord", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // Calls resolveError for this request; if it throws, the page gets success 2.
                    mRecordingUtils.resolveError();
                    function.onCallBack("{\"success\": 1}");
                } catch (Exception e) {
                    function.onCallBack("{\"success\": 2}");
                }
            }
        });
    }

    @Override
    public void uploadRecord() {
        mActivity.getWebView().registerHandler("uploadRecord", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                mCallBackFunction = function;
                // The page's data must hold the URL and params that upload parses; the file is
                // whatever path the recorder reports at this moment.
                setParams(data);
                upload("录音", new File(mRecordingUtils.getFilePath()));
            }
        });
    }

    /**
     * 上传文件: sends the file to the address in the page's data (an UploadEntity) under a progress
     * dialog; uploadHandler answers the waiting page.
     */
    @Override
    public void upload(String name, File file) {
        try {
            // The name fills the placeholder in upload_dialog_tip, for example 录音 for a recording.
            String tip = String.format(mActivity.getResources().getString(R.string.upload_dialog_tip), name);
            mUploadDialog = new UploadDialog(mActivity, tip);
            // Back presses and outside taps can't close the dialog; only its cancel button,
            // cancelUpload or uploadHandler does.
            mUploadDialog.setCancelable(false);
            mUploadDialog.setCanceledOnTouchOutside(false);
            mUploadDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelUpload();
                }
            });
            mUploadDialog.show();

            // Parsing happens after the dialog is shown. A parse failure or a missing params
            // object throws into the catch, which replies success 2 on the stored function, so
            // mCallBackFunction must already be set before upload runs.
            UploadEntity uploadEntity = GsonUtils.fromJson(getParams(), UploadEntity.class);

            Map<String, String> params = new HashMap<String, String>();
            params.put("tenantCode", uploadEntity.getParams().getTenantCode());
            params.put("mimeType", "multipart/form-data");
            // Sends the file under the name file, with tenantCode and mimeType as params, to the
            // page's URL. uploadHandler receives the messages for this request, and the returned
            // handle is what cancelUpload cancels.
            mRequestHandle = UploadFileUtil.getInstance().AsyncUpload(mActivity, "file", file, params, uploadEntity.getUrl(),
                    uploadHandler, 1, UploadEntity.class, null, "multipart/form-data", true);
        } catch (Exception e) {
            mCallBackFunction.onCallBack("{\"success\": 2}");
        }
    }

    public void cancelUpload() {
        // Cancels with interruption allowed, then drops the handle so a second call does nothing.
        if (mRequestHandle != null) {
            mRequestHandle.cancel(true);
            mRequestHandle = null;
        }
        // Dismisses and forgets the dialog; this method sends no reply to the page.
        if (mUploadDialog != null) {
            mUploadDialog.dismiss();
            mUploadDialog = null;
        }
    }

    @Override
    public void chooseVideo() {
        mActivity.getWebView().registerHandler("chooseVideo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    mCallBackFunction = function;
                    setParams(data);
                    // The reply waits for the result of REQUEST_UPLOAD_SELECT_VIDEO_CODE; params
                    // keep the upload target for the later step.
                    PermissionsActivity.startActivityForResult(mActivity,
                            Contants.REQUEST_UPLOAD_SELECT_VIDEO_CODE,
                            Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE);
                } catch (Exception e) {
                    function.onCallBack("{\"success\": 2}");
                }
            }
        });
    }

    @Override
    public void uploadPPT() {
        mActivity.getWebView().registerHandler("uploadPPT", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    mCallBackFunction = function;
                    setParams(data);
                    // The picker allows one file with a ppt or pptx extension, and its result
                    // comes back under REQUEST_UPLOAD_PPT_CODE.
                    new XFilePicker.Builder().setActivity(mActivity).setRequestCode(Contants.REQUEST_UPLOAD_PPT_CODE).setMaxNum(1)
                            .setFileTypes(new String[]{"ppt", "pptx"}).builder().start();
                } catch (Exception e) {
                    function.onCallBack("{\"success\": 2}");
                    e.printStackTrace();
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    public  Handler uploadHandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            //上传进度
            if (msg.what == 2457) {
                // Percent of bytes sent: currentSize 512 of totalSize 2048 gives 0.25 * 100 = 25.
                // If totalSize is 0, 0/0 gives NaN, which casts to 0, while a positive size over 0
                // gives Infinity, which casts to Integer.MAX_VALUE.
                int currentSize = (int)(((double)msg.getData().getLong("currentSize") / (double)msg.getData().getLong("totalSize")) * 100);
                // Caps values above 100, such as the Infinity case, before they reach the dialog.
                currentSize = currentSize > 100 ? 100 : currentSize;
                if (mUploadDialog != null) {
                    mUploadDialog.setData(currentSize);
                }
            } else {
                // a failed upload hands on its error text, not an UploadEntity
                UploadEntity result = msg.obj instanceof UploadEntity ? (UploadEntity) msg.obj : null;
                if(result != null){
                    String callResult = "{\"success\": 1, \"res\":" +
                            GsonUtils.toJson(result) + "}";
                    // The upload reply is embedded as raw JSON under res, next to success 1.
                    mCallBackFunction.onCallBack(callResult);
                }else{
                    mCallBackFunction.onCallBack("{\"success\": 2}");
                }
                // cancelUpload may have closed the dialog already
                if (mUploadDialog != null) {
                    mUploadDialog.dismiss();
                    mUploadDialog = null;
                }
            }
        }
    };

    @Override
    public void getClientIP() {
        mActivity.getWebView().registerHandler("getClientIP", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // Reads only the address of the current Wi-Fi connection; any exception sends
                    // a null reply instead of JSON.
                    WifiManager wifiManager = (WifiManager) mActivity.getApplication().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    // With no Wi-Fi address the value is 0, which gives 0.0.0.0.
                    String ipAddress = int2ip(wifiInfo.getIpAddress());
                    // The key is spelled ipAdress, and the page must read it under that exact
                    // name.
                    function.onCallBack("{\"ipAdress\":\"" + ipAddress + "\"}");
                } catch (Exception e) {
                    e.printStackTrace();
                    function.onCallBack(null);
                }
            }
        });
    }

    @Override
    public void shareAction() {
        mActivity.getWebView().registerHandler("shareAction", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // Success sends no reply; only a parse or share exception calls back, and then
                    // with null.
                    ShareEntity shareEntity = GsonUtils.fromJson(data, ShareEntity.class);
                    UmengShareManager.getInstance().share(mActivity, shareEntity);
                } catch (Exception e) {
                    e.printStackTrace();
                    function.onCallBack(null);
                }
            }
        });
    }

    @Override
    public void saveImage() {
        mActivity.getWebView().registerHandler("saveImage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                mCallBackFunction = function;
                // The data is kept for the step that runs after the REQUEST_WRITE_IMAGE_FILE
                // permission result.
                setParams(data);
                PermissionsActivity.startActivityForResult(mActivity,
                        Contants.REQUEST_WRITE_IMAGE_FILE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        });
    }

    /**
     * 将得到的int类型的IP转换为String类型
     *
     * @param ip
     * @return
     */
    public static String int2ip(int ip) {
        // Reads the int low byte first: 0x0100A8C0 gives C0=192, A8=168, 00=0 and 01=1, which is
        // 192.168.0.1. Masking with 0xFF after each shift keeps sign bits of negative values out
        // of the output.
        StringBuilder sb = new StringBuilder();
        sb.append(ip & 0xFF).append(".");
        sb.append((ip >> 8) & 0xFF).append(".");
        sb.append((ip >> 16) & 0xFF).append(".");
        sb.append((ip >> 24) & 0xFF);
        return sb.toString();
    }

    /**
     * Returns the function stored by the latest deferred handler, or null if none has run yet.
     */
    @Override
    public CallBackFunction getCallBackFunction() {
        return mCallBackFunction;
    }

    @Override
    public RecordingUtils getRecordingUtils() {
        return mRecordingUtils;
    }

    @Override
    public String getParams() {
        return params;
    }

    @Override
    public void setParams(String params) {
        this.params = params;
    }
}
