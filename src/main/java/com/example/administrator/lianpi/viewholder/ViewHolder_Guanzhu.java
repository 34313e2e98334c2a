/*
 * Binds one user entry of an AircleList3 list: shows the nickname, loads the avatar URL into the
 * icon with the application-wide options2 display settings, and makes the whole row open
 * Id_Activity. The tap passes the user's id, avatar URL, nickname and the counts from getGznum and
 * getBgznum.
 */
package com.example.administrator.lianpi.viewholder;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.activity.Id_Activity;
import com.example.administrator.lianpi.base.MyAppliction;
import com.example.administrator.lianpi.bean.AircleList3;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ViewHolder_Guanzhu extends BaseViewHolder<AircleList3.GzuserlistBean> {
    TextView tv_name;
    ImageView icon;


    LinearLayout line;

    public ViewHolder_Guanzhu(ViewGroup parent) {
        super(parent,R.layout.guanzhu_view);
        tv_name=$(R.id.tv_name);
        icon=$(R.id.icon);
        line = $(R.id.line);
    }

    @Override
    public void setData(final AircleList3.GzuserlistBean data) {
        super.setData(data);
        tv_name.setText(data.getNickname());
        ImageLoader.getInstance().displayImage(data.getU_img(),icon, MyAppliction.getInstance().options2);

        // data is final, so each bind installs a listener for its own item, and recycling the row
        // replaces it.
        line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(),Id_Activity.class)
                .putExtra("userid",data.getId()).putExtra("img",data.getU_img())
                .putExtra("name",data.getNickname()).putExtra("g_num",data.getGznum())
                        .putExtra("fensi",data.getBgznum()));
            }
        });
    }
}
