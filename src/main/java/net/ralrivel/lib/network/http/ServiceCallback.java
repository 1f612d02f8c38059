/*
 * Callback contract reporting either parsed results or a failure reason.
 */
package net.ralrivel.lib.network.http;

import java.util.Map;

public interface ServiceCallback {
	void onSuccess(String api, Map<String,String> params,Object... objs);
	
	void onFailure(String api,String reason);
}
