/*
 * Describes one tenant as a lazily created singleton. Its tenant name comes from a string resource
 * and its logo from a mipmap. Its customer id depends on the current environment: TEST and DEV
 * share one id, PROD has another, and any other environment gets null.
 */
package net.ralrivel.alioth.tenantmanager.tenant;

import net.ralrivel.alioth.R;
import net.ralrivel.alioth.dictionary.EnvironmentEnum;
import net.ralrivel.alioth.global.AliothApplication;
import net.ralrivel.alioth.tenantmanager.Tenant;

public class LzuTenant extends Tenant {

	public static LzuTenant INSTANCE;
	
	private LzuTenant(){
		
	}
	
	/**
	 * Synchronized lazy creation, so all callers share one instance even when the first calls
	 * race.
	 */
	public static synchronized LzuTenant getInstance(){
		if ( INSTANCE == null ){
			INSTANCE = new LzuTenant();
		}
		return INSTANCE;
	}
	
	@Override
	public String getTenantCode() {
		return "lzu";
	}

	@Override
	public String getTenantName() {
		// Needs the AliothApplication singleton to exist, because the name is looked up in its
		// resources.
		return AliothApplication.getInstance().getResources().getString(R.string.main_org_name_lzu);
	}

	@Override
	public String getCustomerId() {
		if(EnvironmentEnum.TEST.getCode().equals(getCurrentEnvironmentCode())){
			return "32f86169-cd29-4b65-b367-94418ce5b059";
		}else if(EnvironmentEnum.DEV.getCode().equals(getCurrentEnvironmentCode())){
			return "32f86169-cd29-4b65-b367-94418ce5b059";
		}else if(EnvironmentEnum.PROD.getCode().equals(getCurrentEnvironmentCode())){
			return "e3275142-f81c-4554-b697-1aed002c1fec";
		}else {
			return null;
		}
	}

	@Override
	public String getCustomerCode() {
		// All three known environments return the same code. An environment code that matches none
		// of them still gets null rather than that code.
		if(EnvironmentEnum.TEST.getCode().equals(getCurrentEnvironmentCode())){
			return "landa";
		}else if(EnvironmentEnum.DEV.getCode().equals(getCurrentEnvironmentCode())){
			return "landa";
		}else if(EnvironmentEnum.PROD.getCode().equals(getCurrentEnvironmentCode())){
			return "landa";
		}else {
			return null;
		}
	}

	@Override
	public String getCustomerName() {
		return "示例学院二";
	}

	@Override
	public int getLogo() {
		return R.mipmap.lzu_desk_logo;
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
