/*
 * Holds a parsed complaint list reply. Gson, as GsonUtil.GsonToBean uses it, reads each JSON key
 * into the private field of the same name by reflection. Field names must therefore match the
 * server's keys exactly, underscores included. The class has no setters, and the getters only
 * return what Gson stored.
 */
package com.example.administrator.lianpi.utils;

import java.util.List;

/**
 * Complaint list reply.
 */
public class Lv_TouSu2 {

    /**
     * Null when the reply has no data key.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One complaint entry; only review_num, praise_num and is_praise are ints, and every other
     * field is a String.
     */
    public static class DataBean {

        /**
         * Gson's String handling also accepts JSON numbers, so an id sent as 42 arrives as the
         * text "42".
         */
        private String id;
        private String b_complaint_name;
        private String b_complaint_mobile;
        private String complaint_suqiu;
        private String complaint_title;
        private String img;
        private String record;
        private String video;
        private String postdate;
        private String complaint_desc;
        /**
         * A missing key leaves these int fields at 0 rather than null; a non-numeric value such as
         * "abc" makes Gson throw JsonSyntaxException for the whole reply.
         */
        private int review_num;
        private int praise_num;
        private int is_praise;
        private String state;
        private String nickname;
        private String bgznum;
        private String gznum;
        private String u_img;
        private String user_id;
        private String ispostad;

        public String getId() {
            return id;
        }

        public String getB_complaint_name() {
            return b_complaint_name;
        }

        public String getB_complaint_mobile() {
            return b_complaint_mobile;
        }

        public String getComplaint_suqiu() {
            return complaint_suqiu;
        }

        public String getComplaint_title() {
            return complaint_title;
        }

        public String getImg() {
            return img;
        }

        public String getRecord() {
            return record;
        }

        public String getVideo() {
            return video;
        }

        public String getPostdate() {
            return postdate;
        }

        public String getComplaint_desc() {
            return complaint_desc;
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

        public String getState() {
            return state;
        }

        public String getNickname() {
            return nickname;
        }

        public String getBgznum() {
            return bgznum;
        }

        public String getGznum() {
            return gznum;
        }

        public String getU_img() {
            return u_img;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getIspostad() {
            return ispostad;
        }
    }
}
