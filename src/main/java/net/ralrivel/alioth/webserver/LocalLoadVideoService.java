/*
 * Android service that owns one LocalLoadVideoServer on port 8080, starting it on create and
 * stopping it on destroy; onBind returns null, so no binder is offered.
 */
package net.ralrivel.alioth.webserver;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import java.io.IOException;

public class LocalLoadVideoService extends Service {
    private LocalLoadVideoServer localLoadVideoServer;

    @Override
    public void onCreate() {
        super.onCreate();
        localLoadVideoServer = new LocalLoadVideoServer(8080);
        try {
            // The argument is NanoHTTPD's socket read timeout in milliseconds; a start failure is
            // only logged.
            localLoadVideoServer.start(10000);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (localLoadVideoServer != null){
            localLoadVideoServer.stop();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
