/*
 * Holds one process-wide instance, created lazily. On first use it reads the tenant code from the
 * app's manifest meta-data and parses it into a Tenant, which is kept for later calls.
 */
package net.ralrivel.alioth.tenantmanager;

import android.content.pm.PackageManager;

import net.ralrivel.alioth.global.AliothApplication;

/**
 * The tenant this build serves, named by the manifest meta-data current_tenant_code (like
 * current_environment_code, a setting).
 */
public class TenantManager {
    private static TenantManager instance;
    private Tenant mCurrentTenant;

    /**
     * Synchronized so that two threads arriving first cannot create two instances.
     */
    public static synchronized TenantManager getInstance() {
        if (instance == null) {
            instance = new TenantManager();
        }
        return instance;
    }

    public Tenant getCurrentTenant() {
        if (mCurrentTenant == null) {
            // If the package lookup fails, nothing is cached and null is returned, so the next
            // call tries again.
            try {
                AliothApplication app = AliothApplication.getInstance();
                String code = app.getPackageManager().getApplicationInfo(app.getPackageName(),
                        PackageManager.GET_META_DATA).metaData.getString("current_tenant_code");
                mCurrentTenant = Tenant.parse(code);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return mCurrentTenant;
    }

    public String getCurrentTenantCode() {
        return getCurrentTenant().getTenantCode();
    }
}
