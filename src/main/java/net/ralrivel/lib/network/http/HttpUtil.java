/*
 * Wraps two shared loopj clients, one asynchronous and one synchronous, behind static helpers that
 * send GET or POST requests and decode a JSON envelope with a numeric "code", a "data" payload
 * and, in the Handler variants, a "msg" text. The CommonServiceCallback variants copy the
 * parameter map into RequestParams and build a response handler. They then pick get, syncGet, post
 * or syncPost from requestType and sendMode. The Handler variants report through one android
 * Message: arg1 carries the caller's tag, arg2 the result code and obj the payload or error text.
 * Settings made through getClient or getSyncClient affect every later request.
 */
package net.ralrivel.lib.network.http;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import net.ralrivel.lib.utils.GsonUtils;
import net.ralrivel.lib.utils.StringUtil;

import org.apache.http.Header;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONObject;

/**
 * Http 请求数据工具类
 */
public class HttpUtil {
	
	/**
	 * Shared by every asynchronous helper; a call through it returns before the response arrives,
	 * and the handler methods run later.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();
	
	/**
	 * Shared by syncGet, syncPost and the map-only sendAsyncRequest; a request through it blocks
	 * the calling thread until the response handler has run.
	 */
	private static SyncHttpClient syncClient = new SyncHttpClient();
	//get
	public final static int REQUEST_TYPE_GET = 1;
    //post
	public final static int REQUEST_TYPE_POST = 2;
	
	//async
	public final static int REQUEST_ASYNC = 2;
	//sync
	public final static int REQUEST_SYNC = 1;
	
	
	static {
		// 20000 ms gives both clients a 20-second timeout; a request that hits it reaches
		// onFailure. There the Handler variants map connect and socket timeout exceptions to a
		// fixed retry message.
		client.setTimeout(20000);
		syncClient.setTimeout(20000);
	}
	
	/**
	 * Convenience entry points: each fixes requestType and sendMode and forwards to sendRequest
	 * with a Class target, which suits non-generic payload types.
	 */
	public static <T> void sendAsyncGetRequest(String url, String method, final Map<String, String> params, final CommonServiceCallback callback, final Class<T> clazz) {
		sendRequest(REQUEST_TYPE_GET, REQUEST_ASYNC, url, method, params, callback, clazz);
	}
	
	public static <T> void sendAsyncPostRequest(String url, String method, final Map<String, String> params, final CommonServiceCallback callback, final Class<T> clazz) {
		sendRequest(REQUEST_TYPE_POST, REQUEST_ASYNC, url, method, params, callback, clazz);
	}
	
	/**
	 * The sync forms run on the calling thread, so the callback has fired by the time they return.
	 */
	public static <T> void sendSyncGetRequest(String url, String method, final Map<String, String> params, final CommonServiceCallback callback, final Class<T> clazz) {
		sendRequest(REQUEST_TYPE_GET, REQUEST_SYNC, url, method, params, callback, clazz);
	}
	
	public static <T> void sendSyncPostRequest(String url, String method,  final Map<String, String> params, final CommonServiceCallback callback, final Class<T> clazz) {
		sendRequest(REQUEST_TYPE_POST, REQUEST_SYNC, url, method, params, callback, clazz);
	}
	
	/**
	 * Only REQUEST_TYPE_GET (1) selects GET and only REQUEST_ASYNC (2) selects the async client;
	 * any other requestType posts, and any other sendMode runs synchronously. REQUEST_ASYNC and
	 * REQUEST_TYPE_POST are both 2, so argument order alone tells the two apart.
	 */
	public static <T> void sendRequest(int requestType,int sendMode,String url, String method, final Map<String, String> params,final CommonServiceCallback callback, final Class<T> clazz) {
		RequestParams pparames = new RequestParams();
		// A null or empty map leaves the RequestParams empty, so the request goes out with no
		// query or form fields.
		if(params != null && !params.isEmpty()) {
			for(String key : params.keySet()) {
				pparames.put(key, params.get(key));
			}
		}
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

			// Any parsed reply reaches onSuccess, even with a nonzero code; data is filled only
			// when code is 0 and "data" is not JSON null. Example: {"code":3,"msg":"x"} gives
			// message.code 3, data null and a call to callback.onSuccess, so callers must check
			// message.code themselves.
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				HttpMessage message = new HttpMessage();
				T data = null;
				try {
					String str = new String(arg2,"UTF-8");
					JSONObject json = new JSONObject(str);
					// String.valueOf followed by parseInt accepts the code as a JSON number or a
					// numeric string, so 0 and "0" both count as success.
					message.code = Integer.parseInt(String
							.valueOf(json.get("code")));
					// message.message holds the whole raw body, decoded with the platform default
					// charset rather than the UTF-8 used for parsing.
					message.message = new String(arg2);
					if (message.code == 0) {
						if (!json.isNull("data")) {
							data = GsonUtils.fromJson(json.get("data")
									.toString(), clazz);
						}
					}
					callback.onSuccess(method, params, message, data);
				} catch (Exception e) {
					// Several failures end here: a non-JSON body, a missing or non-numeric code, a
					// Gson failure, or an exception thrown by callback.onSuccess. message may
					// still hold code 0 and null text if parsing stopped early, and onFailure can
					// follow an onSuccess that threw.
					callback.onFailure(method, message);
					e.printStackTrace();
				}
				
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				HttpMessage message = new HttpMessage();
				// Transport failures and non-2xx replies use the fixed local code 99; the text is
				// the response body when there is one, otherwise the Throwable's string form.
				message.code = 99;
				message.message = arg2!=null && arg2.length > 0?new String(arg2):arg3.toString();
				callback.onFailure(method, message);
			}
		};
		if(requestType == REQUEST_TYPE_GET) {
			if(sendMode == REQUEST_ASYNC){
				get(url, pparames, handler);
			}else {
				syncGet(url, pparames, handler);
			}
		}else {
			if(sendMode == REQUEST_ASYNC){
				post(url, pparames, handler);
			}else {
				syncPost(url, pparames, handler);
			}
		}
	}
	
	/**
	 * Same entry points taking a TypeToken, so generic payloads such as lists can be decoded; they
	 * forward to the TypeToken form of sendRequest.
	 */
	public static <T> void sendAsyncGetRequest(String url, String method, final Map<String, String> params, final CommonServiceCallback callback, final TypeToken<T> typeToken) {
		sendRequest(REQUEST_TYPE_GET, REQUEST_ASYNC, url, method, params, callback, typeToken);
	}
	
	public static <T> void sendAsyncPostRequest(String url, String method, final Map<String, String> params, final CommonServiceCallback callback, final TypeToken<T> typeToken) {
		sendRequest(REQUEST_TYPE_POST, REQUEST_ASYNC, url, method, params, callback, typeToken);
	}
	
	public static <T> void sendSyncGetRequest(String url, String method, final Map<String, String> params, final CommonServiceCallback callback, final TypeToken<T> typeToken) {
		sendRequest(REQUEST_TYPE_GET, REQUEST_SYNC, url, method, params, callback, typeToken);
	}
	
	public static <T> void sendSyncPostRequest(String url, String method,  final Map<String, String> params, final CommonServiceCallback callback, final TypeToken<T> typeToken) {
		sendRequest(REQUEST_TYPE_POST, REQUEST_SYNC, url, method, params, callback, typeToken);
	}
	
	/**
	 * Mirrors the Class-based sendRequest step for step; only the GsonUtils.fromJson overload
	 * differs, so a change to the envelope handling must be made in both.
	 */
	public static <T> void sendRequest(int requestType,int sendMode,String url, String method, final Map<String, String> params,final CommonServiceCallback callback, final TypeToken<T> typeToken) {
		RequestParams pparames = new RequestParams();
		if(params != null && !params.isEmpty()) {
			for(String key : params.keySet()) {
				pparames.put(key, params.get(key));
			}
		}
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				HttpMessage message = new HttpMessage();
				T data = null;
				try {
					String str = new String(arg2,"UTF-8");
					JSONObject json = new JSONObject(str);
					message.code = Integer.parseInt(String
							.valueOf(json.get("code")));
					message.message = new String(arg2);
					if (message.code == 0) {
						if (!json.isNull("data")) {
							data = GsonUtils.fromJson(json.get("data")
									.toString(), typeToken);
						}
					}
					callback.onSuccess(method, params, message, data);
				} catch (Exception e) {
					callback.onFailure(method, message);
					e.printStackTrace();
				}
				
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				HttpMessage message = new HttpMessage();
				message.code = 99;
				message.message = arg2!=null && arg2.length > 0?new String(arg2):arg3.toString();
				callback.onFailure(method, message);
			}
		};
		if(requestType == REQUEST_TYPE_GET) {
			if(sendMode == REQUEST_ASYNC){
				get(url, pparames, handler);
			}else {
				syncGet(url, pparames, handler);
			}
		}else {
			if(sendMode == REQUEST_ASYNC){
				post(url, pparames, handler);
			}else {
				syncPost(url, pparames, handler);
			}
		}
	}
	
	/**
	 * The reply arrives as one Message: arg1 = what, and arg2 = 0 on success, the server code on a
	 * nonzero reply, or -1 on a local error. obj holds the decoded data, the "msg" value or an
	 * error text. handler must be non-null, since every path ends in handler.sendMessage.
	 */
	public static <T> void sendAsyncRequest(int requestType,String url, final int what, final Map<String, String> params,final Handler handler, final TypeToken<T> typeToken) {
		RequestParams pparames = new RequestParams();
		if(params != null && !params.isEmpty()) {
			for(String key : params.keySet()) {
				pparames.put(key, params.get(key));
			}
		}
		// One Message per call, created before the request and filled by whichever handler method
		// runs; the tag goes in arg1, leaving what at 0.
		final Message m = new Message();
		m.arg1 = what;
		AsyncHttpResponseHandler resHandler = new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				try {
					String content = new String(arg2,"UTF-8"); 
					// Logs the whole body at debug level under a fixed tag before parsing.
					Log.d("eeee",content);
					JSONObject json = new JSONObject(content);
					int code = Integer.parseInt(String.valueOf(json.get("code")));
					// With code 0 and "data" JSON null, obj stays null while arg2 is 0. A decoding
					// failure inside the inner try turns the reply into arg2 -1 with the exception
					// text.
					if(code == 0) {
						try {
							m.arg2 = 0;
							if(!json.isNull("data")) {
								String data = String.valueOf(json.get("data"));
								if(StringUtil.isNotEmpty(data)) {
									T t = GsonUtils.fromJson(data, typeToken);
									m.obj = t;
								}
							}
						}catch(Exception e) {
							e.printStackTrace();
							m.arg2 = -1;
							m.obj = e.getMessage();
						}
					}else{
						m.arg2 = code;
						// json.get throws when "msg" is absent, and the outer catch turns that
						// into arg2 -1. obj here is the raw JSON value, not necessarily a String.
						m.obj = json.get("msg");
					}
				}catch(Exception e) {
					m.arg2 = -1;
					m.obj = e.getMessage();
				}finally{
					// finally ensures onSuccess sends the Message once, whatever failed above.
					handler.sendMessage(m);
				}
			}
			
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				try {
					// A failure with a body is read as the same envelope. An HTTP 500 whose body
					// is {"code":500,"msg":"busy"} yields arg2 500 and obj "busy"; a body that is
					// not such JSON falls to the catch as -1.
					if(arg2 != null && arg2.length != 0) {
						String content = new String(arg2,"UTF-8");
						JSONObject json = new JSONObject(content);
						m.arg2 = Integer.parseInt(String
								.valueOf(json.get("code")));
						m.obj = String.valueOf(json.get("msg"));
					}else {
						m.arg2 = -1;
						// With no body, a connect or socket timeout becomes a fixed user-facing
						// retry message; any other Throwable is passed on as its toString text.
						m.obj = (arg3 instanceof ConnectTimeoutException || arg3 instanceof SocketTimeoutException) ? "网络状况不佳,请稍后重试!"
								: arg3.toString();
					}
				}catch(Exception e) {
					e.printStackTrace();
					m.arg2 = -1;
					m.obj = e.getMessage();
				}finally{
					handler.sendMessage(m);
				}
				
			}
		};
		// Always the async client; requestType follows the same rule as sendRequest, with anything
		// but 1 posting.
		if(requestType == REQUEST_TYPE_GET) {
			get(url, pparames, resHandler);
		}else {
			post(url, pparames, resHandler);
		}
	}
	
	/**
	 * Same contract as the TypeToken overload above, for a Class target. Replies handled in
	 * onSuccess also carry the request parameters in the Message data; the onFailure path sets no
	 * Bundle.
	 */
	public static <T> void sendAsyncRequest(int requestType,String url, final int what, final Map<String, String> params,final Handler handler,final Class<T> clazz) {
		RequestParams pparames = new RequestParams();
		if(params != null && !params.isEmpty()) {
			for(String key : params.keySet()) {
				pparames.put(key, params.get(key));
			}
		}
		final Message m = new Message();
		m.arg1 = what;
		AsyncHttpResponseHandler resHandler = new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				try {
					String content = new String(arg2,"UTF-8");
					JSONObject json = new JSONObject(content);
					int code = Integer.parseInt(String.valueOf(json.get("code")));
					Bundle bundle = new Bundle();
					// The params are copied into a HashMap; the bundle is set before the code check,
					// so error replies carry it as well.
					bundle.putSerializable("params", params == null ? null : new HashMap<String,String>(params));
					m.setData(bundle);
					if(code == 0) {
						try {
							m.arg2 = 0;
							if(!json.isNull("data")) {
								String data = String.valueOf(json.get("data"));
								if(StringUtil.isNotEmpty(data)) {
									T t = GsonUtils.fromJson(data, clazz);
									m.obj = t;
								}
							}
						}catch(Exception e) {
							e.printStackTrace();
							m.arg2 = -1;
							m.obj = e.getMessage();
						}
					}else{
						m.arg2 = code;
						m.obj = json.get("msg");
					}
				}catch(Exception e) {
					m.arg2 = -1;
					m.obj = e.getMessage();
				}finally{
					handler.sendMessage(m);
				}
			}
			
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				try {
					if(arg2 != null && arg2.length != 0) {
						String content = new String(arg2,"UTF-8");
						JSONObject json = new JSONObject(content);
						m.arg2 = Integer.parseInt(String
								.valueOf(json.get("code")));
						m.obj = String.valueOf(json.get("msg"));
					}else {
						m.arg2 = -1;
						m.obj = (arg3 instanceof ConnectTimeoutException || arg3 instanceof SocketTimeoutException) ? "网络状况不佳,请稍后重试!"
								: arg3.toString();
					}
				}catch(Exception e) {
					e.printStackTrace();
					m.arg2 = -1;
					m.obj = e.getMessage();
				}finally{
					handler.sendMessage(m);
				}
				
			}
		};
		if(requestType == REQUEST_TYPE_GET) {
			get(url, pparames, resHandler);
		}else {
			post(url, pparames, resHandler);
		}
	}
	
	/**
	 * Returns the raw body instead of decoding the envelope: arg2 0 with obj the UTF-8 text on
	 * success, arg2 -1 otherwise, and arg1 left at 0. It goes through syncGet and syncPost, so it
	 * blocks the calling thread, and the Message has been sent before it returns.
	 */
	public static void sendAsyncRequest(int requestType,String url, final Map<String, String> params,final Handler handler) {
		RequestParams pparames = new RequestParams();
		if(params != null && !params.isEmpty()) {
			for(String key : params.keySet()) {
				pparames.put(key, params.get(key));
			}
		}
		final Message m = new Message();
		AsyncHttpResponseHandler resHandler = new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				try {
					String content = new String(arg2,"UTF-8");
					m.arg2 = 0;
					m.obj = content;
				}catch(Exception e) {
					m.arg2 = -1;
					m.obj = e.getMessage();
				}finally{
					handler.sendMessage(m);
				}
			}
			
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				try {
					// When the failure has a body, arg2 is -1 and obj holds the body text.
					if(arg2 == null || arg2.length == 0) {
						// With no body, obj is the Throwable's string form.
						m.arg2 = -1;
						m.obj = arg3.toString();
					} else {
						m.arg2 = -1;
						m.obj = new String(arg2,"UTF-8");
					}
				}catch(Exception e) {
					e.printStackTrace();
					m.arg2 = -1;
					m.obj = e.getMessage();
				}finally{
					handler.sendMessage(m);
				}
				
			}
		};
		if(requestType == REQUEST_TYPE_GET) {
			syncGet(url, pparames, resHandler);
		}else {
			syncPost(url, pparames, resHandler);
		}
	}
	/**
	 * 普通的get请求
	 * 
	 * @param urlString
	 * @param res
	 */
	public static void get(String urlString, AsyncHttpResponseHandler res) {
		// Thin pass-throughs to the shared async client; the handler type passed in decides how
		// loopj delivers the reply.
		client.get(urlString, res);
	}

	public static void get(String urlString, RequestParams params, AsyncHttpResponseHandler res) {
		client.get(urlString, params, res);
	}


	/**
	 * 普通的get请求
	 * 
	 * @param urlString
	 * @param res
	 */
	public static void get(String urlString, JsonHttpResponseHandler res) {
		client.get(urlString, res);
	}

	public static void get(String urlString, RequestParams params, JsonHttpResponseHandler res) {
		client.get(urlString, params, res);
	}

	/**
	 * 下载二进制数据
	 * 
	 * @param uString
	 * @param bHandler
	 */
	public static void get(String uString, BinaryHttpResponseHandler bHandler) {
		// The binary handler receives the raw response bytes, for downloads.
		client.get(uString, bHandler);
	}
	/**
	 * 普通的post请求
	 * 
	 * @param urlString
	 * @param params
	 * @param res
	 */
	public static void post(String urlString, RequestParams params, AsyncHttpResponseHandler res) {
		// Prints the URL and the parameters to standard output on every async POST before sending.
		System.out.println("======================"+urlString + params);
		client.post(urlString, params, res);
	}
	
	/**
	 * Exposes the shared async client; headers, cookies or timeouts set on it apply to every
	 * helper that uses it.
	 */
	public static AsyncHttpClient getClient() {
		return client;
	}
	
	/**
	 * 普通的get请求
	 * 
	 * @param urlString
	 * @param res
	 */
	public static void syncGet(String urlString, AsyncHttpResponseHandler res) {
		// Synchronous counterparts of the get overloads: same arguments, but the shared
		// SyncHttpClient runs the request and the handler on the calling thread.
		syncClient.get(urlString, res);
	}

	public static void syncGet(String urlString, RequestParams params, AsyncHttpResponseHandler res) {
		syncClient.get(urlString, params, res);
	}


	/**
	 * 普通的get请求
	 * 
	 * @param urlString
	 * @param res
	 */
	public static void syncGet(String urlString, JsonHttpResponseHandler res) {
		syncClient.get(urlString, res);
	}

	public static void syncGet(String urlString, RequestParams params, JsonHttpResponseHandler res) {
		syncClient.get(urlString, params, res);
	}

	/**
	 * 下载二进制数据
	 * 
	 * @param uString
	 * @param bHandler
	 */
	public static void syncGet(String uString, BinaryHttpResponseHandler bHandler) {
		syncClient.get(uString, bHandler);
	}
	/**
	 * 普通的post请求
	 * 
	 * @param urlString
	 * @param params
	 * @param res
	 */
	public static void syncPost(String urlString, RequestParams params, AsyncHttpResponseHandler res) {
		// Blocking POST used by sendRequest in sync mode and by the map-only sendAsyncRequest;
		// unlike post it prints nothing.
		syncClient.post(urlString, params, res);
	}
	
	/**
	 * Exposes the shared synchronous client, with the same shared-state effect as getClient.
	 */
	public static AsyncHttpClient getSyncClient() {
		return syncClient;
	}
	
}
