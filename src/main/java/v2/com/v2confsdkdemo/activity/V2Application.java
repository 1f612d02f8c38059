/*
 * Holds process-wide statics: the application context, a corner radius in pixels, and one shared
 * V2ConfSDK. initRtcEngine creates the SDK only while the field is null, under the class lock.
 * Either deInit method destroys it and clears the field, so a later init builds a new one.
 */
package v2.com.v2confsdkdemo.activity;

import android.app.Application;
import android.content.Context;

import com.v2.api.V2ConfSDK;

public class V2Application extends Application {
    public static V2ConfSDK mV2ConfSDK;

    public static Application APPLICATION;
    public static int SURFACE_CORNER_RADIUS;

    private static V2Application s_v2application;


    @Override
    public void onCreate() {
        super.onCreate();

        s_v2application = this;
        // Uses this instance as the context, since APPLICATION may not yet be set through
        // setApplication.
        SURFACE_CORNER_RADIUS = dip2px(this, 4);

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public static void setApplication(Application application){
        APPLICATION = application;
        SURFACE_CORNER_RADIUS = dip2px(APPLICATION, 4);
    }

    public static V2Application GetApplication()
    {
        // Falls back to a freshly constructed instance when onCreate has not yet stored one.
        if(s_v2application == null)
        {
            s_v2application = new V2Application();
        }
        return s_v2application;
    }


    public static synchronized void initRtcEngine(String ip ,String port) {
        if (mV2ConfSDK == null) {
            try {
                // APPLICATION holds null until setApplication runs. On an exception the trace is
                // printed and mV2ConfSDK stays null.
                mV2ConfSDK = V2ConfSDK.createV2SDK(APPLICATION, ip, port);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    public static synchronized void deInitRtcEngine() {
        if (mV2ConfSDK != null) {
            V2ConfSDK.destroyV2SDK();
            mV2ConfSDK = null;
        }
    }

    public static synchronized void deInitInstanceEngine() {
        if (mV2ConfSDK != null) {
            V2ConfSDK.destroyInstance();
            mV2ConfSDK = null;
        }
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 4 dp at density 2.625 is 10.5, plus
        // 0.5 gives 11 rather than a truncated 10.
        return (int) (dpValue * scale + 0.5f);
    }
}
