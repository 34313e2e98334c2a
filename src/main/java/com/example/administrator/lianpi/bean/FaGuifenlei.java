/*
 * Maps a category reply to id and name pairs, both Strings. getData returns null until the reader
 * fills the list.
 */
package com.example.administrator.lianpi.bean;

import java.util.List;

/**
 * Law category list reply.
 */
public class FaGuifenlei {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
