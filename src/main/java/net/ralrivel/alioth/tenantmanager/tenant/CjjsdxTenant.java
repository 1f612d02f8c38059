/*
 * Describes one tenant as a lazily created singleton, with a fixed code, name, logo and ownership
 * flag. The customer id and code depend on the environment: each EnvironmentEnum code is compared
 * with the inherited getCurrentEnvironmentCode(). TEST and DEV share one pair of values, PROD has
 * its own, and any other environment gets null.
 */
package net.ralrivel.alioth.tenantmanager.tenant;

import net.ralrivel.alioth.R;
import net.ralrivel.alioth.dictionary.EnvironmentEnum;
import net.ralrivel.alioth.global.AliothApplication;
import net.ralrivel.alioth.tenantmanager.Tenant;

public class CjjsdxTenant extends Tenant {

	public static CjjsdxTenant INSTANCE;

	private CjjsdxTenant() {

	}

	/**
	 * Synchronized, so concurrent first calls still build only one instance; the private
	 * constructor leaves this as the only way to get one.
	 */
	public static synchronized CjjsdxTenant getInstance(){
		if ( INSTANCE == null ){
			INSTANCE = new CjjsdxTenant();
		}
		return INSTANCE;
	}

	@Override
	public String getTenantCode() {
		return "10025";
	}

	@Override
	public String getTenantName() {
		// Reads a string resource through the application singleton, so AliothApplication must be
		// set up before this is called.
		return AliothApplication.getInstance().getResources().getString(R.string.app_name_cjjsdx);
	}

	@Override
	public String getCustomerId() {
		// Each branch calls getCurrentEnvironmentCode() again. A code that matches none of the
		// three, including null, falls through to return null, so callers must handle a null
		// customer id.
		if(EnvironmentEnum.TEST.getCode().equals(getCurrentEnvironmentCode())){
			return "646d5a58-18d9-4856-a2e5-295ee6c726ef";
		}else if(EnvironmentEnum.DEV.getCode().equals(getCurrentEnvironmentCode())){
			return "646d5a58-18d9-4856-a2e5-295ee6c726ef";
		}else if(EnvironmentEnum.PROD.getCode().equals(getCurrentEnvironmentCode())){
			return "326a7dad-7b5a-45b8-9f0b-9a221071519c";
		}else {
			return null;
		}
	}

	@Override
	public String getCustomerCode() {
		if(EnvironmentEnum.TEST.getCode().equals(getCurrentEnvironmentCode())){
			return "feixueliceshi2";
		}else if(EnvironmentEnum.DEV.getCode().equals(getCurrentEnvironmentCode())){
			return "feixueliceshi2";
		}else if(EnvironmentEnum.PROD.getCode().equals(getCurrentEnvironmentCode())){
			return "jiangsudaxue";
		}else {
			return null;
		}
	}

	@Override
	public String getCustomerName() {
		return "示例学院一";
	}

	@Override
	public int getLogo() {
		return R.mipmap.cjjsdx_splash_logo;
	}

	@Override
	public String getLogoUrl() {
		return "https://files.example/tenant/image/user/20190808/8d0be755-396c-43e7-b530-36bc0ca1897d.png";
	}

	@Override
	public int isOwn() {
		return 1;
	}
}
