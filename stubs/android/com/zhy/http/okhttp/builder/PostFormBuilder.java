/*
 * Replacement for the okhttputils library (com.zhy.http.okhttp), which no registry serves:
 * the builder of a form POST (url-encoded, or multipart/form-data once a file is added).
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PostFormBuilder {

    private String url;
    private Object tag;
    private int id;
    private final LinkedHashMap<String, String> params = new LinkedHashMap<>();
    private final List<RequestCall.FilePart> files = new ArrayList<>();

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFormBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostFormBuilder params(Map<String, String> params) {
        if (params != null) {
            // Merges into any params set earlier and ignores null, unlike okhttputils, where
            // params(Map) replaces the stored map with the one given.
            this.params.putAll(params);
        }
        return this;
    }

    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new RequestCall.FilePart(name, filename, file));
        return this;
    }

    public PostFormBuilder id(int id) {
        this.id = id;
        return this;
    }

    public RequestCall build() {
        return new RequestCall(url, tag, id, new LinkedHashMap<>(params), new ArrayList<>(files));
    }
}
