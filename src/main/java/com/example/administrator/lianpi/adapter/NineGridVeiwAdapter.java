package com.example.administrator.lianpi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.administrator.lianpi.R;

import java.util.List;

/**
 * The picture grid of a post with several pictures (Image_viewholder, Image2_viewholder,
 * Main2Activity; a 3-column GridView). One cell per URL; taps are handled by the callers' grid.
 * The third constructor argument is 2 at every caller and is only kept; there is one cell style.
 */
public class NineGridVeiwAdapter extends BaseAdapter {
    private List<String> urls;
    private Context context;
    private int type;

    public NineGridVeiwAdapter(List<String> urls, Context context, int type) {
        this.urls = urls;
        this.context = context;
        this.type = type;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_ninegridveiwadapter, parent, false);
        } else {
            imageView = (ImageView) convertView;
        }
        // Same loading as the single-picture view of the post rows.
        Glide.with(context).load(urls.get(position)).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.mipmap.nomesage).into(imageView);
        return imageView;
    }
}
