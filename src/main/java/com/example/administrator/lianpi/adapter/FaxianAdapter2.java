/*
 * Backs a RecyclerView of push messages held in a LinkedList that the adapter shares with its
 * owner. Each row shows the time, path, content and sender avatar, plus a red dot when the entry
 * is unread (drag 0). Tapping the row's layout first calls changepostion, which marks the message
 * read, saves the list per user through ListDataSave and may post a "no" red event on EventBus. It
 * then opens a screen chosen by the message type. Optional click and long-click callbacks
 * registered with setOnItemClickLitener are attached when rows are bound.
 */
package com.example.administrator.lianpi.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.administrator.lianpi.EventBUsEntity;
import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.activity.DetailsComplainActivity;
import com.example.administrator.lianpi.activity.LvShiHuiFuActivity;
import com.example.administrator.lianpi.activity.WebActivity;
import com.example.administrator.lianpi.base.MyAppliction;
import com.example.administrator.lianpi.bean.Push;
import com.example.administrator.lianpi.bean.ShouCang;
import com.example.administrator.lianpi.utils.ListDataSave;
import com.example.administrator.lianpi.zidingyi.CircleImageView;
import com.example.administrator.lianpi.zidingyi.DragIndicatorView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class FaxianAdapter2 extends RecyclerView.Adapter<FaxianAdapter2.ViewHolder> {
    private List<Push> mdara = new ArrayList<>();
    private boolean isshow = true;
    private Context context;
    /**
     * Final and shared with the caller: update refills this same instance instead of replacing it,
     * so the caller's list stays the one being displayed.
     */
    private final LinkedList<Push> data;
    ListDataSave mListDateSave;

    public FaxianAdapter2(Context context, LinkedList<Push> data, ListDataSave mListDateSave) {
        this.context = context;
        this.data = data;
        this.mListDateSave = mListDateSave;
    }


    private SharedPreferences sp, sp2;

    String user_id, wx_id;

    /**
     * Resolves the current user id from the "userinfo" ID, taking the WeChat id when that is "0";
     * when both stores lack an id, the result is "0".
     */
    private void getMessData() {

        sp = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        user_id = sp.getString("ID", "0");
        sp2 = context.getSharedPreferences("WeiXin_Userinfo",
                Context.MODE_PRIVATE);
        wx_id = sp2.getString("WX_USER_ID", "0");
        if ("0".equals(user_id)) {
            user_id = wx_id;
        }
    }


    public void binddata(List<ShouCang.DataBean> data) {
        mdara.clear();
        if (null != data && data.size() > 0) {
        }
        notifyDataSetChanged();
    }

    /**
     * Passing the very list already held would otherwise be emptied by clear before addAll; a
     * 3-item list would end with 0 items, so in that case the copy is skipped and only a refresh
     * is issued.
     */
    public void update(LinkedList<Push> data) {
        this.mdara = data;
        if (this.data != data) {
            this.data.clear();
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private OnItemClickLitener onItemClickLitener;

    /**
     * Must be set before rows are bound, because onBindViewHolder attaches the row listeners only
     * when this is non-null at bind time.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.onItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder h = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.lv_message_item, parent, false));
        return h;

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Rows are read from the shared LinkedList, whose get walks the list, so each lookup costs
        // time in proportion to the position.
        final Push product = data.get(position);
        holder.bind(product, position);
        if (onItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onItemClickLitener.onItemClick(holder.itemView, position);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    onItemClickLitener.onItemLongClick(holder.itemView, position);
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tv_time;
        final LinearLayout ll_layout;
        final TextView tv_contents, tv_content;
        final LinearLayout ll_message;
        final CircleImageView iv_icon;
        final DragIndicatorView dragIndicatorView;

        public ViewHolder(View view) {
            super(view);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            ll_layout = (LinearLayout) view.findViewById(R.id.ll_layout);
            tv_contents = (TextView) view.findViewById(R.id.tv_contents);
            ll_message = (LinearLayout) view.findViewById(R.id.ll_message);
            iv_icon = (CircleImageView) view.findViewById(R.id.iv_icon);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            dragIndicatorView = (DragIndicatorView) view.findViewById(R.id.indiactor_view);


        }

        //控制小红点显示
        public void dragIndicatorViewshow(int AdapterPosition) {
            // Drag 0 means unread and shows the dot; any other value, such as the 1 that
            // changepostion sets, hides it.
            if (data.get(AdapterPosition).getDrag() == 0) {
                dragIndicatorView.setVisibility(View.VISIBLE);
            } else {
                dragIndicatorView.setVisibility(View.GONE);
            }
        }

        public void bind(final Push product, final int pos) {
            dragIndicatorViewshow(getAdapterPosition());
            if (product != null) {
                tv_time.setText(product.getTime());
                tv_content.setText(product.getPath());
                tv_contents.setText(product.getContent());
                // The empty-string prefix turns a null avatar URL into the text "null", so Glide
                // always receives a string and falls back to the me icon when loading fails;
                // SOURCE caching keeps the original download on disk.
                Glide.with(context).load("" + product.getU_img()).error(R.mipmap.me).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.mipmap.me).into(iv_icon);
                ll_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marking the message read runs before the type check, so even types
                        // without a target screen lose their red dot.
                        changepostion(product, pos);

                        if ("1".equals(product.getType())) {//跳转投诉web
                            Intent intent = new Intent(context, WebActivity.class);
                            // For this type, the web address is carried in the message's title
                            // field.
                            intent.putExtra("url", product.getTitle());
                            intent.putExtra("title", "脸诉");
                            // Removes every entry in the app-wide push_type list whose id matches
                            // this message. The i-- re-checks the index that the next entry
                            // shifted into, so matches at indexes 1 and 2 are both removed.
                            for (int i = 0; i < MyAppliction.getInstance().push_type.size(); i++) {
                                Push push = MyAppliction.getInstance().push_type.get(i);
                                if (product.getId().equals(push.getId())) {
                                    MyAppliction.getInstance().push_type.remove(i);
                                    i--;
                                }
                            }
                            notifyDataSetChanged();
                            context.startActivity(intent);
                        } else if ("5".equals(product.getType())) {
                            Intent intent = new Intent(context, DetailsComplainActivity.class);
                            intent.putExtra("id", product.getId());
                            context.startActivity(intent);
                        } else if ("2".equals(product.getType())
                                || "3".equals(product.getType())) {
                            // Types "2" and "3" share one reply screen and pass the type along as
                            // "class" so that screen can tell them apart.
                            Intent intent = new Intent(context, LvShiHuiFuActivity.class);
                            intent.putExtra("title", product.getTitle());
                            intent.putExtra("id", product.getId());
                            intent.putExtra("class", product.getType());
                            notifyDataSetChanged();
                            context.startActivity(intent);
                        }


                    }
                });
            } else {
                tv_time.setText(null);
                tv_content.setText(null);
                tv_contents.setText(null);
            }
        }
    }

    /**
     * pos is the position captured when the row was bound, so it indexes data as it stood then.
     */
    private void changepostion(Push product, int pos) {
        getMessData();
        //设置成已读
        data.get(pos).setDrag(1);
        notifyDataSetChanged();
        // Persists the whole list, with this read flag, under the user id just resolved by
        // getMessData.
        mListDateSave.setDataList(user_id, data);
        // Only when clearRedPoint returns true for this user is an EventBUsEntity with red set to
        // "no" posted on the default EventBus.
        if (mListDateSave.clearRedPoint(user_id)) {
            EventBUsEntity e = new EventBUsEntity();
            e.setRed("no");
            EventBus.getDefault().post(e);
        }
    }

}
