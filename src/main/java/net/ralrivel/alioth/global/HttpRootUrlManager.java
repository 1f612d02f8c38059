/*
 * Holds server URLs in static fields behind a lazily created singleton. The constructor reads the
 * environment code from the application's manifest meta-data, and each URL getter refreshes its
 * cached value from the current BaseUrl when one is set, otherwise returning the last cached
 * value.
 */
package net.ralrivel.alioth.global;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import net.ralrivel.alioth.tenanturl.BaseUrl;

/**
 * 服务地址URL管理器.
 */
public class HttpRootUrlManager {
    private static HttpRootUrlManager instance;
    private static String mCurrentEnvironmentCode;

    private static BaseUrl mCurrentHttpRoot;
    private static String mCurrentAppRootHttpUrl;
    private static String mCurrentHttpTenantRoot;
    private static String mCurrentUploadHttpUrl;
    private static String mCurrentHomeworkUploadHttpUrl;
    private static String mCurrentShareImageUrl;
    private static String mCurrentSfsRootHttpUrl;
    private static String mCurrentShareDownloadAddress;

    public static HttpRootUrlManager getInstance() {
        if (instance == null) {
            instance = new HttpRootUrlManager();
        }
        return instance;
    }

    public BaseUrl getCurrentHttpRoot() {
        return mCurrentHttpRoot;
    }

    private HttpRootUrlManager() {
        ApplicationInfo appInfo = null;
        try {
            appInfo = AliothApplication.getInstance().getPackageManager()
                    .getApplicationInfo(AliothApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Reads the current_environment_code entry from the application meta-data fetched with
        // GET_META_DATA above.
        mCurrentEnvironmentCode = appInfo.metaData.getString("current_environment_code");
    }


    public String getCurrentEnvironmentCode() {
        return mCurrentEnvironmentCode;
    }


    public String getCurrentAppRootHttpUrl() {
        // When no BaseUrl is set, the previous value is returned, which is null until one has been
        // read.
        if (mCurrentHttpRoot != null) {
            mCurrentAppRootHttpUrl = mCurrentHttpRoot.getAppRootHttp();
        }
        return mCurrentAppRootHttpUrl;
    }


    public String getCurrentUploadHttpUrl() {
        if (mCurrentHttpRoot != null) {
            mCurrentUploadHttpUrl = mCurrentHttpRoot.getUploadHttp();
        }
        return mCurrentUploadHttpUrl;
    }

}
