/*
 * Fills a grid with one tile per FileEntity, choosing the tile from the entity's type. Type 1
 * loads the entity's path as an image through Universal Image Loader, and a tap opens
 * ImageActivity. Type 2 shows a fixed snapshot icon with a play overlay, and type 3 shows a voice
 * icon; a tap on either opens WebActivity with the path. Tiles are recycled through a ViewHolder
 * kept in the view's tag, so each bind first hides the overlay and cancels any pending image load
 * before it decides what to show. Any other type value leaves the recycled tile's picture and
 * click listener as they were.
 */
package com.example.administrator.lianpi.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.activity.ImageActivity;
import com.example.administrator.lianpi.activity.WebActivity;
import com.example.administrator.lianpi.bean.FileEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.List;

public class File_GridAdapter extends BaseAdapter {
    /**
     * Held as an Activity because it both inflates the tile layout and calls startActivity from
     * the click listeners.
     */
    private Activity mContext;
    /**
     * The caller's list is held by reference, and getCount and every bind read it directly.
     */
    private List<FileEntity> mList;

    public File_GridAdapter(Activity context, List<FileEntity> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the entity.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and looks up the two image views only for a fresh tile; a recycled tile reuses
        // the holder stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_filegridview, null);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.img);
            holder.img_play = (ImageView) convertView.findViewById(R.id.img_play);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled tile may have shown a type 2 entry, so the play overlay is hidden first and
        // only type 2 turns it back on.
        holder.img_play.setVisibility(View.GONE);
        // Stops any load still running for this view, so an image for the tile's previous position
        // cannot land on it after rebinding.
        ImageLoader.getInstance().cancelDisplayTask(holder.imageView);
            if (mList.get(position).getType() == 1) {
                if (mList != null && mList.size() > 0) {
                    // Caches in memory and decodes as RGB_565, which uses 2 bytes per pixel
                    // instead of 4. The grey placeholder shows while loading and when the path is
                    // empty.
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .cacheInMemory(true)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .showStubImage(R.drawable.no_mesg_grey)
                            .showImageForEmptyUri(R.drawable.no_mesg_grey)
                            .build();
                    ImageAware imageAware = new ImageViewAware(holder.imageView, false);
                    ImageLoader.getInstance().displayImage(mList.get(position).getPath(), imageAware, options);
                    // The listener is set again on every bind, so a recycled tile opens its
                    // current entry. It sends the path as "picurl" along with the tile position.
                    holder.imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, ImageActivity.class);
                            intent.putExtra("picurl", mList.get(position).getPath());
                            intent.putExtra("position", position);
                            mContext.startActivity(intent);
                        }
                    });
                }
            } else if (mList.get(position).getType() == 2) {
                holder.img_play.setVisibility(View.VISIBLE);
                // Type 2 loads nothing and shows a fixed icon; only the path is used, and only
                // when the tile is tapped.
                holder.imageView.setImageResource(R.mipmap.button_snapshot_exposure);
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, WebActivity.class);
                        intent.putExtra("url", mList.get(position).getPath());
                        mContext.startActivity(intent);
                    }
                });
            } else if (mList.get(position).getType() == 3) {
                // Type 3 keeps the overlay hidden from the reset above and opens the same
                // WebActivity as type 2.
                holder.imageView.setImageResource(R.mipmap.icon_snapshot_voice);
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, WebActivity.class);
                        intent.putExtra("url", mList.get(position).getPath());
                        mContext.startActivity(intent);
                    }
                });
            }
        return convertView;
    }

    /**
     * Caches both image views per tile so findViewById runs once per inflated layout.
     */
    class ViewHolder {
        private ImageView imageView, img_play;
    }
}
