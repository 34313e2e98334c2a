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

    /** The same row fields as News.DataBean. */
    public static class DataBean extends News.DataBean {
    }
}
