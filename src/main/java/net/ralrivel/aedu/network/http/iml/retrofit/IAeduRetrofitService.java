/*
 * Declares the generic Retrofit endpoints, one per HTTP verb plus a multipart upload. Each takes a
 * per-call URL and header map and returns the raw response body as a String call, not a decoded
 * object.
 */
package net.ralrivel.aedu.network.http.iml.retrofit;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

interface IAeduRetrofitService {
    @GET
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Call<String> get(@Url String url,
              @HeaderMap Map<String, String> headers,
              @QueryMap Map<String, String> params);

    @HTTP(method = "DELETE", hasBody = true)
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @FormUrlEncoded
    Call<String> delete(@Url String url,
                        @HeaderMap Map<String, String> headers,
                        @FieldMap Map<String, String> params);

    /**
     * Fields in the map go in the form-encoded body rather than the URL.
     */
    @POST
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @FormUrlEncoded
    Call<String> post(@Url String url,
               @HeaderMap Map<String, String> headers,
               @FieldMap Map<String, String> params);

    @PUT
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @FormUrlEncoded
    Call<String> put(@Url String url,
              @HeaderMap Map<String, String> headers,
              @FieldMap Map<String, String> params);

    /**
     * No fixed Content-Type header here, so Retrofit sets a multipart type with its own boundary
     * from the parts list.
     */
    @POST
    @Multipart
    Call<String> upload(@Url String url,
                                       @HeaderMap Map<String, String> headers,
                                       @Part List<MultipartBody.Part> parts);
}
