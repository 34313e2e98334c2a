/*
 * Adapts a list of FaGuifenlei.DataBean entries to grid cells that show each entry's name, reusing
 * cell views through a ViewHolder stored as the view's tag. The caller marks one cell as selected
 * with setSelect. getView paints that cell pink with white text and every other cell with the
 * plain shape and gray text. getitemcid gives the id of the entry at a position.
 */
package com.example.administrator.lianpi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.bean.FaGuifenlei;

import java.util.List;

public class CitiesAdapter extends BaseAdapter {

    private Context context;

    private List<FaGuifenlei.DataBean> cities;
    private LayoutInflater inflater;
    private GridView gridView;
    /**
     * -1 means no cell is selected; any other value is compared with the position in getView.
     */
    private int oldpostion=-1;

    public CitiesAdapter(Context context, List<FaGuifenlei.DataBean> cities, GridView gridView) {
        this.context = context;
        this.cities = cities;
        this.gridView = gridView;
        this.inflater = LayoutInflater.from(context);
    }
    /**
     * Only stores the index; the cells change only when the caller makes the grid redraw, for
     * example with notifyDataSetChanged.
     */
    public void setSelect(int oldpostion){
        this.oldpostion=oldpostion;
    }
    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reads the id of the entry at that index; a position outside the list throws
     * IndexOutOfBoundsException from List.get.
     */
    public String  getitemcid(int position)
    {
         String cid=cities.get(position).getId();
        return cid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder holder=null;
        if (convertView==null){
            holder=new ViewHolder();
            convertView=inflater.inflate(R.layout.lv_location,null);
            holder.nameTv=(TextView)convertView.findViewById(R.id.tv_name);
            holder.re_tv=(RelativeLayout)convertView.findViewById(R.id.re_tv);
            convertView.setTag(holder);
        }
        holder= (ViewHolder) convertView.getTag();
        if (position==0){
            convertView.setBackgroundResource(R.drawable.shape_btn_pink);
            holder.nameTv.setTextColor(context.getResources().getColor(R.color.white));
        }else {
            convertView.setBackgroundResource(R.drawable.shape_quan2);
            holder.nameTv.setTextColor(context.getResources().getColor(R.color.gray1));
        }
        // With oldpostion 2, cell 2 ends up pink with white text and every other cell gets
        // shape_quan2 with gray1 text; with oldpostion -1, no cell is highlighted.
        if (oldpostion!=-1&&oldpostion==position){
            convertView.setBackgroundResource(R.drawable.shape_btn_pink);
            holder.nameTv.setTextColor(context.getResources().getColor(R.color.white));
        }else {
            convertView.setBackgroundResource(R.drawable.shape_quan2);
            holder.nameTv.setTextColor(context.getResources().getColor(R.color.gray1));
        }

        holder.nameTv.setText(cities.get(position).getName());

        return convertView;
    }
    class ViewHolder{

        public TextView nameTv;
        public RelativeLayout re_tv;
    }
}
