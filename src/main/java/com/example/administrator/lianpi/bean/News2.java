package com.example.administrator.lianpi.bean;

/**
 * Marker type for PersonWithAdAdapter.
 */
public class News2 {
}
