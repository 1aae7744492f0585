/*
 * Parses a JSON string into an instance of the given class with one shared Gson built in the
 * static initializer.
 */
package com.talviren.ttzc.util;

import com.google.gson.Gson;

public class JsonUtils {

    private static Gson gson;
    static {
        if (gson == null) {
            gson = new Gson();
        }
    }

    public static <T> T fromJson(String json, Class<T> clazz){
        if (gson != null) {
            return gson.fromJson(json,clazz);
        }
        return null;
    }
}
