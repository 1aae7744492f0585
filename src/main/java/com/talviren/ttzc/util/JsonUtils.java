package com.talviren.ttzc.util;

public class JsonUtils {

    private static com.a.a.e_2 gson;
    static {
        // Created once at class load and shared by all callers.
        if (gson == null) {
            gson = new com.a.a.e_2();
        }
    }

    public static <T> T fromJson(String json, Class<T> clazz){
        if (gson != null) {
            return gson.a(json,clazz);
        }
        return null;
    }
}
