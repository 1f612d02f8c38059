/*
 * Static helpers that send HTTP GET and form POST requests through Apache HttpClient and return
 * either the raw response or the body as text. Each call builds a fresh client from getHttpClient.
 * The String-returning methods read the body through getResponseContent, which unwraps gzip when
 * the server says so, and then shut the client's connection manager down in a finally block. The
 * HttpResponse-returning httpGet overloads leave the client open so the caller can still read the
 * entity. Map parameters become a URL-encoded query for GET or a UTF-8 form body for POST.
 */
package net.ralrivel.alioth.webserver;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpClientUtil {
	private static final String CHARSET_UTF8 = "UTF-8";
	private static final String CHARSET_GBK = "GBK";

	/**
	 * Every call returns a new client with its own thread-safe connection manager; 15000 ms bounds
	 * the wait for a pooled connection, the connect and each socket read, and http and https map
	 * to ports 80 and 443. If setup throws, a default-configured client without these settings is
	 * returned instead.
	 */
	public static synchronized HttpClient getHttpClient() {
		try {
			// 使用系统默认的证书校验
			SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();

			// 基础设定
			HttpParams params = new BasicHttpParams();
			ConnManagerParams.setTimeout(params, 15000);
			HttpConnectionParams.setConnectionTimeout(params, 15000);
			HttpConnectionParams.setSoTimeout(params, 15000);
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, CHARSET_UTF8);
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			schemeRegistry.register(new Scheme("https", sf, 443));

			ClientConnectionManager ccm = new ThreadSafeClientConnManager(
					params, schemeRegistry);
			return new DefaultHttpClient(ccm, params);

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("HttpClientUtil", e.toString());
			return new DefaultHttpClient();
		}
	}

	/**
	 * 简单的Http Get请求
	 */
	public static String simpleHttpGet(String url) throws Exception {
		HttpClient httpClient = getHttpClient();
		try {
			HttpResponse response = httpClient.execute(new HttpGet(url));
			return getResponseContent(response);
		} finally {
			// Shutting down releases the one-off client's connections; the body has already been
			// read into a String by then.
			httpClient.getConnectionManager().shutdown();
		}
	}

	public static HttpResponse httpGet(String url) throws Exception {
		HttpClient httpClient = getHttpClient();
		return httpClient.execute(new HttpGet(url));
	}

	public static HttpResponse httpGet(String url, Map<String, String> header)
			throws Exception {
		HttpClient httpClient = getHttpClient();
		HttpGet httpGet = new HttpGet(url);
		// Each map entry replaces any header of the same name on the request.
		for (String key : header.keySet()) {
			httpGet.setHeader(key, header.get(key));
		}
		return httpClient.execute(httpGet);
	}

	/**
	 * 简单的Http Get请求
	 */
	public static String simpleHttpGet(String url,
                                       Map<String, String> mapParam) throws Exception {
		return simpleHttpGet(url, mapParam, null);
	}

	/**
	 * 简单的Http Get请求
	 *
	 * @param charset
	 *            请求的字符编码
	 */
	public static String simpleHttpGet(String url,
                                       Map<String, String> mapParam, String charset) throws Exception {
		HttpClient httpClient = getHttpClient();
		List<NameValuePair> params = getParamsList(mapParam);
		if (params != null && params.size() > 0) {
			// A null charset falls back to UTF-8; it is used only to encode the query.
			charset = (charset == null ? CHARSET_UTF8 : charset);
			String formatParams = URLEncodedUtils.format(params, charset);
			// Any existing query is replaced, not extended: with url host/path?a=1 and map {b=2}
			// the result is host/path?b=2, while a url without a '?' just gets ?b=2 appended.
			if (url.indexOf("?") < 0)
				url += ("?" + formatParams);
			else
				url = url.substring(0, url.indexOf("?") + 1) + formatParams;
		}
		try {
			HttpResponse response = httpClient.execute(new HttpGet(url));
			return getResponseContent(response);
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}

	public static HttpResponse httpGet(String url, long downloadedSize,
			long totalSize) throws Exception {
		Map<String, String> header = new HashMap<String, String>();

		String range;
		// With downloadedSize 100 and totalSize 500 the header is bytes=100-500; a totalSize of 0
		// or less gives the open-ended bytes=100-.
		if (totalSize > 0) {
			range = String.format(Locale.getDefault(), "bytes=%d-%d",
					downloadedSize, totalSize);
		} else {
			range = String.format(Locale.getDefault(), "bytes=%d-",
					downloadedSize);
		}
		header.put("Range", range);
		return httpGet(url, header);
	}

	/**
	 * 简单的Http Post请求
	 */
	public static String httpPost(String url, Map<String, String> mapParam)
			throws Exception {
		HttpClient httpClient = getHttpClient();
		HttpPost httpPost = new HttpPost(url);
		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		for (Entry<String, String> entry : mapParam.entrySet()) {
			NameValuePair param = new BasicNameValuePair(entry.getKey(),
					entry.getValue());
			postParams.add(param);
		}
		// Parameters are sent as an application/x-www-form-urlencoded body encoded in UTF-8.
		HttpEntity entity = new UrlEncodedFormEntity(postParams, CHARSET_UTF8);
		httpPost.setEntity(entity);
		try {
			HttpResponse response = httpClient.execute(httpPost);
			return getResponseContent(response);
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}

	/**
	 * 获取Http请求后的消息实体内容
	 */
	private static String getResponseContent(HttpResponse response)
			throws IOException {
		HttpEntity entity = response.getEntity();
		Header header = response.getFirstHeader("Content-Encoding");
		InputStream inputStream = entity.getContent();
		// Only a Content-Encoding of gzip, in any letter case, wraps the stream for decompression;
		// other encodings are read as they arrive.
		if (header != null && header.getValue().equalsIgnoreCase("gzip")) {
			inputStream = new GZIPInputStream(inputStream);
		}
		return convertStreamToString(inputStream);
	}

	/**
	 * 从输入流中读取出内容到一个字符串中输出结果
	 */
	public static String convertStreamToString(InputStream is) {
		try {
			// InputStreamReader without a charset decodes with the platform default, not with the
			// charset given to the request.
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(is));
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				// readLine drops line terminators, so each line gets a single \n back, which turns
				// \r\n into \n and adds a trailing newline to the last line.
				sb.append(line + "\n");
			}
			return sb.toString();
		} catch (Exception e) {
			// A read failure is rethrown as an unchecked exception; the stream is closed on
			// either path.
			throw new RuntimeException(e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	/**
	 * 获取参数列表
	 */
	private static List<NameValuePair> getParamsList(
			Map<String, String> mapParam) {
		// Null is returned for a missing or empty map; simpleHttpGet checks for that before
		// building a query.
		if (mapParam == null || mapParam.size() == 0) {
			return null;
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		Iterator<Entry<String, String>> it = mapParam.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, String> mapEntry = it
					.next();
			params.add(new BasicNameValuePair(mapEntry.getKey(), mapEntry
					.getValue()));
		}
		return params;
	}

}
