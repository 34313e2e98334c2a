/*
 * Holds a video list reply: each row has strings for id, title, desc, img, video, videotime,
 * postdate and browse, and ints for the review and praise counts and is_praise. Nothing here sets
 * a field, so absent strings stay null and absent ints read as 0.
 */
package com.example.administrator.lianpi.bean;

import java.util.List;

/**
 * Video list reply.
 */
public class Lv_Video {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String title;
        private String desc;
        private String img;
        private String video;
        private String videotime;
        private String postdate;
        /**
         * These three are ints, so a missing value reads as 0 rather than null, unlike the string
         * fields around them.
         */
        private int review_num;
        private int praise_num;
        private int is_praise;
        /**
         * browse is a string while the other counts are ints, so using it as a number means
         * parsing it first.
         */
        private String browse;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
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

        public String getBrowse() {
            return browse;
        }
    }
}
