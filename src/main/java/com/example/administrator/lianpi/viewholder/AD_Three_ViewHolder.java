/*
 * Binds an AdModel_Three to the ad2 layout, showing the business name, the title and up to three
 * images taken in order from the comma-separated img field.
 */
package com.example.administrator.lianpi.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.bean.AdModel_Three;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class AD_Three_ViewHolder extends BaseViewHolder<AdModel_Three> {

    private ImageView iv_ad;

    private TextView ad_name;
    ImageView img_01, img_02, img_03;
    private TextView title;

    public AD_Three_ViewHolder(ViewGroup parent) {
        super(parent, R.layout.ad2);
        iv_ad = $(R.id.iv_ad);
        ad_name = $(R.id.ad_name);
        img_01 = $(R.id.img_01);
        img_02 = $(R.id.img_02);
        img_03 = $(R.id.img_03);
        title = $(R.id.title);
    }

    @Override
    public void setData(AdModel_Three person) {
        ad_name.setText(person.getBusiness());
        String img=person.getImg();
        String[] urls=img.split(",");
        ImageView[] imgs ={img_01, img_02, img_03};
        // With a single URL nothing loads. "a,b,c" fills img_01 to img_03; URLs past the third
        // are not shown.
        if (urls != null && urls.length > 1) {
            //img_01, img_02, img_03这三张图片的顺序和接口返回的数据是一一对应关系
            for (int i = 0; i < urls.length && i < imgs.length; i++) {
                Glide.with(getContext()).load(urls[i]).placeholder(R.mipmap.banner2).into(imgs [i]);
            }
        }
        // Counts the views that were just given a URL, then clears the rest so a recycled holder
        // never keeps an earlier item's pictures; the clear also cancels a pending load that could
        // finish late. For example, "a,b" loads two images and clears img_03.
        int loaded = (urls != null && urls.length > 1) ? Math.min(urls.length, imgs.length) : 0;
        for (int i = loaded; i < imgs.length; i++) {
            Glide.clear(imgs[i]);
            imgs[i].setImageDrawable(null);
        }
        title.setText(person.getTitle());
    }


}
