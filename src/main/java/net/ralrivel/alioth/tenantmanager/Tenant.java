/*
 * Base for tenant descriptions. Subclasses supply identity (own flag, logo, tenant and customer
 * codes, names, id), and this class builds server addresses from the environment code. That code
 * is read from the app's manifest meta-data under current_environment_code on each call. getUrl
 * and getMarsproviderUrl compare the code with the TEST, DEV and PROD codes, and getWebUrl adds
 * query parameters to getUrl. parse maps a tenant code to one of four singleton tenants.
 */
package net.ralrivel.alioth.tenantmanager;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import net.ralrivel.alioth.dictionary.EnvironmentEnum;
import net.ralrivel.alioth.global.AliothApplication;
import net.ralrivel.alioth.tenantmanager.tenant.CjjsdxTenant;
import net.ralrivel.alioth.tenantmanager.tenant.LzuTenant;
import net.ralrivel.alioth.tenantmanager.tenant.MegrezPlusTenant;
import net.ralrivel.alioth.tenantmanager.tenant.ZYCJDXRalrivelCufeTenant;

public abstract class Tenant {

    public abstract int isOwn();

    public abstract int getLogo();

    public abstract String getLogoUrl();

    public abstract String getTenantCode();

    public abstract String getTenantName();

    public abstract String getCustomerCode();

    public abstract String getCustomerName();

    public abstract String getCustomerId();

    /**
     * If the environment code matches none of TEST, DEV or PROD, nothing is appended and an empty
     * string is returned.
     */
    public String getUrl() {
        StringBuilder url = new StringBuilder();
        if (EnvironmentEnum.TEST.getCode().equals(getCurrentEnvironmentCode())) {
            url.append(getTestUrl());
        } else if (EnvironmentEnum.DEV.getCode().equals(getCurrentEnvironmentCode())) {
            url.append(getDevUrl());
        } else if (EnvironmentEnum.PROD.getCode().equals(getCurrentEnvironmentCode())) {
            url.append(getProdUrl());
        }
        return url.toString();
    }

    public String getTestUrl() {
        return "http://test-server.example/aliothprovider/app/index.do";
    }

    public String getDevUrl() {
        return "http://test-server.example/aliothprovider/app/index.do";
    }

    public String getProdUrl() {
        return "http://prod-server.example/aliothprovider/app/index.do";
    }

    public String getWebUrl() {
        return getUrl() + "?customerCode=" + (getCustomerCode() == null ? "" : getCustomerCode()) + "&clientType="
               + 1;
    }

    public String getMarsproviderUrl() {
        if (EnvironmentEnum.TEST.getCode().equals(getCurrentEnvironmentCode())) {
            return "http://test-server.example/marsprovider/router";
        } else if (EnvironmentEnum.DEV.getCode().equals(getCurrentEnvironmentCode())) {
            return "http://test-server.example/marsprovider/router";
        } else if (EnvironmentEnum.PROD.getCode().equals(getCurrentEnvironmentCode())) {
            return "https://secure-server.example/marsprovider/router";
        }
        // An unmatched environment code gives null here, unlike getUrl's empty string, so callers
        // need a null check.
        return null;
    }

    /**
     * Checks the tenants in a fixed order, calling equals on each singleton's own code. An unknown
     * tenantCode, or a null one, reaches the final branch and returns null.
     */
    public static Tenant parse(String tenantCode) {
        return MegrezPlusTenant.getInstance().getTenantCode().equals(tenantCode) ? MegrezPlusTenant.getInstance()
            : CjjsdxTenant.getInstance().getTenantCode().equals(tenantCode) ? CjjsdxTenant.getInstance()
                : ZYCJDXRalrivelCufeTenant.getInstance().getTenantCode().equals(tenantCode) ? ZYCJDXRalrivelCufeTenant
                    .getInstance() : LzuTenant.getInstance().getTenantCode().equals(tenantCode) ? LzuTenant
                    .getInstance() : null;
    }

    /**
     * Looks up this package's ApplicationInfo with GET_META_DATA, so that metaData is filled in
     * for the key read below.
     */
    protected String getCurrentEnvironmentCode() {
        ApplicationInfo appInfo = null;
        try {
            appInfo =
                AliothApplication.getInstance().getPackageManager().getApplicationInfo(
                    AliothApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appInfo.metaData.getString("current_environment_code");
    }

}
