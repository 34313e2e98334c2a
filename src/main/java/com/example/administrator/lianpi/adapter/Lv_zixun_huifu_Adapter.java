/*
 * Binds reply beans to the rows of a nested ListView. getView reuses a recycled row when one is
 * offered, otherwise inflates one and keeps its three TextViews in a ViewHolder stored as the
 * row's tag, then writes the replier label, the reply text and its date from the bean at that
 * position. Count and items are read directly from the held list.
 */
package com.example.administrator.lianpi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.bean.Zixun;

import java.util.List;

/**
 * The replies under one consultation row (Lv_zixun_Adapter, Lv_zixun_Adapter2): who replied, the
 * reply and its time. Taps are handled by the caller's list. It keeps the caller's list.
 */
public class Lv_zixun_huifu_Adapter extends BaseAdapter {
    /**
     * Held by reference, so replies the caller adds or removes show up the next time the rows are
     * drawn; a null list makes getCount throw.
     */
    private List<Zixun.DataBean.HuifuInfoBean> dataBeanList;
    private Context context;
    private LayoutInflater inflater;

    public Lv_zixun_huifu_Adapter(Context context, List<Zixun.DataBean.HuifuInfoBean> dataBeanList) {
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
        // The position is used as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and its views looked up only when no recycled one is available.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_lv_zixun_huifu_adapter, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.tv_huifu_name);
            holder.content = (TextView) convertView.findViewById(R.id.tv_huifu_content);
            holder.time = (TextView) convertView.findViewById(R.id.tv_huifu_time);
            convertView.setTag(holder);
        } else {
            // The tag always holds the ViewHolder set when this row was inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        Zixun.DataBean.HuifuInfoBean bean = dataBeanList.get(position);
        // The label is built by string concatenation, so a null nickname shows as "null" before
        // the fixed suffix.
        holder.name.setText(bean.getNickname() + "回复：");
        holder.content.setText(bean.getContent());
        // All three fields are written on each call so a recycled row never keeps an older reply.
        holder.time.setText(bean.getPostdate());
        return convertView;
    }

    class ViewHolder {
        TextView name;
        TextView content;
        TextView time;
    }
}
