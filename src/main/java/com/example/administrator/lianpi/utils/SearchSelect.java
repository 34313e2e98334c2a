/*
 * Bundles a latitude and longitude with a city name and city code, all assigned only in the
 * constructor.
 */
package com.example.administrator.lianpi.utils;

/**
 * Centre of the nearby-place search.
 */
public class SearchSelect {

    private double latitude;
    private double longitude;
    private String city;
    private String cityCode;

    /**
     * Stores each argument as given, without range or null checks.
     */
    public SearchSelect(double latitude, double longitude, String city, String cityCode) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.cityCode = cityCode;
    }
}
