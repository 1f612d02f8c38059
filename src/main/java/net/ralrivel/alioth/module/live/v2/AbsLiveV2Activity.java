/*
 * Registers itself with the shared conference SDK for both local and remote user events, so every
 * room callback arrives here. Only login, failed entry, leaving, the user list and chat do
 * anything; the other callbacks are empty. A subclass must create its content fragment before
 * calling enterLive, because the callbacks write to it. Back asks the SDK to leave, and the screen
 * finishes only when the room confirms. mLiveInfo stays null until enterLive runs.
 */
package net.ralrivel.alioth.module.live.v2;

import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.v2.api.V2ConfSDK;
import com.v2.shareddoc.XPath;
import com.v2.util.ConfUser;
import com.v2.util.Utils;
import com.v2.util.V2ProjectUtils;
import com.v2.util.bean.V2Error;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import net.ralrivel.alioth.R;
import net.ralrivel.alioth.entity.V2LiveInfo;

import v2.com.v2confsdkdemo.activity.V2Application;
import v2.com.v2confsdkdemo.utils.ChatMsgBean;

/**
 * 直播: a live class is a room of the conference server. The screen enters it with the
 * V2LiveInfo the page handed over (extra EXTRA_LIVE_INFO), shows the introduction once inside,
 * keeps the users tab filled from the room's users, shows the room's chat and sends the user's
 * own, and leaves the room on back. The concrete screen supplies the content fragment.
 */
public abstract class AbsLiveV2Activity extends FragmentActivity implements V2ConfSDK.V2LocalUserEventListener,
        V2ConfSDK.V2RemoteUserEventListener {

    public static final String EXTRA_LIVE_INFO = "liveInfo";

    protected V2LiveInfo mLiveInfo;

    protected abstract V2ContentFragment getContentFragment();

    /**
     * Enters the room: the SDK is created for the live server and told the room, its password and
     * the user's account; the nickname is the account's name.
     */
    protected void enterLive() {
        // Read here rather than in onCreate, so mLiveInfo is null until a subclass calls
        // enterLive; without the extra the next line throws a NullPointerException.
        mLiveInfo = (V2LiveInfo) getIntent().getSerializableExtra(EXTRA_LIVE_INFO);
        // The engine is created for the server's address and port first, since the registrations
        // and userEnter below all go through V2Application.mV2ConfSDK.
        V2Application.initRtcEngine(mLiveInfo.getDirectUrl(), mLiveInfo.getPortNumber());
        // Listeners are registered before userEnter, so the login answer or a failed entry cannot
        // arrive before this screen listens.
        V2Application.mV2ConfSDK.registerV2LocalUserEventListener(this);
        V2Application.mV2ConfSDK.registerV2RemoteUserEventListener(this);
        V2Application.mV2ConfSDK.userEnter(mLiveInfo.getDirectUrl(), mLiveInfo.getPortNumber(),
                mLiveInfo.getDirectHomeId(), mLiveInfo.getUserName(), mLiveInfo.getDirectHomePassword(),
                mLiveInfo.getUserName(), mLiveInfo.getPassword());
    }

    /**
     * 发送聊天: to the whole room; the room echoes it back as the user's own line.
     */
    public void sendMessage(String message) {
        V2Application.mV2ConfSDK.sendPublicChat(message);
    }

    /**
     * Back does not finish the screen itself: it asks the SDK to leave, and
     * onLocalUserLeaveRoomResponse finishes once the room answers.
     */
    @Override
    public void onBackPressed() {
        V2Application.mV2ConfSDK.userLeave();
    }

    @Override
    protected void onDestroy() {
        // The SDK is held by V2Application, beyond this screen, so both listeners are removed to
        // stop callbacks reaching a destroyed activity.
        V2Application.mV2ConfSDK.unregisterV2LocalUserEventListener(this);
        V2Application.mV2ConfSDK.unregisterV2RemoteUserEventListener(this);
        super.onDestroy();
    }

    @Override
    public void onLocalUserLoginResponse(V2Error error, Map<String, Object> userInfo) {
        // Only a login without error fills the introduction from mLiveInfo; with an error the
        // screen stays as it is.
        if (error == null) {
            getContentFragment().setIntroduce(mLiveInfo.getDirectHomeName(), mLiveInfo.getDirectTeacher(),
                    mLiveInfo.getIntroduce());
        }
    }

    @Override
    public void onEnterConfFailResponse() {
        // A failed entry shows a short message and closes the screen, which returns the user to
        // the screen that opened it.
        Toast.makeText(this, R.string.v2_live_enter_failed, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onLocalUserLeaveRoomResponse() {
        finish();
    }

    /**
     * The SDK tells of a change before it makes it, so the users are read once its message is done.
     */
    @Override
    public void onUpdateUserDataList() {
        // View.post runs the read on the main thread after the current message, which is also
        // where the fragment is updated.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                Vector<ConfUser> users = V2ProjectUtils.getInstance().GetUsers();
                ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
                // A null vector gives an empty list, so the users tab is cleared rather than left
                // showing old users.
                for (int i = 0; users != null && i < users.size(); i++) {
                    Map<String, Object> user = new HashMap<String, Object>();
                    // Each row map holds only the key "name", the key the users tab reads.
                    user.put("name", users.get(i).getListDisplayName());
                    data.add(user);
                }
                getContentFragment().setUserData(data);
            }
        });
    }

    @Override
    public void onChatMessageResponse(Map<String, Object> map) {
        // Copies the SDK's map into a ChatMsgBean key by key. A missing key gives a null field,
        // and a value of another type throws ClassCastException.
        ChatMsgBean msg = new ChatMsgBean();
        msg.setName((String) map.get("name"));
        msg.setDate((String) map.get("date"));
        msg.setMessage((String) map.get("message"));
        msg.setFlag((String) map.get("flag"));
        msg.setUserType((Utils.UserType) map.get("userType"));
        getContentFragment().addMessage(msg);
    }

    /**
     * The callbacks from here on belong to the two listener interfaces but need no action here; a
     * subclass may override them.
     */
    @Override
    public void onLocalUserJoinRoomResponse(V2Error error, Map<String, Object> userInfo) {
    }

    @Override
    public void onLocalUserOpenVoiceResponse(V2Error error) {
    }

    @Override
    public void onLocalUserUnopenVoiceResponse(V2Error error) {
    }

    @Override
    public void onKickConfResponse() {
    }

    @Override
    public void onRemoteUsersLogin(Map<String, Object> userInfo) {
    }

    @Override
    public void onRemoteUserJoinRoom(Map<String, Object> userInfo) {
    }

    @Override
    public void onRemoteUserLeaveRoom(Map<String, Object> userInfo) {
    }

    @Override
    public void onRemoteUserLogout(Map<String, Object> userInfo) {
    }

    @Override
    public void onRemoteUserStreamPublished(Map<String, Object> userInfo) {
    }

    @Override
    public void onRemoteUserStreamUnpublished(Map<String, Object> userInfo) {
    }

    @Override
    public void onDrawLabel(XPath path) {
    }

    @Override
    public void onScreenSharedResponse(Boolean isScreenShared, Boolean isSelf) {
    }

    @Override
    public void onChairVideoShow(Boolean isShow) {
    }

    @Override
    public void onScreenSharedShow() {
    }

    @Override
    public void onDocumentImageShow() {
    }

    @Override
    public void onDocumentImageHide() {
    }

    @Override
    public void onDisplayDocumentBmp(String path, int pageAngle) {
    }

    @Override
    public void onOpenChairResponse(Boolean isOpenChair, Boolean isSelf) {
    }

    @Override
    public void onCloseChairResponse(Boolean isCloseChair) {
    }
}
