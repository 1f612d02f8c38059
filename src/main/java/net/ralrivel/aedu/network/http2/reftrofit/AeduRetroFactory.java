/*
 * Builds Retrofit instances that decode JSON with Gson and can return RxJava2 types. Every
 * instance shares one OkHttp client with 30 second connect and read timeouts and a logging
 * interceptor. Also holds helpers that build a base parameter map with a computed sign and wrap it
 * in an interceptor.
 */
package net.ralrivel.aedu.network.http2.reftrofit;

import android.util.Log;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.ralrivel.aedu.utils.AeduSignUtils;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AeduRetroFactory {

    /**
     * Built when the class loads, so the logging level chosen in getPrintLogInterceptor is fixed
     * then, and later changes to the "aedu" tag's log level are ignored.
     */
    private static OkHttpClient httpClient = new OkHttpClient.Builder()
            .addInterceptor(getPrintLogInterceptor())
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    private AeduRetroFactory() {

    }

    private static Interceptor getBasicParamsInterceptor() {
        // The map is built once here, so its timestamp and sign stay the same for the life of this
        // interceptor.
        AeduBasicParamsInterceptor basicParamsInterceptor = new AeduBasicParamsInterceptor.Builder()
                .addParamsMap(getBaseParams())
                .build();

        return basicParamsInterceptor;
    }

    private static Interceptor getPrintLogInterceptor() {

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new
                HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        // Each OkHttp log line gets the prefix "OkHttp3Utils/message " under the
                        // "aedu" tag.
                        Log.d("aedu", "OkHttp3Utils" + "/message " + message);
                    }
                });
        // BODY level logs full request and response bodies, including headers and any sign or
        // credentials, so it is only used when debug logging is enabled for the "aedu" tag.
        loggingInterceptor.setLevel(Log.isLoggable("aedu", Log.DEBUG)
                ? HttpLoggingInterceptor.Level.BODY
                : HttpLoggingInterceptor.Level.NONE);

        return loggingInterceptor;
    }


    private static Map<String, String> getBaseParams() {
        Map<String, String> map = new HashMap<>();
        map.put("appKey", "YOUR_APP_KEY");
        map.put("format", "json");
        map.put("v", "1.0");
        // Seconds rather than milliseconds, truncated by integer division; for example 12,345 ms
        // becomes "12".
        map.put("timestamp", String.valueOf(System.currentTimeMillis()/1000));
        map.put("deviceId", "YOUR_DEVICE_ID");
        // The sign is computed over the five entries above, before "sign" itself is added, so it
        // never covers its own value.
        String sign = AeduSignUtils.sign(map, null, "YOUR_SIGN_SECRET");
        map.put("sign", sign);

        return map;
    }

    /**
     * Each call builds a new Retrofit object, with no caching, while the OkHttp client underneath
     * is shared.
     */
    public static <T> T create(String baseUrl, Class<T> classz) {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(httpClient)
                .build();

        return retrofit.create(classz);
    }
}
