/*
 * Lists users from Zan_list.DataBean as an avatar and a nickname. The avatar is loaded with the
 * application's shared image options. Tapping the avatar opens Id_Activity with that user's two
 * counts, id, image and nickname. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.example.administrator.lianpi.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.activity.Id_Activity;
import com.example.administrator.lianpi.base.MyAppliction;
import com.example.administrator.lianpi.bean.Zan_list;
import com.example.administrator.lianpi.zidingyi.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LV_shouAdapter extends BaseAdapter {

    /**
     * Held by reference, so getCount, getView and the click handler all read the caller's current
     * list.
     */
    private List<Zan_list.DataBean> entitylist;

    private LayoutInflater inflater;
    private Context context;

    public LV_shouAdapter(Context context, List<Zan_list.DataBean> mList) {
        this.entitylist = mList;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return entitylist.size();
    }

    public void binddata(List<Zan_list.DataBean> datas) {
        List<Zan_list.DataBean> entitylist1 = this.entitylist;
    }


    @Override
    public Object getItem(int position) {
        return entitylist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        ViewHolder holder = null;
        // Builds the holder only for a fresh row. The tag read just below serves both the fresh
        // and the recycled case.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.lv_zan, null);


            holder.iv_image = (CircleImageView) convertView.findViewById(R.id.iv_image);
            holder.tv_nickname = (TextView) convertView.findViewById(R.id.tv_nickname);
            convertView.setTag(holder);
        }
        holder = (ViewHolder) convertView.getTag();

        final Zan_list.DataBean entity = entitylist.get(position);

        // Rebound on every bind so a recycled row opens its current user, read from the list by
        // the captured position at tap time.
        holder.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Id_Activity.class);
                // Both counts are joined to an empty string, so Id_Activity receives them as text;
                // a gznum of 7 arrives as "7".
                intent.putExtra("g_num", "" + entitylist.get(position).getGznum());
                intent.putExtra("fensi", "" + entitylist.get(position).getBgznum());
                intent.putExtra("userid", entitylist.get(position).getU_id());
                intent.putExtra("img", entitylist.get(position).getUser_img());
                intent.putExtra("name", entitylist.get(position).getNickname());
                context.startActivity(intent);
            }
        });

        // A null nickname clears the text view.
        if (entity.getNickname() != null) {
            holder.tv_nickname.setText(entity.getNickname());
        } else {
            holder.tv_nickname.setText("");
        }
        // Loads the avatar with the option set held by the MyAppliction singleton.
        ImageLoader.getInstance().displayImage(entity.getUser_img(), holder.iv_image, MyAppliction.getInstance().options);
        return convertView;
    }

    class ViewHolder {
        public CircleImageView iv_image;
        public TextView tv_nickname;
    }
}
