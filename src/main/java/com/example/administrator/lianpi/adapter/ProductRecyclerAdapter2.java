/*
 * Shows DataBean records in a RecyclerView with lv_myshoucang2 rows holding a title, a post time
 * and a thumbnail. Data flow and callbacks work as in ProductRecyclerAdapter: binddata refills the
 * caller's list through mdara and redraws, and onBindViewHolder binds each row and forwards taps
 * and long presses to a callback if one is set. Thumbnails load through Glide from the first entry
 * of a comma-separated image string.
 */
package com.example.administrator.lianpi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.bean.ShouCang.DataBean;

import java.util.ArrayList;
import java.util.List;

public class ProductRecyclerAdapter2 extends RecyclerView.Adapter<ProductRecyclerAdapter2.ViewHolder> {
    /**
     * The caller's list, kept by reference and changed in place by binddata.
     */
    private final List<DataBean> data;
    private Context context;
    /**
     * Copying into this list before this.data is cleared keeps binddata working when it is passed
     * the displayed list itself.
     */
    private List<DataBean> mdara = new ArrayList<>();


    public ProductRecyclerAdapter2(Context context, List<DataBean> data) {
        this.context = context;
        this.data = data;

    }
    /**
     * Replaces the contents of mdara and of the displayed list with the given records, then
     * redraws every row. A null or empty list leaves both empty.
     */
    public void binddata(List<DataBean>data) {
        mdara.clear();
        if (data != null && data.size() > 0) {
            mdara.addAll(data);
        }
        this.data.clear();
        this.data.addAll(mdara);
        notifyDataSetChanged();
    }
    public interface OnItemClickLitener
    {
        void onItemClick(View view, int position);
        void onItemLongClick(View view , int position);
    }

    private OnItemClickLitener onItemClickLitener;
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
    {
        this.onItemClickLitener = mOnItemClickLitener;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row inflates against the parent for layout params but is not attached here; the
        // RecyclerView attaches it.
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.lv_myshoucang2, parent, false));

        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The listeners capture this position, so callbacks report the index the row had at this
        // bind.
        final DataBean product = data.get(position);
        holder.bind(product);
        // 如果设置了回调，则设置点击事件
        if (onItemClickLitener != null)
        {
            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    onItemClickLitener.onItemClick(holder.itemView,position);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View v)
                {

                    onItemClickLitener.onItemLongClick(holder.itemView,position);
                    // Returning true consumes the long press, so the row's click listener
                    // does not also fire when the finger lifts.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public  class ViewHolder extends RecyclerView.ViewHolder {

        final TextView title;
        final TextView time;
        final ImageView  icon;

        public ViewHolder(View view) {
            super(view);

            title = view.findViewById(R.id.title);
            time = view.findViewById(R.id.tv_time);
            icon = view.findViewById(R.id.icon);

        }

        /**
         * Fills the row; a null record clears the title and time but leaves the icon showing
         * whatever it last loaded.
         */
        public void bind(final DataBean product) {
            if (product != null) {
                Log.e("qweqweqwe",""+product);
                // Prefixing "" turns a null date or title into the text "null".
                time.setText(""+product.getPostdate());
                title.setText(""+product.getTitle()) ;
                // The image field may hold several addresses separated by commas, and only the
                // first is shown: for "a.jpg,b.jpg", img[0] is "a.jpg". Without a comma the whole
                // string is used.
                String[] img=product.getImg().split(",");

                // The placeholder shows until the load completes. DiskCacheStrategy.SOURCE caches
                // the downloaded original on disk rather than the resized result.
                Glide.with(context).load(img[0]).placeholder(R.mipmap.nomesage).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(icon);

            } else {
                title.setText(null);
                time.setText(null);
            }
        }
    }
}
