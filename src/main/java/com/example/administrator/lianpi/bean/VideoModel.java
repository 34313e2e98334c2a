/*
 * Keeps one news row of the video kind. It is fixed at construction from the twelve values of a
 * News.DataBean row minus business, and getters expose the title, video, postdate, counts and
 * is_praise. No setter exists, so changes need a new instance.
 */
package com.example.administrator.lianpi.bean;

/**
 * News row with a video (type 3).
 */
public class VideoModel {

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

    /**
     * The String and int parameters are positional and several share a type, so a swapped pair
     * compiles and stores wrong values unnoticed. Keep News.DataBean's field order.
     */
    public VideoModel(String id, String title, String desc, String img, int type, String video,
            String postdate, String applies, String exposure_url, int review_num, int praise_num,
            int is_praise) {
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
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The video value exactly as the row carried it; it may be null if the row had none.
     */
    public String getVideo() {
        return video;
    }

    public String getPostdate() {
        return postdate;
    }

    public int getReview_num() {
        return review_num;
    }

    public int getPraise_num() {
        return praise_num;
    }

    public int getIs_praise() {
        return is_praise;
    }
}
