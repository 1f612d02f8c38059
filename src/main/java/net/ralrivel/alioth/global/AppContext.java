/*
 * Process-wide holder, created lazily, for app state shared across screens: version data from the
 * package manager, start mode, update-dialog flag, the main web screen, a preference store and a
 * thread pool for background work. init() must run first, as AliothApplication.onCreate does,
 * because getVersionName and getPreference use the context it stores. closeApp and loginOut both
 * tear down the activity stack through ActivityManager, then either send the user home and kill
 * the process or restart at SplashActivity.
 */
package net.ralrivel.alioth.global;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.ralrivel.alioth.base.ActivityManager;
import net.ralrivel.alioth.module.main.SplashActivity;
import net.ralrivel.alioth.module.web.WebActivity;
import net.ralrivel.lib.utils.PreferenceUtils;

public class AppContext {
    private static String TAG = "AppContext";

    /**
     * Values meant for setStartMode and getStartMode; the field holds any int, so nothing limits
     * it to these four.
     */
    public static final int START_MODE_NORMAL = 0;
    public static final int START_MODE_RELOGIN = 1;
    public static final int START_MODE_CLOSE = 2;
    public static final int START_MODE_FAST_CLOSE = 3;


    /**
     * 学习是否结束的标志，默认为true
     */
    public static boolean isStudyFinish = true;
    private int mStartMode;
    public static String vueUrl;
    private PreferenceUtils mPreference;
    /**
     * Fixed pool of 10 threads, so an eleventh concurrent task waits in the queue until one
     * finishes; after closeApp shuts the pool down, execute() rejects new work.
     */
    private ExecutorService mCachedThreadPool = Executors.newFixedThreadPool(10);
    private static AppContext mInstance;
    private static Context mContext;
    /**
     * 版本号
     */
    private int versionCode;
    private static int taskID = 0;

    /**
     * 判断主界面的弹窗是否已经显示
     */
    private boolean mIsShowUpdate;
    private WebActivity mMainWebActivity;

    /**
     * Post-increment on a static counter, so from 0 successive calls return 0, 1, 2 and so on
     * across the whole process.
     */
    public int getTaskID() {
        return taskID ++;
    }

    public void setTaskID(int taskID) {
        this.taskID = taskID;
    }

    private String packageUrl;

    public String getPackageUrl() {
        return packageUrl;
    }

    public void setPackageUrl(String packageUrl) {
        this.packageUrl = packageUrl;
    }


    public synchronized int getVersionCode() {
        return versionCode;
    }

    /**
     * Looked up on each call rather than cached; returns null when the package lookup fails.
     */
    public synchronized String getVersionName() {
        try {
            PackageManager pManager = mContext.getPackageManager();
            PackageInfo pinfo = null;
            pinfo = pManager.getPackageInfo(mContext.getPackageName(), 0);
            return pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public synchronized void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    private int forceUpdate;

    /**
     * 统一由线程池执行任务
     *
     * @param runnable
     */
    public synchronized void executeThread(Runnable runnable) {
        mCachedThreadPool.execute(runnable);

    }

    /**
     * Creates the single instance on first call; the context stays unset until init() is called.
     */
    public static AppContext getInstance() {
        if (mInstance == null) {
            mInstance = new AppContext();
        }
        return mInstance;
    }

    private AppContext() {

    }

    protected void init(AliothApplication context) {
        mContext = context;
        try {
            // versionCode stays 0 if the package lookup fails.
            versionCode = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static int getStartModeNormal() {
        return START_MODE_NORMAL;
    }

    public synchronized void setStartMode(int startMode) {
        this.mStartMode = startMode;
    }

    public synchronized int getStartMode() {
        return mStartMode;
    }

    /*
     * 关闭应用程序
     * */
    public void closeApp(Activity activity) {
        // Finishes tracked activities first, then shows the home screen so the app leaves the
        // foreground before the process dies.
        ActivityManager.getInstance().destory();
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AliothApplication.getInstance().startActivity(startMain);
        // mPreference is only set by getPreference(), so it is read through that getter here.
        getPreference().save("isShowVersion", false);
        // The preference above is written before this thread starts, and the one-second sleep
        // gives the home screen time to come up before the pool is shut down and the process is
        // killed.
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (mCachedThreadPool != null && !mCachedThreadPool.isShutdown()) {
                    mCachedThreadPool.shutdown();
                }
                Log.d("Appcontext.closeApp", "关闭程序.....");
                //这里开启线程来完全杀死主程序
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
                android.app.ActivityManager manager = (android.app.ActivityManager) AliothApplication.getInstance().getSystemService(Activity.ACTIVITY_SERVICE);
            }
        }).start();
    }

    /*
    * 关闭所有Activity，并且跳转到开始屏进行认证操作
    * */
    public void loginOut(boolean needReLogin) {
        try {
            mIsShowUpdate = false;
            ActivityManager.getInstance().finishAllActivity();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // In finally, so the splash screen starts even when finishing activities throws;
            // needReLogin is passed through as an intent extra.
            Intent intent = new Intent(AliothApplication.getInstance(), SplashActivity.class);
            intent.putExtra("needReLogin", needReLogin);
            // NEW_TASK is needed because the start comes from the application context, not an
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            AliothApplication.getInstance().startActivity(intent);
        }
    }

    /**
     * Created on first use with the context from init(); calling it before init() passes a null
     * context.
     */
    public PreferenceUtils getPreference() {
        if (mPreference == null) {
            mPreference = new PreferenceUtils(mContext);
        }
        return mPreference;
    }

    public boolean isShowUpdate() {
        return mIsShowUpdate;
    }

    public void setIsShowUpdate(boolean mIsShowUpdate) {
        this.mIsShowUpdate = mIsShowUpdate;
    }

    public WebActivity getMainWebActivity() {
        return mMainWebActivity;
    }

    public void setMainWebActivity(WebActivity webActivity) {
        this.mMainWebActivity = webActivity;
    }
}
