package com.example.administrator.lianpi.bean;

import java.util.List;

/**
 * Banner list reply: data is a list of pictures with their link and title.
 */
public class Banner {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String img;
        private String url;
        private String title;

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }
    }
}
