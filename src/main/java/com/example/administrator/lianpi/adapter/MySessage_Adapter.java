/*
 * Shows a list of Push messages, each row with content, time and path, and routes a tap on the row
 * by the message type. Type "1" opens a web page whose address is the message title. Before that,
 * it removes every entry with the same id from the application-wide push_type list. Type "5" opens
 * a complaint detail by id, and types "2" and "3" open a reply screen with the title, id and type;
 * other types do nothing. update swaps in a new list and redraws.
 */
package com.example.administrator.lianpi.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.activity.DetailsComplainActivity;
import com.example.administrator.lianpi.activity.LvShiHuiFuActivity;
import com.example.administrator.lianpi.activity.WebActivity;
import com.example.administrator.lianpi.base.MyAppliction;
import com.example.administrator.lianpi.bean.Push;

import java.util.List;

public class MySessage_Adapter extends BaseAdapter {

    private Activity mContext;
    private List<Push> mList;

    private LayoutInflater inflater;

    /**
     * Keeps the caller's list itself and takes an Activity, since taps start activities from it.
     */
    public MySessage_Adapter(Activity context, List<Push> list) {
        this.mContext = context;
        this.mList = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.lv_message_item, null);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.ll_layout = (LinearLayout) convertView.findViewById(R.id.ll_layout);
            holder.tv_contents = (TextView) convertView.findViewById(R.id.tv_contents);
            holder.ll_message = (LinearLayout) convertView.findViewById(R.id.ll_message);
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // bind on every call so recycled rows show and open their own item
        holder.tv_contents.setText(mList.get(position).getContent());
        // The listener captures position and rereads mList when tapped, so it routes by the item
        // that list holds at that moment.
        holder.ll_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if ("1".equals(mList.get(position).getType())) {
                    Intent intent = new Intent(mContext, WebActivity.class);
                    intent.putExtra("url", mList.get(position).getTitle());
                    intent.putExtra("title", "脸诉");
                    // Decrementing i after remove keeps the index on the element that shifted into
                    // the freed slot. Example: push_type holds A(id 7), B(id 7), C and the tapped
                    // id is 7. A is removed at i=0 and i goes to -1, then back to 0. B, now at 0,
                    // is removed the same way, then C is checked.
                    for (int i = 0; i < MyAppliction.getInstance().push_type.size(); i++) {
                        Push push = MyAppliction.getInstance().push_type.get(i);
                        if (mList.get(position).getId().equals(push.getId())) {
                            MyAppliction.getInstance().push_type.remove(i--);
                        }
                    }


                    notifyDataSetChanged();
                    mContext.startActivity(intent);
                } else if ("5".equals(mList.get(position).getType())) {
                    Intent intent = new Intent(mContext, DetailsComplainActivity.class);

                    intent.putExtra("id", mList.get(position).getId());
                    mContext.startActivity(intent);
                } else if ("2".equals(mList.get(position).getType()) || "3".equals(mList.get(position).getType())) {
                    Intent intent = new Intent(mContext, LvShiHuiFuActivity.class);
                    intent.putExtra("title", mList.get(position).getTitle());
                    intent.putExtra("id", mList.get(position).getId());
                    intent.putExtra("class", mList.get(position).getType());
                    notifyDataSetChanged();
                    mContext.startActivity(intent);
                }
            }
        });
        holder.tv_time.setText(mList.get(position).getTime());

        holder.tv_content.setText(mList.get(position).getPath());

        return convertView;
    }

    /**
     * Replaces the list reference rather than copying into the old list, then redraws every row
     * from the new data.
     */
    public void update(List<Push> data) {
        // 更新数据集
        this.mList = data;
        // 刷新
        notifyDataSetChanged();
    }

    class ViewHolder {

        public TextView tv_contents;
        public ImageView iv_icon;
        public TextView tv_time;
        public TextView tv_content;
        public LinearLayout ll_layout;
        public LinearLayout ll_message;

    }
}
