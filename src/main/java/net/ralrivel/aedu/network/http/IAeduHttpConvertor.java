package net.ralrivel.aedu.network.http;

import java.lang.reflect.Type;

/**
 * Turns a response body into an object of the given type.
 */
public interface IAeduHttpConvertor {
    <T> T convert(String body, Type type);
}
