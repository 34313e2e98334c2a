/*
 * Maps a user list reply. Each row has an id, nickname, picture, two counts and a state, all
 * Strings, with no setters.
 */
package com.example.administrator.lianpi.bean;

import java.util.List;

/**
 * Follow or fan list of a user; state "1" followed, "2" not.
 */
public class Hisguan {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String nickname;
        private String user_img;
        private String gznum;
        private String bgznum;
        private String state;

        public String getId() {
            return id;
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

        /**
         * state is text, so test it with "1".equals(state) rather than ==. That form also returns
         * false instead of throwing when state is null.
         */
        public String getState() {
            return state;
        }
    }
}
