/*
 * Holds one video post for the list, with the same fields, constructor order and setters as
 * Frist_Model. As a separate class, a change made to one is not inherited by the other. The empty
 * constructor leaves every String null and type 0, so unset getters return null.
 */
package com.example.administrator.lianpi.bean;

/**
 * One video post of the feed (view type 2), built from an AircleList row; the empty constructor
 * makes the count update that Main2Activity posts on EventBus.
 */
public class Frist_Model2 {

    /**
     * All fields but type are Strings. Counts need parsing before arithmetic: a review_count of
     * "7" plus one comment becomes "8" only after converting to int and back.
     */
    private String id;
    private int type;
    private String img;
    private String video;
    private String videotime;
    private String title;
    private String postdate;
    private String u_id;
    private String nickname;
    private String u_img;
    private String is_likes;
    private String likes_count;
    private String review_count;
    private String is_review;
    private String collection_count;
    private String is_collection;
    private String share_count;
    private String url;
    private String is_guanzhu;
    private String is_shares;
    private String gznum;
    private String bgznum;

    public Frist_Model2() {
    }

    /**
     * Takes 22 positional arguments, 21 of them String, matching AircleList.DataBean's field
     * order. A swapped pair of Strings compiles silently, so check each position by name.
     */
    public Frist_Model2(String id, int type, String img, String video, String videotime, String title,
            String postdate, String u_id, String nickname, String u_img, String is_likes, String likes_count,
            String review_count, String is_review, String collection_count, String is_collection,
            String share_count, String url, String is_guanzhu, String is_shares, String gznum,
            String bgznum) {
        this.id = id;
        this.type = type;
        this.img = img;
        this.video = video;
        this.videotime = videotime;
        this.title = title;
        this.postdate = postdate;
        this.u_id = u_id;
        this.nickname = nickname;
        this.u_img = u_img;
        this.is_likes = is_likes;
        this.likes_count = likes_count;
        this.review_count = review_count;
        this.is_review = is_review;
        this.collection_count = collection_count;
        this.is_collection = is_collection;
        this.share_count = share_count;
        this.url = url;
        this.is_guanzhu = is_guanzhu;
        this.is_shares = is_shares;
        this.gznum = gznum;
        this.bgznum = bgznum;
    }

    public String getId() {
        return id;
    }

    /**
     * This is the only setter for identity, and it lets an empty-constructed instance name a post.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public String getVideo() {
        return video;
    }

    public String getVideotime() {
        return videotime;
    }

    public String getTitle() {
        return title;
    }

    public String getPostdate() {
        return postdate;
    }

    public String getU_id() {
        return u_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getU_img() {
        return u_img;
    }

    public String getIs_likes() {
        return is_likes;
    }

    /**
     * The stored text is taken as given, with no check. is_likes and likes_count are separate
     * fields, so a like needs both setters called.
     */
    public void setIs_likes(String is_likes) {
        this.is_likes = is_likes;
    }

    public String getLikes_count() {
        return likes_count;
    }

    public void setLikes_count(String likes_count) {
        this.likes_count = likes_count;
    }

    public String getReview_count() {
        return review_count;
    }

    public void setReview_count(String review_count) {
        this.review_count = review_count;
    }

    public String getCollection_count() {
        return collection_count;
    }

    /**
     * collection_count and is_collection are likewise independent. Setting one leaves the other
     * unchanged.
     */
    public void setCollection_count(String collection_count) {
        this.collection_count = collection_count;
    }

    public String getIs_collection() {
        return is_collection;
    }

    public void setIs_collection(String is_collection) {
        this.is_collection = is_collection;
    }

    /**
     * From share_count on there are no setters. These values stay as passed to the constructor.
     */
    public String getShare_count() {
        return share_count;
    }

    public String getUrl() {
        return url;
    }

    public String getIs_shares() {
        return is_shares;
    }

    public String getGznum() {
        return gznum;
    }

    public String getBgznum() {
        return bgznum;
    }
}
