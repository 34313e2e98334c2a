/*
 * Holds a parsed product list reply: Gson fills each private field from the JSON key of the same
 * name, and the getters only read them back.
 */
package com.example.administrator.lianpi.utils;

import java.util.List;

/**
 * Product list reply.
 */
public class Commodity {

    /**
     * Stays null when the reply has no data key.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        private String img;
        private String product_url;

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getProduct_url() {
            return product_url;
        }
    }
}
