/*
 * An OkHttp interceptor that rewrites each outgoing request before passing it down the chain. Form
 * bodies are rebuilt with the common fields after the request's own; any other request, with or
 * without a body, gets them in the URL query. The parameters are fixed by the Builder.
 */
package net.ralrivel.aedu.network.http2.reftrofit;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the common parameters to every request: into the form of a form POST, into the query
 * otherwise.
 */
public class AeduBasicParamsInterceptor implements Interceptor {

    private final Map<String, String> mParams;

    private AeduBasicParamsInterceptor(Map<String, String> params) {
        mParams = params;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (request.body() instanceof FormBody) {
            FormBody form = (FormBody) request.body();
            FormBody.Builder builder = new FormBody.Builder();
            for (int i = 0; i < form.size(); i++) {
                // addEncoded copies names and values as already encoded, so they are not encoded a
                // second time.
                builder.addEncoded(form.encodedName(i), form.encodedValue(i));
            }
            for (Map.Entry<String, String> entry : mParams.entrySet()) {
                // add encodes the common values; a name already in the form is sent twice.
                builder.add(entry.getKey(), entry.getValue());
            }
            // Keeps the method, so a POST stays a POST with the new body.
            request = request.newBuilder().method(request.method(), builder.build()).build();
        } else {
            HttpUrl.Builder url = request.url().newBuilder();
            for (Map.Entry<String, String> entry : mParams.entrySet()) {
                url.addQueryParameter(entry.getKey(), entry.getValue());
            }
            // Non-form bodies, such as JSON or multipart, are left as they are.
            request = request.newBuilder().url(url.build()).build();
        }
        return chain.proceed(request);
    }

    public static class Builder {
        private final Map<String, String> mParams = new HashMap<>();

        public Builder addParamsMap(Map<String, String> params) {
            mParams.putAll(params);
            return this;
        }

        public AeduBasicParamsInterceptor build() {
            // The interceptor keeps this builder's map itself, so later addParamsMap calls on the
            // builder reach interceptors already built.
            return new AeduBasicParamsInterceptor(mParams);
        }
    }
}
