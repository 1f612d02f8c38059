/*
 * Android service that keeps a LocalVideoServer thread running while the service lives. onStart
 * creates and starts the thread only when none exists, so repeated start commands reuse it.
 * onDestroy stops, closes and clears the server list, interrupts the thread and drops the
 * reference, so a later start builds a fresh server on the default port.
 */
package net.ralrivel.alioth.webserver;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import org.cybergarage.http.HTTPServerList;

public class LocalVideoService extends Service {
    private LocalVideoServer localVideoServer = null;
    private static String TAG = "LocalVideoService";

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG,"LocalVideoService-onCreate");
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        if (localVideoServer == null) {
            localVideoServer = new LocalVideoServer();
            localVideoServer.start();
        }
        Log.i(TAG,"LocalVideoService-onStart");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (localVideoServer != null){
            HTTPServerList httpServerList = localVideoServer.getHttpServerList();
            if (httpServerList != null){
                httpServerList.stop();
                httpServerList.close();
                httpServerList.clear();
            }
            localVideoServer.interrupt();
            localVideoServer = null;
        }
        Log.i(TAG,"LocalVideoService-onDestroy");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
