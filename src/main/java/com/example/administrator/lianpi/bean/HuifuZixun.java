/*
 * Reads one consultation and its replies from a reply whose data is a single object. The
 * consultation's own text, date and author sit on DataBean, and the replies sit in huifu_info.
 */
package com.example.administrator.lianpi.bean;

import java.util.List;

/**
 * One consultation with its replies; data is an object, not a list.
 */
public class HuifuZixun {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String nickname;
        private String postdate;
        private String content;
        private String user_img;
        /**
         * lawyer_user_id and reporter_user_id are two separate Strings. A reply row carries no
         * user id, only a nickname and picture.
         */
        private String lawyer_user_id;
        private String reporter_user_id;
        /**
         * huifu_info stays null unless the reader fills it, so guard it before iterating. An empty
         * list means no replies.
         */
        private List<HuifuInfoBean> huifu_info;

        public String getNickname() {
            return nickname;
        }

        public String getPostdate() {
            return postdate;
        }

        public String getContent() {
            return content;
        }

        public String getUser_img() {
            return user_img;
        }

        public String getLawyer_user_id() {
            return lawyer_user_id;
        }

        public String getReporter_user_id() {
            return reporter_user_id;
        }

        public List<HuifuInfoBean> getHuifu_info() {
            return huifu_info;
        }

        /**
         * One reply; content and postdate are for Lv_zixun_huifu_Adapter3.
         */
        public static class HuifuInfoBean {

            /**
             * A reply row has a nickname, picture, text and date but no id field, all Strings with
             * no setters.
             */
            private String nickname;
            private String user_img;
            private String content;
            private String postdate;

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
        }
    }
}
