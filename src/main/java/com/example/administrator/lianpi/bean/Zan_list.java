/*
 * Holds the users who liked or collected a post: one data list whose rows carry u_id, nickname,
 * user_img, gznum and bgznum, all strings. Missing values stay null.
 */
package com.example.administrator.lianpi.bean;

import java.util.List;

/**
 * Users who liked or collected a post.
 */
public class Zan_list {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * A string, so identity checks against another user id need equals.
         */
        private String u_id;
        private String nickname;
        private String user_img;
        private String gznum;
        private String bgznum;

        public String getU_id() {
            return u_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUser_img() {
            return user_img;
        }

        public String getGznum() {
            return gznum;
        }

        public String getBgznum() {
            return bgznum;
        }
    }
}
