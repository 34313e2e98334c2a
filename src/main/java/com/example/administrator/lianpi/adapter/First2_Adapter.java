/*
 * Drives an easyrecyclerview list of mixed objects. Frist_Model items get an Image2_viewholder,
 * Frist_Model2 items get a Video2_Viewholder, and any other object gets type 0, which makes holder
 * creation throw. Each holder receives a callback that removes the item at the position it reports
 * and then redraws the whole list.
 */
package com.example.administrator.lianpi.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.example.administrator.lianpi.bean.Frist_Model;
import com.example.administrator.lianpi.bean.Frist_Model2;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.security.InvalidParameterException;

public class First2_Adapter extends RecyclerArrayAdapter<Object> {
    public static final int TYPE_INVALID = 0;
    public static final int TYPE_IIMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    First2_Adapter adapter;

    public First2_Adapter(Context context) {
        super(context);
    }

    @Override
    public int getViewType(final int position) {
        // Picks the view type from the item's class. A null item or any other class gives
        // TYPE_INVALID.
        return getItem(position) instanceof Frist_Model
                ? TYPE_IIMAGE
                : getItem(position) instanceof Frist_Model2
                ? TYPE_VIDEO
                : TYPE_INVALID;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        switch (viewType) {
            case TYPE_IIMAGE:
                holder = new Image2_viewholder(parent, new Image2_viewholder.OnEvent() {
                    @Override
                    public void remove(int position) {
                        // The reported position is used directly as the index into mObjects, with
                        // no offset.
                        mObjects.remove(position);
                        notifyDataSetChanged();
                    }
                });
                break;
            case TYPE_VIDEO:
                holder = new Video2_Viewholder(parent, new Video2_Viewholder.OnEvent() {
                    @Override
                    public void remove(int position) {
                        mObjects.remove(position);
                        notifyDataSetChanged();
                    }
                });
                break;
            default:
                // TYPE_INVALID, or any unlisted type, has no holder and fails here.
                throw new InvalidParameterException();
        }
        return holder;
    }
}
