package com.example.administrator.lianpi.bean;

import java.util.List;

/**
 * My posts, parsed from the same reply as ShouCang; only the row count is used.
 */
public class Lv_Exposure {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * No field of a row is read.
     */
    public static class DataBean {
    }
}
