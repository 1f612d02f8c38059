/*
 * Runs the conference screen, which has a voice toggle, public chat, a user list, screen-share
 * video, a shared-document view and chair video. Clicks in onClick mostly just send requests to
 * the SDK held in V2Application. The SDK's listener callbacks, registered in onCreate and removed
 * in onDestroy, then set the state flags and view visibility, so each toggle's next action depends
 * on the last response. setView hands the surfaces of three CircleSurfaceViews to the SDK for
 * rendering. The user list is rebuilt on a worker thread under a lock, then cloned and posted to
 * the main-thread handler, which sorts it and hands it to the adapter.
 */
package v2.com.v2confsdkdemo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.v2.api.V2ConfSDK;
import com.v2.shareddoc.XPath;
import com.v2.util.ConfUser;
import com.v2.util.DeviceInfo;
import com.v2.util.Utils;
import com.v2.util.V2ProjectUtils;
import com.v2.util.bean.V2Error;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.microedition.khronos.opengles.GL10;

import v2.com.v2confsdkdemo.R;
import v2.com.v2confsdkdemo.roundedtextureview.CircleSurfaceView;
import v2.com.v2confsdkdemo.roundedtextureview.GLTextureView;
import v2.com.v2confsdkdemo.shareddoc.ImageViewTouchBase;
import v2.com.v2confsdkdemo.shareddoc.SharedDocContentWindow;
import v2.com.v2confsdkdemo.utils.ChatMsgBean;
import v2.com.v2confsdkdemo.utils.ChatMsgViewAdapter;
import v2.com.v2confsdkdemo.utils.CommonDialog;
import v2.com.v2confsdkdemo.utils.ComparableUserlist;
import v2.com.v2confsdkdemo.utils.V2ConfRoomListAdapter;

public class V2ConferenceActivity extends Activity implements View.OnClickListener, V2ConfSDK.V2RemoteUserEventListener, V2ConfSDK.V2LocalUserEventListener,
        IConferenceLabel {

    /**
     * Log tag used by checkError when it reports a non-null error.
     */
    private static final String TAG = "ConferenceActivity";

    private long mLocaclVideoStreamID = -1;
    private long mLocaclAudioStreamID = -1;
    /**
     * True means the next voice click opens voice. Only the voice response callbacks flip it: a
     * successful open sets it false, and a successful close sets it back to true.
     */
    private boolean isOpenLocalAudio = true;

    public static final int PBULIC_CHAT = 0;
    public static final int PRIVATE_CHAT = 1;

    /**
     * Starts at 2, which matches neither chat constant, until initview sets it to PBULIC_CHAT.
     */
    private int mChatFlag = 2;

    /**
     * The chat adapter shares this list by reference, so onChatMessageResponse only has to append
     * to it and notify the adapter.
     */
    private List<ChatMsgBean> mDataArrays = new ArrayList<>();
    private ChatMsgViewAdapter mChatAdapter;
    /**
     * Set true only in onScreenSharedShow and cleared in onScreenSharedResponse. The share button
     * and the document toggle read it to decide whether sharing must be closed.
     */
    private boolean isOpenScreenSharedVideo = false;
    private boolean isOpenChairVideo = false;
    /**
     * Keeps mChairVideoView from being added to mChairVideoLayout a second time, since Android
     * throws IllegalStateException when a view that already has a parent is added again.
     */
    private boolean isAddChairVideo = false;
    /**
     * Inflated on its own with no parent, then attached to or detached from mChairVideoLayout by
     * the chair open and close responses.
     */
    private View mChairVideoView;
    /**
     * True while the document view fills the central area in place of the screen-share background.
     * The document button flips it directly, and onScreenSharedShow clears it.
     */
    private boolean isShowDocLayout = false;


    //UI控件
    //画笔操作按钮封装布局
    private SharedDocContentWindow mSharedWin;

    private ImageView mVoiceImageView;
    private LinearLayout mChatLinearLayout;
    private ListView mUserListView;
    private V2ConfRoomListAdapter mListAdapter = null;
    private TextView mUserTextView;
    private TextView mChatContentTextView;
    private EditText mChatEditText;
    private ImageView mSendChatImageView;
    private ListView mChatContentListView;
    private ImageView mScreenSharedImageView;
    private CircleSurfaceView mScreenSharedTextureView;
    private FrameLayout mScreenSharedVideoBg;
    private CircleSurfaceView mLocalSurfaceVideoView;
    private CircleSurfaceView mChairSurfaceVideoView;
    private ImageView mDocImageView;
    private FrameLayout mChairVideoLoadingLayout;
    private ImageView mIvChairVideo;
    private FrameLayout mChairVideoLayout;
    private ImageViewTouchBase mDocumentView;

    /**
     * The initial, empty data handed to the room list adapter. Later refreshes pass a fresh sorted
     * list through notifyDataSetChanged(list) instead of changing this one.
     */
    private ArrayList<Map<String, Object>> mAllUsersListData = new ArrayList();
    /**
     * Scratch list that updateListData's worker thread clears and refills while holding lock. Only
     * a clone of it is passed to the UI thread.
     */
    private ArrayList<Map<String, Object>> mUsersInfo = new ArrayList<>();
    private static final int HANDLER_NOTIFY_UPDATE_USER_LIST = 343;
    /**
     * Serialises overlapping updateListData threads, so two rebuilds never clear and fill
     * mUsersInfo at the same time.
     */
    Lock lock = new ReentrantLock();

    /**
     * Built with no Looper argument, so it binds to the thread that constructs the activity, the
     * main thread. handleMessage therefore runs where the list views may be touched.
     */
    private Handler handler = new Handler() {

        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            if (msg.what == HANDLER_NOTIFY_UPDATE_USER_LIST) {
                Log.i("HANDLER_UPDATE_LIST", "HANDLER_NOTIFY_UPDATE_USER_LIST    mListAdapter:" + mListAdapter);
                if (null != mListAdapter) {
                    Log.i("HANDLER_UPDATE_LIST", "HANDLER_NOTIFY_UPDATE_USER_LIST    end  1 ");
                    Log.i("HANDLER_UPDATE_LIST", "ArrayList<Map<String, Object>>) msg.obj  = [" + ((ArrayList<Map<String, Object>>) msg.obj).size() + "]");
                    //修改列表排序算法属性,使用旧的合并排序算法
                    System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
                    // Sorts the posted clone in place with ComparableUserlist, after the legacy
                    // merge sort property is set. The worker's own mUsersInfo is never reordered.
                    Collections.sort(((ArrayList<Map<String, Object>>) msg.obj), new ComparableUserlist());
                    mListAdapter.notifyDataSetChanged(((ArrayList<Map<String, Object>>) msg.obj));
                }
            }
        }
    };
    /**
     * Built once in initview and reused each time the back key is pressed.
     */
    private CommonDialog exitConfDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.v2_activity_conference);

        // initview must run before setView, because setView uses the surface views that initview
        // looks up.
        initview();//初始化界面
        setView();

        // The SDK callbacks below drive nearly all state changes. If the SDK instance is absent,
        // no listener is registered and the screen never reacts to responses.
        if (V2Application.mV2ConfSDK != null) {
            V2Application.mV2ConfSDK.registerV2LocalUserEventListener(this);
            V2Application.mV2ConfSDK.registerV2RemoteUserEventListener(this);
        }


    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        V2Application.mV2ConfSDK.unregisterV2LocalUserEventListener(this);
        V2Application.mV2ConfSDK.unregisterV2RemoteUserEventListener(this);
    }

    private void initview() {


        mSharedWin = new SharedDocContentWindow(this);
        mSharedWin.initShareDocWindow();
        // Inflated with a null root, so the chair surface and loading overlay live outside the
        // activity layout until onOpenChairResponse attaches them. Their lookups below therefore
        // go through mChairVideoView and not the activity.
        mChairVideoView = getLayoutInflater().inflate(R.layout.v2_chair_video_layout, null);

        mVoiceImageView = (ImageView) findViewById(R.id.radio_voice);
        mChatLinearLayout = (LinearLayout) findViewById(R.id.ll_chat);
        mUserListView = (ListView) findViewById(R.id.user_list);
        mUserTextView = (TextView) findViewById(R.id.tv_user);
        mChatContentTextView = (TextView) findViewById(R.id.tv_chat);
        mChatEditText = (EditText) findViewById(R.id.et_chat);
        mSendChatImageView = (ImageView) findViewById(R.id.bt_send);
        mChatContentListView = (ListView) findViewById(R.id.chat_content);
        mScreenSharedImageView = (ImageView) findViewById(R.id.iv_screenshare);
        mScreenSharedTextureView = (CircleSurfaceView) findViewById(R.id.fl_video_shared);
        mScreenSharedVideoBg = (FrameLayout) findViewById(R.id.fl_video_con1);
        mLocalSurfaceVideoView = (CircleSurfaceView) findViewById(R.id.fl_my_surfacevideo);
        mLocalSurfaceVideoView.setCornerRadius(V2Application.SURFACE_CORNER_RADIUS);
        mChairSurfaceVideoView = (CircleSurfaceView) mChairVideoView.findViewById(R.id.fl_chair_surfacevideo);
        mChairSurfaceVideoView.setCornerRadius(V2Application.SURFACE_CORNER_RADIUS);
        mChairVideoLoadingLayout = (FrameLayout) mChairVideoView.findViewById(R.id.chair_video_loading);
        mDocImageView = (ImageView) findViewById(R.id.iv_doc);
        mDocumentView = (ImageViewTouchBase) findViewById(R.id.docoment_view);

        mIvChairVideo = (ImageView) findViewById(R.id.iv_chairvideo);

        mChairVideoLayout = (FrameLayout) findViewById(R.id.fl_video_chair);


        mChatContentListView.setAdapter(mChatAdapter);
        // The adapter is built over mDataArrays itself, so messages appended later appear after
        // notifyDataSetChanged.
        mChatAdapter = getListAdapter(mDataArrays);
        mChatContentListView.setAdapter(mChatAdapter);


        exitConfDialog = new CommonDialog(this, R.layout.v2_dialog_exit, R.style.customDialog);
        mVoiceImageView.setOnClickListener(this);
        mUserTextView.setOnClickListener(this);
        mChatContentTextView.setOnClickListener(this);
        mSendChatImageView.setOnClickListener(this);
        mScreenSharedImageView.setOnClickListener(this);
        mDocImageView.setOnClickListener(this);
        mIvChairVideo.setOnClickListener(this);
        mChatFlag = PBULIC_CHAT;

        // The user list adapter is created only once and starts on the empty mAllUsersListData.
        if (null == mListAdapter) {
            mListAdapter = new V2ConfRoomListAdapter(this, mAllUsersListData);
            mUserListView.setAdapter(mListAdapter);
        }

    }

    /**
     * Connects the three render surfaces to the SDK. The screen-share and chair views report
     * creation, size changes and destruction. The local preview reports only creation; its size
     * changes are just logged.
     */
    private void setView() {
        mScreenSharedTextureView.setSurfaceProvider(new CircleSurfaceView.SurfaceProvider() {
            @Override
            public void onSurfaceCreated(GLTextureView view, SurfaceTexture surface) {
                Utils.printDebug("ScreenShared onSurfaceCreated  ");
                V2Application.mV2ConfSDK.onScreenSharedSurfaceCreated(surface);
            }

            @Override
            public void onSurfaceChanged(GLTextureView view, GL10 gl, int width, int height) {
                Utils.printDebug("ScreenShared onSurfaceChanged  changed  ");
                V2Application.mV2ConfSDK.onScreenSharedSurfaceChanged(width, height);
            }
        });

        // Only destruction is passed on to the SDK; the other texture events are only logged.
        mScreenSharedTextureView.addSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                Utils.printDebug("ScreenShared    onSurfaceTextureAvailable     ");
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                Utils.printDebug("ScreenShared    onSurfaceTextureSizeChanged     ");
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                Utils.printDebug("ScreenShared    onSurfaceTextureDestroyed    changed  ");
                V2Application.mV2ConfSDK.onScreenSharedSurfaceTextureDestroyed(surface);
                // Returning false tells TextureView not to release this SurfaceTexture itself once
                // this method returns.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                Utils.printDebug("ScreenShared    onSurfaceTextureUpdated     ");
            }
        });

        // The local camera preview passes only its new surface to the SDK; size changes are just
        // logged.
        mLocalSurfaceVideoView.setSurfaceProvider(new CircleSurfaceView.SurfaceProvider() {
            @Override
            public void onSurfaceCreated(GLTextureView view, SurfaceTexture surface) {
                Log.d("VideoRecorder", "ConfroomActivity" + " SetPortraitView surface:" + surface);
                V2Application.mV2ConfSDK.onLocalVideoSurfaceCreated(surface);
            }

            @Override
            public void onSurfaceChanged(GLTextureView view, GL10 gl, int width, int height) {
                Utils.printDebug("mLocalSurfaceViewVideo onSurfaceChanged width:" + width + "height:" + height);
            }
        });

        mChairSurfaceVideoView.setSurfaceProvider(new CircleSurfaceView.SurfaceProvider() {
            @Override
            public void onSurfaceCreated(GLTextureView view, SurfaceTexture surface) {
                Utils.printDebug("remoteView   chair_onSurfaceCreated  ");
                V2Application.mV2ConfSDK.onChairVideoSurfaceCreated(surface);
            }

            @Override
            public void onSurfaceChanged(GLTextureView view, GL10 gl, int width, int height) {
                Utils.printDebug("remoteView  chair_onSurfaceChanged ");
                V2Application.mV2ConfSDK.onChairVideoSurfaceChanged(width, height);
            }
        });

        // As with screen sharing, the only chair texture event forwarded to the SDK is
        // destruction.
        mChairSurfaceVideoView.addSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                Utils.printDebug("remoteView   onSurfaceTextureAvailable  ");
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                Utils.printDebug("remoteView   onSurfaceTextureSizeChanged  ");
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                Utils.printDebug("remoteView   onSurfaceTextureDestroyed  ");
                V2Application.mV2ConfSDK.onChairSurfaceTextureDestroyed(surface);
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                Utils.printDebug("remoteView   onSurfaceTextureUpdated  ");
            }
        });
    }


    /**
     * Wraps the given list in a ChatMsgViewAdapter and registers a DataSetObserver that overrides
     * nothing, so change notifications have no extra effect.
     */
    public ChatMsgViewAdapter getListAdapter(List<ChatMsgBean> list) {
        ChatMsgViewAdapter chatMsgViewAdapter = new ChatMsgViewAdapter(this, list);
        chatMsgViewAdapter.registerDataSetObserver(new DataSetObserver() {
        });
        return chatMsgViewAdapter;
    }

    /**
     * Dispatches by view id. The voice, share and chair buttons only send a request, and their
     * flags change later in the matching response callback. The document button and the two tabs
     * change the UI at once.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Picks the action from isOpenLocalAudio. At start it is true, so the first click
            // calls openUserVoice. After a successful response it is false, so the next click
            // calls unopenUserVoice.
            case R.id.radio_voice:
                Utils.printDebug("radio_voice  isOpenLocalAudio:" + isOpenLocalAudio);
                if (isOpenLocalAudio) {
                    V2Application.mV2ConfSDK.openUserVoice();
                } else {
                    V2Application.mV2ConfSDK.unopenUserVoice();
                }
                break;

            // Chat tab: shows the chat panel, hides the user list, and swaps the highlight colours
            // between the two tab labels.
            case R.id.tv_chat:
                mChatLinearLayout.setVisibility(View.VISIBLE);
                mUserListView.setVisibility(View.GONE);
                mChatContentTextView.setTextColor(getResources().getColor(R.color.white));
                mChatContentTextView.setBackgroundColor(getResources().getColor(R.color.dodgerblue));
                mUserTextView.setTextColor(getResources().getColor(R.color.black));
                mUserTextView.setBackgroundColor(getResources().getColor(R.color.white));
                break;

            // User tab: the mirror of the chat tab, showing the list and hiding chat.
            case R.id.tv_user:
                mUserListView.setVisibility(View.VISIBLE);
                mChatLinearLayout.setVisibility(View.GONE);
                mUserTextView.setTextColor(getResources().getColor(R.color.white));
                mUserTextView.setBackgroundColor(getResources().getColor(R.color.dodgerblue));
                mChatContentTextView.setTextColor(getResources().getColor(R.color.black));
                mChatContentTextView.setBackgroundColor(getResources().getColor(R.color.white));
                break;

            // Text is trimmed first, so whitespace-only input sends nothing and stays in the box.
            // Nothing is added to mDataArrays here; the chat list grows only in
            // onChatMessageResponse.
            case R.id.bt_send:
                String chat = mChatEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(chat)) {
                    V2Application.mV2ConfSDK.sendPublicChat(chat);
                    mChatEditText.setText("");
                }

                break;


            // Opens sharing when isOpenScreenSharedVideo is false, otherwise closes it. The flag
            // itself changes only in the share callbacks.
            case R.id.iv_screenshare:
                Utils.printDebug("  openScreenSharedVideo  isOpenScreenSharedVideo:" + isOpenScreenSharedVideo);
                if (!isOpenScreenSharedVideo) {
                    V2Application.mV2ConfSDK.openScreenSharedVideo();
                    Utils.printDebug("  openScreenSharedVideo  ");
                } else {
                    V2Application.mV2ConfSDK.closeScreenSharedVideo();
                }

                break;

            // Showing the document first closes any open screen share, hides the whole share area
            // and asks the SDK for the last document page. Hiding it brings back the share
            // background but not the share video. Both paths reset the share icon to off.
            case R.id.iv_doc:

                if (isShowDocLayout) {
                    mDocumentView.setVisibility(View.GONE);
                    mScreenSharedTextureView.setVisibility(View.GONE);
                    mScreenSharedVideoBg.setVisibility(View.VISIBLE);
                    mScreenSharedImageView.setImageResource(R.drawable.screen_share_check_state_off);
                    mDocImageView.setImageResource(R.drawable.meeting_document_radio_unopen);
                    isShowDocLayout = false;
                } else {

                    if (isOpenScreenSharedVideo) {
                        V2Application.mV2ConfSDK.closeScreenSharedVideo();
                    }
                    mDocumentView.setVisibility(View.VISIBLE);
                    mScreenSharedTextureView.setVisibility(View.GONE);
                    mScreenSharedVideoBg.setVisibility(View.GONE);
                    mScreenSharedImageView.setImageResource(R.drawable.screen_share_check_state_off);
                    mDocImageView.setImageResource(R.drawable.meeting_document_radio_open);
                    isShowDocLayout = true;
                    Utils.printDebug("OpenDocumentLastPage ");
                    V2Application.mV2ConfSDK.OpenDocumentLastPage();
                }

                break;


            // Chooses close or open from isOpenChairVideo, which the chair callbacks maintain.
            case R.id.iv_chairvideo:

                Utils.printDebug("remoteView  chairvideo_switch_button   isOpenChairVideo：" + isOpenChairVideo);
                if (isOpenChairVideo) {
                    V2Application.mV2ConfSDK.CloseChairVideo();
                } else {
                    V2Application.mV2ConfSDK.OpenChairVideo();
                }


                break;

        }

    }


    /**
     * Reads name, date, message, flag and isComMeg from the map. The casts require String values
     * and a Boolean under isComMeg, and any other type throws ClassCastException. Each call
     * appends exactly one row.
     */
    @Override
    public void onChatMessageResponse(Map<String, Object> map) {
        ChatMsgBean entity = new ChatMsgBean();
        Utils.printDebug("(String) map.get(\"name\"):" + (String) map.get("name"));
        Utils.printDebug("(String) map.get(\"message\"):" + (String) map.get("message"));
        entity.setName((String) map.get("name"));
        entity.setDate((String) map.get("date"));
        entity.setMessage((String) map.get("message"));
        entity.setFlag((String) map.get("flag"));
        entity.setMsgType((Boolean) map.get("isComMeg"));
        mDataArrays.add(entity);
        mChatAdapter.notifyDataSetChanged();

    }

    /**
     * With isSender true, the share button is shown. If isOpenShow is also false, the video is
     * hidden and the background returns only when the document is not covering it. With isSender
     * false, the button and video are hidden, and the background and flag are reset only if
     * sharing was open. The video is made visible only in onScreenSharedShow. Null arguments throw
     * NullPointerException on unboxing.
     */
    @Override
    public void onScreenSharedResponse(Boolean isSender, Boolean isOpenShow) {
        Utils.printDebug("onScreenSharedResponse  isShared:" + isSender + "  isOpenShow:" + isOpenShow);
        if (isSender) {
            mScreenSharedImageView.setVisibility(View.VISIBLE);
            mScreenSharedImageView.setImageResource(R.drawable.screen_share_check_state_off);
            if (!isOpenShow) {
                mScreenSharedTextureView.setVisibility(View.GONE);
                if (!isShowDocLayout) {
                    mScreenSharedVideoBg.setVisibility(View.VISIBLE);
                }
                isOpenScreenSharedVideo = false;
            }

        } else {
            mScreenSharedImageView.setVisibility(View.GONE);
            mScreenSharedImageView.setImageResource(R.drawable.screen_share_check_state_off);
            mScreenSharedTextureView.setVisibility(View.GONE);
            if (isOpenScreenSharedVideo) {
                mScreenSharedVideoBg.setVisibility(View.VISIBLE);
                isOpenScreenSharedVideo = false;
            }

        }
    }

    /**
     * System.exit ends the whole process without finishing the activity normally, so onDestroy's
     * unregistering is not reached on this path.
     */
    @Override
    public void onLocalUserLeaveRoomResponse() {
        Utils.printDebug(" this.finish  ");
        System.exit(0);
    }

    /**
     * Switches the central area from the document to the share video, clearing the document state.
     * It is the only place that sets isOpenScreenSharedVideo to true.
     */
    @Override
    public void onScreenSharedShow() {

        Utils.printDebug(" onScreenSharedShow  ");
        mDocumentView.setVisibility(View.GONE);
        mDocImageView.setImageResource(R.drawable.meeting_document_radio_unopen);
        isShowDocLayout = false;
        mScreenSharedVideoBg.setVisibility(View.GONE);
        mScreenSharedTextureView.setVisibility(View.VISIBLE);
        mScreenSharedImageView.setImageResource(R.drawable.screen_share_check_state_on);
        isOpenScreenSharedVideo = true;
    }


    /**
     * Only the document button's visibility changes; the document view itself is opened from
     * onClick.
     */
    @Override
    public void onDocumentImageShow() {
        Utils.printDebug("  onDocumentImageShow ");
        mDocImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDocumentImageHide() {
        Utils.printDebug("  onDocumentImageHide ");
        mDocImageView.setVisibility(View.GONE);
    }


    @Override
    public void onDisplayDocumentBmp(String strBmpfile, int mImgWidth) {
        mSharedWin.DisplayBmp(strBmpfile, mImgWidth);
    }

    /**
     * A null xpath selects the no-argument DrawLabel overload of the shared window; otherwise that
     * single label is drawn.
     */
    @Override
    public void onDrawLabel(XPath xpath) {
        if (xpath == null) {
            mSharedWin.DrawLabel();
        } else {
            mSharedWin.DrawLabel(xpath);
        }
    }

    /**
     * The open state is taken when aBoolean is true or isOpen is false. So (true, any) and (false,
     * false) show the chair video, and only (false, true) marks it closed. On open, the loading
     * overlay is hidden 1500 ms later on the main thread, and the chair view is attached at most
     * once.
     */
    @Override
    public void onOpenChairResponse(Boolean aBoolean, Boolean isOpen) {
        if (aBoolean || !isOpen) {
            isOpenChairVideo = true;
            mIvChairVideo.setImageResource(R.mipmap.chairvideo_open);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mChairVideoLoadingLayout.setVisibility(View.GONE);
                }
            }, 1500);

            Utils.printDebug("remoteView  isAddChairVideo:" + isAddChairVideo + "   mChairVideoLayout:" + mChairVideoLayout.getChildCount());
            if (!isAddChairVideo) {
                isAddChairVideo = true;
                mChairVideoLayout.addView(mChairVideoView);
            }
        } else {
            isOpenChairVideo = false;
            mIvChairVideo.setImageResource(R.mipmap.chairvideo_unopen);
        }


    }

    /**
     * Always detaches the chair view and clears the open flag. Both branches set the same icon;
     * only aBoolean true makes the loading overlay visible again, ready for the next attach.
     */
    @Override
    public void onCloseChairResponse(Boolean aBoolean) {
        isOpenChairVideo = false;
        if (isAddChairVideo) {
            isAddChairVideo = false;
            mChairVideoLayout.removeView(mChairVideoView);
        }
        if (aBoolean) {
            mIvChairVideo.setImageResource(R.mipmap.chairvideo_unopen);
            mChairVideoLoadingLayout.setVisibility(View.VISIBLE);
        } else {
            mIvChairVideo.setImageResource(R.mipmap.chairvideo_unopen);
        }
    }


    /**
     * The remote-user, login and stream callbacks that follow are empty. The user list refreshes
     * only through onUpdateUserDataList.
     */
    @Override
    public void onRemoteUserJoinRoom(Map<String, Object> roomId) {
    }

    @Override
    public void onRemoteUserLeaveRoom(Map<String, Object> roomId) {
    }


    @Override
    public void onRemoteUserLogout(Map<String, Object> userID) {

    }

    @Override
    public void onLocalUserJoinRoomResponse(V2Error error, Map<String, Object> roomId) {

    }


    @Override
    public void onLocalUserLoginResponse(V2Error error, Map<String, Object> userId) {

    }

    @Override
    public void onRemoteUsersLogin(Map<String, Object> userId) {

    }

    @Override
    public void onRemoteUserStreamPublished(Map<String, Object> streamInfo) {

    }

    @Override
    public void onRemoteUserStreamUnpublished(Map<String, Object> streamInfo) {
    }

    /**
     * A non-null error is logged and leaves isOpenLocalAudio and the icon unchanged, so the next
     * click retries the open.
     */
    @Override
    public void onLocalUserOpenVoiceResponse(V2Error error) {
        Utils.printDebug("radio_voice  onLocalUserPublishLocalStreamResponse");
        if (checkError(error)) {
            return;
        }
        isOpenLocalAudio = false;
        mVoiceImageView.setImageResource(R.drawable.radio_bar_check_state_on);

    }

    /**
     * On failure the state stays open, so the next click tries to close voice again.
     */
    @Override
    public void onLocalUserUnopenVoiceResponse(V2Error error) {
        Utils.printDebug("radio_voice  onLocalUserUnpublishLocalStreamResponse");
        if (checkError(error)) {
            return;
        }
        isOpenLocalAudio = true;
        mVoiceImageView.setImageResource(R.drawable.radio_bar_check_state_off);

    }

    @Override
    public void onEnterConfFailResponse() {

    }

    /**
     * Each call starts a new worker thread. Calls that overlap wait on lock and run one after
     * another.
     */
    @Override
    public void onUpdateUserDataList() {
        updateListData();
    }

    /**
     * Always resets isOpenChairVideo to false, so the next chair click asks to open. The argument
     * only decides whether the chair button is visible.
     */
    @Override
    public void onChairVideoShow(Boolean aBoolean) {
        Utils.printDebug("  onChairVideoShow   aBoolean:" + aBoolean);
        isOpenChairVideo = false;
        if (aBoolean) {
            mIvChairVideo.setVisibility(View.VISIBLE);
        } else {
            mIvChairVideo.setVisibility(View.GONE);
        }
    }

    @Override
    public void onKickConfResponse() {

    }

    /**
     * Returns true and logs when an error object is present; null means success. The voice
     * callbacks stop early on true.
     */
    public boolean checkError(V2Error error) {
        if (error != null) {
            Log.d(TAG, error.toString());
            return true;
        }
        return false;
    }


    /**
     * Back is consumed, returning true, and shows the exit dialog, so the activity is never
     * finished by the back key. Other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Utils.printDebug("event.getKeyCode():" + event.getKeyCode());
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            ExitConfDialog(V2ConferenceActivity.this, exitConfDialog);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Dismisses the dialog if it is showing, then shows it again and binds the message text and
     * both buttons after each show. OK dismisses the dialog and asks the SDK to leave. The screen
     * closes only when onLocalUserLeaveRoomResponse arrives.
     */
    public void ExitConfDialog(final Context context, final CommonDialog mCommonDialog) {
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        mCommonDialog.show();
        TextView messageText = (TextView) mCommonDialog.findViewById(R.id.message);
        messageText.setText(R.string.exit_conference);
        Button cancelBut = (Button) mCommonDialog.findViewById(R.id.cancelbut);
        Button okBut = (Button) mCommonDialog.findViewById(R.id.okbut);
        cancelBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCommonDialog.dismiss();
            }
        });
        okBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCommonDialog.dismiss();
                V2Application.mV2ConfSDK.userLeave();
            }
        });

    }


    /**
     * Implements IConferenceLabel by returning the SDK's current label collection unchanged.
     */
    @Override
    public Collection<XPath> getCurrentLabel() {
        return V2Application.mV2ConfSDK.GetCurrentLabel();
    }

    /**
     * Flattens the SDK's users into list rows on a background thread. A user with zero or one
     * device gives one row, and a single device's fields are merged into that row. A user with two
     * or more devices gives one row plus one row per device. For example, user A with devices X
     * and Y gives three rows, and the device rows have pinyin A_X and A_Y with isdevice set to
     * "1".
     */
    public void updateListData() {
        Utils.printDebug("HANDLER_UPDATE_LIST_mUsersInfo updateListData");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The lock is held for the whole rebuild. If GetUsers returns null, the early
                // return still unlocks through finally, but no message is sent and the list on
                // screen keeps its old contents.
                lock.lock();
                try {
                    Utils.printDebug("HANDLER_UPDATE_LIST_mUsersInfo Thread");
                    if (mUsersInfo == null) {
                        mUsersInfo = new ArrayList<>();
                    }
                    mUsersInfo.clear();

                    Vector<ConfUser> mUsers = V2ProjectUtils.getInstance().GetUsers();
                    if (mUsers == null) {
                        return;
                    }
                    Utils.printDebug("HANDLER_UPDATE_LIST_mUsersInfo Thread  mUsers  size:" + mUsers.size());

                    for (int index = 0; index < mUsers.size(); index++) {
                        ConfUser userInfo = mUsers.elementAt(index);
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("name", userInfo.getListDisplayName());
                        map.put("orgName", userInfo.GetName());
                        map.put("pinyin", userInfo.getListDisplayName());
                        map.put("mmid", userInfo.GetMMID());
                        // Capable users get "1"; others get a null value, which HashMap stores as
                        // a present key with a null value.
                        map.put("voice", userInfo.isAudioCap() ? "1" : null);
                        map.put("voicecomparable", userInfo.isAudioCap() ? "1" : null);
                        map.put("master", "true");
                        map.put("identity", userInfo.GetUserType());
                        map.put("usertype", userInfo.getmLoginDevice());
                        map.put("usersubtype", userInfo.getmUsersubtype());

                        // The chairman keys exist only for the chairman; other users have no such
                        // key rather than a "false" value.
                        if (userInfo.IsChairMan()) {
                            map.put("chairman", "true");
                            map.put("chairmancomparable", "true");
                        }
                        map.put("color", userInfo.getmColor());
                        map.put("wbctrltypecomparable", userInfo.GetLockCtrlType());
                        map.put("wbctrltype", userInfo.GetWbCtrlType());

                        Vector<DeviceInfo> devices = userInfo.Devices();

                        if (devices.size() == 0) {
                            mUsersInfo.add(map);
                        } else {
                            mUsersInfo.add(map);//  整个设备上面的主账号
                            for (int deviceIndex = 0; deviceIndex < devices.size(); deviceIndex++) {
                                DeviceInfo deviceInfo = devices.elementAt(deviceIndex);
                                Utils.printDebug2("device_MMID devices.size(): " + devices.size());
                                // The map was already added to mUsersInfo, and because the list
                                // holds the same reference, these device fields still reach the
                                // posted row.
                                if (devices.size() == 1) {
                                    Utils.printDebug("device_MMID  info.mMMID:" + deviceInfo.mMMID);
                                    map.put("devicestyle", deviceInfo.mDeviceStyle);
                                    map.put("deviceid", deviceInfo.mMMID);
                                    map.put("devicecaption", deviceInfo.mDeviceCaption);
                                } else {
                                    Map<String, Object> mapDevice = new HashMap<String, Object>();
                                    mapDevice.put("name", deviceInfo.mDeviceCaption);
                                    mapDevice.put("pinyin", userInfo.getListDisplayName() + "_" + deviceInfo.mDeviceCaption);
                                    mapDevice.put("mmid", userInfo.GetMMID());
                                    //设备默认为不显示语音图标
                                    mapDevice.put("voice", null);
                                    // Device rows hide the voice icon but copy the owner's audio,
                                    // lock-control and chairman values into the comparable keys,
                                    // the keys the sort comparator can read.
                                    mapDevice.put("voicecomparable", userInfo.isAudioCap() ? "1" : null);
                                    mapDevice.put("wbctrltypecomparable", userInfo.GetLockCtrlType());
                                    if (userInfo.IsChairMan()) {
                                        mapDevice.put("chairmancomparable", "true");
                                    }

                                    mapDevice.put("deviceid", deviceInfo.mMMID);
                                    Utils.printDebug("device_MMID  info.mMMID:" + deviceInfo.mMMID);
                                    mapDevice.put("devicestyle", deviceInfo.mDeviceStyle);
                                    mapDevice.put("isdevice", "1");
                                    mapDevice.put("devicecaption", deviceInfo.mDeviceCaption);
                                    mapDevice.put("devicecaptioncomparable", deviceInfo.mDeviceCaption);
                                    mUsersInfo.add(mapDevice);

                                }
                            }
                        }
                    }
                    // A shallow clone: a new list holding the same map objects. Each rebuild
                    // creates fresh maps, so the next run's clear does not empty or change the
                    // rows that were already posted.
                    ArrayList<Map<String, Object>> mUsersInfoTemp = (ArrayList<Map<String, Object>>) mUsersInfo.clone();
                    Message msg = handler.obtainMessage();
                    msg.what = HANDLER_NOTIFY_UPDATE_USER_LIST;
                    msg.obj = mUsersInfoTemp;
                    // Delivers the clone to the main-thread handler, which sorts it and updates
                    // the adapter.
                    handler.sendMessage(msg);
                    Utils.printDebug("HANDLER_UPDATE_LIST_mUsersInfo   size:" + mUsersInfo.size());
                    Utils.printDebug("HANDLER_UPDATE_LIST_mUsersInfo  mUsersInfoTemp   size:" + mUsersInfoTemp.size());

                } finally {
                    lock.unlock();
                }

            }
        }).start();


    }
}
