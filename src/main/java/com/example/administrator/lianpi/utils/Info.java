/*
 * Holds app-wide storage paths, folder names and image sizing values as static fields; PATH and
 * PHOTO_DIR are computed once, when the class loads.
 */
package com.example.administrator.lianpi.utils;

import android.os.Environment;

import java.io.File;

//用来存储项目的目录
public class Info {
    //项目的文件夹
    public final static String PATH = Environment.getExternalStorageDirectory()
            + "/GSuboERP/";
    // 缓存到本地的图路径
    public final static File PHOTO_DIR = new File(PATH
            + File.separator + "CaChe");
    public final static String GSBCACHE = "CaChe";
    public final static String GSBDOWN = "Download";
    public final static String GSBXUTILS = "xBitmapCache";
    //图片加载压缩的值
    public static int widthPixels;
    /**
     * Like widthPixels, this starts at 0 until something assigns it.
     */
    public static int heightPixels;
    public static int ImageSize = 1000;

}
