/*
 * Splits application start-up by process: the subclass supplies one start-up for the main process
 * and another for every other process of the app. The current process's name is found by matching
 * its pid in the activity manager's list of running processes.
 */
package net.ralrivel.aedu;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

/**
 * Application base that tells the app's main process from its other processes: onCreate runs
 * onCreateMainProcess in the process named after the package, onCreateOtherProcess elsewhere.
 */
public abstract class AeduApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        int pid = Process.myPid();
        String processName = getProcessName(pid);
        // A name that can't be found is taken as the main process, so the main start-up still
        // runs.
        if (processName == null || processName.equals(getPackageName())) {
            onCreateMainProcess();
        } else {
            // The pid is passed on together with the name.
            onCreateOtherProcess(pid, processName);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    private String getProcessName(int pid) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Null when there is no manager or no running list; the main start-up runs then.
        if (manager == null || manager.getRunningAppProcesses() == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }

    protected abstract void onCreateMainProcess();

    protected abstract void onCreateOtherProcess(int remoteReportProcessId, String processName);
}
