/*
 * Sends form-encoded POST requests through one shared client and turns each server reply into a
 * Message delivered to the caller's Handler. Replies are expected to be JSON with an integer
 * "code", plus "data" on success and "msg" otherwise. arg1 carries the caller's varValue back
 * unchanged. arg2 is 0 on success, the server code on a non-zero code, or -1 on any local error.
 * obj holds the parsed data, the server message or an error text. The two sendPostRequest
 * overloads differ only in whether data is parsed by Class or by TypeToken.
 */
package net.ralrivel.lib.network.http;

import android.os.Handler;
import android.os.Message;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Map;

import net.ralrivel.lib.entity.CommonEntity;
import net.ralrivel.lib.utils.GsonUtils;
import net.ralrivel.lib.utils.StringUtil;

import org.apache.http.Header;
import org.json.JSONObject;

public class HttpUtil3 {
	/**
	 * Shared by every request from this class, so the timeout set below applies to all of them.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();

	static {
		// 30 * 1000 ms gives a 30 second timeout.
		client.setTimeout(30 * 1000);
	}

	/**
	 * 
	 * @param url
	 * @param params
	 * @param handler
	 * @param varValue
	 *            通过Message传递给handler的额外参数
	 * @param clazz
	 */
	public static <T extends CommonEntity> void sendPostRequest(String url,Map<String, String> params,final Handler handler, final int varValue,final Class<T> clazz) {
		RequestParams requestParams = new RequestParams();
		// A null or empty map simply sends a POST with no form fields.
		if (params != null && !params.isEmpty()) {
			for (String key : params.keySet()) {
				requestParams.put(key, params.get(key));
			}
		}

		System.out.println(requestParams.toString());

		// One Message per request; exactly one of onSuccess or onFailure fills it and sends it.
		final Message m = new Message();
		m.arg1 = varValue;
		post(url, requestParams, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				try {
					String responseString = new String(responseBody, "UTF-8");
					JSONObject json = new JSONObject(responseString);
					// A missing "code", or one that is not an integer, throws here and ends in the
					// outer catch with arg2 -1.
					int statusCode_Service = Integer.parseInt(String.valueOf(json.get("code")));
					if (statusCode_Service == 0) {
						try {
							m.arg2 = 0;
							// Without a non-empty "data" the result is arg2 0 with obj left null,
							// so receivers must allow a null payload on success.
							if (json.has("data") && StringUtil.isNotEmpty(String.valueOf(json.get("data")))) {
								T t = GsonUtils.fromJson(json.get("data").toString(), clazz);
								m.obj = t;
							}
						} catch (Exception e) {
							e.printStackTrace();
							// A "data" value that Gson cannot map onto clazz turns the success
							// into arg2 -1 with the exception text.
							m.arg2 = -1;
							m.obj = e.getMessage();
						}
					} else {
						// Example: {"code":3,"msg":"denied"} gives arg2 3 and obj "denied"; obj is
						// the raw value of "msg", not converted with String.valueOf as onFailure
						// does.
						m.arg2 = statusCode_Service; // 失败时，有需要可能需要知道code值是多少
						m.obj = json.get("msg");
					}

				} catch (Exception e) {
					m.arg2 = -1;
					m.obj = e.getMessage();
				} finally {
					// Sending in finally means the handler gets a message even when decoding or
					// parsing throws.
					handler.sendMessage(m);
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				try {
					// With no body there is nothing to parse, so the transport error's toString()
					// becomes the message.
					if (responseBody == null || responseBody.length == 0) {
						m.arg2 = -1;
						m.obj = error.toString();
						// The return still runs the finally block, so this path also sends the
						// message.
						return;
					}
					String responseString = new String(responseBody, "UTF-8");
					JSONObject json = new JSONObject(responseString);
					// An HTTP error whose body is the usual JSON envelope reports the server's
					// code and msg instead of -1.
					m.arg2 = Integer.parseInt(String.valueOf(json.get("code")));
					m.obj = String.valueOf(json.get("msg"));
				} catch (Exception e) {
					e.printStackTrace();
					m.arg2 = -1;
					m.obj = e.getMessage();
				} finally {
					handler.sendMessage(m);
				}

			}
		});
	}

	/**
	 * 
	 * @param url
	 * @param params
	 * @param handler
	 * @param varValue
	 *            通过Message传递给handler的额外参数
	 * @param typeToken
	 *            用于解析的类型
	 */
	public static <T> void sendPostRequest(String url, Map<String, String> params,final Handler handler, final int varValue,final TypeToken<T> typeToken) {
		// Same flow as the Class overload, but "data" is parsed with a TypeToken so generic
		// targets such as a list of entities can be produced.
		RequestParams requestParams = new RequestParams();
		if (params != null && !params.isEmpty()) {
			for (String key : params.keySet()) {
				requestParams.put(key, params.get(key));
			}
		}

		final Message m = new Message();
		m.arg1 = varValue;
		post(url, requestParams, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				try {
					String responseString = new String(responseBody, "UTF-8");
					JSONObject json = new JSONObject(responseString);
					int statusCode_Service = Integer.parseInt(String.valueOf(json.get("code")));
					if (statusCode_Service == 0) {
						try {
							m.arg2 = 0;
							if (json.has("data") && StringUtil.isNotEmpty(String.valueOf(json.get("data")))) {
								// The reified type in typeToken fixes T; a mismatch with the JSON
								// is caught below and reported as arg2 -1.
								T t = GsonUtils.fromJson(json.get("data").toString(), typeToken);
								m.obj = t;
							}
						} catch (Exception e) {
							e.printStackTrace();
							m.arg2 = -1;
							m.obj = e.getMessage();
						}
					} else {
						m.arg2 = statusCode_Service; // 失败时，有需要可能需要知道code值是多少
						m.obj = json.get("msg");
					}

				} catch (Exception e) {
					m.arg2 = -1;
					m.obj = e.getMessage();
				} finally {
					handler.sendMessage(m);
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				try {
					if (responseBody == null || responseBody.length == 0) {
						m.arg2 = -1;
						m.obj = error.toString();
						return;
					}
					String responseString = new String(responseBody, "UTF-8");
					JSONObject json = new JSONObject(responseString);
					m.arg2 = Integer.parseInt(String.valueOf(json.get("code")));
					m.obj = String.valueOf(json.get("msg"));
				} catch (Exception e) {
					e.printStackTrace();
					m.arg2 = -1;
					m.obj = e.getMessage();
				} finally {
					handler.sendMessage(m);
				}
			}
		});
	}

	/**
	 * Goes through the shared client, so callers that use this directly get the same timeout and
	 * their own response handling.
	 */
	public static void post(String url, RequestParams params,AsyncHttpResponseHandler responseHandler) {
		client.post(url, params, responseHandler);
	}

	/**
	 * Changes made to the returned client affect every later request sent by this class.
	 */
	public static AsyncHttpClient getClient() {
		return client;
	}
}
