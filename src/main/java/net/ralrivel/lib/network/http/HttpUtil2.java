/*
 * Sends HTTP requests through one shared asynchronous loopj client and one shared synchronous one,
 * and turns each JSON reply into an Android Message for a caller's Handler. The eight
 * sendRequest/sendPostRequest overloads copy a String map into RequestParams and send it by GET or
 * POST through the get/post/syncGet/syncPost wrappers. Their callbacks then read the reply's
 * "code", "data" and "msg" fields. Each callback puts the caller's what in arg1, puts 0, the
 * server code or -1 in arg2, and puts a Gson-built result or an error text in obj, then sends the
 * Message from a finally block. The two static clients are the only shared state, including the
 * timeout set once at class load.
 */
package net.ralrivel.lib.network.http;

import android.os.Handler;
import android.os.Message;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import java.net.SocketTimeoutException;
import java.util.Map;

import net.ralrivel.lib.entity.CommonEntity;
import net.ralrivel.lib.utils.GsonUtils;
import net.ralrivel.lib.utils.StringUtil;

import org.apache.http.Header;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONObject;

/**
 * Every member is static and all requests go through the two clients below, so a setting changed
 * through getClient or getSyncClient affects every later call from any caller.
 */
public class HttpUtil2 {

    /**
     * Shared asynchronous client behind sendRequest, sendPostRequest and the get/post wrappers;
     * requests made with it return before the reply arrives.
     */
    private static AsyncHttpClient  client     = new AsyncHttpClient();
    /**
     * Shared synchronous client behind the syncSend methods and the syncGet/syncPost wrappers;
     * SyncHttpClient runs the request on the calling thread, so those methods return only after
     * the callback has run.
     */
    private static SyncHttpClient   syncClient = new SyncHttpClient();

    static {
        // The static block runs when the class is initialized, before any static method here can
        // issue a request, so both clients start with 11000 ms unless someone later changes it
        // through the getters.
        client.setTimeout(11000); // 设置超时
        syncClient.setTimeout(11000);

    }

    /**
     * GET whose reply "data" is mapped to an instance of clazz, with the result delivered only
     * through handler. For example, a reply of {"code":0,"data":{...}} gives arg2 0 with obj set
     * to the entity, {"code":5,"msg":"x"} gives arg2 5 with obj "x", and a timeout with no body
     * gives arg2 -1 with the fixed retry text.
     */
    public static <T extends CommonEntity> void sendRequest(String urlString, Map<String, String> params, final Handler handler,
            final int what, final Class<T> clazz) {
        // A null or empty map leaves the params empty, so the URL is requested without any added
        // query parameters.
        RequestParams pra = new RequestParams();
        if (params != null && !params.isEmpty()) {
            // Entries are copied one key at a time, so the map's iteration order decides the order
            // of the parameters.
            for (String key : params.keySet()) {
                pra.put(key, params.get(key));
            }
        }
        // A single Message per call is shared by both callbacks; only one of them is expected to
        // fill and send it.
        final Message msg = new Message();
        // arg1 is set before sending, so every outcome, success or failure, carries the caller's
        // what without each branch setting it.
        msg.arg1 = what;
        get(urlString, pra, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    // The body is decoded as UTF-8; a null body throws here and ends in the outer
                    // catch with arg2 -1.
                    String str = new String(response, "UTF-8");
                    JSONObject object = new JSONObject(str);
                    // The code goes through String.valueOf before parsing, so both 7 and "7" give
                    // 7; a missing "code" key or non-numeric text throws and ends in the outer
                    // catch with arg2 -1.
                    int code = Integer.parseInt(String.valueOf(object.get("code")));
                    if (code == 0) {
                        try {
                            // 0 is set before the entity is built, so a success with no usable
                            // data still reports 0 and leaves obj null.
                            msg.arg2 = 0;
                            // has() comes first because get() throws on a missing key; when
                            // StringUtil.isNotEmpty rejects the text of "data", mapping is skipped
                            // and obj stays null.
                            if (object.has("data") && StringUtil.isNotEmpty(String.valueOf(object.get("data")))) {
                                // "data" is turned back into text with toString and parsed again
                                // by GsonUtils into clazz.
                                T entity = GsonUtils.fromJson(object.get("data").toString(), clazz);
                                msg.obj = entity;
                            }
                        } catch (Exception e) {
                            // A mapping failure overrides the earlier 0, so receivers see arg2 -1
                            // with the exception message instead of a success.
                            e.printStackTrace();
                            msg.arg2 = -1;
                            msg.obj = e.getMessage();
                        }
                    } else {
                        // A non-zero server code is passed through unchanged, so receivers can
                        // tell server-reported errors from local ones, which always use -1.
                        msg.arg2 = code;
                        // obj is the raw JSON value, not a String as in onFailure. If "msg" is
                        // absent, get() throws and the outer catch replaces the result with -1 and
                        // the exception text.
                        msg.obj = object.get("msg");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.arg2 = -1;
                    msg.obj = e.getMessage();
                } finally {
                    // Sending from finally means each callback path delivers exactly one Message
                    // whatever was thrown above; handler must be non-null, or this call throws out
                    // of the callback.
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable e) {
                try {
                    // With no body there is nothing to parse, so the result is built from the
                    // throwable alone.
                    if (response == null || response.length == 0) {
                        msg.arg2 = -1;
                        // Connect and socket timeouts get a fixed user-facing message that asks
                        // the user to retry later. Any other failure reports the throwable's
                        // toString.
                        if (e instanceof ConnectTimeoutException || e instanceof SocketTimeoutException) {
                            msg.obj = "网络状况不佳,请稍后重试!";
                        } else {
                            msg.obj = e.toString();
                        }
                    } else {
                        // An error status that still has a body is read as the server's JSON
                        // envelope, so its "code" and "msg" are reported as in the non-zero
                        // success case.
                        String str = new String(response, "UTF-8");
                        JSONObject object = new JSONObject(str);
                        msg.arg2 = Integer.parseInt(String.valueOf(object.get("code")));
                        // Here msg is forced to a String with String.valueOf, so a missing key
                        // still throws, but a JSON null becomes its text form.
                        msg.obj = String.valueOf(object.get("msg"));
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    // Any failure to read the error body, such as a non-JSON page, replaces the
                    // result with -1 and the exception message.
                    msg.arg2 = -1;
                    msg.obj = e1.getMessage();
                } finally {
                    handler.sendMessage(msg);
                }
            }
        });

    }

    /**
     * POST counterpart of the clazz GET above: same parameter copying, same reply parsing and the
     * same Message layout, with params sent as the request body.
     */
    public static <T extends CommonEntity> void sendPostRequest(String urlString, Map<String, String> params, final Handler handler,
            final int what, final Class<T> clazz) {
        RequestParams pra = new RequestParams();
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                pra.put(key, params.get(key));
            }
        }
        final Message msg = new Message();
        msg.arg1 = what;
        // post() uses the shared asynchronous client, so this method returns before either
        // callback runs.
        post(urlString, pra, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    String str = new String(response, "UTF-8");
                    JSONObject object = new JSONObject(str);
                    // Same code parsing as the GET variant: a numeric string is accepted and a
                    // missing key gives -1.
                    int code = Integer.parseInt(String.valueOf(object.get("code")));
                    if (code == 0) {
                        try {
                            msg.arg2 = 0;
                            if (object.has("data") && StringUtil.isNotEmpty(String.valueOf(object.get("data")))) {
                                T entity = GsonUtils.fromJson(object.get("data").toString(), clazz);
                                msg.obj = entity;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            msg.arg2 = -1;
                            msg.obj = e.getMessage();
                        }
                    } else {
                        msg.arg2 = code;
                        msg.obj = object.get("msg");
                    }
                } catch (Exception e) {
                    // Any parse or decode failure in the envelope gives -1 and the exception text,
                    // as in the GET variant.
                    msg.arg2 = -1;
                    msg.obj = e.getMessage();
                } finally {
                    handler.sendMessage(msg);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable e) {
                try {
                    if (response == null || response.length == 0) {
                        msg.arg2 = -1;
                        if (e instanceof ConnectTimeoutException || e instanceof SocketTimeoutException) {
                            // Same timeout mapping as the GET variant, so callers can show one
                            // message for slow networks whatever the verb.
                            msg.obj = "网络状况不佳,请稍后重试!";
                        } else {
                            msg.obj = e.toString();
                        }
                    } else {
                        String str = new String(response, "UTF-8");
                        JSONObject object = new JSONObject(str);
                        msg.arg2 = Integer.parseInt(String.valueOf(object.get("code")));
                        msg.obj = String.valueOf(object.get("msg"));
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    msg.arg2 = -1;
                    msg.obj = e1.getMessage();
                } finally {
                    // Exactly one Message per call, sent from finally, so the receiver can wait
                    // for a single reply per what.
                    handler.sendMessage(msg);
                }

            }
        });
    }

    /**
     * 同步获取http结果
     * 
     * */
    public static <T extends CommonEntity> void syncSendRequest(String urlString, Map<String, String> params, final Handler handler,
            final int what, final Class<T> clazz) {
        // Blocking GET counterpart of the clazz sendRequest. Because syncGet runs on the calling
        // thread, the Message is already queued on handler when this returns, so call it from a
        // thread that may block on network I/O.
        RequestParams pra = new RequestParams();
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                pra.put(key, params.get(key));
            }
        }
        final Message msg = new Message();
        msg.arg1 = what;
        // syncGet uses syncClient, so onSuccess or onFailure below runs before syncGet returns, on
        // this same thread.
        syncGet(urlString, pra, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    String str = new String(response, "UTF-8");
                    JSONObject object = new JSONObject(str);
                    int code = Integer.parseInt(String.valueOf(object.get("code")));
                    if (code == 0) {
                        try {
                            msg.arg2 = 0;
                            // Same "data" guard as the asynchronous variants: a missing key or
                            // text rejected by isNotEmpty leaves obj null with arg2 0.
                            if (object.has("data") && StringUtil.isNotEmpty(String.valueOf(object.get("data")))) {
                                T entity = GsonUtils.fromJson(object.get("data").toString(), clazz);
                                msg.obj = entity;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            msg.arg2 = -1;
                            msg.obj = e.getMessage();
                        }
                    } else {
                        msg.arg2 = code;
                        msg.obj = object.get("msg");
                    }
                } catch (Exception e) {
                    msg.arg2 = -1;
                    msg.obj = e.getMessage();
                } finally {
                    // Even on the blocking path the result reaches the caller only through
                    // handler, which delivers it on its own Looper thread.
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable e) {
                try {
                    if (response == null || response.length == 0) {
                        msg.arg2 = -1;
                        // Timeouts here come from syncClient's 11000 ms setting and map to the
                        // same fixed retry text.
                        if (e instanceof ConnectTimeoutException || e instanceof SocketTimeoutException) {
                            msg.obj = "网络状况不佳,请稍后重试!";
                        } else {
                            msg.obj = e.toString();
                        }
                    } else {
                        String str = new String(response, "UTF-8");
                        JSONObject object = new JSONObject(str);
                        msg.arg2 = Integer.parseInt(String.valueOf(object.get("code")));
                        msg.obj = String.valueOf(object.get("msg"));
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    msg.arg2 = -1;
                    msg.obj = e1.getMessage();
                } finally {
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Blocking POST counterpart of sendPostRequest with clazz; it returns only after handler has
     * been sent the Message.
     */
    public static <T extends CommonEntity> void syncSendPostRequest(String urlString, Map<String, String> params, final Handler handler,
            final int what, final Class<T> clazz) {
        RequestParams pra = new RequestParams();
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                pra.put(key, params.get(key));
            }
        }
        final Message msg = new Message();
        msg.arg1 = what;
        // syncPost sends params as the body on the calling thread through syncClient.
        syncPost(urlString, pra, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    String str = new String(response, "UTF-8");
                    JSONObject object = new JSONObject(str);
                    int code = Integer.parseInt(String.valueOf(object.get("code")));
                    if (code == 0) {
                        try {
                            msg.arg2 = 0;
                            if (object.has("data") && StringUtil.isNotEmpty(String.valueOf(object.get("data")))) {
                                T entity = GsonUtils.fromJson(object.get("data").toString(), clazz);
                                msg.obj = entity;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            msg.arg2 = -1;
                            msg.obj = e.getMessage();
                        }
                    } else {
                        // Server error codes pass through unchanged; only local failures use -1.
                        msg.arg2 = code;
                        msg.obj = object.get("msg");
                    }
                } catch (Exception e) {
                    msg.arg2 = -1;
                    msg.obj = e.getMessage();
                } finally {
                    handler.sendMessage(msg);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable e) {
                try {
                    if (response == null || response.length == 0) {
                        msg.arg2 = -1;
                        if (e instanceof ConnectTimeoutException || e instanceof SocketTimeoutException) {
                            msg.obj = "网络状况不佳,请稍后重试!";
                        } else {
                            msg.obj = e.toString();
                        }
                    } else {
                        String str = new String(response, "UTF-8");
                        JSONObject object = new JSONObject(str);
                        msg.arg2 = Integer.parseInt(String.valueOf(object.get("code")));
                        msg.obj = String.valueOf(object.get("msg"));
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    msg.arg2 = -1;
                    msg.obj = e1.getMessage();
                } finally {
                    // The Message is sent from finally, as in every other callback here.
                    handler.sendMessage(msg);
                }

            }
        });
    }

    /**
     * GET flow like the clazz variant, but "data" is parsed with a TypeToken, so generic results
     * such as lists can be built; T is not bound to CommonEntity in this overload.
     */
    public static <T> void sendRequest(String urlString, Map<String, String> params, final Handler handler, final int what,
            final TypeToken<T> tToken) {
        RequestParams pra = new RequestParams();
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                pra.put(key, params.get(key));
            }
        }
        final Message msg = new Message();
        msg.arg1 = what;
        get(urlString, pra, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    String str = new String(response, "UTF-8");
                    JSONObject object = new JSONObject(str);
                    int code = Integer.parseInt(String.valueOf(object.get("code")));
                    if (code == 0) {
                        try {
                            msg.arg2 = 0;
                            // optString returns an empty string rather than throwing when "data"
                            // is absent, so no has() check is needed; empty text is then skipped
                            // and obj stays null with arg2 0.
                            String strData = object.optString("data");
                            if (StringUtil.isNotEmpty(strData)) {
                                // The token carries the full generic type to GsonUtils; for
                                // example, a token for a List of some type gives a list of that
                                // type rather than of raw maps.
                                T entity = GsonUtils.fromJson(strData, tToken);
                                msg.obj = entity;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            msg.arg2 = -1;
                            msg.obj = e.getMessage();
                        }
                    } else {
                        msg.arg2 = code;
                        // As in the clazz variants, obj is the raw "msg" value, and a missing key
                        // falls to the outer catch.
                        msg.obj = object.get("msg");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.arg2 = -1;
                    msg.obj = e.getMessage();
                } finally {
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable e) {
                try {
                    if (response == null || response.length == 0) {
                        msg.arg2 = -1;
                        // Timeouts map to the fixed retry text; any other bodiless failure passes
                        // the throwable's toString.
                        if (e instanceof ConnectTimeoutException || e instanceof SocketTimeoutException) {
                            msg.obj = "网络状况不佳,请稍后重试!";
                        } else {
                            msg.obj = e.toString();
                        }
                    } else {
                        String str = new String(response, "UTF-8");
                        JSONObject object = new JSONObject(str);
                        msg.arg2 = Integer.parseInt(String.valueOf(object.get("code")));
                        msg.obj = String.valueOf(object.get("msg"));
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    msg.arg2 = -1;
                    msg.obj = e1.getMessage();
                } finally {
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * POST version of the TypeToken handling. Unlike the GET TypeToken overload, it guards "data"
     * with has() and get().toString(), as the clazz variants do.
     */
    public static <T> void sendPostRequest(String urlString, Map<String, String> params, final Handler handler, final int what,
            final TypeToken<T> tToken) {
        RequestParams pra = new RequestParams();
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                pra.put(key, params.get(key));
            }
        }
        final Message msg = new Message();
        msg.arg1 = what;
        post(urlString, pra, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    String str = new String(response, "UTF-8");
                    JSONObject object = new JSONObject(str);
                    int code = Integer.parseInt(String.valueOf(object.get("code")));
                    if (code == 0) {
                        try {
                            msg.arg2 = 0;
                            // has() must precede get(), which throws on a missing key; text
                            // rejected by isNotEmpty leaves obj null with arg2 0.
                            if (object.has("data") && StringUtil.isNotEmpty(String.valueOf(object.get("data")))) {
                                // Parses the text of "data" with the caller's token, so the
                                // result's type follows the token rather than a Class.
                                T entity = GsonUtils.fromJson(object.get("data").toString(), tToken);
                                msg.obj = entity;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            msg.arg2 = -1;
                            msg.obj = e.getMessage();
                        }
                    } else {
                        msg.arg2 = code;
                        msg.obj = object.get("msg");
                    }
                } catch (Exception e) {
                    msg.arg2 = -1;
                    msg.obj = e.getMessage();
                } finally {
                    handler.sendMessage(msg);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable e) {
                try {
                    if (response == null || response.length == 0) {
                        msg.arg2 = -1;
                        if (e instanceof ConnectTimeoutException || e instanceof SocketTimeoutException) {
                            msg.obj = "网络状况不佳,请稍后重试!";
                        } else {
                            msg.obj = e.toString();
                        }
                    } else {
                        String str = new String(response, "UTF-8");
                        JSONObject object = new JSONObject(str);
                        // A body on an error status is read as the envelope; a non-JSON body
                        // throws and gives -1.
                        msg.arg2 = Integer.parseInt(String.valueOf(object.get("code")));
                        msg.obj = String.valueOf(object.get("msg"));
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    msg.arg2 = -1;
                    msg.obj = e1.getMessage();
                } finally {
                    handler.sendMessage(msg);
                }

            }
        });
    }

    /**
     * 同步获取http结果
     * 
     * */
    public static <T> void syncSendRequest(String urlString, Map<String, String> params, final Handler handler, final int what,
            final TypeToken<T> tToken) {
        // Blocking GET with TypeToken parsing; it returns after the callback has sent the Message
        // on this thread.
        RequestParams pra = new RequestParams();
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                pra.put(key, params.get(key));
            }
        }
        final Message msg = new Message();
        msg.arg1 = what;
        syncGet(urlString, pra, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    String str = new String(response, "UTF-8");
                    JSONObject object = new JSONObject(str);
                    int code = Integer.parseInt(String.valueOf(object.get("code")));
                    if (code == 0) {
                        try {
                            msg.arg2 = 0;
                            // Uses has() with get() rather than optString, but an absent "data"
                            // still leaves obj null with arg2 0.
                            if (object.has("data") && StringUtil.isNotEmpty(String.valueOf(object.get("data")))) {
                                T entity = GsonUtils.fromJson(object.get("data").toString(), tToken);
                                msg.obj = entity;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            msg.arg2 = -1;
                            msg.obj = e.getMessage();
                        }
                    } else {
                        msg.arg2 = code;
                        msg.obj = object.get("msg");
                    }
                } catch (Exception e) {
                    msg.arg2 = -1;
                    msg.obj = e.getMessage();
                } finally {
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable e) {
                try {
                    if (response == null || response.length == 0) {
                        msg.arg2 = -1;
                        if (e instanceof ConnectTimeoutException || e instanceof SocketTimeoutException) {
                            msg.obj = "网络状况不佳,请稍后重试!";
                        } else {
                            msg.obj = e.toString();
                        }
                    } else {
                        String str = new String(response, "UTF-8");
                        JSONObject object = new JSONObject(str);
                        msg.arg2 = Integer.parseInt(String.valueOf(object.get("code")));
                        msg.obj = String.valueOf(object.get("msg"));
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    msg.arg2 = -1;
                    msg.obj = e1.getMessage();
                } finally {
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Blocking POST with TypeToken parsing and the same Message layout as the other seven request
     * methods.
     */
    public static <T> void syncSendPostRequest(String urlString, Map<String, String> params, final Handler handler, final int what,
            final TypeToken<T> tToken) {
        RequestParams pra = new RequestParams();
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                pra.put(key, params.get(key));
            }
        }
        final Message msg = new Message();
        msg.arg1 = what;
        // syncPost runs through syncClient, so both the request and the callback finish before
        // this method returns.
        syncPost(urlString, pra, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    String str = new String(response, "UTF-8");
                    JSONObject object = new JSONObject(str);
                    int code = Integer.parseInt(String.valueOf(object.get("code")));
                    if (code == 0) {
                        try {
                            msg.arg2 = 0;
                            if (object.has("data") && StringUtil.isNotEmpty(String.valueOf(object.get("data")))) {
                                T entity = GsonUtils.fromJson(object.get("data").toString(), tToken);
                                msg.obj = entity;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            msg.arg2 = -1;
                            msg.obj = e.getMessage();
                        }
                    } else {
                        msg.arg2 = code;
                        msg.obj = object.get("msg");
                    }
                } catch (Exception e) {
                    msg.arg2 = -1;
                    msg.obj = e.getMessage();
                } finally {
                    handler.sendMessage(msg);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable e) {
                try {
                    if (response == null || response.length == 0) {
                        msg.arg2 = -1;
                        if (e instanceof ConnectTimeoutException || e instanceof SocketTimeoutException) {
                            msg.obj = "网络状况不佳,请稍后重试!";
                        } else {
                            msg.obj = e.toString();
                        }
                    } else {
                        String str = new String(response, "UTF-8");
                        JSONObject object = new JSONObject(str);
                        msg.arg2 = Integer.parseInt(String.valueOf(object.get("code")));
                        msg.obj = String.valueOf(object.get("msg"));
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    msg.arg2 = -1;
                    msg.obj = e1.getMessage();
                } finally {
                    // Sent from finally, so exactly one Message reaches handler per call.
                    handler.sendMessage(msg);
                }

            }
        });
    }

    /**
     * 发起一个GET请求
     * 
     * @param url
     * @param responseHandler
     */
    public static void get(String url, AsyncHttpResponseHandler responseHandler) {
        // Direct passthrough to the shared asynchronous client; the caller's handler gets raw
        // callbacks, and none of the code/data/msg handling above applies.
        client.get(url, responseHandler);
    }

    /**
     * 发起一个GET请求
     * 
     * @param url
     * @param params
     * @param responseHandler
     */
    public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        // Used by both sendRequest overloads; params become the GET query.
        client.get(url, params, responseHandler);
    }

    /**
     * 以JSON格式返回一个GET请求
     * 
     * @param url
     * @param responseHandler
     */
    public static void get(String url, JsonHttpResponseHandler responseHandler) {
        // Overload resolution picks this one for a JsonHttpResponseHandler, which parses the body
        // as JSON itself instead of going through the Message path.
        client.get(url, responseHandler);
    }

    /**
     * 以JSON格式返回一个GET请求
     * 
     * @param url
     * @param params
     * @param responseHandler
     */
    public static void get(String url, RequestParams params, JsonHttpResponseHandler responseHandler) {
        // Same as the JSON GET above, with params added to the query.
        client.get(url, params, responseHandler);
    }

    /**
     * 以二进制格式返回一个GET请求
     * 
     * @param url
     * @param binaryHttpResponseHandler
     */
    public static void get(String url, BinaryHttpResponseHandler binaryHttpResponseHandler) {
        // The binary handler receives the body as bytes.
        client.get(url, binaryHttpResponseHandler);
    }

    /**
     * 发起一个POST请求,但未以JSON格式处理返回信息
     * 
     * @param url
     * @param params
     * @param responseHandler
     */
    public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        // Used by both sendPostRequest overloads; params are sent as the request body.
        client.post(url, params, responseHandler);
    }

    /**
     * 获取client
     * 
     * @return client
     */
    public static AsyncHttpClient getClient() {
        // Returns the shared instance itself, so headers or timeouts set on it apply to every
        // later asynchronous request made through this class.
        return client;
    }

    /**
     * 发起一个GET请求，但未以JSON格式处理返回信息
     * 
     * @param url
     * @param responseHandler
     */
    public static void syncGet(String url, AsyncHttpResponseHandler responseHandler) {
        // Runs on the calling thread through syncClient; the handler's callbacks fire before this
        // returns.
        syncClient.get(url, responseHandler);
    }

    /**
     * 发起一个GET请求，但未以JSON格式处理返回信息
     * 
     * @param url
     * @param params
     * @param responseHandler
     */
    public static void syncGet(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        // Used by both syncSendRequest overloads; params become the GET query.
        syncClient.get(url, params, responseHandler);
    }

    /**
     * 以JSON格式返回一个GET请求
     * 
     * @param url
     * @param responseHandler
     */
    public static void syncGet(String url, JsonHttpResponseHandler responseHandler) {
        // Blocking form of the JSON GET; the handler parses the body before this returns.
        syncClient.get(url, responseHandler);
    }

    /**
     * 以JSON格式返回一个GET请求
     * 
     * @param url
     * @param params
     * @param responseHandler
     */
    public static void syncGet(String url, RequestParams params, JsonHttpResponseHandler responseHandler) {
        // Blocking JSON GET with params added to the query.
        syncClient.get(url, params, responseHandler);
    }

    /**
     * 以二进制格式返回一个GET请求
     * 
     * @param url
     * @param binaryHttpResponseHandler
     */
    public static void syncGet(String url, BinaryHttpResponseHandler binaryHttpResponseHandler) {
        // Blocking binary GET; the bytes are handed to the handler before this returns.
        syncClient.get(url, binaryHttpResponseHandler);
    }

    /**
     * 发起一个POST请求,但未以JSON格式处理返回信息
     * 
     * @param url
     * @param params
     * @param responseHandler
     */
    public static void syncPost(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        // Used by both syncSendPostRequest overloads; params are sent as the body, and the call
        // blocks until the callback has run.
        syncClient.post(url, params, responseHandler);
    }

    /**
     * 获取client
     * 
     * @return client
     */
    public static AsyncHttpClient getSyncClient() {
        // The declared return type is AsyncHttpClient, but the object is the SyncHttpClient
        // instance, so requests made through it still block the caller and share the timeout set
        // at class load.
        return syncClient;
    }
}
