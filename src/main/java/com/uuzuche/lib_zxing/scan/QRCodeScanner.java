/*
 * Opens the scan screen and keeps the caller's callback. start stores the callback in a static map
 * under a generated id, passes that id to CaptureScanActivity as the callbackId extra, and
 * launches it. FLAG_ACTIVITY_NEW_TASK is added when the context is not an Activity.
 */
package com.uuzuche.lib_zxing.scan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Scan QRCode simply
 */

public class QRCodeScanner {

    /**
     * Callback for scanning result.
     */
    public interface Callback {
        void onResult(Activity activity, String result, CaptureScanActivityHandler captureScanActivityHandler);
    }

    /**
     * Package-visible so the scan code in this package can find the callback by the id carried in
     * the intent.
     */
    static final Map<String, Callback> callbackMap = new HashMap<>();

    public static void start(Context context, Callback callback) {
        String callbackId = genId(callback);
        callbackMap.put(callbackId, callback);
        Intent intent = new Intent(context, CaptureScanActivity.class);
        intent.putExtra("callbackId", callbackId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static String genId(Callback callback) {
        // The id is the current time in milliseconds, a dash, and the callback's hash code. A
        // second start with the same callback in the same millisecond gives the same id and
        // replaces the map entry.
        return String.format(Locale.getDefault(), "%d-%d", System.currentTimeMillis(), callback.hashCode());
    }
}
