package com.velbetec.core.http;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数：字符串参数和文件参数。
 * Strings are sent form-encoded (or as a query string for GET); once a file is put the request
 * becomes multipart. Null keys or values are ignored, a repeated key replaces the earlier value.
 */
public class RequestParams {

    private final Map<String, String> stringParams = new LinkedHashMap<String, String>();

    private final Map<String, File> fileParams = new LinkedHashMap<String, File>();

    public RequestParams() {
    }

    public void put(String key, String value) {
        if (key != null && value != null) {
            stringParams.put(key, value);
        }
    }

    /**
     * @throws FileNotFoundException when the file is null or does not exist
     */
    public void put(String key, File file) throws FileNotFoundException {
        if (file == null || !file.exists()) {
            throw new FileNotFoundException(file == null ? "null" : file.getPath());
        }
        if (key != null) {
            fileParams.put(key, file);
        }
    }

    Map<String, String> getStringParams() {
        return stringParams;
    }

    Map<String, File> getFileParams() {
        return fileParams;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : stringParams.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        for (Map.Entry<String, File> e : fileParams.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append("=FILE");
        }
        return sb.toString();
    }
}
