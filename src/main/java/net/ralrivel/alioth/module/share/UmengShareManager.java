/*
 * Wraps the Umeng social SDK to share a link or an image to WeChat, WeChat Moments, QQ or QZone.
 * initUmengShare must run first with the Application, so that the SDK and the platform keys from
 * UmengShareKeyConfig are registered. After that, shareBoard opens a chooser for a fixed link
 * card, while share asks for storage permission and then sends an entity straight to one platform
 * chosen by its type. Every listener here only logs under the "UmengShare" tag. The hosting
 * Activity forwards its activity results through qqShareActivityResult so that the SDK receives
 * them.
 */
package net.ralrivel.alioth.module.share;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.List;

import net.ralrivel.alioth.R;
import net.ralrivel.alioth.entity.ShareEntity;
import net.ralrivel.alioth.utils.BitmapUtil;

public class UmengShareManager {
    /**
     * Single shared instance, created on the first getInstance call; the manager keeps no other
     * state.
     */
    private static UmengShareManager mInstance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static UmengShareManager getInstance(){
        if(mInstance==null){
            mInstance=new UmengShareManager();
        }
        return mInstance;
    }
    /**
     * Private, so getInstance is the only way to obtain a manager.
     */
    private UmengShareManager(){

    }

    /**
     * Call once before shareBoard or share, because both build ShareActions that depend on the
     * keys registered here.
     */
    public void initUmengShare(Application application){
        // Registers the app key under the channel name "umeng" as a phone device.
        UMConfigure.init(application, UmengShareKeyConfig.UMENG_APP_KEY, "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        // One WeChat key pair serves both the WEIXIN and WEIXIN_CIRCLE targets used below.
        PlatformConfig.setWeixin(UmengShareKeyConfig.UMENG_WEIXIN_APP_ID, UmengShareKeyConfig.UMENG_WEIXIN_APP_KEY);

        // The QQ key pair is set through setQQZone and serves both the QQ and QZONE targets.
        PlatformConfig.setQQZone(UmengShareKeyConfig.UMENG_QQ_APP_ID,UmengShareKeyConfig.UMENG_QQ_APP_KEY);

    }
    /**
     * Shares the given link as a web card with a fixed title, a fixed description and the app logo
     * as thumbnail; the user picks the target on the SDK share board.
     */
    public void shareBoard(final Activity context, String link) {
            UMWeb web = new UMWeb(link);
            web.setTitle("分享");
            UMImage thumb=new UMImage(context, R.mipmap.logo_cjtyb);
            web.setThumb(thumb);
            web.setDescription("分享描述");

            ShareBoardConfig config=new ShareBoardConfig();
            // Hides the page indicator on the share board.
            config.setIndicatorVisibility(false);
            // The board offers only these four targets, and open shows it instead of sending
            // directly; the callback then reports on whichever platform the user picks.
            new ShareAction(context).withMedia(web)
                    .setDisplayList( SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(new UMShareListener() {
                        // Listener methods only log; no result is passed back to the caller.
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                            Log.i("UmengShare", "onStart:" + share_media.getName());
                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            Log.i("UmengShare", "onResult:" + share_media.getName());
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            Log.i("UmengShare", "onError:" + share_media.getName() + ",throwable=" + throwable);
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            Log.i("UmengShare", "onCancel:" + share_media.getName());
                        }

                    }).open(config);
            }



    /**
     * All the work runs inside the permission callbacks, so this method returns before any sharing
     * starts. The entity type picks the target: 0 WeChat, 1 Moments, 2 QQ, 3 QZone.
     */
    public void share(final Activity context, final ShareEntity entity) {
        AndPermission.with(context)
                .runtime()
                .permission(Permission.Group.STORAGE)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // Example: type 2 maps to SHARE_MEDIA.QQ; type 7 reaches the else branch
                        // and returns, so nothing is shared and no message is shown.
                        SHARE_MEDIA platform=null;
                        if(entity.getType()==0){
                            platform=SHARE_MEDIA.WEIXIN;
                        }else if(entity.getType()==1){
                            platform=SHARE_MEDIA.WEIXIN_CIRCLE;
                        }else if(entity.getType()==2){
                            platform=SHARE_MEDIA.QQ;
                        }else if(entity.getType()==3){
                            platform=SHARE_MEDIA.QZONE;
                        }else{
                            return;
                        }
                        // A null image means a link share: the web card takes the entity's link,
                        // name and description.
                        if(entity.getImage()==null){
                            UMWeb web = new UMWeb(entity.getLink());
                            web.setTitle(entity.getName());
                            UMImage thumb=null;
                            // The thumbnail is attached only when getThumImage is non-null;
                            // otherwise the card goes out without one.
                            if(entity.getThumImage()!=null){
                                thumb=new UMImage(context,entity.getThumImage());
                                web.setThumb(thumb);
                            }
                            web.setDescription(entity.getDescription());
                            // share() sends directly to the mapped platform, with no board shown.
                            new ShareAction(context).withMedia(web)
                                    .setPlatform(platform)
                                    .setCallback(new UMShareListener() {
                                        @Override
                                        public void onStart(SHARE_MEDIA share_media) {
                                            Log.i("UmengShare", "onStart:" + share_media.getName());
                                        }

                                        @Override
                                        public void onResult(SHARE_MEDIA share_media) {
                                            Log.i("UmengShare", "onResult:" + share_media.getName());
                                        }

                                        @Override
                                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                            Log.i("UmengShare", "onError:" + share_media.getName() + ",throwable=" + throwable);
                                        }

                                        @Override
                                        public void onCancel(SHARE_MEDIA share_media) {
                                            Log.i("UmengShare", "onCancel:" + share_media.getName());
                                        }

                                    }).share();
                        }else{
                            // Otherwise the image string is converted to a Bitmap and shared
                            // alone; the link, name and description are not used in this branch.
                            Bitmap imgBit=BitmapUtil.stringToBitmap(entity.getImage());
                            UMImage image = new UMImage(context,imgBit);
                            new ShareAction(context)
                                    .setPlatform(platform).withMedia(image)
                                    .setCallback(new UMShareListener() {
                                        @Override
                                        public void onStart(SHARE_MEDIA share_media) {
                                            Log.i("UmengShare", "onStart:" + share_media.getName());
                                        }

                                        @Override
                                        public void onResult(SHARE_MEDIA share_media) {
                                            Log.i("UmengShare", "onResult:" + share_media.getName());
                                        }

                                        @Override
                                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                            Log.i("UmengShare", "onError:" + share_media.getName() + ",throwable=" + throwable);
                                        }

                                        @Override
                                        public void onCancel(SHARE_MEDIA share_media) {
                                            Log.i("UmengShare", "onCancel:" + share_media.getName());
                                        }
                                    }).share();

                        }

                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // If storage permission is refused, only this long toast appears and the
                        // share is dropped.
                        Toast.makeText(context, "读写sdk权限被拒绝", Toast.LENGTH_LONG).show();
                    }
                })
                .start();
    }

    /**
     * Call from the Activity's onActivityResult, with its arguments unchanged, so the SDK gets the
     * result of the platform screen it launched and can report to the listener.
     */
    public void qqShareActivityResult(Activity activity,int requestCode, int resultCode, Intent intent){
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, intent);
    }
}
