/*
 * Adapts Commodity.DataBean entries to grid cells that show a title and at most one picture loaded
 * with Glide. Each cell's clickable area opens WebActivity with the entry's product URL. That
 * listener is attached once, when the view is inflated, and finds its row through a position tag
 * that is refreshed on every bind. The picture comes from the comma-separated img field and is
 * displayed only when that field splits into exactly one non-empty entry.
 */
package com.example.administrator.lianpi.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.activity.WebActivity;
import com.example.administrator.lianpi.utils.Commodity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommodityAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private DisplayImageOptions options;
    private Context mContext;
    /**
     * Replaced by the list passed to the constructor, so the adapter shares that list with the
     * caller and does not copy it.
     */
    List<Commodity.DataBean> dataBeanList = new ArrayList<Commodity.DataBean>();

    public CommodityAdapter(Context mContext, List<Commodity.DataBean> mList) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        dataBeanList = mList;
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.gv_commodity, null);
            holder.tv_company_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.iv = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.ll_complain = (LinearLayout) convertView.findViewById(R.id.ll_complain);
            // Built once per inflated view and kept as the view is recycled, so it must read the
            // row from the tag and not capture a position.
            holder.ll_complain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, WebActivity.class);
                    intent.putExtra("url", dataBeanList.get((Integer) v.getTag(R.id.ll_complain)).getProduct_url());
                    intent.putExtra("title", "商品详情");
                    mContext.startActivity(intent);
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rewritten on every bind so that a recycled view opens the URL of the row it now shows;
        // keying the tag by the ll_complain id keeps it apart from the holder stored as the view's
        // plain tag.
        holder.ll_complain.setTag(R.id.ll_complain, position);
        holder.tv_company_name.setText(dataBeanList.get(position).getTitle());
        // img must be non-null, because equals is called on it; an empty value hides the picture.
        if (dataBeanList.get(position).getImg().equals("")) {
            holder.iv.setVisibility(View.GONE);
        } else {
            // String.split drops trailing empty entries, so "a.jpg," gives one entry and is shown,
            // while "a.jpg,b.jpg" or ",a.jpg" gives two and leaves the picture hidden.
            String[] pics = dataBeanList.get(position).getImg().split(",");
            List<String> sList = new ArrayList<>(pics.length);
            for (String uid : pics) {
                sList.add(uid);
            }
            sList = Arrays.asList(pics);
            // Hidden first so a recycled view does not keep the previous row's picture unless the
            // single-entry case below shows it again.
            holder.iv.setVisibility(View.GONE);
            for (int i = 0; i < sList.size(); i++) {
                if (sList.get(i).equals("")) {

                } else {

                    // An image is loaded only when the list has exactly one entry. In that case
                    // the split entry is passed to Glide.
                    if (sList.size() == 1) {
                        holder.iv.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(sList.get(i)).error(R.mipmap.banner2).into(holder.iv);
                    }
                }

            }
        }

        return convertView;
    }

    class ViewHolder {
        public TextView tv_company_name;
        ImageView iv;
        LinearLayout ll_complain;
    }
}
