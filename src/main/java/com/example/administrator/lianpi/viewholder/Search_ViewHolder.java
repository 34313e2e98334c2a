/*
 * Shows one OneImageModel in an R.layout.news row. The constructor looks up the title, review
 * count and icon views. setData sets the title, appends a suffix to the review count, and loads
 * the first comma-separated image URL into icon with banner2 as a placeholder.
 */
package com.example.administrator.lianpi.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.bean.OneImageModel;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class Search_ViewHolder extends BaseViewHolder<OneImageModel> {
    TextView title;
    ImageView img_01;
    ImageView img_02;
    ImageView img_03;
    TextView time;
    TextView review_num;//评论
    ImageView icon;

    /**
     * Only title, review_num and icon are looked up here; the img_0x fields are never assigned.
     */
    public Search_ViewHolder(ViewGroup parent) {
        super(parent, R.layout.news);
        title = $(R.id.title);
        review_num = $(R.id.review_num);
        icon = $(R.id.icon);
    }

    @Override
    public void setData(OneImageModel data) {
        super.setData(data);

        title.setText(data.getTitle());

        // The count is concatenated with the suffix text, so 5 becomes "5评论".
        review_num.setText(data.getReview_num() + "评论");

        String IMGurl = data.getImg();
        String[] sList = IMGurl.split(",");
        ImageView[] views = {img_01, img_02, img_03};

        // Only the first URL is ever loaded. For "a,b,c" the loop loads a into icon three times.
        if (sList != null && sList.length > 0) {
            for (int i = 0; i < sList.length; i++) {
                Glide.with(getContext()).load(sList[0]).placeholder(R.mipmap.banner2).into(icon);
            }
        }
    }
}
