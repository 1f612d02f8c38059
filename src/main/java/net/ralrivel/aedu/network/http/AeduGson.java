/*
 * Adds a fromJson taking a java.lang.reflect.Type, wrapped in Gson's TypeToken for the inherited
 * fromJson.
 */
package net.ralrivel.aedu.network.http;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import net.ralrivel.lib.utils.GsonUtils;

/**
 * The aedu name of net.ralrivel.lib.utils.GsonUtils, with parsing into a reflected Type.
 */
public class AeduGson extends GsonUtils {

    @SuppressWarnings("unchecked")
    public static <T> T fromJson(String json, Type type) {
        // The cast is unchecked: T is whatever the caller assigns, so a wrong type fails only when
        // the result is used.
        return fromJson(json, (TypeToken<T>) TypeToken.get(type));
    }
}
