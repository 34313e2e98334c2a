/*
 * Drives an easyrecyclerview feed of Frist_Model image items and Frist_Model2 video items. Each
 * holder gets two callbacks: one that removes an item, and one that copies the like, review and
 * collection counts and the like and collection flags from a fresh model into the stored item. The
 * isbanner flag, fixed at construction, shifts every index the callbacks use down by one from the
 * position a holder reports. isguan is passed unchanged to every holder.
 */
package com.example.administrator.lianpi.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.example.administrator.lianpi.bean.AircleList;
import com.example.administrator.lianpi.bean.Frist_Model;
import com.example.administrator.lianpi.bean.Frist_Model2;
import com.example.administrator.lianpi.fragment.First_Fragment;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.security.InvalidParameterException;

public class First_Adapter extends RecyclerArrayAdapter<Object> {
    public static final int TYPE_INVALID = 0;
    public static final int TYPE_IIMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    /**
     * When true, every callback maps a reported position p to data index p - 1; for example,
     * position 3 acts on data item 2.
     */
    boolean isbannerl;
    /**
     * Handed unchanged to each image and video holder.
     */
    boolean isguan1;
    First_Fragment first_fragment = new First_Fragment();

    First_Adapter adapter;
    AircleList.DataBean firsZAN;

    public First_Adapter(Context context, boolean isbanner, boolean isguan) {
        super(context);
        isbannerl = isbanner;
        isguan1 = isguan;
    }


    @Override
    public int getViewType(final int position) {
        // Same class-to-type mapping as the other mixed feed; a null item or any unknown class
        // yields TYPE_INVALID.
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

                holder = new Image_viewholder(parent, new Image_viewholder.OnEvent() {
                    @Override
                    public void remove(int position) {
                        // Without the shift the position indexes mObjects directly; with isbanner
                        // true, a reported position 5 removes mObjects index 4.
                        if (!isbannerl) {
                            mObjects.remove(position);
                            notifyDataSetChanged();
                        } else {
                            mObjects.remove(position - 1);
                            notifyDataSetChanged();
                        }
                    }
                }, new Image_viewholder.Refiese() {
                    @Override
                    public void refirse(int position, Frist_Model fZan) {
                        if (!isbannerl) {
                            // The item at that index is cast to Frist_Model, so it must be an
                            // image item. Only the five counters and flags are copied; every other
                            // field of the stored item stays as it is.
                            Frist_Model bean = (Frist_Model) getAllData().get(position);
                            bean.setLikes_count(fZan.getLikes_count());
                            bean.setReview_count(fZan.getReview_count());
                            bean.setCollection_count(fZan.getCollection_count());
                            bean.setIs_likes(fZan.getIs_likes());
                            bean.setIs_collection(fZan.getIs_collection());
                            // Writes the same object back at its index, then notifies that row and
                            // the whole data set.
                            update(bean, position);
                            notifyItemChanged(position);
                            notifyDataSetChanged();
                        } else {
                            // The banner branch does the same work, using index position - 1 for
                            // the read, the update and the row notification.
                            Frist_Model bean = (Frist_Model) getAllData().get(position - 1);
                            bean.setLikes_count(fZan.getLikes_count());
                            bean.setReview_count(fZan.getReview_count());
                            bean.setCollection_count(fZan.getCollection_count());
                            bean.setIs_likes(fZan.getIs_likes());
                            bean.setIs_collection(fZan.getIs_collection());
                            update(bean, position - 1);
                            notifyItemChanged(position - 1);
                            notifyDataSetChanged();
                        }
                    }
                }, isguan1);
                break;
            case TYPE_VIDEO:
                // The video holder's callbacks mirror the image ones exactly, apart from the
                // Frist_Model2 cast.
                holder = new Video_Viewholder(parent, new Video_Viewholder.OnEvent() {
                    @Override
                    public void remove(int position) {
                        if (!isbannerl) {
                            mObjects.remove(position);
                            notifyDataSetChanged();
                        } else {
                            mObjects.remove(position - 1);
                            notifyDataSetChanged();
                        }

                    }
                }, new Video_Viewholder.Refiese() {
                    @Override
                    public void refirse(int position, Frist_Model2 fZan) {

                        if (!isbannerl) {
                            // The item at this index must be a Frist_Model2, or the cast fails.
                            Frist_Model2 bean = (Frist_Model2) getAllData().get(position);
                            bean.setLikes_count(fZan.getLikes_count());
                            bean.setReview_count(fZan.getReview_count());
                            bean.setCollection_count(fZan.getCollection_count());
                            bean.setIs_likes(fZan.getIs_likes());
                            bean.setIs_collection(fZan.getIs_collection());
                            update(bean, position);
                            notifyItemChanged(position);
                            notifyDataSetChanged();
                        } else {
                            Frist_Model2 bean = (Frist_Model2) getAllData().get(position - 1);
                            bean.setLikes_count(fZan.getLikes_count());
                            bean.setReview_count(fZan.getReview_count());
                            bean.setCollection_count(fZan.getCollection_count());
                            bean.setIs_likes(fZan.getIs_likes());
                            bean.setIs_collection(fZan.getIs_collection());
                            update(bean, position - 1);
                            notifyItemChanged(position - 1);
                            notifyDataSetChanged();
                        }
                    }
                }, isguan1);
                break;

            default:
                // An item of any other class has no holder, so building its view throws.
                throw new InvalidParameterException();
        }
        return holder;
    }
}
