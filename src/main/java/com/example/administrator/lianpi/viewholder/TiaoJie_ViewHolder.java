/*
 * Binds one Lvshi.DataBean into an R.layout.lv_lvshi row in the same way as Jizhe_ViewHolder. It
 * hides the consult button when the row's user id equals the id given to the constructor, fills
 * the name, office, profession and proficiency texts, and loads the avatar with Glide. Tapping
 * consult starts Lvshi_zixuActivity with the item's name and id.
 */
package com.example.administrator.lianpi.viewholder;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.activity.Lvshi_zixuActivity;
import com.example.administrator.lianpi.bean.Lvshi;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class TiaoJie_ViewHolder extends BaseViewHolder<Lvshi.DataBean> {

    /**
     * Compared with each item's getUser_id() in setData, so it must not be null.
     */
    String userid;
    private ImageView iv_icon;
    private TextView tv_name;
    private TextView tv_item_share;
    private TextView tv_zhiye;
    private TextView tv_shanchang;

    private TextView tv_zixun;

    public TiaoJie_ViewHolder(ViewGroup parent, String userid) {
        super(parent, R.layout.lv_lvshi);

        iv_icon = $(R.id.icon);

        tv_name = $(R.id.tv_name);
        tv_item_share = $(R.id.tv_item_share);
        tv_zhiye = $(R.id.tv_zhiye);
        tv_shanchang= $(R.id.tv_shanchang);

        tv_zixun = $(R.id.tv_zixun);

        this.userid = userid;
    }

    @Override
    public void setData(final Lvshi.DataBean data) {
        super.setData(data);
        // Visibility is set in both branches because recycled holders carry over the previous
        // item's button state.
        if (userid.equals(data.getUser_id())) {
            tv_zixun.setVisibility(View.GONE);
        } else {
            tv_zixun.setVisibility(View.VISIBLE);
        }
        tv_name.setText(data.getName());
        tv_item_share.setText(data.getOffice());
        tv_zhiye.setText(data.getProfession());
        // The value is passed without the "null" text check that Jizhe_ViewHolder applies.
        tv_shanchang.setText(data.getProficient());


        //咨询
        tv_zixun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getContext().startActivity(new Intent(getContext(), Lvshi_zixuActivity.class)
                        .putExtra("name", data.getName())
                        .putExtra("user_id", data.getId() + "")
                );
            }
        });

        // The no_mesg_grey drawable is shown on failure; dontAnimate skips the crossfade.
        Glide.with(getContext()).load(data.getUser_img()).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().error(R.drawable.no_mesg_grey).into(iv_icon);


    }

}
