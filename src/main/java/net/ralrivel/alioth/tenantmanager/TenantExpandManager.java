/*
 * getInstance creates the shared instance on first call and returns that same object afterwards.
 */
package net.ralrivel.alioth.tenantmanager;

public class TenantExpandManager {

    private static TenantExpandManager instance;

    public static TenantExpandManager getInstance() {
        if (instance == null) {
            instance = new TenantExpandManager();
        }
        return instance;
    }
}
