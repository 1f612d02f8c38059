/*
 * Describes a tenant whose values are all constants, independent of the environment, held as a
 * lazily created singleton. Customer id and code are empty strings, never null, and isOwn returns
 * 2 where the other tenants here return 1.
 */
package net.ralrivel.alioth.tenantmanager.tenant;

import net.ralrivel.alioth.R;
import net.ralrivel.alioth.tenantmanager.Tenant;

public class MegrezPlusTenant extends Tenant {

	public static MegrezPlusTenant INSTANCE;

	private MegrezPlusTenant(){
		
	}
	
	/**
	 * Synchronized so only one instance is ever created, even under concurrent first use.
	 */
	public static synchronized MegrezPlusTenant getInstance(){
		if ( INSTANCE == null ){
			INSTANCE = new MegrezPlusTenant();
		}
		return INSTANCE;
	}
	
	@Override
	public String getTenantCode() {
		return "megrez_plus";
	}

	@Override
	public String getTenantName() {
		return "示例平台";
	}

	@Override
	public String getCustomerId() {
		return "";
	}

	@Override
	public String getCustomerCode() {
		return "";
	}

	@Override
	public String getCustomerName() {
		return "示例平台";
	}

	@Override
	public int getLogo() {
		return R.mipmap.logo;
	}

	@Override
	public String getLogoUrl() {
		return "https://files.example/app/image/user/20190808/f9a9ae33-756e-42ba-a201-94797b3a0c1f.png";
	}

	@Override
	public int isOwn() {
		return 2;
	}

}
