/*
 * Application subclass that runs once per process start: it hands itself to AppContext and to the
 * V2 and Umeng share setup, then builds the location service, vibrator handle and Baidu map SDK,
 * and exposes itself through a static getter until destory() clears it.
 */
package net.ralrivel.alioth.global;

import android.app.Service;
import android.os.Vibrator;
import android.support.multidex.MultiDexApplication;
import android.util.Log;
import android.view.WindowManager;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;

import net.ralrivel.alioth.module.share.UmengShareManager;
import net.ralrivel.alioth.service.LocationService;

import v2.com.v2confsdkdemo.activity.V2Application;

public class AliothApplication extends MultiDexApplication {
    private static String TAG = AliothApplication.class.getSimpleName();
    private static AliothApplication instance;
    public LocationService locationService;
    public Vibrator mVibrator;
    private WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "应用启动！" + this.toString());
        AppContext.getInstance().init(this);
        // Set after AppContext.init, so code run inside init cannot yet reach the application
        // through getInstance().
        instance = this;
        V2Application.setApplication(this);
        UmengShareManager.getInstance().initUmengShare(this);
        // A failure here is only printed and startup goes on, so locationService or mVibrator can
        // stay null.
        try {
            /***
             * 初始化定位sdk
             */
            locationService = new LocationService(getApplicationContext());
            mVibrator = (Vibrator) getApplicationContext()
                    .getSystemService(Service.VIBRATOR_SERVICE);
            //百度地图
            SDKInitializer.initialize(getApplicationContext());
            // Map coordinates are read and returned as BD09LL latitude/longitude.
            SDKInitializer.setCoordType(CoordType.BD09LL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public synchronized static AliothApplication getInstance() {
        return instance;
    }
    /**
     * After this, getInstance() returns null until onCreate runs again.
     */
    public synchronized static void destory() {
        instance = null;
        V2Application.deInitInstanceEngine();

    }

    public WindowManager.LayoutParams getWindowParams () {
        return windowParams;
    }
}
