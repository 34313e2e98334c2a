package com.example.administrator.lianpi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.lianpi.R;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The picked-media grid of a complaint (ComplainActivity, SupplementComplanitActivity). One cell per
 * picked file (image or video thumbnail, an audio icon for audio) with a "×" that removes it, and,
 * while fewer than 9 are picked, a last "+" cell that calls onAddPicClick. Each media cell has an
 * upload progress bar, hidden until the caller shows it; getMap() gives the bars by media path.
 * The adapter keeps the caller's list, so a removal also removes the file from the caller's list.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    private static final int SELECT_MAX = 9;

    private Context context;
    private List<LocalMedia> list = new ArrayList<>();
    private onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mOnItemClickListener;
    // Media path -> the progress bar of the cell that shows it.
    private Map<String, ProgressBar> map = new HashMap<>();

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public Map<String, ProgressBar> getMap() {
        return map;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    private boolean isAddCell(int position) {
        return position == list.size();
    }

    @Override
    public int getItemCount() {
        return list.size() < SELECT_MAX ? list.size() + 1 : list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_gridimage, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // A recycled cell may still be registered under the path it showed before.
        Iterator<Map.Entry<String, ProgressBar>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            if (it.next().getValue() == holder.progressBar) {
                it.remove();
            }
        }
        holder.progressBar.setVisibility(View.GONE);
        if (isAddCell(position)) {
            Glide.clear(holder.pic);
            holder.pic.setVisibility(View.GONE);
            holder.del.setVisibility(View.GONE);
            holder.add.setVisibility(View.VISIBLE);
        } else {
            LocalMedia media = list.get(position);
            holder.add.setVisibility(View.GONE);
            holder.pic.setVisibility(View.VISIBLE);
            holder.del.setVisibility(View.VISIBLE);
            showThumbnail(media, holder.pic);
            map.put(media.getPath(), holder.progressBar);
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
     * videos); audio shows the voice icon.
     */
    private void showThumbnail(LocalMedia media, ImageView imageView) {
        if (media.getMimeType() == PictureMimeType.ofAudio()) {
            Glide.clear(imageView);
            imageView.setImageResource(R.mipmap.icon_snapshot_voice);
            return;
        }
        String path = media.isCompressed() ? media.getCompressPath() : media.getPath();
        Glide.with(context).load(path).centerCrop().placeholder(R.mipmap.nomesage).into(imageView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView pic;
        TextView add;
        TextView del;
        ProgressBar progressBar;

        public ViewHolder(View view) {
            super(view);
            pic = (ImageView) view.findViewById(R.id.iv_gridimage_pic);
            add = (TextView) view.findViewById(R.id.tv_gridimage_add);
            del = (TextView) view.findViewById(R.id.tv_gridimage_del);
            progressBar = (ProgressBar) view.findViewById(R.id.pb_gridimage_upload);
        }
    }
}
