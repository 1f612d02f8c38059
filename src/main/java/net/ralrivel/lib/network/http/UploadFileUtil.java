/*
 * Uploads a file with extra form fields and reports the outcome to a caller's Handler as a Message
 * carrying varValue in arg1. The four upload and uploadForSimpleResponse methods wrap the caller's
 * Handler in an internal one, pass it to an AsyncHttpRequest and run that on a cached thread pool.
 * The internal handler rebuilds the result into a new Message. The upload variants expect a JSON
 * envelope with "code", "data" and "msg", while the simple variants parse the whole body as the
 * target type. AsyncUpload instead posts directly with its own AsyncHttpClient. It can also send
 * progress messages tagged with UPLOAD_PROGRESS_RESULT alongside the final result.
 */
package net.ralrivel.lib.network.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.ralrivel.aedu.utils.AeduStringUtil;
import net.ralrivel.lib.utils.GsonUtils;

import org.apache.http.Header;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONObject;

@SuppressWarnings("rawtypes")
@SuppressLint("HandlerLeak")
public class UploadFileUtil {

	/**
	 * 上传进度消息的what值
	 */
	public static final int UPLOAD_PROGRESS_RESULT = 2457;

	/**
	 * Lazily created in getInstance and shared by all callers, together with its thread pool.
	 */
	private static UploadFileUtil singleton = null;

	/**
	 * 线程池
	 */
	private ExecutorService threadPool = Executors.newCachedThreadPool();

	/**
	 * 
	 * @return UploadFileUtil instance
	 */
	public static UploadFileUtil getInstance() {
		// First call creates the instance; later calls return the same one.
		if (singleton == null) {
			singleton = new UploadFileUtil();
		}
		return singleton;
	}

	/**
	 * upload file
	 * 
	 * @param fileKey
	 * @param file
	 * @param params
	 * @param url
	 * @param handler
	 * @param varValue
	 * @param clazz
	 */
	public <T> void upload(String fileKey, File file,
			Map<String, String> params, String url, final Handler handler,
			final int varValue, final Class<T> clazz) {

		// The anonymous Handler uses the no-argument constructor, which binds to the calling
		// thread's Looper, so these upload methods must be called on a thread that has one.
		AsyncHttpRequest asyncHttpRequest = newAsyncHttpRequest(
				fileKey, file, params, url, new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						Message newMsg = new Message();
						newMsg.arg1 = varValue;
						try {
							// The inner request puts the raw response text in obj, or null when the
							// request failed.
							String responseString = (String) msg.obj;

							// A response that cannot be parsed as JSON, or lacks an integer
							// "code", ends in the outer catch with arg2 -1 and the exception text.
							JSONObject json = new JSONObject(responseString);
							int statusCode = Integer.parseInt(String
									.valueOf(json.get("code")));
							if (statusCode == 0) {
								try {
									newMsg.arg2 = 0;
									// Success without a non-empty "data" yields arg2 0 and a null
									// obj.
									if (json.has("data") && AeduStringUtil.isNotEmpty(String
											.valueOf(json.get("data")))) {
										T t = GsonUtils.fromJson(json.get(
												"data").toString(), clazz);
										newMsg.obj = t;
									}
								} catch (Exception e) {
									e.printStackTrace();
									newMsg.arg2 = -1;
									newMsg.obj = e.getMessage();
								}
							} else {
								// Example: {"code":5,"msg":"too large"} gives arg2 5 and obj "too
								// large".
								newMsg.arg2 = statusCode; // 失败时，有需要可能需要知道code值是多少
								newMsg.obj = json.get("msg");
							}

						} catch (Exception e) {
							e.printStackTrace();
							newMsg.arg2 = -1;
							newMsg.obj = e.getMessage();
						} finally {
							// Sent in finally so the caller always receives one result message per
							// inner message.
							handler.sendMessage(newMsg);
						}
					}
				});
		// Returns at once; the upload runs on a pool thread and results arrive through the
		// handlers.
		threadPool.submit(asyncHttpRequest);
	}

	/**
	 * 
	 * @param fileKey
	 * @param file
	 * @param params
	 * @param url
	 * @param handler
	 * @param varValue
	 * @param clazz
	 */
	public <T> void uploadForSimpleResponse(String fileKey, File file,
			final Map<String, String> params, String url, final Handler handler,
			final int varValue, final Class<T> clazz) {

		// Unlike upload, the body is not treated as a code/data envelope: the whole response text
		// is parsed straight into clazz.
		AsyncHttpRequest asyncHttpRequest = newAsyncHttpRequest(
				fileKey, file, params, url, new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						Message newMsg = new Message();
						newMsg.arg1 = varValue;
						Bundle bundle = new Bundle();
						try {
							String responseString = (String) msg.obj;

							// A null or empty body gives arg2 -1 with obj null and no "params"
							// entry in the bundle.
							if (responseString != null && !"".equals(responseString)) {
								// Copied into a HashMap so any Map type can be stored in the bundle.
								bundle.putSerializable("params", params == null ? null : new HashMap<String, String>(params));

								newMsg.arg2 = 0;
								// "params" is stored before parsing, so a Gson failure still
								// leaves it in the bundle while arg2 becomes -1.
								T t = GsonUtils.fromJson(responseString, clazz);
								newMsg.obj = t;
							} else {
								newMsg.arg2 = -1;
							}

						} catch (Exception e) {
							e.printStackTrace();
							newMsg.arg2 = -1;
							newMsg.obj = e.getMessage();
						} finally {
							// The bundle is attached even when empty, so getData() on the result
							// is never a missing bundle.
							newMsg.setData(bundle);
							handler.sendMessage(newMsg);
						}
					}
				});
		threadPool.submit(asyncHttpRequest);
	}

	/**
	 * 
	 * @param fileKey
	 * @param file
	 * @param params
	 * @param url
	 * @param handler
	 * @param varValue
	 * @param typeToken
	 *            用于解析的类型
	 */
	public <T> void upload(final String fileKey, File file,
			final Map<String, String> params, String url, final Handler handler,
			final int varValue, final TypeToken<T> typeToken) {
		// Same envelope handling as the Class-based upload, parsing "data" with typeToken and also
		// returning the request params in the bundle.
		AsyncHttpRequest asyncHttpRequest = newAsyncHttpRequest(
				fileKey, file, params, url, new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						Message newMsg = new Message();
						newMsg.arg1 = varValue;
						Bundle bundle = new Bundle();
						try {
							String responseString = (String) msg.obj;

							JSONObject json = new JSONObject(responseString);
							int statusCode = Integer.parseInt(String
									.valueOf(json.get("code")));
							// Stored only after "code" parsed, so "params" is present for both
							// success and server-error codes but absent when the body is not valid
							// JSON.
							bundle.putSerializable("params", params == null ? null : new HashMap<String, String>(params));
							if (statusCode == 0) {
								try {
									newMsg.arg2 = 0;
									if (json.has("data") && AeduStringUtil.isNotEmpty(String
											.valueOf(json.get("data")))) {
										T t = GsonUtils.fromJson(json.get(
												"data").toString(), typeToken);
										newMsg.obj = t;
									}
								} catch (Exception e) {
									e.printStackTrace();
									newMsg.arg2 = -1;
									newMsg.obj = e.getMessage();
								}
							} else {
								newMsg.arg2 = statusCode; // 失败时，有需要可能需要知道code值是多少
								newMsg.obj = json.get("msg");
							}

						} catch (Exception e) {
							e.printStackTrace();
							newMsg.arg2 = -1;
							newMsg.obj = e.getMessage();
						} finally {
							newMsg.setData(bundle);
							handler.sendMessage(newMsg);
						}
					}
				});
		threadPool.submit(asyncHttpRequest);
	}

	/**
	 * 
	 * @param fileKey
	 * @param file
	 * @param params
	 * @param url
	 * @param handler
	 * @param varValue
	 * @param typeToken
	 *            用于解析的类型
	 */
	public <T> void uploadForSimpleResponse(final String fileKey,
			File file, final Map<String, String> params, String url,
			final Handler handler, final int varValue, final TypeToken<T> typeToken) {
		// Simple-response variant whose whole body is parsed with typeToken, for generic result
		// types.
		AsyncHttpRequest asyncHttpRequest = newAsyncHttpRequest(
				fileKey, file, params, url, new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						Message newMsg = new Message();
						newMsg.arg1 = varValue;
						Bundle bundle = new Bundle();
						try {
							String responseString = (String) msg.obj;

							// Empty or null text is reported as arg2 -1 with no payload.
							if (responseString != null && !"".equals(responseString)) {
								bundle.putSerializable("params", params == null ? null : new HashMap<String, String>(params));

								newMsg.arg2 = 0;
								T t = GsonUtils.fromJson(responseString, typeToken);
								newMsg.obj = t;
							} else {
								newMsg.arg2 = -1;
							}

						} catch (Exception e) {
							e.printStackTrace();
							newMsg.arg2 = -1;
							newMsg.obj = e.getMessage();
						} finally {
							newMsg.setData(bundle);
							handler.sendMessage(newMsg);
						}
					}
				});
		threadPool.submit(asyncHttpRequest);
	}

	/**
	 * 新建AsyncHttpRequest对象
	 * 
	 * @param fileKey
	 * @param file
	 * @param params
	 * @param url
	 * @param handler
	 */
	private AsyncHttpRequest newAsyncHttpRequest(
			String fileKey, File file, Map<String, String> params,
			String url, Handler handler) {
		// Every upload method builds its request here, pairing the file and fields with the
		// internal result handler.
		return new AsyncHttpRequest(fileKey, file, params, url, handler);
	}

	/**
	 * 异步线程上传文件并自带进度返回
	 * 
	 * @param context
	 *            上下文信息
	 * @param fileKey
	 *            服务器解析的上传文件的key名
	 * @param file
	 *            需上传的文件
	 * @param params
	 *            其余参数
	 * @param url
	 *            服务器url
	 * @param handler
	 *            接收信息
	 * @param varValue
	 *            区分标示
	 * @param clazz
	 *            数据类型用于解析
	 * @param headers
	 *            请求头
	 * @param contentType
	 *            服务器解析内容类型
	 * @param isUseProgress
	 *            是否启用上传进度
	 */
	public <T> RequestHandle AsyncUpload(Context context,
			String fileKey, File file, Map<String, String> params,
			String url, final Handler handler, final int varValue,
			final Class<T> clazz, Header[] headers, String contentType,
			boolean isUseProgress) {

		// A fresh client per call, so the shared settings in HttpUtil3 do not apply here.
		AsyncHttpClient ahc = new AsyncHttpClient();
		RequestParams paramsa = new RequestParams();
		if (params != null && !params.isEmpty()) {
			for (String key : params.keySet()) {
				paramsa.put(key, params.get(key));
			}
		}
		try {
			// If the file is missing, the exception is only printed and the request is still sent
			// without the file part.
			paramsa.put(fileKey, file);
		} catch (FileNotFoundException e1) {

			e1.printStackTrace();

		}
		// The same Message is filled by whichever callback runs and sent from there.
		final Message message = Message.obtain();
		message.arg1 = varValue;

		// The returned RequestHandle lets the caller cancel or inspect the upload; context,
		// headers and contentType are passed through to the client.
		RequestHandle rHandle = ahc.post(context, url, headers, paramsa,
				contentType, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int responseCode,
							Header[] responseHeaders, byte[] results) {
						Bundle bundle = new Bundle();
						// A null handler means the caller wants no results, so each callback
						// returns before doing any work.
						if (handler == null) {
							return;
						}
						try {
							String responseString = new String(results, "UTF-8");
							// An empty body counts as failure: arg2 -1, obj null, and the bundle
							// holds no "params".
							if (responseString == null
									|| "".equals(responseString)) {
								message.arg2 = -1;
							} else {
								bundle.putSerializable("params", params == null ? null
										: new HashMap<String, String>(params));
								message.arg2 = 0;
								// The whole body is parsed into clazz, with no code/data envelope.
								T t = GsonUtils
										.fromJson(responseString, clazz);
								message.obj = t;
							}
						} catch (Exception e) {
							e.printStackTrace();
							message.arg2 = -1;
							message.obj = e.getMessage();
							// Only this parse-failure path puts responseCode 9999 into the bundle;
							// success and empty bodies leave it out.
							bundle.putInt("responseCode", 9999);
						} finally {
							message.setData(bundle);
							handler.sendMessage(message);

						}

					}

					@Override
					public void onFailure(int statusCode,
							Header[] responseHeaders,
							byte[] responseBody, Throwable e) {
						if (handler == null) {
							return;
						}
						try {
							message.arg2 = -1;
							// Connect and socket timeouts get a fixed retry message; any other
							// error is reported by its toString().
							if (e instanceof ConnectTimeoutException
									|| e instanceof SocketTimeoutException) {
								message.obj = "网络状况不佳,请稍后重试!";
							} else {
								message.obj = e.toString();
							}
						} catch (Exception ex) {
							ex.printStackTrace();
							message.arg2 = -1;
							message.obj = ex.getMessage();
						} finally {
							// No bundle is set on this path, so receivers see no "params" or
							// "responseCode" after a transport failure.
							handler.sendMessage(message);
						}
					}

					@Override
					public void onProgress(int bytesWritten, int totalSize) {
						if (handler == null) {
							return;
						}
						// When progress is off, only the final result message is sent.
						if (isUseProgress) {
							// A new Message per progress event, since several may be queued before
							// the handler runs.
							Message umessage = new Message();
							umessage.arg1 = varValue;
							umessage.arg2 = 0;
							// The what value separates progress messages from the result, whose
							// what stays 0 from Message.obtain().
							umessage.what = UPLOAD_PROGRESS_RESULT;

							Bundle uploadData = new Bundle();
							// Example: bytesWritten 512 and totalSize 2048 arrive as longs 512 and
							// 2048, which the receiver can turn into 25 percent.
							uploadData.putLong("currentSize", bytesWritten);
							uploadData.putLong("totalSize", totalSize);
							umessage.setData(uploadData);
							handler.sendMessage(umessage);

						}

					}
				});
		// Returned right after the request is queued; the result arrives later through the
		// handler.
		return rHandle;
	}
}
