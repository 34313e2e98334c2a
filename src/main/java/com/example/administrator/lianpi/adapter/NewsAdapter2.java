/*
 * Lets one RecyclerView list hold OneImageModel, ThreeImageModel, VideoModel, AdModel and
 * AdModel_Three objects side by side. getViewType classifies each item by its runtime class into
 * one of the type constants, and OnCreateViewHolder turns that constant into the view holder for
 * it. Items of any other class are classified as TYPE_INVALID, and creating their holder throws
 * InvalidParameterException.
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

public class NewsAdapter2 extends RecyclerArrayAdapter<Object> {
    public NewsAdapter2(Context context) {
        super(context);
    }

    /**
     * Values 1 to 5 name the supported item kinds; 0 marks an unrecognised item and has no holder.
     */
    public static final int TYPE_INVALID = 0;
    public static final int TYPE_OneImage = 1;
    public static final int TYPE_ThreeImage = 2;
    public static final int TYPE_VIDEO = 3;
    public static final int TYPE_Ad = 4;
    public static final int TYPE_Adthree = 5;
    /**
     * The first matching instanceof wins; for example, an AdModel item returns 4 and never reaches
     * the AdModel_Three check.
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

        }else if (getItem(position) instanceof AdModel_Three) {
            return TYPE_Adthree;
        }

        return TYPE_INVALID;
    }
    /**
     * Any value without a case, including TYPE_INVALID, ends in the exception rather than a null
     * holder.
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
