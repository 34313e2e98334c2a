/*
 * Binds a ThreeImageModel to the news2 layout: the title, then up to three images from the
 * comma-separated img field. Each image is fetched with Glide and kept on disk in its original
 * form.
 */
package com.example.administrator.lianpi.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.bean.ThreeImageModel;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class FuItem2ViewHolder extends BaseViewHolder<ThreeImageModel> {
    ImageView img_01, img_02, img_03;
    private TextView title;

    public FuItem2ViewHolder(ViewGroup parent) {
        super(parent, R.layout.news2);
        img_01 = $(R.id.img_01);
        img_02 = $(R.id.img_02);
        img_03 = $(R.id.img_03);
        title = $(R.id.title);
    }

    @Override
    public void setData(ThreeImageModel data) {
        super.setData(data);
        title.setText(data.getTitle());
        String img = data.getImg();
        String[] urls = img.split(",");
        ImageView[] imgs = {img_01, img_02, img_03};
        // A single URL, or an empty img, leaves all three views to be cleared below; with four or
        // more URLs only the first three load.
        if (urls != null && urls.length > 1) {
            //img_01, img_02, img_03这三张图片的顺序和接口返回的数据是一一对应关系
            for (int i = 0; i < urls.length && i < imgs.length; i++) {
                Glide.with(getContext()).load(urls[i]).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.mipmap.nomesage).into(imgs[i]);
            }
        }
        int loaded = (urls != null && urls.length > 1) ? Math.min(urls.length, imgs.length) : 0;
        // Clears the views beyond those loaded so a recycled row does not show a previous item's
        // images; "a,b" clears only img_03.
        for (int i = loaded; i < imgs.length; i++) {
            Glide.clear(imgs[i]);
            imgs[i].setImageDrawable(null);
        }

    }
}
