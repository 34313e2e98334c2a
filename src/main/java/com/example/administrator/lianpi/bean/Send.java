package com.example.administrator.lianpi.bean;

/**
 * One picked media file: type 1 image, 2 video; url is the local path.
 */
public class Send {

    private int type;
    private String url;

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
