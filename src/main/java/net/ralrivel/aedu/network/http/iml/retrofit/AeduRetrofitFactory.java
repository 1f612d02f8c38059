/*
 * Keeps one Retrofit service per base URL for the whole process. The first request for a URL
 * builds an OkHttp client from the given timeouts, wraps it in Retrofit with a scalars converter,
 * and caches the result.
 */
package net.ralrivel.aedu.network.http.iml.retrofit;

import java.util.concurrent.ConcurrentHashMap;

import net.ralrivel.aedu.network.http.AeduHttpServiceParameter;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Caches one Retrofit service per base URL.
 */
class AeduRetrofitFactory {
    /**
     * Keyed by base URL only, so two parameter sets with the same URL share one entry.
     */
    private static ConcurrentHashMap<String, IAeduRetrofitService> mRetrofitServices =
            new ConcurrentHashMap<>();

    static IAeduRetrofitService getService(String baseUrl, AeduHttpServiceParameter parameter) {
        IAeduRetrofitService service = mRetrofitServices.get(baseUrl);
        // The parameter is read only here, so timeouts passed on later calls for an already cached
        // URL have no effect.
        if (service == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(parameter.getReadTimeout(), parameter.getTimeUnit())
                    .writeTimeout(parameter.getWriteTimeout(), parameter.getTimeUnit())
                    .connectTimeout(parameter.getConnectTimeout(), parameter.getTimeUnit())
                    .build();

            service = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .client(client)
                    .build()
                    .create(IAeduRetrofitService.class);

            mRetrofitServices.put(baseUrl, service);
        }
        return service;
    }
}
