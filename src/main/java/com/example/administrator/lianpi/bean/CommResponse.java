package com.example.administrator.lianpi.bean;

import java.util.List;

/**
 * Exposure list reply (Api/ExposureApi/getExposureListApi); rows as in News.
 */
public class CommResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String title;
        private String desc;
        private String img;
        private int type;
        private String video;
        private String postdate;
        private String applies;
        private String exposure_url;
        private int review_num;
        private int praise_num;
        private int is_praise;
        private String business;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getImg() {
            return img;
        }

        public int getType() {
            return type;
        }

        public String getVideo() {
            return video;
        }

        public String getPostdate() {
            return postdate;
        }

        public String getApplies() {
            return applies;
        }

        public String getExposure_url() {
            return exposure_url;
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

        public String getBusiness() {
            return business;
        }
    }
}
