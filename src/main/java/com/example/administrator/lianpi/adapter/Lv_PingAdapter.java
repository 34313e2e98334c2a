/*
 * Binds comment beans to ListView rows. getView reuses a recycled row when one is offered,
 * otherwise inflates one and caches its avatar and three TextViews in a ViewHolder kept as the
 * row's tag. It then sets the texts from the bean at that position and hands the avatar URL to the
 * Universal Image Loader singleton, which loads the picture into the row's ImageView. Counts and
 * items come straight from the held list, with no copy or filtering.
 */
package com.example.administrator.lianpi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.base.MyAppliction;
import com.example.administrator.lianpi.bean.Lv_Ping;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Comment rows of a complaint, an exposure post or a video (Lv_Ping): avatar, nickname, time and
 * text. It keeps the caller's list rather than a copy.
 */
public class Lv_PingAdapter extends BaseAdapter {
    /**
     * Held by reference; a null list makes getCount throw.
     */
    private List<Lv_Ping.DataBean> dataBeanList;
    private Context context;
    private LayoutInflater inflater;

    public Lv_PingAdapter(Context context, List<Lv_Ping.DataBean> dataBeanList) {
        this.context = context;
        this.dataBeanList = dataBeanList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable across insertions or removals.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflated without attaching to the parent; the ListView adds the row itself, and
        // findViewById runs only here, once per row.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_lv_pingadapter, parent, false);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_ping_icon);
            holder.name = (TextView) convertView.findViewById(R.id.tv_ping_name);
            holder.time = (TextView) convertView.findViewById(R.id.tv_ping_time);
            holder.content = (TextView) convertView.findViewById(R.id.tv_ping_content);
            convertView.setTag(holder);
        } else {
            // The tag was set when the row was inflated, so the cast always finds a ViewHolder.
            holder = (ViewHolder) convertView.getTag();
        }
        // Every view, avatar included, is set on each call so a recycled row keeps nothing of the
        // comment it showed before.
        Lv_Ping.DataBean bean = dataBeanList.get(position);
        holder.name.setText(bean.getNickname());
        holder.time.setText(bean.getPostdate());
        holder.content.setText(bean.getContent());
        // Avatars use the shared options2 display settings, as Lv_Ping_Adapter does.
        ImageLoader.getInstance().displayImage(bean.getUser_img(), holder.icon, MyAppliction.options2);
        // The reused or new row is returned so the ListView can recycle it later.
        return convertView;
    }

    class ViewHolder {
        ImageView icon;
        TextView name;
        TextView time;
        TextView content;
    }
}
