/*
 * Builds signed parameter maps for the tenant's service URL and hands them to HttpUtil, with
 * either a CommonServiceCallback or an Android Handler that receives the result as a Message.
 * Every public send method checks connectivity first. When the device is offline, it reports a
 * failure at once and sends nothing. Each shorter overload passes a null filter list to the longer
 * one. The Class and TypeToken variants differ only in which HttpUtil overload receives the target
 * type. Both parameters and signature come from getRequestParams, so each request sent here
 * carries the same appKey, format, timestamp, tenantCode, deviceId and anonymousId fields.
 */
package net.ralrivel.alioth.module.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.ralrivel.alioth.R;
import net.ralrivel.alioth.global.AliothApplication;
import net.ralrivel.alioth.global.Configs;
import net.ralrivel.alioth.tenantmanager.TenantManager;
import net.ralrivel.alioth.utils.SignUtils;
import net.ralrivel.lib.entity.CommonEntity;
import net.ralrivel.lib.network.http.CommonServiceCallback;
import net.ralrivel.lib.network.http.HttpMessage;
import net.ralrivel.lib.network.http.HttpUtil;
import net.ralrivel.lib.utils.AndroidUtils;
import net.ralrivel.lib.utils.NetWorkUtils;

/**
 * 系统HTTP工具类。
 */
public class AliothHttpUtil {


    /**
     * Read once, when the class is first initialised, from whichever tenant is current at that
     * moment. Switching tenant later does not change it unless this public field is assigned
     * again. Every send method reads it at call time, so a new assignment takes effect on the next
     * request.
     */
    public static String URL = TenantManager.getInstance().getCurrentTenant().getMarsproviderUrl();


    /**
     * Callback overloads with a Class target. The short forms delegate with a null filter list.
     * The full forms check connectivity, build and sign the parameters, then call the matching
     * sync or async, GET or POST entry of HttpUtil.
     */
    public static <T> void sendAsyncGetRequest(String method, String version, Map<String, String> paramsMap, CommonServiceCallback callback, Class<T> clazz) {
        sendAsyncGetRequest(method, version, paramsMap, null, callback, clazz);
    }

    public static <T> void sendAsyncGetRequest(String method, String version, Map<String, String> paramsMap, List<String> filterParamList, CommonServiceCallback callback, Class<T> clazz) {
        if (!checkNetworkStatus(method, callback)) {
            return;
        }
        // Parameters are built and signed here, at send time, so the timestamp reflects this call
        // and not the moment the caller filled paramsMap.
        HttpUtil.sendAsyncGetRequest(URL, method, getRequestParams(method, version, paramsMap, filterParamList), callback, clazz);
    }

    public static <T> void sendAsyncPostRequest(String method, String version, Map<String, String> paramsMap, CommonServiceCallback callback, Class<T> clazz) {
        sendAsyncPostRequest(method, version, paramsMap, null, callback, clazz);
    }

    public static <T> void sendAsyncPostRequest(String method, String version, Map<String, String> paramsMap, List<String> filterParamList, CommonServiceCallback callback, Class<T> clazz) {
        if (!checkNetworkStatus(method, callback)) {
            return;
        }
        HttpUtil.sendAsyncPostRequest(URL, method, getRequestParams(method, version, paramsMap, filterParamList), callback, clazz);
    }

    public static <T> void sendSyncGetRequest(String method, String version, Map<String, String> paramsMap, CommonServiceCallback callback, Class<T> clazz) {
        sendSyncGetRequest(method, version, paramsMap, null, callback, clazz);
    }

    /**
     * Same flow as the async form; only the HttpUtil entry point differs.
     */
    public static <T> void sendSyncGetRequest(String method, String version, Map<String, String> paramsMap, List<String> filterParamList, CommonServiceCallback callback, Class<T> clazz) {
        if (!checkNetworkStatus(method, callback)) {
            return;
        }
        HttpUtil.sendSyncGetRequest(URL, method, getRequestParams(method, version, paramsMap, filterParamList), callback, clazz);
    }

    public static <T> void sendSyncPostRequest(String method, String version, Map<String, String> paramsMap, CommonServiceCallback callback, Class<T> clazz) {
        sendSyncPostRequest(method, version, paramsMap, null, callback, clazz);
    }

    public static <T> void sendSyncPostRequest(String method, String version, Map<String, String> paramsMap, List<String> filterParamList, CommonServiceCallback callback, Class<T> clazz) {
        if (!checkNetworkStatus(method, callback)) {
            return;
        }
        HttpUtil.sendSyncPostRequest(URL, method, getRequestParams(method, version, paramsMap, filterParamList), callback, clazz);
    }


    /**
     * The TypeToken overloads mirror the Class ones above. They serve targets such as generic
     * lists, whose element type a Class object cannot carry.
     */
    public static <T> void sendAsyncGetRequest(String method, String version, Map<String, String> paramsMap, CommonServiceCallback callback, TypeToken<T> typeToken) {
        sendAsyncGetRequest(method, version, paramsMap, null, callback, typeToken);
    }

    public static <T> void sendAsyncGetRequest(String method, String version, Map<String, String> paramsMap, List<String> filterParamList, CommonServiceCallback callback, TypeToken<T> typeToken) {
        if (!checkNetworkStatus(method, callback)) {
            return;
        }
        HttpUtil.sendAsyncGetRequest(URL, method, getRequestParams(method, version, paramsMap, filterParamList), callback, typeToken);
    }

    public static <T> void sendAsyncPostRequest(String method, String version, Map<String, String> paramsMap, CommonServiceCallback callback, TypeToken<T> typeToken) {
        sendAsyncPostRequest(method, version, paramsMap, null, callback, typeToken);
    }

    public static <T> void sendAsyncPostRequest(String method, String version, Map<String, String> paramsMap, List<String> filterParamList, CommonServiceCallback callback, TypeToken<T> typeToken) {
        if (!checkNetworkStatus(method, callback)) {
            return;
        }
        HttpUtil.sendAsyncPostRequest(URL, method, getRequestParams(method, version, paramsMap, filterParamList), callback, typeToken);
    }

    public static <T> void sendSyncGetRequest(String method, String version, Map<String, String> paramsMap, CommonServiceCallback callback, TypeToken<T> typeToken) {
        sendSyncGetRequest(method, version, paramsMap, null, callback, typeToken);
    }

    public static <T> void sendSyncGetRequest(String method, String version, Map<String, String> paramsMap, List<String> filterParamList, CommonServiceCallback callback, TypeToken<T> typeToken) {
        if (!checkNetworkStatus(method, callback)) {
            return;
        }
        HttpUtil.sendSyncGetRequest(URL, method, getRequestParams(method, version, paramsMap, filterParamList), callback, typeToken);
    }

    public static <T> void sendSyncPostRequest(String method, String version, Map<String, String> paramsMap, CommonServiceCallback callback, TypeToken<T> typeToken) {
        sendSyncPostRequest(method, version, paramsMap, null, callback, typeToken);
    }

    public static <T> void sendSyncPostRequest(String method, String version, Map<String, String> paramsMap, List<String> filterParamList, CommonServiceCallback callback, TypeToken<T> typeToken) {
        if (!checkNetworkStatus(method, callback)) {
            return;
        }
        HttpUtil.sendSyncPostRequest(URL, method, getRequestParams(method, version, paramsMap, filterParamList), callback, typeToken);
    }

    /**
     * 检查网络连接状态。
     */
    private static boolean checkNetworkStatus(String method, CommonServiceCallback callback) {
        // When offline, the failure goes to callback.onFailure with code -1 and the localised
        // network-error text, keyed by the method name. Returning false makes the caller skip the
        // request, so onFailure is the only notification that arrives. The callback must not be
        // null, or this throws.
        Context context = AliothApplication.getInstance();
        if (!NetWorkUtils.checkNetworkStatus(context)) {
            HttpMessage responseMessage = new HttpMessage();
            responseMessage.code = -1;
            responseMessage.message = context.getString(R.string.common_network_error);
            callback.onFailure(method, responseMessage);
            return false;
        }
        return true;
    }


    /**
     * Handler overloads are async only. They go through sendAsyncRequest with HttpUtil's GET or
     * POST type constant. The Class form requires a CommonEntity subtype.
     */
    public static <T extends CommonEntity> void sendAsyncGetRequest(String method, String version, Map<String, String> paramsMap, Handler handler, int messageWhat, Class<T> clazz) {
        sendAsyncGetRequest(method, version, paramsMap, null, handler, messageWhat, clazz);
    }

    public static <T extends CommonEntity> void sendAsyncGetRequest(String method, String version, Map<String, String> paramsMap, List<String> filterParamList, Handler handler, int messageWhat, Class<T> clazz) {
        sendAsyncRequest(HttpUtil.REQUEST_TYPE_GET, method, version, paramsMap, filterParamList, handler, messageWhat, clazz);
    }

    public static <T extends CommonEntity> void sendAsyncPostRequest(String method, String version, Map<String, String> paramsMap, Handler handler, int messageWhat, Class<T> clazz) {
        sendAsyncPostRequest(method, version, paramsMap, null, handler, messageWhat, clazz);
    }

    public static <T extends CommonEntity> void sendAsyncPostRequest(String method, String version, Map<String, String> paramsMap, List<String> filterParamList, Handler handler, int messageWhat, Class<T> clazz) {
        sendAsyncRequest(HttpUtil.REQUEST_TYPE_POST, method, version, paramsMap, filterParamList, handler, messageWhat, clazz);
    }

    public static <T> void sendAsyncGetRequest(String method, String version, Map<String, String> paramsMap, Handler handler, int messageWhat, TypeToken<T> typeToken) {
        sendAsyncGetRequest(method, version, paramsMap, null, handler, messageWhat, typeToken);
    }

    public static <T> void sendAsyncGetRequest(String method, String version, Map<String, String> paramsMap, List<String> filterParamList, Handler handler, int messageWhat, TypeToken<T> typeToken) {
        sendAsyncRequest(HttpUtil.REQUEST_TYPE_GET, method, version, paramsMap, filterParamList, handler, messageWhat, typeToken);
    }

    public static <T> void sendAsyncPostRequest(String method, String version, Map<String, String> paramsMap, Handler handler, int messageWhat, TypeToken<T> typeToken) {
        sendAsyncPostRequest(method, version, paramsMap, null, handler, messageWhat, typeToken);
    }

    public static <T> void sendAsyncPostRequest(String method, String version, Map<String, String> paramsMap, List<String> filterParamList, Handler handler, int messageWhat, TypeToken<T> typeToken) {
        sendAsyncRequest(HttpUtil.REQUEST_TYPE_POST, method, version, paramsMap, filterParamList, handler, messageWhat, typeToken);
    }

    /**
     * 参数不是TypeToken，解析成entity
     */

    private static <T extends CommonEntity> void sendAsyncRequest(int requestType, String method, String version, Map<String, String> paramsMap, List<String> filterParamList, Handler handler, int messageWhat, Class<T> clazz) {
        // messageWhat is handed both to the offline check, which puts it in arg1, and to HttpUtil
        // along with the signed parameters.
        if (!checkNetworkStatus(messageWhat, handler)) {
            return;
        }
        HttpUtil.sendAsyncRequest(requestType, URL, messageWhat, getRequestParams(method, version, paramsMap, filterParamList), handler, clazz);
    }

    /**
     * 参数是TypeToken，需要自己去解析
     */

    private static <T> void sendAsyncRequest(int requestType, String method, String version, Map<String, String> paramsMap, List<String> filterParamList, Handler handler, int messageWhat, TypeToken<T> typeToken) {
        if (!checkNetworkStatus(messageWhat, handler)) {
            return;
        }
        HttpUtil.sendAsyncRequest(requestType, URL, messageWhat, getRequestParams(method, version, paramsMap, filterParamList), handler, typeToken);
    }


    /**
     * 检查网络连接状态。
     */
    private static boolean checkNetworkStatus(int messageWhat, Handler handler) {
        Context context = AliothApplication.getInstance();
        if (!NetWorkUtils.checkNetworkStatus(context)) {
            // The identifier travels in arg1, the -1 status in arg2 and the error text in obj as a
            // String. Message.what keeps its default of 0, so a handler has to read arg1 to see
            // which request failed.
            Message msg = new Message();
            msg.arg1 = messageWhat;
            msg.arg2 = -1;
            msg.obj = context.getString(R.string.common_network_error);
            // sendMessage queues the message, so the failure reaches the handler later on the
            // handler's own thread, even though this method returns false at once.
            handler.sendMessage(msg);
            return false;
        }
        return true;
    }

    public static Map<String, String> getRequestParams(String method,
                                                       String version,Map<String, String> paramsMap, List<String> filterParamList) {
        // A new map is filled, so the caller's paramsMap is never modified. Null values become
        // empty strings: {"page": null} is sent and signed as page="".
        Map<String, String> requestParamsMap = new HashMap<String, String>();
        if (paramsMap != null && !paramsMap.isEmpty()) {
            Iterator<String> itr = paramsMap.keySet().iterator();
            while (itr.hasNext()) {
                String key = itr.next();
                String value = paramsMap.get(key);
                if (value == null) {
                    value = "";
                }
                requestParamsMap.put(key, value);
            }
        }
        // System keys are put after the caller's entries. A caller key with the same name, such as
        // "method" or "v", is overwritten by the value set here.
        requestParamsMap.put("appKey", Configs.APP_KEY);
        requestParamsMap.put("method", method);
        requestParamsMap.put("format", Configs.FORMAT);
        requestParamsMap.put("v", version);
        // Seconds, by integer division of the millisecond clock: 1234567 ms gives "1234".
        requestParamsMap.put("timestamp", String.valueOf(System.currentTimeMillis()/1000));
        requestParamsMap.put("tenantCode", TenantManager.getInstance().getCurrentTenantCode());
        requestParamsMap.put("deviceId", AndroidUtils.getDeviceId(AliothApplication.getInstance()));
        // anonymousId is a fixed literal, added before signing, so it is part of the signature
        // input.
        requestParamsMap.put("anonymousId", "ANONYMOUS_ID_PLACEHOLDER");
        // sign is computed last, from the map as it stands. It covers every entry above but not
        // itself. filterParamList, null from the short overloads, goes to SignUtils together with
        // the secret key. An entry put after this line would not be part of the signature input.
        requestParamsMap.put("sign", SignUtils.sign(requestParamsMap, filterParamList, Configs.SECRET_KEY));

        return requestParamsMap;
    }

    /**
     * 获取签名是需要忽略加密的参数。
     */
    private static List<String> getIgnoreParamList() {
        // Builds a fresh list on each call, so a caller can change the result without affecting
        // later calls.
        List<String> filterParamList = new ArrayList<String>();
        filterParamList.add("attachments");
        filterParamList.add("title");
        filterParamList.add("author");
        filterParamList.add("location");
        filterParamList.add("content");
        filterParamList.add("keyWord");
        filterParamList.add("nickName");
        filterParamList.add("signature");
        filterParamList.add("v2_avatar");
        filterParamList.add("contentTxt");
        filterParamList.add("comment");
        return filterParamList;
    }

    /**
     * Same construction as getRequestParams, except no anonymousId is added, so the two produce
     * different signatures for the same input.
     */
    public static Map<String, String> getCommonRequestParams(String method, String version, Map<String, String> paramsMap, List<String> filterParamList){
        Map<String, String> requestParamsMap = new HashMap<String, String>();
        if (paramsMap != null && !paramsMap.isEmpty()) {
            Iterator<String> itr = paramsMap.keySet().iterator();
            while (itr.hasNext()) {
                String key = itr.next();
                String value = paramsMap.get(key);
                if (value == null) {
                    value = "";
                }
                requestParamsMap.put(key, value);
            }
        }
        // As in getRequestParams, these keys overwrite any caller keys of the same name.
        requestParamsMap.put("appKey", Configs.APP_KEY);
        requestParamsMap.put("method", method);
        requestParamsMap.put("format", Configs.FORMAT);
        requestParamsMap.put("v", version);
        requestParamsMap.put("timestamp", String.valueOf(System.currentTimeMillis()/1000));
        requestParamsMap.put("tenantCode", TenantManager.getInstance().getCurrentTenantCode());
        requestParamsMap.put("deviceId", AndroidUtils.getDeviceId(AliothApplication.getInstance()));
        // The signature is taken over the map at this point, so entries changed afterwards are not
        // reflected in sign.
        requestParamsMap.put("sign", SignUtils.sign(requestParamsMap, filterParamList, Configs.SECRET_KEY));
        return requestParamsMap;
    }


    private static String getCurrentTenantCode() {
        return "";
    }
}
