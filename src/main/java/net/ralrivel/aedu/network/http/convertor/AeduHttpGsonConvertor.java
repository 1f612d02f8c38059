/*
 * Turns an HTTP response body string into an object of the requested reflective type by handing
 * both to AeduGson; outside code gets instances only through create().
 */
package net.ralrivel.aedu.network.http.convertor;

import java.lang.reflect.Type;

import net.ralrivel.aedu.network.http.AeduGson;
import net.ralrivel.aedu.network.http.IAeduHttpConvertor;

public class AeduHttpGsonConvertor implements IAeduHttpConvertor {
    public static AeduHttpGsonConvertor create() {
        return new AeduHttpGsonConvertor();
    }

    private AeduHttpGsonConvertor() {

    }

    @Override
    public <T> T convert(String body, Type type) {
        return AeduGson.fromJson(body, type);
    }
}
