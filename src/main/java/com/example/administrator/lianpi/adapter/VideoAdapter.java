/*
 * Feeds an EasyRecyclerView RecyclerArrayAdapter whose items may be of any type, but only Lv_Video
 * items get a view holder (VideoHoder). getViewType marks each item, and OnCreateViewHolder throws
 * InvalidParameterException for any type other than TYPE_VIDEO, so a non-Lv_Video item fails as
 * soon as its row is created.
 */
package com.example.administrator.lianpi.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.example.administrator.lianpi.bean.Lv_Video;
import com.example.administrator.lianpi.viewholder.VideoHoder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.security.InvalidParameterException;

public class VideoAdapter extends RecyclerArrayAdapter<Object> {
    public static final int TYPE_INVALID = 0;
    public static final int TYPE_VIDEO = 3;

    @Override
    public int getViewType(int position) {
        return (getItem(position) instanceof Lv_Video) ? TYPE_VIDEO : TYPE_INVALID;
    }

    public VideoAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_VIDEO:
                return new VideoHoder(parent);
            default:
                throw new InvalidParameterException();
        }
    }


}
