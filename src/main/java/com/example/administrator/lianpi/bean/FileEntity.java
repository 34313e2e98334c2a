package com.example.administrator.lianpi.bean;

/**
 * One attachment of a complaint: type 1 image, 2 video, 3 audio.
 */
public class FileEntity {

    private int type;
    private String path;

    public FileEntity(int type, String path) {
        this.type = type;
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public String getPath() {
        return path;
    }
}
