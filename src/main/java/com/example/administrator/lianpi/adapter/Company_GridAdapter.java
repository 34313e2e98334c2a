package com.example.administrator.lianpi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.administrator.lianpi.R;

import java.util.List;

/**
 * The picture grid of a company card with several pictures (CompanyAdapter; a 3-column grid). One
 * cell per URL; taps are handled by CompanyAdapter's grid. The third constructor argument is 2 at
 * the caller and is only kept; there is one cell style.
 */
public class Company_GridAdapter extends BaseAdapter {
    private List<String> urls;
    private Context context;
    private int type;

    public Company_GridAdapter(List<String> urls, Context context, int type) {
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
            imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_company_gridadapter, parent, false);
        } else {
            imageView = (ImageView) convertView;
        }
        // Same error image as CompanyAdapter's single picture.
        Glide.with(context).load(urls.get(position)).error(R.mipmap.banner2).into(imageView);
        return imageView;
    }
}
