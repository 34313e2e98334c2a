/*
 * Holds a parsed company list reply: Gson fills each private field from the JSON key of the same
 * name, so renaming a field changes which key is read.
 */
package com.example.administrator.lianpi.utils;

import java.util.List;

/**
 * Company list reply.
 */
public class Company {

    /**
     * Null when the reply lacks a data key; an empty JSON array gives an empty list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One company entry; any key missing from the reply leaves its String field null.
     */
    public static class DataBean {

        private String name;
        private String logo;
        private String services;
        private String services_desc;
        private String img;
        private String business_url;

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public String getServices() {
            return services;
        }

        public String getServices_desc() {
            return services_desc;
        }

        public String getImg() {
            return img;
        }

        public String getBusiness_url() {
            return business_url;
        }
    }
}
