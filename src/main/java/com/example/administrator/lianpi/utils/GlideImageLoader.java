package com.example.administrator.lianpi.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads the pictures of a com.youth.banner Banner (home and complaint tabs) with Glide. The path
 * is what the screen gave to Banner.setImages, here the image URLs.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).centerCrop().into(imageView);
    }
}
