/*
 * Answers connectivity questions from the ConnectivityManager's active network. Each check asks
 * afresh, and a missing service or no active network reads as not connected.
 */
package net.ralrivel.lib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtils {

    /**
     * True when any network is connected.
     */
    public static boolean checkNetworkStatus(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean checkWifiNetWork(Context context) {
        return isConnectedAs(context, ConnectivityManager.TYPE_WIFI);
    }

    public static boolean checkMobileNetWork(Context context) {
        return isConnectedAs(context, ConnectivityManager.TYPE_MOBILE);
    }

    /**
     * Only the active network's type is compared. With Wi-Fi and mobile data both up, only the one
     * the system uses by default reports true.
     */
    private static boolean isConnectedAs(Context context, int type) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == type;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
