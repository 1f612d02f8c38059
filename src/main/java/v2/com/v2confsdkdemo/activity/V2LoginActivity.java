/*
 * Drives the login screen. onCreate builds the views, creates the shared SDK from the server
 * fields and registers this activity for local-user events. onStart asks for any camera, audio and
 * storage permissions not yet held; if the camera is granted, the conference audio/video layer is
 * initialised. A click sends every field to userEnter, and an error-free login response opens the
 * conference screen. onDestroy unregisters and tears the SDK down, so the next creation starts a
 * new one.
 */
package v2.com.v2confsdkdemo.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.v2.api.V2ConfSDK;
import com.v2.util.Utils;
import com.v2.util.bean.V2Error;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import v2.com.v2confsdkdemo.R;

import v2av.VideoCaptureDevInfo;

public class V2LoginActivity extends Activity implements View.OnClickListener,V2ConfSDK.V2LocalUserEventListener{

    private static final String TAG = "V2LoginActivity";

    private EditText etServerIp;
    private EditText etServerPost;
    private EditText etUsername;
    private EditText etUserPassword;
    private EditText etConfid;
    private EditText etNickname;
    private EditText etConfPassword;
    private ImageView btEnterConf;
    /**
     * Must match the code checked in onRequestPermissionsResult, or the result is ignored.
     */
    private static final int PERMISSION_REQUEST_VALUE = 100;

    /**
     * Also relies on this array's order to build mPermissionList, which is cleared and refilled on
     * each request.
     */
    String[] permissions =new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    List<String> mPermissionList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_activity_login);
        initView();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so permissions are rechecked each time the screen becomes visible
        // again, for example after returning from the conference.
        requestPermission();

    }

    private void initView() {
        etServerIp = (EditText)findViewById(R.id.et_server_ip);
        etServerPost = (EditText)findViewById(R.id.et_server_port);
        etUsername =(EditText)findViewById(R.id.et_user_name);
        etUserPassword = (EditText)findViewById(R.id.et_user_password);
        etConfid=(EditText)findViewById(R.id.et_confid);
        etNickname=(EditText)findViewById(R.id.et_conf_nick);
        etConfPassword=(EditText)findViewById(R.id.et_conf_password);
        btEnterConf=(ImageView) findViewById(R.id.bt_login);

        btEnterConf.setOnClickListener(this);
        // The IP and port are read once here, at creation, and an existing SDK is not rebuilt, so
        // later edits reach the SDK only through userEnter in onClick.
        V2Application.initRtcEngine(etServerIp.getText().toString(), etServerPost.getText().toString());
        // Registration is what routes login and enter-failure callbacks to this activity.
        V2Application.mV2ConfSDK.registerV2LocalUserEventListener(this);

    }

    @Override
    public void onClick(View view) {

        // Only btEnterConf is given this listener. The texts are read again on each click, so the
        // current field values are sent.
        V2Application.mV2ConfSDK.userEnter(etServerIp.getText().toString(), etServerPost.getText().toString(),
                etConfid.getText().toString(), etNickname.getText().toString(), etConfPassword.getText().toString(),
                etUsername.getText().toString(), etUserPassword.getText().toString());

    }
    private void requestPermission() {
        // Runtime permission requests exist only from API 23; below that nothing is requested
        // here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mPermissionList.clear();
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);
                }
            }
            if (!mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
                //请求权限方法
                ActivityCompat.requestPermissions(this,mPermissionList.toArray(new String[mPermissionList.size()]),PERMISSION_REQUEST_VALUE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // isGrant becomes true if at least one entry was granted. With camera denied and audio
        // granted it is true, yet the loop below skips AV setup. An empty result array leaves it
        // false.
        boolean isGrant=false;
        for (int i = 0; i < grantResults.length; i++) {
            Utils.printDebug("onRequestPermissionsResult i:" + i + " grantResults[i]:" + grantResults[i]);
            if(grantResults[i]== PackageManager.PERMISSION_GRANTED){
                isGrant=true;
            }
        }

        Utils.printDebug("onRequestPermissionsResult  requestCode:" + requestCode + "  isGrant:" + isGrant);

        if(requestCode==PERMISSION_REQUEST_VALUE && isGrant ){
            for (int i = 0; i < grantResults.length; i++) {
                Utils.printDebug("mRequestCode onRequestPermissionsResult i:" + i + " grantResults[i]:" + grantResults[i]);
                Utils.printDebug("onStart   mConfAV: permissions[i]:"+permissions[i]);
                // Only a granted CAMERA entry clears VideoCaptureDevInfo.s_self and runs
                // confAVInit; a denied camera leaves AV setup untouched until a later grant.
                if(permissions[i].equals(Manifest.permission.CAMERA) && grantResults[i]==PackageManager.PERMISSION_GRANTED){
                    Utils.printDebug("onStart   mConfAV: VideoCaptureDevInfo.s_self = null  confAVInit");
                    VideoCaptureDevInfo.s_self = null;
                    V2Application.mV2ConfSDK.confAVInit();
                }

            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an SDK that initRtcEngine failed to create. Unregistering comes
        // first because deInitRtcEngine clears the field this call goes through.
        if (V2Application.mV2ConfSDK != null) {
            V2Application.mV2ConfSDK.unregisterV2LocalUserEventListener(this);
            V2Application.deInitRtcEngine();
        }
    }

    @Override
    public void onEnterConfFailResponse() {
        // Shows a short toast reporting that entering the room failed.
        Toast.makeText(this,"进入房间失败",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLocalUserLoginResponse(V2Error v2Error, Map<String, Object> roomInfo) {
        Utils.printDebug("onLocalUserLoginResponse v2Error:" + v2Error);
        // Any non-null V2Error counts as failure: it is logged and the conference screen is not
        // opened.
        if (checkError(v2Error)) return;

        // This activity is not finished, so it stays on the back stack and remains registered
        // while the conference runs.
        startActivity(new Intent(this, V2ConferenceActivity.class));
    }

    /**
     * This and the following callbacks are required by the listener interface and left empty on
     * the login screen.
     */
    @Override
    public void onLocalUserUnopenVoiceResponse(V2Error v2Error) {

    }

    @Override
    public void onLocalUserOpenVoiceResponse(V2Error v2Error) {

    }

    @Override
    public void onLocalUserJoinRoomResponse(V2Error error, Map<String, Object> roomInfo) {

    }

    @Override
    public void onLocalUserLeaveRoomResponse() {

    }

    @Override
    public void onKickConfResponse() {

    }

    /**
     * Returns true and logs when an error is present, false for null, so callers return early on
     * true.
     */
    public boolean checkError(V2Error v2Error) {
        if(v2Error != null) {
            Log.d("V2LoginActivity", v2Error.toString());
            return true;
        }
        return false;
    }
}
