/*
 * Binds the held list of notice beans to ListView rows. getCount and getItem read straight from
 * the list, and getView reuses a recycled row when the ListView offers one, reaching its three
 * TextViews through a ViewHolder stored as the row's tag, then fills them from the notice at that
 * position.
 */
package com.example.administrator.lianpi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.bean.Lv_Gonggao;

import java.util.List;

/**
 * Notice rows (NoticeActivity): title, date and text of each notice. It keeps the caller's list
 * rather than a copy.
 */
public class Lv_GonggaoAdapter extends BaseAdapter {
    /**
     * Held by reference, so getCount and getView always see the caller's current contents; a null
     * list makes getCount throw.
     */
    private List<Lv_Gonggao.DataBean> dataBeanList;
    private Context context;
    /**
     * Made once from the constructor's context so getView need not look it up for each row.
     */
    private LayoutInflater inflater;

    public Lv_GonggaoAdapter(Context context, List<Lv_Gonggao.DataBean> dataBeanList) {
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
        // The position doubles as the id, so an id follows the slot, not the notice, when notices
        // are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // No recycled row: inflate one (attachToRoot false, as the ListView adds it itself) and
        // find its views only this once.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_lv_gonggaoadapter, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.tv_gonggao_title);
            holder.time = (TextView) convertView.findViewById(R.id.tv_gonggao_time);
            holder.content = (TextView) convertView.findViewById(R.id.tv_gonggao_content);
            convertView.setTag(holder);
        } else {
            // Every recycled row came from the branch above, so its tag is always this ViewHolder.
            holder = (ViewHolder) convertView.getTag();
        }
        Lv_Gonggao.DataBean bean = dataBeanList.get(position);
        // All three fields are set on every call, since a recycled row still shows the previous
        // notice.
        holder.title.setText(bean.getTitle());
        holder.time.setText(bean.getPostdate());
        holder.content.setText(bean.getContent());
        return convertView;
    }

    class ViewHolder {
        TextView title;
        TextView time;
        TextView content;
    }
}
