package net.ralrivel.lib.network.http;

import java.util.Map;

/**
 * HttpService Base Callback
 * 
 */
public interface CommonServiceCallback {

	/**
	 * 请求成功回调
	 * @param method 请求URI
	 * @param params 请求参数
	 * @param message message对象，含服务端错误码和消息
	 * @param data 服务端返回数据
	 */
	void onSuccess(String method, Map<String, String> params, HttpMessage message, Object data);
	
	/**
	 * 发送请求失败回调
	 * 本地可用失败：请求发送失败、网络超时，统一code为99，错误信息中含错误原因
	 * 远程服务异常：远程服务异常，code和错误信息由远程服务端返回
	 * @param method 请求URI
	 * @param message 错误信息
	 */
	void onFailure(String method, HttpMessage message);
}
