/*
 * An Android Application subclass that runs the parent onCreate, logs the start and stores itself
 * in a static field. getInstance returns that field until destory clears it.
 */
package net.ralrivel.alioth.global;

import android.util.Log;

import net.ralrivel.aedu.AeduApplication;

public class VolcanoApplication extends AeduApplication {
    private static String TAG = "VolcanoApplication";
    private static VolcanoApplication instance;


    @Override
    protected void onCreateMainProcess() {

    }

    @Override
    protected void onCreateOtherProcess(int remoteReportProcessId, String processName) {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG,"应用启动！"+this.toString());
        // The field is set after super.onCreate, so getInstance returns null before this point or
        // after destory.
        instance = this;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public static synchronized VolcanoApplication getInstance(){
        return instance;
    }

    public static synchronized void destory(){
        instance = null;
    }
}
