/*
 * Wraps one shared Gson instance, which is thread-safe, for converting JSON to objects and back.
 */
package net.ralrivel.lib.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class GsonUtils {
    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    /**
     * For generic types, such as a list of entities, which a Class cannot describe.
     */
    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        return gson.fromJson(json, typeToken.getType());
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
