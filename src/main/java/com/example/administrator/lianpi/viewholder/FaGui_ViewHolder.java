/*
 * Binds a Fagui.DataBean to an lv_fagui row, showing its category name, title and description.
 */
package com.example.administrator.lianpi.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.bean.Fagui;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class FaGui_ViewHolder extends BaseViewHolder<Fagui.DataBean> {
    private TextView tv_type,tv_title,tv_contennt;
    public FaGui_ViewHolder(ViewGroup parent) {
        super(parent, R.layout.lv_fagui);
        tv_type= $(R.id.tv_type);
        tv_title= $(R.id.tv_title);
        tv_contennt= $(R.id.tv_contennt);
    }

    @Override
    public void setData(Fagui.DataBean data) {
        super.setData(data);
        tv_type.setText(data.getCname());
        tv_title.setText(data.getTitle());
        // The test is on desc, which is what gets shown; "暂无" appears when desc is
        // null.
        if (data.getDesc()==null){
            // Only null triggers this fallback; an empty desc is shown as blank.
            tv_contennt.setText("暂无");
        }else{
            tv_contennt.setText(data.getDesc());

        }
    }
}
