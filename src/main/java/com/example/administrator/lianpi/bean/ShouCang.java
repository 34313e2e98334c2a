/*
 * Holds a reply listing my posts or my collected posts. Each row has post data and the author's
 * nickname and u_img. It also has counts and state flags, and all of these are strings, including
 * the counts. Nothing sets a field here, so any value missing from the reply stays null.
 */
package com.example.administrator.lianpi.bean;

import java.util.List;

/**
 * My posts or my collected posts.
 */
public class ShouCang {

    /**
     * Null unless parsing fills it; check before looping.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        /**
         * A string, so a kind check uses equals, not ==.
         */
        private String type;
        private String title;
        private String postdate;
        private String img;
        private String nickname;
        private String u_img;
        private String video;
        private String videotime;
        /**
         * The counts are strings, so arithmetic needs Integer.parseInt, which throws on null or
         * non-numeric text.
         */
        private String likes_count;
        private String review_count;
        /**
         * These flags are strings too; compare them with equals and handle null when the reply
         * omits one.
         */
        private String is_likes;
        private String collection_count;
        private String is_collection;
        private String is_shares;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getPostdate() {
            return postdate;
        }

        public String getImg() {
            return img;
        }

        public String getNickname() {
            return nickname;
        }

        public String getU_img() {
            return u_img;
        }

        public String getVideo() {
            return video;
        }

        public String getVideotime() {
            return videotime;
        }

        public String getLikes_count() {
            return likes_count;
        }

        public String getReview_count() {
            return review_count;
        }

        public String getIs_likes() {
            return is_likes;
        }

        public String getCollection_count() {
            return collection_count;
        }

        public String getIs_collection() {
            return is_collection;
        }

        public String getIs_shares() {
            return is_shares;
        }
    }
}
