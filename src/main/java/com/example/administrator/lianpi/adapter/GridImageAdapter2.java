package com.example.administrator.lianpi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.lianpi.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * The picked-media grid of a new exposure post (NewExpActivity). One cell per picked file (image or
 * video thumbnail) with a "×" that removes it, and, while fewer than 9 are picked, a last "+" cell
 * that calls onAddPicClick. The adapter keeps the caller's list, so a removal also removes the file
 * from the caller's list. GridImageAdapter3 changes when the "+" cell shows.
 */
public class GridImageAdapter2 extends RecyclerView.Adapter<GridImageAdapter2.ViewHolder> {
    private static final int SELECT_MAX = 9;

    private Context context;
    protected List<LocalMedia> list = new ArrayList<>();
    private onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mOnItemClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public GridImageAdapter2(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    protected boolean showAddCell() {
        return list.size() < SELECT_MAX;
    }

    private boolean isAddCell(int position) {
        return showAddCell() && position == list.size();
    }

    @Override
    public int getItemCount() {
        return showAddCell() ? list.size() + 1 : list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_gridimage2, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (isAddCell(position)) {
            Glide.clear(holder.pic);
            holder.pic.setVisibility(View.GONE);
            holder.del.setVisibility(View.GONE);
            holder.add.setVisibility(View.VISIBLE);
        } else {
            holder.add.setVisibility(View.GONE);
            holder.pic.setVisibility(View.VISIBLE);
            holder.del.setVisibility(View.VISIBLE);
            showThumbnail(list.get(position), holder.pic);
        }
        // Positions are read when the tap happens, so they stay right after removals.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                if (isAddCell(pos)) {
                    if (mOnAddPicClickListener != null) {
                        mOnAddPicClickListener.onAddPicClick();
                    }
                } else if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(pos, v);
                }
            }
        });
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION && pos < list.size()) {
                    list.remove(pos);
                    // The "+" cell may come back, so the whole grid is redrawn.
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Images show the compressed file when there is one; videos show a frame (Glide decodes local
     * videos).
     */
    private void showThumbnail(LocalMedia media, ImageView imageView) {
        String path = media.isCompressed() ? media.getCompressPath() : media.getPath();
        Glide.with(context).load(path).centerCrop().placeholder(R.mipmap.nomesage).into(imageView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView pic;
        TextView add;
        TextView del;

        public ViewHolder(View view) {
            super(view);
            pic = (ImageView) view.findViewById(R.id.iv_gridimage_pic);
            add = (TextView) view.findViewById(R.id.tv_gridimage_add);
            del = (TextView) view.findViewById(R.id.tv_gridimage_del);
        }
    }
}
