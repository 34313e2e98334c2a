/*
 * Binds one Jizhe.DataBean into a row inflated from R.layout.lv_jizhe. The constructor looks up
 * the views once. setData fills the text fields and hides the consult button when the row's user
 * id matches the id passed to the constructor. It also wires that button to open
 * Jizhe_zixunActivity and loads the avatar with Glide.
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
import com.example.administrator.lianpi.activity.Jizhe_zixunActivity;
import com.example.administrator.lianpi.bean.Jizhe;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class Jizhe_ViewHolder extends BaseViewHolder<Jizhe.DataBean> {
    private ImageView iv_icon;
    private TextView tv_name;
    private TextView tv_item_share;
    private TextView tv_zhiye;
    private TextView tv_zixun;
    /**
     * Compared against each item's getUser_id() in setData, so it must not be null.
     */
    String userid;
    private TextView tv_shanchang;

    public Jizhe_ViewHolder(ViewGroup parent, String userid) {
        super(parent, R.layout.lv_jizhe);
        iv_icon = $(R.id.icon);
        tv_name = $(R.id.tv_name);
        tv_item_share = $(R.id.tv_item_share);
        tv_zhiye = $(R.id.tv_zhiye);
        tv_zixun = $(R.id.tv_zixun);
        tv_shanchang= $(R.id.tv_shanchang);
        this.userid = userid;
    }

    @Override
    public void setData(final Jizhe.DataBean data) {
        super.setData(data);
        // Both branches set visibility because a recycled holder keeps whatever state the previous
        // item left on the button.
        if (userid.equals(data.getUser_id())) {
            tv_zixun.setVisibility(View.GONE);
        } else {
            tv_zixun.setVisibility(View.VISIBLE);
        }
        tv_name.setText(data.getName());
        tv_item_share.setText(data.getOffice());
        tv_zhiye.setText(data.getProfession());
        // Appending "" turns a null value into the text "null", so a null field (or a literal
        // "null" string) shows the placeholder instead.
        if ("null".equals(data.getProficient()+"")){
            tv_shanchang.setText("暂无");
        }else{
            tv_shanchang.setText(data.getProficient()+"");
        }
        // A new listener replaces the old one on each bind; it captures this call's data, so a tap
        // always uses the item currently shown. The "user_id" extra carries getId(), not
        // getUser_id().
        tv_zixun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getContext().startActivity(new Intent(getContext(), Jizhe_zixunActivity.class)
                        .putExtra("name", data.getName())
                        .putExtra("user_id", data.getId())
                );
            }
        });
        // If the load fails, the grey no_mesg_grey drawable is shown, and dontAnimate avoids a
        // fade on recycled rows.
        Glide.with(getContext()).load(data.getUser_img()).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().error(R.drawable.no_mesg_grey).into(iv_icon);

    }
}
