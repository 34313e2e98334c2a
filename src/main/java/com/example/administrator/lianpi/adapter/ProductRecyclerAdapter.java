/*
 * Shows complaint records in a RecyclerView, one lv_complain2 row per record, with the complainant
 * name, title, post date and a status label. Rows are drawn straight from the list passed to the
 * constructor; binddata refills that list through mdara and redraws. onBindViewHolder fills each
 * row through ViewHolder.bind and, only when a callback has been set through
 * setOnItemClickLitener, forwards taps and long presses with the bound position. Each row's
 * buchong view opens SupplementComplanitActivity for that record.
 */
package com.example.administrator.lianpi.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.activity.SupplementComplanitActivity;
import com.example.administrator.lianpi.utils.Lv_TouSu2.DataBean;

import java.util.ArrayList;
import java.util.List;

public class ProductRecyclerAdapter extends RecyclerView.Adapter<ProductRecyclerAdapter.ViewHolder> {
    /**
     * The caller's own list, kept by reference, so binddata's clear and addAll change the caller's
     * list in place.
     */
    private final List<DataBean> data;
    private Context context;
    /**
     * Scratch copy for binddata. Because records are copied here before this.data is cleared,
     * binddata also works when it is passed the displayed list itself.
     */
    private List<DataBean> mdara = new ArrayList<>();


    public ProductRecyclerAdapter(Context context, List<DataBean> data) {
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
    /**
     * Row callbacks; position is the adapter index the row had when it was last bound.
     */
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
        // Passing the parent with attachToRoot false gives the row layout params from the
        // RecyclerView while leaving the attaching to the RecyclerView.
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.lv_complain2, parent, false));

        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The listeners below capture this position, so a click reports the index as of this bind.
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


        /**
         * Looked up once per inflated row and kept in the holder, so bind does not search the
         * layout again.
         */
        final TextView name;
        final TextView title;
        final TextView tv_shouli;
        final TextView time;
        final TextView buchong;
        final LinearLayout ll_loyout;

        public ViewHolder(View view) {
            super(view);

            name = view.findViewById(R.id.tv_name);
            title = view.findViewById(R.id.title);
            tv_shouli = view.findViewById(R.id.tv_shouli);
            time = view.findViewById(R.id.time);
            buchong = view.findViewById(R.id.buchong);
            ll_loyout = view.findViewById(R.id.ll_loyout);

        }

        /**
         * Fills the row from one record; a null record clears only the name, title and time
         * fields.
         */
        public void bind(final DataBean product) {
            if (product != null) {
                name.setText(product.getB_complaint_name());
                title.setText(product.getComplaint_title());
                time.setText(product.getPostdate());

                buchong.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The record id goes to the supplement screen as a string under the key
                        // newsid.
                        context.startActivity(new Intent(context, SupplementComplanitActivity.class).putExtra("newsid", product.getId() + ""));
                    }
                });
                // The state string picks the status label: 0 awaiting acceptance, 1 accepted, 2 in
                // progress, 3 handled, 4 completed. Any other value sets no text, so a reused row
                // keeps the label from its previous bind.
                if ("0".equals(product.getState())) {
                    tv_shouli.setText("待受理");
                }
                if ("1".equals(product.getState())) {
                    tv_shouli.setText("已受理");
                }
                if ("2".equals(product.getState())) {
                    tv_shouli.setText("处理中");
                }
                if ("3".equals(product.getState())) {
                    tv_shouli.setText("已处理");
                }
                if ("4".equals(product.getState())) {
                    tv_shouli.setText("已完成");
                }
            } else {
                name.setText(null);
                title.setText(null);
                time.setText(null);
            }
        }
    }
}
