package com.example.administrator.lianpi.bean;

import com.google.gson.Gson;

/**
 * One stored push message (saved with Gson by ListDataSave, shown by FaxianAdapter2).
 * The names are meant as they are: the constructor's 2nd argument, the message's display title,
 * is kept in path (getPath), and the 3rd, the link to open, in title (getTitle); every caller
 * reads them that way. checked (7th argument) is stored but never read. drag is 0 while unread
 * and 1 once read; timestamp orders the list.
 */
public class Push {

    private String id;
    private String path;
    private String title;
    private String type;
    private String time;
    private String content;
    private boolean checked;
    private int drag;
    private int timestamp;
    private String u_img;

    public Push(String id, String path, String title, String type, String time, String content,
            boolean checked, int drag, int timestamp, String u_img) {
        this.id = id;
        this.path = path;
        this.title = title;
        this.type = type;
        this.time = time;
        this.content = content;
        this.checked = checked;
        this.drag = drag;
        this.timestamp = timestamp;
        this.u_img = u_img;
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public int getDrag() {
        return drag;
    }

    public void setDrag(int drag) {
        this.drag = drag;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public String getU_img() {
        return u_img;
    }

    /**
     * This message as one JSON object.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
