/*
 * Data holder with two boolean flags, three counts kept as strings, and an id, each with a plain
 * getter and setter.
 */
package com.example.administrator.lianpi.bean;

public class FirsZAN {

    private  boolean iszan;
    private  boolean isshou;

    /**
     * The counts are strings, so any arithmetic on them needs parsing first.
     */
    private String zannum;
    private String shounum;
    private  String pingnum;

    private String id;

    /**
     * The flag getters are named iszan() and isshou(), not isIszan or isIsshou, so calling code
     * must use these names.
     */
    public boolean iszan() {
        return iszan;
    }

    public void setIszan(boolean iszan) {
        this.iszan = iszan;
    }

    public boolean isshou() {
        return isshou;
    }

    public void setIsshou(boolean isshou) {
        this.isshou = isshou;
    }

    public String getZannum() {
        return zannum;
    }

    public void setZannum(String zannum) {
        this.zannum = zannum;
    }

    public String getShounum() {
        return shounum;
    }

    public void setShounum(String shounum) {
        this.shounum = shounum;
    }

    public String getPingnum() {
        return pingnum;
    }

    public void setPingnum(String pingnum) {
        this.pingnum = pingnum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
