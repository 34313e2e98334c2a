/*
 * Lists AMap PoiItem search results in a ListView, one lv_potion row per item showing its title.
 * getView reuses rows through a ViewHolder kept in the view's tag, and each call is wrapped in a
 * progress HUD built by inithub.
 */
package com.example.administrator.lianpi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.example.administrator.lianpi.R;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.List;

public class Select_PotionAdapter extends BaseAdapter {
    private List<PoiItem> poiItemList;
    private LayoutInflater inflater;
    private Context context;

    public Select_PotionAdapter(List<PoiItem> poiItemList, Context mContext) {
        this.poiItemList = poiItemList;
        context=mContext;
        inflater= LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return poiItemList.size();
    }

    @Override
    public Object getItem( int i) {
        return poiItemList.get(i);
    }

    @Override
    public long getItemId( int i) {
        return i;
    }

    @Override
    public View getView( int i,  View convertView, ViewGroup viewGroup) {
        // Each getView call creates and shows a new HUD and dismisses it at the end of the same
        // call; the hud field holds only the most recent one.
        inithub();
        ViewHolder holder;
        // A null convertView means there is no row to reuse; otherwise its tag already holds the
        // looked-up TextView.
        if(convertView==null){
            holder=new ViewHolder();
            convertView=inflater.inflate(R.layout.lv_potion,null);
            holder.tv_name=convertView.findViewById(R.id.tv_city);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder) convertView.getTag();
        }
        PoiItem poitem = poiItemList.get(i);
        holder.tv_name.setText(poitem.getTitle());
        hud.dismiss();
        return convertView;
    }
    class ViewHolder{
        public TextView tv_name;
    }
    private KProgressHUD hud;
    /**
     * Builds a cancellable spinning HUD over a half-dimmed background and shows it at once; the
     * caller must dismiss it.
     */
    public void inithub() {
        hud = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("请稍后")
                .setDetailsLabel("正在加载中")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
    }
}
