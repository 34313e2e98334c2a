/*
 * Feeds a RecyclerView from one list of mixed model objects, picking a row holder by each item's
 * class. getViewType maps the item's class to a type constant, and OnCreateViewHolder maps that
 * constant to a matching view holder, so both methods must be changed together whenever a model
 * kind is added. An item of any other class gets TYPE_INVALID, which makes view holder creation
 * throw InvalidParameterException.
 */
package com.example.administrator.lianpi.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.example.administrator.lianpi.bean.AdModel;
import com.example.administrator.lianpi.bean.AdModel_Three;
import com.example.administrator.lianpi.bean.OneImageModel;
import com.example.administrator.lianpi.bean.ThreeImageModel;
import com.example.administrator.lianpi.bean.VideoModel;
import com.example.administrator.lianpi.viewholder.AD_Three_ViewHolder;
import com.example.administrator.lianpi.viewholder.AD_ViewHolder;
import com.example.administrator.lianpi.viewholder.FuItem2ViewHolder;
import com.example.administrator.lianpi.viewholder.FuItemViewHolder;
import com.example.administrator.lianpi.viewholder.VideoHoder2;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.security.InvalidParameterException;

public class NewsAdapter extends RecyclerArrayAdapter<Object> {

    /**
     * 0 is reserved for items of no known class; no view holder exists for it.
     */
    public static final int TYPE_INVALID = 0;
    public static final int TYPE_OneImage = 1;
    public static final int TYPE_ThreeImage = 2;
    public static final int TYPE_VIDEO = 3;
    public static final int TYPE_Ad = 4;
    public static final int TYPE_Adthree = 5;


    public NewsAdapter(Context context) {
        super(context);
    }

    /**
     * The tests run in order and the first instanceof match decides, so an object matching more
     * than one class takes the earlier type.
     */
    @Override
    public int getViewType(int position) {
        if (getItem(position) instanceof OneImageModel) {
            return TYPE_OneImage;
        } else if (getItem(position) instanceof ThreeImageModel) {
            return TYPE_ThreeImage;
        } else if (getItem(position) instanceof VideoModel) {
            return TYPE_VIDEO;
        } else if (getItem(position) instanceof AdModel) {
            return TYPE_Ad;

        } else if (getItem(position) instanceof AdModel_Three) {
            return TYPE_Adthree;
        }

        return TYPE_INVALID;
    }

    /**
     * Each case creates its holder against the parent; the default case covers TYPE_INVALID and
     * any unlisted value by throwing.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;
        switch (viewType) {
            case TYPE_OneImage:
                viewHolder = new FuItemViewHolder(parent);
                break;
            case TYPE_ThreeImage:
                viewHolder = new FuItem2ViewHolder(parent);
                break;
            case TYPE_VIDEO:
                viewHolder = new VideoHoder2(parent);
                break;
            case TYPE_Ad:
                viewHolder = new AD_ViewHolder(parent);
                break;

            case TYPE_Adthree:
                viewHolder = new AD_Three_ViewHolder(parent);
                break;
            default:
                throw new InvalidParameterException();
        }

        return viewHolder;
    }
}
