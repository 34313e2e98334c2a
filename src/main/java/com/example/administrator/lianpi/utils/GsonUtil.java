package com.example.administrator.lianpi.utils;

import com.google.gson.Gson;

/**
 * Parses the server's JSON replies into the bean classes with one shared Gson.
 */
public class GsonUtil {
    private static final Gson GSON = new Gson();

    private GsonUtil() {
    }

    /** Parses json into an instance of cls; throws JsonSyntaxException on malformed JSON. */
    public static <T> T GsonToBean(String gsonString, Class<T> cls) {
        return GSON.fromJson(gsonString, cls);
    }
}
