/*
 * Shows the pictures and videos picked for a post as thumbnail cells, each with its own delete
 * button. Entries come from the constructor list and from updata, and each Send carries a type (1
 * image, 2 video) and a file path. getView decodes an image file directly or pulls a frame from a
 * video with MediaMetadataRetriever. A delete tap removes that entry from the shared list and
 * redraws.
 */
package com.example.administrator.lianpi.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.bean.Send;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class SendAdapter extends BaseAdapter {
    private Activity mContext;
    /**
     * The caller's list, kept by reference; updata and the delete buttons change it in place.
     */
    private List<Send> mList;

    public SendAdapter(Activity mContext, List<Send> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    /**
     * Appends one entry at the end and redraws every cell.
     */
    public void updata(Send send)
    {

        mList.add(send);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        Log.e("position000012313211111",""+mList.size());
        return mList.size();
    }

    @Override
    public Object getItem( int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId( int i) {
        Log.e("position0000123132",""+i);
        return i;
    }

    @Override
    public View getView(final  int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if(convertView==null){
            convertView= LayoutInflater.from(mContext).inflate(R.layout.item_newsay_picture,null);
            holder =new ViewHolder();
            holder.iv=convertView.findViewById(R.id.newsay_picture_iv);
            holder.del=convertView.findViewById(R.id.newsay_picture_del);
            convertView.setTag(holder);


        }else {
            holder=(ViewHolder)convertView.getTag();
        }
        // Types other than 1 and 2 set neither an image nor a delete handler, so a reused cell
        // keeps what it last showed.
        if (mList.get(i).getType() == 1){
            File file= new File(mList.get(i).getUrl());
            // The whole file is decoded at full size, with no sampling.
            Bitmap bm= BitmapFactory.decodeFile(mList.get(i).getUrl());

            holder.iv.setImageBitmap(bm);
            holder.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Removes by the index captured at bind time. notifyDataSetChanged then
                    // redraws every cell, so each delete handler is bound again with its new
                    // index.
                    mList.remove(i);
                    notifyDataSetChanged();
                }
            });
        }else if (mList.get(i).getType() == 2){
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            File file = new File(mList.get(i).getUrl());
            if (file.exists()) {
                // Called with no argument, getFrameAtTime returns a frame the platform picks as
                // representative, or null.
                mmr.setDataSource(file.getAbsolutePath());
                Bitmap bitmap = mmr.getFrameAtTime();
                // If no frame is returned, the view is cleared.
                if (bitmap != null) {

                    holder.iv.setImageBitmap(bitmap);
                } else {
                    holder.iv.setImageBitmap(null);
                }
            } else {
                // A missing video file clears the view and shows a toast. The delete handler below
                // is still bound, so the entry can be removed.
                holder.iv.setImageBitmap(null);
                Toast.makeText(mContext, "文件不存在", Toast.LENGTH_SHORT).show();
            }
            // The retriever is released whether or not the file existed; the catch is there
            // because release declares IOException.
            try {
                mmr.release();
            } catch (IOException e) {
                e.printStackTrace();
            }

               holder.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    mList.remove(i);
                    notifyDataSetChanged();
                    Log.e("position0000000000",""+i+mList.size());
                }
            });
        }

        return convertView;
    }
    /**
     * Lookups stored in each cell's tag so reused cells skip findViewById.
     */
    class ViewHolder{

        private ImageView iv;
        private ImageView del;
        ImageView image;
    }
}
