/*
 * Holds a consultation list reply. Each row is one consultation with its asker's nickname,
 * user_img, content and postdate. It also carries a nested list of replies of type HuifuInfoBean.
 * Only HuifuInfoBean is Serializable, so the reply list can go into an Intent extra on its own but
 * a whole consultation row cannot.
 */
package com.example.administrator.lianpi.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Consultation list of a lawyer or reporter, each with its replies.
 */
public class Zixun {

    /**
     * Null unless parsing fills it; check before looping.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String nickname;
        private String user_img;
        private String content;
        private String postdate;
        /**
         * Null when the reply leaves it out and possibly empty, so check both before passing it on
         * or putting it in an Intent.
         */
        private List<HuifuInfoBean> huifu_info;

        public String getId() {
            return id;
        }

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

        public List<HuifuInfoBean> getHuifu_info() {
            return huifu_info;
        }

        /**
         * One reply; Serializable because the list travels in an Intent extra ("huifuinfo"). content and
         * postdate are for the reply adapters (Lv_zixun_huifu_Adapter, Lv_zixun_huifu_Adapter2).
         */
        public static class HuifuInfoBean implements Serializable {

            /**
             * All fields are Strings, which are Serializable, so the whole reply list serializes.
             * A field of a type that is not Serializable would make the Intent step fail.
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
