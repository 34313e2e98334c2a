package com.example.administrator.lianpi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.bean.HuifuZixun;

import java.util.List;

/**
 * The replies of one consultation on its own page (LvShiHuiFuActivity, which loads them as
 * HuifuZixun). The page's header already shows who replied, so each row shows the reply and its
 * time, in the same row layout as Lv_zixun_huifu_Adapter2. It keeps the caller's list.
 */
public class Lv_zixun_huifu_Adapter3 extends BaseAdapter {
    private List<HuifuZixun.DataBean.HuifuInfoBean> dataBeanList;
    private Context context;
    private LayoutInflater inflater;

    public Lv_zixun_huifu_Adapter3(Context context, List<HuifuZixun.DataBean.HuifuInfoBean> dataBeanList) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_lv_zixun_huifu_adapter2, parent, false);
            holder.content = (TextView) convertView.findViewById(R.id.tv_huifu_content);
            holder.time = (TextView) convertView.findViewById(R.id.tv_huifu_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HuifuZixun.DataBean.HuifuInfoBean bean = dataBeanList.get(position);
        holder.content.setText(bean.getContent());
        holder.time.setText(bean.getPostdate());
        return convertView;
    }

    class ViewHolder {
        TextView content;
        TextView time;
    }
}
