/*
 * Holds one three-picture ad row with the same thirteen fields, constructor order and getters as
 * AdModel. Because it is a separate type, an instanceof check alone tells it apart from a
 * one-picture row. Every field is set once in the constructor, and there is no setter.
 */
package com.example.administrator.lianpi.bean;

/**
 * Ad row with three pictures (type 5).
 */
public class AdModel_Three {

    private String id;
    private String title;
    private String desc;
    private String img;
    private int type;
    private String video;
    private String postdate;
    private String applies;
    private String exposure_url;
    private int review_num;
    private int praise_num;
    private int is_praise;
    private String business;

    /**
     * img is a single String here, as in AdModel. Like that constructor, the arguments are
     * positional, so two swapped String values compile without complaint.
     */
    public AdModel_Three(String id, String title, String desc, String img, int type, String video,
            String postdate, String applies, String exposure_url, int review_num, int praise_num,
            int is_praise, String business) {
        this.id = id;
        this.title = title;
        this.desc = desc;
        this.img = img;
        this.type = type;
        this.video = video;
        this.postdate = postdate;
        this.applies = applies;
        this.exposure_url = exposure_url;
        this.review_num = review_num;
        this.praise_num = praise_num;
        this.is_praise = is_praise;
        this.business = business;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getExposure_url() {
        return exposure_url;
    }

    public String getBusiness() {
        return business;
    }
}
