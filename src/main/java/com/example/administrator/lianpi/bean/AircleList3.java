package com.example.administrator.lianpi.bean;

import java.util.List;

/**
 * Feed reply of the followed users: their posts (data) and the followed users themselves (gzuserlist).
 */
public class AircleList3 {

    private List<DataBean> data;
    private List<GzuserlistBean> gzuserlist;

    public List<DataBean> getData() {
        return data;
    }

    public List<GzuserlistBean> getGzuserlist() {
        return gzuserlist;
    }

    /** The same row fields as AircleList.DataBean. */
    public static class DataBean extends AircleList.DataBean {
    }

    public static class GzuserlistBean {

        private String id;
        private String nickname;
        private String u_img;
        private String gznum;
        private String bgznum;

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getU_img() {
            return u_img;
        }

        public String getGznum() {
            return gznum;
        }

        public String getBgznum() {
            return bgznum;
        }
    }
}
