/*
 * Holds a comment list reply: one data list whose rows carry the commenter's nickname, user_img
 * and u_id and the comment's content and postdate. All are strings that stay null if the reply
 * leaves them out.
 */
package com.example.administrator.lianpi.bean;

import java.util.List;

/**
 * Comment list of a complaint, an exposure or a video.
 */
public class Lv_Ping {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One comment, as Lv_PingAdapter shows it.
     */
    public static class DataBean {

        private String nickname;
        private String user_img;
        private String content;
        private String postdate;
        /**
         * A string like the rest, so match it against another user id with equals, not ==.
         */
        private String u_id;

        public String getNickname() {
            return nickname;
        }

        public String getUser_img() {
            return user_img;
        }

        public String getContent() {
            return content;
        }

        public String getPostdate() {
            return postdate;
        }

        public String getU_id() {
            return u_id;
        }
    }
}
