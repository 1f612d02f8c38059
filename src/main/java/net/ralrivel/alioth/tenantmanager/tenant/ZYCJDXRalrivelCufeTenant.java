/*
 * Describes one tenant as a lazily created singleton. Its tenant name and customer name come from
 * the same string resource. The customer code and id depend on the environment: TEST and DEV give
 * empty strings, PROD gives real values, and an unrecognised environment gives null.
 */
package net.ralrivel.alioth.tenantmanager.tenant;

import net.ralrivel.alioth.R;
import net.ralrivel.alioth.dictionary.EnvironmentEnum;
import net.ralrivel.alioth.global.AliothApplication;
import net.ralrivel.alioth.tenantmanager.Tenant;

public class ZYCJDXRalrivelCufeTenant extends Tenant {
	
	public static ZYCJDXRalrivelCufeTenant INSTANCE;
		
	private ZYCJDXRalrivelCufeTenant(){
		
	}
	
	/**
	 * Synchronized lazy creation keeps a single shared instance across threads.
	 */
	public static synchronized ZYCJDXRalrivelCufeTenant getInstance(){
		if ( INSTANCE == null ){
			INSTANCE = new ZYCJDXRalrivelCufeTenant();
		}
		return INSTANCE;
	}

	@Override
	public String getTenantName() {
		// Tenant name and customer name read the same resource, so changing that string changes
		// both values.
		return AliothApplication.getInstance().getResources().getString(R.string.app_name_zycjdxchinaeducufe);
	}

	@Override
	public String getTenantCode() {
		return "chinaeducufe";
	}

	@Override
	public String getCustomerName() {
		return AliothApplication.getInstance().getResources().getString(R.string.app_name_zycjdxchinaeducufe);
	}

	@Override
	public String getCustomerCode() {
		// Callers may get three kinds of result: an empty string for TEST or DEV, a value for
		// PROD, or null for anything else. Checks for a missing code have to cover both the empty
		// string and null.
		if(EnvironmentEnum.TEST.getCode().equals(getCurrentEnvironmentCode())){
			return "";
		}else if(EnvironmentEnum.DEV.getCode().equals(getCurrentEnvironmentCode())){
			return "";
		}else if(EnvironmentEnum.PROD.getCode().equals(getCurrentEnvironmentCode())){
			return "zhongyangcaijingdaxue";
		}else {
			return null;
		}
	}

	@Override
	public String getCustomerId() {
		// Follows the same three-way pattern as getCustomerCode: an empty string, the PROD id, or
		// null.
		if(EnvironmentEnum.TEST.getCode().equals(getCurrentEnvironmentCode())){
			return "";
		}else if(EnvironmentEnum.DEV.getCode().equals(getCurrentEnvironmentCode())){
			return "";
		}else if(EnvironmentEnum.PROD.getCode().equals(getCurrentEnvironmentCode())){
			return "339f15c2-ce23-489a-828a-e8418104971e";
		}else {
			return null;
		}
	}

	@Override
	public int getLogo() {
		return R.mipmap.zycjdx_desk_logo;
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
