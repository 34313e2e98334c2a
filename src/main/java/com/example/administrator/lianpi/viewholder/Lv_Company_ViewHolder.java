/*
 * Renders one Company.DataBean into an R.layout.lv_company row, with ButterKnife filling the
 * annotated fields through the matching _ViewBinding class. setData sets the name, services and
 * description texts and loads the logo. It then decides from the comma-separated getImg() string
 * whether to show nothing, a single ImageView, or a three-column MyGridView backed by
 * Company_GridAdapter.
 */
package com.example.administrator.lianpi.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.adapter.Company_GridAdapter;
import com.example.administrator.lianpi.utils.Company;
import com.example.administrator.lianpi.zidingyi.CircleImageView;
import com.example.administrator.lianpi.zidingyi.MyGridView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Lv_Company_ViewHolder extends BaseViewHolder<Company.DataBean> {

    /**
     * Fields stay package-visible because the generated binding class assigns them directly; they
     * are null until ButterKnife.bind runs.
     */
    @BindView(R.id.iv_company_icon)
    CircleImageView ivCompanyIcon;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_company_abstract)
    TextView tvCompanyAbstract;
    @BindView(R.id.sns_item_content)
    TextView snsItemContent;
    @BindView(R.id.sns_item_image)
    ImageView snsItemImage;
    @BindView(R.id.sns_item_gridView)
    MyGridView snsItemGridView;
    @BindView(R.id.tv_company_details)
    TextView tvCompanyDetails;

    private Context mContext;

    public Lv_Company_ViewHolder(ViewGroup parent) {
        super(parent, R.layout.lv_company);
        // Must run before setData, which reads every bound field.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(final Company.DataBean data) {
        super.setData(data);
        tvCompanyName.setText(data.getName());
        tvCompanyAbstract.setText(data.getServices());
        tvCompanyDetails.setText(data.getServices_desc());

        // Fades the logo in over 1000 ms; banner2 stands in when loading fails.
        Glide.with(getContext())
                .load(data.getLogo())
                .crossFade(1000)
                .diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.banner2).into(ivCompanyIcon);

        // An empty image string hides both the single-image view and the grid, so a recycled row
        // shows no stale pictures.
        if (data.getImg().equals("")) {
            snsItemGridView.setVisibility(View.GONE);
            snsItemImage.setVisibility(View.GONE);
        } else {

            // String.split drops trailing empty strings, so "a.jpg," yields one entry and takes
            // the single-image path.
            String[] pics = data.getImg().split(",");
            List<String> sList = new ArrayList<String>(pics.length);
            for (String uid : pics) {
                sList.add(uid);
            }
            // sList ends up as the fixed-size list view over pics; the copy built just above is
            // not what the loop reads.
            sList = java.util.Arrays.asList(pics);
            // With one non-empty URL, the first branch shows it in snsItemImage. With two or more,
            // for example "a,b", every pass takes the else branch and configures the grid
            // identically, once per entry.
            for (int i = 0; i < sList.size(); i++) {
                if (!sList.get(i).equals("") && sList.size() == 1) {
                    snsItemImage.setVisibility(View.VISIBLE);
                    snsItemGridView.setVisibility(View.GONE);
                    Glide.with(getContext()).load(sList.get(i)).error(R.mipmap.banner2).into(snsItemImage);
                } else {
                    snsItemImage.setVisibility(View.GONE);
                    snsItemGridView.setVisibility(View.VISIBLE);
                    snsItemGridView.setNumColumns(3);
                    // The adapter gets the whole URL list; 2 is passed through as
                    // Company_GridAdapter's third argument.
                    snsItemGridView.setAdapter(new Company_GridAdapter(sList, getContext(), 2));
                    // The bound item is stored as the grid's tag so code holding only the grid can
                    // reach it.
                    snsItemGridView.setTag(data);
                    // A transparent selector removes the default highlight when a grid cell is
                    // pressed.
                    snsItemGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
                }
            }
        }


    }


}
