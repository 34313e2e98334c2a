/*
 * Maps an article list reply to rows made only of text fields.
 */
package com.example.administrator.lianpi.bean;

import java.util.List;

/**
 * Law article list reply.
 */
public class Fagui {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A row has no id field. Title, content, desc, cname and url are independent Strings with no
     * setters, so a row cannot change once parsed.
     */
    public static class DataBean {

        private String cname;
        private String title;
        private String content;
        private String desc;
        private String url;

        public String getCname() {
            return cname;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getDesc() {
            return desc;
        }

        public String getUrl() {
            return url;
        }
    }
}
