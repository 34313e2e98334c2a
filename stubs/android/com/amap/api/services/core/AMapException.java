/*
 * Stand-in for the AMap search service (com.amap.api.services), which is not rebuilt:
 * the result code of a successful search.
 */
package com.amap.api.services.core;

public class AMapException extends Exception {

    public static final int CODE_AMAP_SUCCESS = 1000;
}
