/*
 * Defines the public contract of the conference SDK: three listener interfaces for local-user,
 * remote-user and general events, plus abstract operations for entering a room, voice, video
 * surfaces, chat and shared labels. createV2SDK builds one process-wide V2ConfSDKImpl on the first
 * call, and either destroy method tears it down so that a later create builds a fresh one. All
 * three static methods synchronize on the class, so creation and teardown never overlap.
 */
package com.v2.api;

import android.content.Context;
import android.graphics.SurfaceTexture;

import com.v2.shareddoc.XPath;
import com.v2.util.bean.V2Error;
import com.v2.view.V2ConfSDKImpl;

import java.util.Collection;
import java.util.Map;

public abstract class V2ConfSDK {

    /**
     * V2 Interface
     */
    public interface V2RemoteUserEventListener {
        /**
         * Callbacks about other participants and shared content. V2ConfSDKEx keeps the registered
         * listeners of this type and relays events to them.
         */
        void onRemoteUsersLogin(Map<String,Object> userInfo);

        void onRemoteUserJoinRoom(Map<String,Object> userInfo);

        void onRemoteUserLeaveRoom(Map<String,Object> userInfo);

        void onRemoteUserLogout(Map<String,Object> userInfo);
        
        void onRemoteUserStreamPublished(Map<String,Object> userInfo);
        
        void onRemoteUserStreamUnpublished(Map<String,Object> userInfo);
        
        void onChatMessageResponse(Map<String,Object> userInfo);

        void onDrawLabel(XPath mPath);
        
        /**
         * isSelf tells whether the change came from the local user. Both flags are boxed Booleans.
         */
        void onScreenSharedResponse(Boolean isScreenShared,Boolean isSelf);
        
        void onChairVideoShow(Boolean isShow);
        
        void onScreenSharedShow();
        
        void onDocumentImageShow();
        
        void onDocumentImageHide();
        
        void onDisplayDocumentBmp(String mPath,int mPageNum);
        
        void onUpdateUserDataList();

        void onOpenChairResponse(Boolean isOpenChair, Boolean isSelf);
        
        void onCloseChairResponse(Boolean isCloseChair);
        
    }

    /**
     * Events not tied to one user, such as messages, room data changes keyed by stream id or
     * identifier, the end of info loading, and errors.
     */
    public interface V2CommonEventListener {

        void onReceiveMessage(Map<String,Object> messageInfo);

        void onAddRoomDatas(Map<String,Object> roomDatas);

        void onModifyRoomData(Map<String,Object> roomData);

        void onDeleteRoomData(long streamId);

        void onDeleteRoomDataByType(String inIdentify);

        void onReceiveInfoComplete();

        void onError(V2Error error);
    }
    
    /**
     * Replies to the local user's own requests. Login and join replies carry a V2Error together
     * with the info map.
     */
    public interface V2LocalUserEventListener {
    	void	onLocalUserLoginResponse(V2Error error, Map<String,Object> userInfo);
        void	onEnterConfFailResponse();
    	void	onLocalUserJoinRoomResponse(V2Error error, Map<String,Object> userInfo);
    	void	onLocalUserOpenVoiceResponse(V2Error error);
    	void	onLocalUserUnopenVoiceResponse(V2Error error);
    	void	onLocalUserLeaveRoomResponse();
    	void	onKickConfResponse();
    }


    /**
     * The single shared instance. It is null before the first createV2SDK and after either destroy
     * method.
     */
    private static V2ConfSDK mInstance = null;

    /**
     * The arguments matter only on the first call. Later calls return the existing instance
     * unchanged, even when the appId or server address differs.
     */
    public static synchronized V2ConfSDK createV2SDK(Context context, String appId,
                                                     String serveraddress) {
        if (mInstance == null) {
            mInstance = new V2ConfSDKImpl(context,appId,serveraddress);
        }

        return mInstance;
    }

    /**
     * Same teardown as destroyInstance, followed by a garbage-collection request once the
     * reference has been dropped.
     */
    public static synchronized void destroyV2SDK() {
        if (mInstance != null) {
            // The cast holds because mInstance is only ever assigned a V2ConfSDKImpl or null.
            V2ConfSDKImpl snsmp = (V2ConfSDKImpl) mInstance;
            snsmp.doDestroy();
            mInstance = null;
            System.gc();
        }
    }

    public static synchronized void destroyInstance() {
        if (mInstance != null) {
            V2ConfSDKImpl snsmp = (V2ConfSDKImpl) mInstance;
            snsmp.doDestroy();
            mInstance = null;
        }
    }
/**
 * for User
 * @param appId
 * @param roomId
 * @param userid
 * @param nickname
 * @param eid
 * @param role
 * @param password
 */
    public abstract void userEnter(String appId,String roomId,String userid,String nickname,
    		String eid,String role,String password);
    
    /**
     * for User
     */
    public abstract void  confAVInit();
    
    /**
     * for User
     * register LocalUser Event Listener
     * @param mCloudEventListener
     * @return
     */
    public abstract boolean  registerV2LocalUserEventListener(
    		V2LocalUserEventListener mCloudEventListener);
    /**
     * for User
     * unregister LocalUser EventListener
     * @param mCloudEventListener
     * @return
     */
    public abstract boolean  unregisterV2LocalUserEventListener(
    		V2LocalUserEventListener mCloudEventListener);
    
    /**
     * for User
     * register RemoteUser Event Listener
     * @param mCloudEventListener
     * @return
     */
    public abstract boolean  registerV2RemoteUserEventListener(
    		V2RemoteUserEventListener mCloudEventListener);
    /**
     * for User
     * unregister RemoteUser EventListener
     * @param mCloudEventListener
     * @return
     */
    public abstract boolean  unregisterV2RemoteUserEventListener(
    		V2RemoteUserEventListener mCloudEventListener);
    /**
     * for User
     * @param st
     */
    public abstract void	onLocalVideoSurfaceCreated(SurfaceTexture st);
    /**
     * Surface lifecycle hooks for the chair video and screen-share views. The host forwards
     * creation, size changes and destruction of each SurfaceTexture to the SDK.
     */
    public abstract void	onChairVideoSurfaceCreated(SurfaceTexture st);
    public abstract void	onScreenSharedSurfaceCreated(SurfaceTexture st);
    public abstract void	onChairVideoSurfaceChanged(int width ,int height);
    public abstract void	onScreenSharedSurfaceChanged(int width ,int height);
    public abstract void	onChairSurfaceTextureDestroyed(SurfaceTexture st);
    public abstract void	onScreenSharedSurfaceTextureDestroyed(SurfaceTexture st);
    public abstract void	closeScreenSharedVideo();
    public abstract void	openScreenSharedVideo();
    
    /**
     * Start or stop showing the chair video. Results reach remote listeners through
     * onOpenChairResponse and onCloseChairResponse.
     */
    public abstract void	OpenChairVideo();
    public abstract void	CloseChairVideo();
    public abstract void	OpenDocumentLastPage();

    public abstract void sendPublicChat(String	mChatData);
    public abstract void	openUserVoice();

    public abstract void	unopenUserVoice();
    public abstract void userLeave();
    
    /**
     * Returns the labels currently drawn. The same XPath type reaches remote listeners one at a
     * time through onDrawLabel.
     */
    public abstract Collection<XPath> GetCurrentLabel();


 }
