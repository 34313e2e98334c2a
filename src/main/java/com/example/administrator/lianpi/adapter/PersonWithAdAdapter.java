/*
 * Lets a RecyclerView list hold News and News2 objects, giving each its own row holder.
 * getViewType returns TYPE_AD for News and TYPE_PERSON for News2, and OnCreateViewHolder maps
 * those to FuItem2ViewHolder and FuItemViewHolder. Any other item class yields TYPE_INVALID, and
 * holder creation then throws InvalidParameterException.
 */
package com.example.administrator.lianpi.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.example.administrator.lianpi.bean.News;
import com.example.administrator.lianpi.bean.News2;
import com.example.administrator.lianpi.viewholder.FuItem2ViewHolder;
import com.example.administrator.lianpi.viewholder.FuItemViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.security.InvalidParameterException;

public class PersonWithAdAdapter extends RecyclerArrayAdapter<Object> {
    public static final int TYPE_INVALID = 0;
    public static final int TYPE_AD = 1;
    public static final int TYPE_PERSON = 2;

    public PersonWithAdAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewType(int position) {
        if (getItem(position) instanceof News) {
            return TYPE_AD;
        } else if (getItem(position) instanceof News2) {
            return TYPE_PERSON;
        }
        return TYPE_INVALID;
    }

    /**
     * The holder follows the case, not the constant's name; for example, a News item gets type 1
     * and therefore a FuItem2ViewHolder.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;
        switch (viewType) {
            case TYPE_AD:
                viewHolder = new FuItem2ViewHolder(parent);
                break;
            case TYPE_PERSON:
                viewHolder = new FuItemViewHolder(parent);
                break;
            default:

                throw new InvalidParameterException();
        }
        return viewHolder;
    }
}
