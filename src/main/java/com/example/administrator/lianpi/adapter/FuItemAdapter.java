/*
 * Binds a list of News.DataBean to rows built from the news layout, filling the title, post date
 * and review count. Every row uses the default single view type.
 */
package com.example.administrator.lianpi.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.bean.News;

import java.util.List;

public class FuItemAdapter extends RecyclerView.Adapter<FuItemAdapter.MyViewholder> {
    public static final int TYPE_ONE = 0;
    public static final int TYPE_TWO = 1;
    private List<News.DataBean> datas;
    private final FragmentActivity context;

    public FuItemAdapter(FragmentActivity context, List<News.DataBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same layout is inflated with no parent for every view type.
        View itemView = View.inflate(context, R.layout.news, null);

        return new MyViewholder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewholder holder, int position) {
        News.DataBean data = datas.get(position);

        holder.title.setText(data.getTitle());
        holder.time.setText(data.getPostdate());
        // The count is joined to the suffix as text, so a review_num of 12 shows as "12浏览".
        holder.review_num.setText(data.getReview_num() + "浏览");
    }

    @Override
    public int getItemViewType(int position) {
            // Delegates to RecyclerView.Adapter, whose default returns 0 for every position, so
            // TYPE_ONE and TYPE_TWO do not change the layout.
            return super.getItemViewType(position);

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    /**
     * Looks up the three text views once, when the holder is built.
     */
    class MyViewholder extends RecyclerView.ViewHolder {

        TextView title, time, review_num;

        public MyViewholder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            time = (TextView) itemView.findViewById(R.id.time);
            review_num = (TextView) itemView.findViewById(R.id.review_num);
        }
    }

}
