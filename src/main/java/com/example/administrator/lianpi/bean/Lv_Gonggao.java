/*
 * Holds the notice list reply: a data list whose rows carry title, content and postdate, all
 * strings. Nothing here sets them, so a value missing from the reply stays null.
 */
package com.example.administrator.lianpi.bean;

import java.util.List;

/**
 * Notice list reply (Api/AppApi/getNoticeListApi).
 */
public class Lv_Gonggao {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One notice, as Lv_GonggaoAdapter shows it.
     */
    public static class DataBean {

        private String title;
        private String content;
        private String postdate;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getPostdate() {
            return postdate;
        }
    }
}
