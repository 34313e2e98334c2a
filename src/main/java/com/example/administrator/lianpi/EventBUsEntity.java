/*
 * Mutable value holder with seven String fields and two int fields, each reached only through a
 * plain getter and setter with no checks. An unset String therefore reads as null and an unset int
 * as 0. Callers fill in the fields a given use needs and read the same ones back.
 */
package com.example.administrator.lianpi;

public class EventBUsEntity {

    private String red;

    private String tou_refish;

    private String upmessage;

    private String login;

    private String id;
    /**
     * 消息类型
     */
    private int type;

    /**
     * Capitalised field: setMessage assigns it without this because its parameter is the lowercase
     * name, so the two names never shadow each other.
     */
    private String Message;
    /**
     * 搜索
     */
    private String search;

    private int currentTab;

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
    }

    public String getRed() {
        return red;
    }

    public void setRed(String red) {
        this.red = red;
    }

    public String getUpmessage() {
        return upmessage;
    }

    public void setUpmessage(String upmessage) {
        this.upmessage = upmessage;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTou_refish() {
        return tou_refish;
    }

    public void setTou_refish(String tou_refish) {
        this.tou_refish = tou_refish;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }
}
