package com.example.administrator.lianpi.bean;

/**
 * Plain server reply: code, flag and message.
 */
public class BaseBean {

    private String code;
    private String flag;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }
}
