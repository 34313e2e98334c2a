/*
 * Wraps a comment list reply. getData returns the rows, and each row carries the commenter's
 * nickname, picture and ids next to the text and postdate.
 */
package com.example.administrator.lianpi.bean;

import java.util.List;

/**
 * Comment list of a post; title holds the comment text.
 */
public class CommentEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        private String postdate;
        private String nickname;
        private String user_img;
        private String u_id;
        /**
         * All fields are Strings with no setters. A row is read-only once parsed, and the two
         * counts need parsing before any arithmetic.
         */
        private String gznum;
        private String bgznum;

        public String getTitle() {
            return title;
        }

        public String getPostdate() {
            return postdate;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUser_img() {
            return user_img;
        }

        public String getU_id() {
            return u_id;
        }

        public String getGznum() {
            return gznum;
        }

        public String getBgznum() {
            return bgznum;
        }
    }
}
