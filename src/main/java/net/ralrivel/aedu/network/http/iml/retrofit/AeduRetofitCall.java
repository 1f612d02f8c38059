/*
 * Cancels the wrapped Retrofit call held in the mResult field that IAeduHttpCall declares.
 */
package net.ralrivel.aedu.network.http.iml.retrofit;

import net.ralrivel.aedu.network.http.IAeduHttpCall;

import retrofit2.Call;

public class AeduRetofitCall extends IAeduHttpCall<Call> {
    @Override
    public void cancel() {
        mResult.cancel();
    }
}
