/*
 * Keeps one app-wide record of open screens. BaseActivity pushes itself in onCreate and removes
 * itself in onDestroy; getCurrentActivity falls back to the splash when the stack is empty, and
 * finishAllActivity closes everything. All state is guarded by the single instance's lock.
 */
package net.ralrivel.alioth.base;

import android.app.Activity;

import java.util.Stack;

/**
 * 界面栈: the app's open screens, newest on top, and the splash while it shows.
 */
public class ActivityManager {
    private static ActivityManager instance;
    private final Stack<Activity> activityStack = new Stack<Activity>();
    private Activity splashActivity;

    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        // Stack.add puts the screen on top, where peek finds it.
        activityStack.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        // Removing a screen no longer on the stack, as after finishAllActivity, changes nothing.
        activityStack.remove(activity);
    }

    public synchronized void setSplashActivity(Activity activity) {
        splashActivity = activity;
    }

    /**
     * The screen on top, or null when the app shows none.
     */
    public synchronized Activity getCurrentActivity() {
        if (!activityStack.isEmpty()) {
            return activityStack.peek();
        }
        return splashActivity;
    }

    /**
     * 关闭所有界面
     */
    public synchronized void finishAllActivity() {
        while (!activityStack.isEmpty()) {
            // Newest first; each is popped before finishing, so its later onDestroy finds nothing
            // to remove.
            activityStack.pop().finish();
        }
        if (splashActivity != null) {
            splashActivity.finish();
            // Cleared so getCurrentActivity gives null after everything is closed.
            splashActivity = null;
        }
    }

    public void destory() {
        finishAllActivity();
    }
}
