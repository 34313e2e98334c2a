/*
 * Binds a OneImageModel to the tsb_noeimage layout, filling the title, description and post date
 * and loading its img into the icon.
 */
package com.example.administrator.lianpi.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.bean.OneImageModel;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class FuItemViewHolder extends BaseViewHolder<OneImageModel> {
    TextView title, review_num, tv_time, desc;
    ImageView icon;


    public FuItemViewHolder(ViewGroup parent) {
        super(parent, R.layout.tsb_noeimage);
        title = $(R.id.title);
        review_num = $(R.id.review_num);
        icon = $(R.id.icon);
        tv_time = $(R.id.tv_time);
        desc = $(R.id.desc);
    }

    @Override
    public void setData(OneImageModel data) {
        super.setData(data);
        title.setText(data.getTitle());
        desc.setText(data.getDesc());
        String urls = data.getImg();
        tv_time.setText(data.getPostdate());
        // The whole img string goes to Glide as one URL, with no comma splitting; nomesage shows
        // until it loads, and SOURCE caching keeps the original download on disk.
        Glide.with(getContext()).load(urls).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.mipmap.nomesage).into(icon);
    }
}
