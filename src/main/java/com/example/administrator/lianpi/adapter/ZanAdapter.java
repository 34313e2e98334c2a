/*
 * Lists Zan_list records, each as a round user avatar and a nickname in an lv_zan row. getView
 * reuses rows through a ViewHolder kept in the view's tag. It loads the avatar through the shared
 * Universal Image Loader using options held by MyAppliction. Tapping the avatar opens Id_Activity
 * for that user.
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

public class ZanAdapter  extends BaseAdapter {

    private List<Zan_list.DataBean> entitylist;
    private LayoutInflater inflater;
    private Context context;

    public ZanAdapter(Context pContext, List<Zan_list.DataBean> pList) {

        this.entitylist = pList;
        this.inflater = LayoutInflater.from(pContext);
        this.context=pContext;
    }

    @Override
    public int getCount() {
        return entitylist.size();
    }

    @Override
    public Object getItem(int i) {
        return entitylist.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means there is no row to reuse; otherwise the tag already holds the
        // looked-up views.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.lv_zan, null);
            holder.iv_image=view.findViewById(R.id.iv_image);
            holder.tv_nickname=view.findViewById(R.id.tv_nickname);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final Zan_list.DataBean entity = entitylist.get(position);
        // The handler reads entitylist at tap time, using the position captured at this bind,
        // rather than the entity captured here.
        holder.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Id_Activity receives gznum as g_num and bgznum as fensi, both turned into
                // strings, plus the user id, avatar address and nickname.
                Intent intent6 = new Intent(context, Id_Activity.class);
                intent6.putExtra("g_num",entitylist.get(position).getGznum()+"");
                intent6.putExtra("fensi", entitylist.get(position).getBgznum()+"");
                intent6.putExtra("userid", entitylist.get(position).getU_id());
                intent6.putExtra("img", entitylist.get(position).getUser_img());
                intent6.putExtra("name", entitylist.get(position).getNickname());
                context.startActivity(intent6);
            }
        });
        // A null nickname clears the view's text.
        if (entity.getNickname() != null) {
            holder.tv_nickname.setText(entity.getNickname());
        } else {
            holder.tv_nickname.setText("");
        }
        // Loads asynchronously into the reused ImageView with the application-wide display
        // options.
        ImageLoader.getInstance().displayImage(entity.getUser_img(), holder.iv_image, MyAppliction.getInstance().options);

        return view;
    }

    class ViewHolder {
        public  CircleImageView iv_image;
        public   TextView tv_nickname;

    }
}
