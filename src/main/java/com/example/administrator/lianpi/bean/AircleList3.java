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

    public static class DataBean {

        private String id;
        private int type;
        private String img;
        private String video;
        private String videotime;
        private String title;
        private String postdate;
        private String u_id;
        private String nickname;
        private String u_img;
        private String is_likes;
        private String likes_count;
        private String review_count;
        private String is_review;
        private String collection_count;
        private String is_collection;
        private String share_count;
        private String url;
        private String is_guanzhu;
        private String is_shares;
        private String gznum;
        private String bgznum;

        public String getId() {
            return id;
        }

        public int getType() {
            return type;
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

        public String getTitle() {
            return title;
        }

        public String getPostdate() {
            return postdate;
        }

        public String getU_id() {
            return u_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getU_img() {
            return u_img;
        }

        public String getIs_likes() {
            return is_likes;
        }

        public String getLikes_count() {
            return likes_count;
        }

        public String getReview_count() {
            return review_count;
        }

        public String getIs_review() {
            return is_review;
        }

        public String getCollection_count() {
            return collection_count;
        }

        public String getIs_collection() {
            return is_collection;
        }

        public String getShare_count() {
            return share_count;
        }

        public String getUrl() {
            return url;
        }

        public String getIs_guanzhu() {
            return is_guanzhu;
        }

        public String getIs_shares() {
            return is_shares;
        }

        public String getGznum() {
            return gznum;
        }

        public String getBgznum() {
            return bgznum;
        }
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
