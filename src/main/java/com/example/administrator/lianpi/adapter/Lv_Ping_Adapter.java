/*
 * Binds a list of comments, each with its text, post date, author nickname and author avatar, and
 * opens Id_Activity for the author when the avatar is tapped. getView reuses rows through a
 * ViewHolder tag and reads every value from the caller's list at the given position.
 */
package com.example.administrator.lianpi.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.activity.Id_Activity;
import com.example.administrator.lianpi.base.MyAppliction;
import com.example.administrator.lianpi.bean.CommentEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Lv_Ping_Adapter extends BaseAdapter{
    List<CommentEntity.DataBean> dataBeanList = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Keeps the caller's list itself, so later changes to that list are what getCount and getView
     * read.
     */
    public Lv_Ping_Adapter(Context context, List<CommentEntity.DataBean> dataBeanList) {
        this.dataBeanList = dataBeanList;
        this.context = context;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Views are found once per inflated row and kept in the tag; reused rows take them from
        // there.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(
                    R.layout.item_sns_details, null);
            holder.title = (TextView) convertView.findViewById(R.id.sns_details_item_content);
            holder.tv_name = (TextView) convertView.findViewById(R.id.sns_details_item_name);
            holder.time = (TextView) convertView.findViewById(R.id.sns_details_item_time);
            holder.imageView = (ImageView) convertView.findViewById(R.id.sns_details_item_picture);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Bound again on each getView so a reused row opens the author it now shows rather than
        // the one it was created for.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Id_Activity.class);
                // Prefixing "" turns the follow and follower counts into String extras whatever
                // type the getters return.
                intent.putExtra("g_num",""+dataBeanList.get(position).getGznum());
                intent.putExtra("fensi",""+dataBeanList.get(position).getBgznum());
                // userid, img and name are passed as the getters return them, without that
                // conversion.
                intent.putExtra("userid",dataBeanList.get(position).getU_id());
                intent.putExtra("img",dataBeanList.get(position).getUser_img());
                intent.putExtra("name",dataBeanList.get(position).getNickname());
                context.startActivity(intent);
            }
        });
        holder.title.setText(dataBeanList.get(position).getTitle());
        holder.time.setText(dataBeanList.get(position).getPostdate());
        holder.tv_name.setText(dataBeanList.get(position).getNickname());
        // The avatar loads through Universal Image Loader with the shared options2 settings from
        // the application object.
        ImageLoader.getInstance().displayImage(dataBeanList.get(position).getUser_img(),holder.imageView, MyAppliction.getInstance().options2);

        return convertView;
    }


    class ViewHolder {
        public TextView title;
        public TextView time;
        public TextView tv_name;
        public ImageView imageView;

    }
}
