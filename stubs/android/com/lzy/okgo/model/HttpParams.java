/*
 * Replacement for the OkGo 2.x HTTP library (com.lzy.okgo), which no registry serves:
 * the parameter holder (string fields and file parts, in insertion order; a key put again replaces).
 */
package com.lzy.okgo.model;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpParams {

    /** String fields, read by the request classes. */
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();
    /** File parts, read by the request classes. */
    public final LinkedHashMap<String, File> fileParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        urlParamsMap.put(key, value);
    }

    public void put(String key, File file) {
        fileParamsMap.put(key, file);
    }

    public void put(HttpParams other) {
        if (other == null) {
            return;
        }
        for (Map.Entry<String, String> e : other.urlParamsMap.entrySet()) {
            urlParamsMap.put(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, File> e : other.fileParamsMap.entrySet()) {
            fileParamsMap.put(e.getKey(), e.getValue());
        }
    }
}
