/*
 * Returns the response body unchanged and ignores the type argument; the cast is unchecked, so a
 * caller whose T is not a String type gets a ClassCastException where the result is used.
 */
package net.ralrivel.aedu.network.http.convertor;

import java.lang.reflect.Type;

import net.ralrivel.aedu.network.http.IAeduHttpConvertor;

public class AeduHttpStringConvertor implements IAeduHttpConvertor {
    public static AeduHttpStringConvertor create() {
        return new AeduHttpStringConvertor();
    }

    private AeduHttpStringConvertor() {

    }

    @Override
    public <T> T convert(String body, Type type) {
        return (T)body;
    }
}
