/*
 * Endpoint URLs, each a fixed path appended to a base string resource read once when the class
 * loads.
 */
package com.example.administrator.lianpi.api;

public class HttpUrl {
    /**
     * The application instance must exist before first access, and the base needs its own trailing
     * slash because paths are appended directly.
     */
    public static final String BASE_URL = com.example.administrator.lianpi.base.MyAppliction.getInstance().getString(com.example.administrator.lianpi.R.string.url);
    public static final String  addComplaintApi= BASE_URL+"api/ComplaintApi/addComplaintApi";//投诉发表
    public static final String  getExposure= BASE_URL+"Api/ExposureApi/getExposureListApi";
    public static final String  SupplementComplaintApi= BASE_URL+"Api/ComplaintApi/suppleComplaintApi";
}
