/*
 * Binds one record to a row: date, title and description text, a thumbnail from the first of its
 * comma-separated image URLs, and a colored status badge. The header's layout and the date's right
 * padding depend on whether the image string is empty, and the state code picks the badge's label,
 * background and color.
 */
package com.example.administrator.lianpi.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.bean.Lv_TouSu;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class ViewHolder_TouSu extends BaseViewHolder<Lv_TouSu> {

    private Context mcontext;
    TextView title;
    ImageView icon;
    TextView tv_rec;
    TextView tv_time;
    private LinearLayout ll_head;
    private TextView review_num;
    private RelativeLayout relalayout;


    /**
     * Inflates R.layout.tsb_noeimage; the context is kept to look up the badge drawables in
     * setData.
     */
    public ViewHolder_TouSu(ViewGroup parent) {
        super(parent, R.layout.tsb_noeimage);
        mcontext = getContext();
        title = $(R.id.title);
        review_num = $(R.id.review_num);
        icon = $(R.id.icon);
        tv_rec = $(R.id.desc);
        tv_time = $(R.id.tv_time);

        ll_head = $(R.id.ll_head);

        relalayout = $(R.id.relalayout);
    }

    @Override
    public void setData(final Lv_TouSu data) {
        super.setData(data);
        tv_time.setText(data.getPostdate());
        title.setText(data.getComplaint_title());
        tv_rec.setText(data.getComplaint_desc());


        // getImg holds URLs separated by commas; with "a.jpg,b.jpg" the icon loads a.jpg and the
        // rest are not shown.
        String[] images = data.getImg().split(",");
        Glide.with(getContext()).load(images[0]).into(icon);

        // With images the header gets layout weight 2.0 and the date 20 px of right padding;
        // without, plain full-width wrap-content params and 30 px. Both branches set the params,
        // so a recycled row does not keep the other case's layout.
        if (!"".equals(data.getImg())) {
            ll_head.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, 2.0f));
            RelativeLayout.LayoutParams lp_tv =

                    new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
            tv_time.setLayoutParams(lp_tv);
            tv_time.setPadding(0, 0, 20, 0);

        } else {
            RelativeLayout.LayoutParams lp_tv =

                    new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
            tv_time.setLayoutParams(lp_tv);
            tv_time.setPadding(0, 0, 30, 0);
            LinearLayout.LayoutParams sp_params = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
            ll_head.setLayoutParams(sp_params);
        }


        // Codes "0" to "4" each set a label, background shape and text color, running from
        // awaiting acceptance and accepted through in progress and handled to completed in grey.
        // Any other code leaves the badge as the previous bind set it.
        if ("0".equals(data.getState())) {
            review_num.setText("待受理");
            review_num.setBackground(  mcontext.getResources().getDrawable(R.drawable.shape_btn_redsize));
            review_num.setTextColor(Color.parseColor("#EE4041"));
        }

        if ("1".equals(data.getState())) {
            review_num.setText("已受理");
            review_num.setBackground( mcontext.getResources().getDrawable(R.drawable.shape_btn_greensize));
            review_num.setTextColor(Color.parseColor("#339A31"));
        }

        if ("2".equals(data.getState())) {
            review_num.setText("处理中");
            review_num.setBackground( mcontext.getResources().getDrawable(R.drawable.shape_btn_yellowsize));
            review_num.setTextColor(Color.parseColor("#FF9900"));
        }

        if ("3".equals(data.getState())) {
            review_num.setText("已处理");
            review_num.setBackground( mcontext.getResources().getDrawable(R.drawable.shape_btn_bluesize));
            review_num.setTextColor(Color.parseColor("#007BFF"));
        }

        if ("4".equals(data.getState())) {
            review_num.setText("已完成");
            review_num.setBackground( mcontext.getResources().getDrawable(R.drawable.shape_btn_graysize));
            review_num.setTextColor(Color.parseColor("#c9c9c9"));
        }
    }
}
