/*
 * Stand-in for Umeng's common SDK (com.umeng.commonsdk), an analytics service that is not rebuilt:
 * the served jar fails the JVM's bytecode verification under the Robolectric host. It only keeps
 * the app key it was given.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static String appKey;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        appKey = appkey;
    }

    public static boolean isInit() {
        return appKey != null;
    }
}
