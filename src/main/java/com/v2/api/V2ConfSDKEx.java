/*
 * Implements listener bookkeeping for V2ConfSDK. Local-user and remote-user listeners are kept in
 * two Vectors, and the protected on-methods let a subclass fan each event out to them. Every
 * dispatcher locks the matching list for the whole loop and calls each non-null listener in
 * registration order on the caller's thread, so registering or unregistering from another thread
 * waits until delivery ends. A listener must not register or unregister from inside its own
 * callback: the for-each iterator over a Vector is fail-fast and would throw
 * ConcurrentModificationException.
 */
package com.v2.api;

import com.v2.shareddoc.XPath;
import com.v2.util.Utils;
import com.v2.util.bean.V2Error;

import java.util.Map;
import java.util.Vector;

public abstract class V2ConfSDKEx extends V2ConfSDK {
    /**
     * Registration order is delivery order. Each listener appears at most once because register
     * checks contains first.
     */
    private Vector<V2LocalUserEventListener>    mLocalUserEventListeners  = new Vector<V2LocalUserEventListener>();
    private Vector<V2RemoteUserEventListener>    mRemoteUserListeners  = new Vector<V2RemoteUserEventListener>();

    /**
     * A null listener is ignored, and one already present is not added twice. The result is true
     * in every case, so callers cannot tell whether anything changed.
     */
    @Override
    public boolean registerV2LocalUserEventListener(
            V2LocalUserEventListener mCloudEventListener) {
        if (mCloudEventListener != null) {
            synchronized (mLocalUserEventListeners) {
                if (!mLocalUserEventListeners
                        .contains(mCloudEventListener)) {
                    mLocalUserEventListeners.add(mCloudEventListener);
                }
            }
        }
        return true;
    }

    /**
     * Removes the listener if present. An unknown or null listener is a no-op that still returns
     * true.
     */
    @Override
    public boolean unregisterV2LocalUserEventListener(
            V2LocalUserEventListener mCloudEventListener) {
        if (mCloudEventListener != null) {
            synchronized (mLocalUserEventListeners) {
                if (mLocalUserEventListeners
                        .contains(mCloudEventListener)) {
                    mLocalUserEventListeners
                            .remove(mCloudEventListener);
                }
            }
        }
        return true;
    }
    
    /**
     * Same rules as the local variant: null is ignored, duplicates are skipped, and the result is
     * always true.
     */
    @Override
    public boolean registerV2RemoteUserEventListener(
            V2RemoteUserEventListener mCloudEventListener) {
        if (mCloudEventListener != null) {
            synchronized (mRemoteUserListeners) {
                if (!mRemoteUserListeners
                        .contains(mCloudEventListener)) {
                	mRemoteUserListeners.add(mCloudEventListener);
                }
            }
        }
        return true;
    }

    /**
     * Mirrors the local unregister for the remote list.
     */
    @Override
    public boolean unregisterV2RemoteUserEventListener(
    		V2RemoteUserEventListener mCloudEventListener) {
        if (mCloudEventListener != null) {
            synchronized (mRemoteUserListeners) {
                if (mRemoteUserListeners
                        .contains(mCloudEventListener)) {
                	mRemoteUserListeners
                            .remove(mCloudEventListener);
                }
            }
        }
        return true;
    }
    /**
     * Hands the login reply and user map, unchanged, to each local listener.
     */
    protected void onLoginResponse(V2Error e, Map<String, Object> userInfo) {
        synchronized (mLocalUserEventListeners) {
            for (V2LocalUserEventListener v2l : mLocalUserEventListeners) {
                if (v2l != null) {
                    v2l.onLocalUserLoginResponse(e, userInfo);
                }
            }
        }
    }

    /**
     * The room info map is delivered as the userInfo argument of onLocalUserJoinRoomResponse.
     */
    protected void onJoinRoomResponse(V2Error e, Map<String, Object> roomInfo) {
        synchronized (mLocalUserEventListeners) {
        	for (V2LocalUserEventListener v2l : mLocalUserEventListeners) {
	            if(v2l!=null){
	            	v2l.onLocalUserJoinRoomResponse(e, roomInfo);
                }
            }
        }
    }
    /**
     * Stream changes go to remote listeners with the stream map passed through as given.
     */
    protected void onStreamUnpublished(Map<String,Object> streamInfo) {
        synchronized (mRemoteUserListeners) {
            for (V2RemoteUserEventListener l : mRemoteUserListeners) {
                if (l != null) {
                    l.onRemoteUserStreamUnpublished(streamInfo);
                }
            }
        }
    }
    protected void onStreamPublished(Map<String,Object> streamInfo) {
        synchronized (mRemoteUserListeners) {
            for (V2RemoteUserEventListener l : mRemoteUserListeners) {
                if (l != null) {
                    l.onRemoteUserStreamPublished(streamInfo);
                }
            }
        }
    }
    /**
     * Publishing the local stream reaches listeners as onLocalUserOpenVoiceResponse. Unpublishing,
     * below, reaches them as onLocalUserUnopenVoiceResponse.
     */
    protected void onPublishLocalStreamResponse(V2Error e){
    	// The size is read before the lock is taken, so it may differ from the number of listeners
    	// the loop then reaches.
    	Utils.printDebug(" mLocalUserEventListeners size: "+mLocalUserEventListeners.size());
        synchronized (mLocalUserEventListeners) {
    		for (V2LocalUserEventListener v2l : mLocalUserEventListeners) {
	            if(v2l!=null){
	            	v2l.onLocalUserOpenVoiceResponse(e);
                }
            }
        }
    }
    protected void onUnpublishLocalStreamResponse(V2Error e){
    	
        synchronized (mLocalUserEventListeners) {
    		for (V2LocalUserEventListener v2l : mLocalUserEventListeners) {
	            if(v2l!=null){
	            	v2l.onLocalUserUnopenVoiceResponse(e);
                }
            }
        }
    }
    /**
     * Chat replies go to remote listeners, not local ones.
     */
    protected void onChatMessageResponse(Map<String,Object> m) {
        synchronized (mRemoteUserListeners) {
            for (V2RemoteUserEventListener l : mRemoteUserListeners) {
                if (l != null) {
                    l.onChatMessageResponse(m);
                }
            }
        }
    }
    /**
     * Unlike the other relays this one is public, so code outside the subclass chain can push a
     * drawn label to the remote listeners.
     */
    public void onDrawLabel(XPath mPath){
        synchronized (mRemoteUserListeners) {
            for (V2RemoteUserEventListener l : mRemoteUserListeners) {
                if (l != null) {
                    l.onDrawLabel(mPath);
                }
            }
        }
    	
    }
    /**
     * The primitive flags are boxed to Boolean when passed to the listener interface.
     */
    protected void onScreenSharedResponse(boolean success,boolean isSelf){
    	Utils.printDebug("onScreenSharedResponse  mRemoteUserListeners size "+mRemoteUserListeners.size());
        synchronized (mRemoteUserListeners) {
    		for (V2RemoteUserEventListener l : mRemoteUserListeners) {
	            if(l!=null){
	            	l.onScreenSharedResponse(success,isSelf);
                }
            }
        }
    	
    }
    /**
     * Logs the list size and each delivery. The flag is handed on as given, including a null
     * Boolean.
     */
    protected void onChairVideoShow(Boolean isShow){
    	Utils.printDebug("onChairVideoShow  mRemoteUserListeners size "+mRemoteUserListeners.size());
        synchronized (mRemoteUserListeners) {
        	Utils.printDebug("V2RemoteUserEventListener  mRemoteUserListeners size "+mRemoteUserListeners.size());
    		for (V2RemoteUserEventListener l : mRemoteUserListeners) {
	            if(l!=null){
	            	Utils.printDebug("V2RemoteUserEventListener  onChairVideoShow ");
	            	l.onChairVideoShow(isShow);
                }
            }
        }
    	
    }
    /**
     * Goes only to local listeners; the remote list is not touched.
     */
    protected void onLocalUserLeaveRoomResponse(){
        synchronized (mLocalUserEventListeners) {
    		for (V2LocalUserEventListener v2l : mLocalUserEventListeners) {
	            if(v2l!=null){
	            	v2l.onLocalUserLeaveRoomResponse();
                }
            }
        }    	
    }
    /**
     * Show and hide notices for the screen share and the document image carry no data. Listeners
     * decide what to display.
     */
    protected void onScreenSharedShow(){
        synchronized (mRemoteUserListeners) {
        	for (V2RemoteUserEventListener rl : mRemoteUserListeners) {
        		if (rl != null) {
        			rl.onScreenSharedShow();
        		}
        	}
        }
    }
    /**
     * Failing to enter and being removed from the conference both reach only local listeners, with
     * no payload.
     */
    protected void onEnterConfFailResponse() {
        synchronized (mLocalUserEventListeners) {
            for (V2LocalUserEventListener v2l : mLocalUserEventListeners) {
                if (v2l != null) {
                    v2l.onEnterConfFailResponse();
                }
            }
        }
    }
    protected void onKickConfResponse() {
        synchronized (mLocalUserEventListeners) {
            for (V2LocalUserEventListener v2l : mLocalUserEventListeners) {
                if (v2l != null) {
                    v2l.onKickConfResponse();
                }
            }
        }
    }
    protected void onDocumentImageShow(){
    	
        synchronized (mRemoteUserListeners) {
        	Utils.printDebug("rl.onDocumentImageShow  mRemoteUserListeners.size():"+mRemoteUserListeners.size());
            for (V2RemoteUserEventListener rl : mRemoteUserListeners) {
                if (rl != null) {
                    Utils.printDebug("rl.onDocumentImageShow  ");
                    rl.onDocumentImageShow();
                }
            }
        }
    	
    }
    protected void onDocumentImageHide(){
        synchronized (mRemoteUserListeners) {
            for (V2RemoteUserEventListener rl : mRemoteUserListeners) {
                if (rl != null) {
                    rl.onDocumentImageHide();
                }
            }
        }
    }
    /**
     * The path and page number are passed on without checks.
     */
    protected void onDisplayDocumentBmp(String mPath,int mPageNum){
        synchronized (mRemoteUserListeners) {
            for (V2RemoteUserEventListener rl : mRemoteUserListeners) {
                if (rl != null) {
                    rl.onDisplayDocumentBmp(mPath,mPageNum);
                }
            }
        }
        
    }
    /**
     * Open and close chair replies go to remote listeners. The open reply also carries isSelf.
     */
    protected void onOpenChairResponse(Boolean isOpenChair, Boolean isSelf){
        synchronized (mRemoteUserListeners) {
            for (V2RemoteUserEventListener rl : mRemoteUserListeners) {
                if (rl != null) {
                    rl.onOpenChairResponse(isOpenChair,isSelf);
                }
            }
        }
        
        
    }
    protected void onCloseChairResponse(Boolean isCloseChair){
        synchronized (mRemoteUserListeners) {
            for (V2RemoteUserEventListener rl : mRemoteUserListeners) {
                if (rl != null) {
                    rl.onCloseChairResponse(isCloseChair);
                }
            }
        }
        
    }
    /**
     * Tells remote listeners the user list changed. The call carries no data.
     */
    protected void onUpdateUserDataList() {
        synchronized (mRemoteUserListeners) {
            for (V2RemoteUserEventListener rl : mRemoteUserListeners) {
                if (rl != null) {
                    rl.onUpdateUserDataList();
                }
            }
        }


    }
}
