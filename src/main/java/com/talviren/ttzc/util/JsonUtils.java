package com.talviren.ttzc.util;

public class JsonUtils {

    private static com.google.gson.Gson gson;
    static {
        // Created once at class load and shared by all callers.
        if (gson == null) {
            gson = new com.google.gson.Gson();
        }
    }

    public static <T> T fromJson(String json, Class<T> clazz){
        if (gson != null) {
            return gson.fromJson(json,clazz);
        }
        return null;
    }
}
