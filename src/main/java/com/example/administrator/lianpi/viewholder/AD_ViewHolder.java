/*
 * Binds an AdModel to the ad layout: business name, title and one image.
 */
package com.example.administrator.lianpi.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.bean.AdModel;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class AD_ViewHolder extends BaseViewHolder<AdModel> {
    private ImageView iv_ad;
    private TextView ad_name;
    private TextView title;

    public AD_ViewHolder(ViewGroup parent) {
        super(parent, R.layout.ad);

        iv_ad = $(R.id.iv_ad);
        ad_name = $(R.id.ad_name);
        title = $(R.id.title);
    }

    @Override
    public void setData(AdModel person) {
        String img=person.getImg();
        // split always yields at least one element, so urls[0] exists even for an empty string.
        String[] urls=img.split(",");
        ad_name.setText(person.getBusiness());
        // Only the first comma-separated URL is used, so "a,b" loads "a"; banner2 shows while
        // loading and banner11 if the load fails.
        Glide.with(getContext()).load(urls[0]).placeholder(R.mipmap.banner2).error(R.mipmap.banner11).into(iv_ad);
        title.setText(person.getTitle());
    }


}
