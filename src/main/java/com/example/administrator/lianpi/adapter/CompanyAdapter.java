/*
 * Adapts Company.DataBean entries to list rows showing a name, logo, service summary, description
 * and the company's pictures. The img field is a comma-separated list: one entry is shown as a
 * single image, several as a three-column grid backed by Company_GridAdapter, and an empty field
 * hides both. Tapping the row's complaint area opens WebActivity with the business URL. Tapping a
 * picture opens ImageActivity with the whole img string and the index to start from. Row views are
 * recycled through a ViewHolder stored in each view's tag.
 */
package com.example.administrator.lianpi.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.activity.ImageActivity;
import com.example.administrator.lianpi.activity.WebActivity;
import com.example.administrator.lianpi.utils.Company;
import com.example.administrator.lianpi.zidingyi.MyGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CompanyAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private DisplayImageOptions options;
    private Context mContext;
    /**
     * Replaced by the constructor's list, which the adapter then shares with the caller.
     */
    List<Company.DataBean> dataBeanList = new ArrayList<>();

    public CompanyAdapter(Context mContext, List<Company.DataBean> mList) {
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
            convertView = inflater.inflate(R.layout.lv_company, null);
            holder.tv_company_name = (TextView) convertView.findViewById(R.id.tv_company_name);
            holder.tv_company_abstract = (TextView) convertView.findViewById(R.id.tv_company_abstract);
            holder.iv_company_icon = (ImageView) convertView.findViewById(R.id.iv_company_icon);
            holder.tv_company_details = (TextView) convertView.findViewById(R.id.tv_company_details);
            holder.mGridView = (MyGridView) convertView.findViewById(R.id.sns_item_gridView);
            holder.iv = (ImageView) convertView.findViewById(R.id.sns_item_image);
            holder.ll_complain = (LinearLayout) convertView.findViewById(R.id.ll_complain);
            // Attached once per inflated row; it reads the row index from the ll_complain tag that
            // is reset at each bind, so a recycled row opens the current company's URL.
            holder.ll_complain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, WebActivity.class);
                    intent.putExtra("url", dataBeanList.get((Integer) v.getTag()).getBusiness_url());
                    intent.putExtra("title", "企业详情");
                    mContext.startActivity(intent);
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Uses the view's untyped tag, which the click handler above casts back to Integer.
        holder.ll_complain.setTag(position);
        holder.tv_company_name.setText(dataBeanList.get(position).getName());
        // A failed logo load shows the banner2 image.
        Glide.with(mContext).load(dataBeanList.get(position).getLogo()).error(R.mipmap.banner2).into(holder.iv_company_icon);
        holder.tv_company_abstract.setText(dataBeanList.get(position).getServices());
        holder.tv_company_details.setText(dataBeanList.get(position).getServices_desc());
        // Both picture views are hidden for an empty img, so a recycled row drops the previous
        // row's pictures; img must be non-null for this check.
        if (dataBeanList.get(position).getImg().equals("")) {
            holder.iv.setVisibility(View.GONE);
            holder.mGridView.setVisibility(View.GONE);
        } else {
            // Because split drops trailing empties, "a.jpg," counts as one picture and takes the
            // single-image branch, while "a.jpg,b.jpg,c.jpg" takes the grid branch.
            String[] pics = dataBeanList.get(position).getImg().split(",");
            List<String> sList = new ArrayList<>(pics.length);
            for (String uid : pics) {
                sList.add(uid);
            }
            sList = Arrays.asList(pics);
            for (int i = 0; i < sList.size(); i++) {
                if (sList.get(i).equals("")) {

                } else {

                    // The size counts every split entry, empty ones included, so ",a.jpg" has size
                    // 2 and is handled by the grid branch.
                    if (sList.size() == 1) {
                        holder.iv.setVisibility(View.VISIBLE);
                        holder.mGridView.setVisibility(View.GONE);
                        Glide.with(mContext).load(sList.get(i)).error(R.mipmap.banner2).into(holder.iv);
                        holder.iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, ImageActivity.class);
                                // Passes the full img string, not just the single entry, with
                                // start index 0.
                                intent.putExtra("picurl", dataBeanList.get(position).getImg());
                                intent.putExtra("position", 0);
                                mContext.startActivity(intent);
                            }
                        });
                    } else {
                        holder.iv.setVisibility(View.GONE);
                        holder.mGridView.setVisibility(View.VISIBLE);
                        holder.mGridView.setNumColumns(3);
                        // Grid cells come from the same split list, so the index of a clicked cell
                        // matches that entry's index in img.
                        holder.mGridView.setAdapter(new Company_GridAdapter(sList, mContext, 2));
                        holder.mGridView.setTag(position);
                        // A fully transparent selector removes the default highlight on touched
                        // cells.
                        holder.mGridView.setSelector(new ColorDrawable(0x00000000));
                        holder.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int ids, long id) {
                                Intent intent = new Intent(mContext, ImageActivity.class);
                                intent.putExtra("picurl", dataBeanList.get(position).getImg());
                                // The clicked cell index becomes the start position, so tapping
                                // the third cell sends 2.
                                intent.putExtra("position", ids);
                                mContext.startActivity(intent);
                            }
                        });

                    }
                }

            }
        }

        return convertView;
    }

    class ViewHolder {
        public TextView tv_company_name, tv_company_details, tv_company_abstract;
        ImageView iv_company_icon, iv;
        LinearLayout ll_complain;
        public MyGridView mGridView;
    }
}
