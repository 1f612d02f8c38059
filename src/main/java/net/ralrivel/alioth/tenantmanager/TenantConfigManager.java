/*
 * Process-wide singleton created lazily on the first getInstance call; the private constructor
 * blocks other instances, and printLog has an empty body.
 */
package net.ralrivel.alioth.tenantmanager;

public class TenantConfigManager {

    private String TAG = "TenantConfigManager";

    private TenantConfigManager() {
    }

    private static TenantConfigManager instance;

    public static TenantConfigManager getInstance() {
        if (instance == null) {
            instance = new TenantConfigManager();
        }
        return instance;
    }

    public void printLog() {
    }

}
