/*
 * Shows a grid of video addresses, each in a GSY StandardGSYVideoPlayer that starts playing as
 * soon as it is set up. Rows are reused through a ViewHolder kept in the view's tag, and the
 * holder remembers which address its player was given. Each player's fullscreen button opens that
 * player in a fullscreen window.
 */
package com.example.administrator.lianpi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.administrator.lianpi.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapters extends BaseAdapter {
    /**
     * The empty list is replaced by the constructor, so the adapter reads the caller's list
     * directly.
     */
    List<String> datalist = new ArrayList<>();

    private Context context;
    private LayoutInflater inflater;


    public VideoAdapters(Context context, List<String> datalist) {
       this. context=context;
        inflater = LayoutInflater.from(context);
        this.datalist = datalist;
    }

    @Override
    public int getCount() {
        return datalist.size();
    }

    @Override
    public Object getItem(int i) {
        return datalist.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView( int i,  View view,  ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.gridvideo, null);

            holder.videoItemPlayer = (StandardGSYVideoPlayer)  view.findViewById(R.id.video_item_player);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }



        // The player is set up and started only when the row's address changes, not on every bind.
        // Prefixing "" turns a null entry into "null".
        String url = "" + datalist.get(i);
        if (!url.equals(holder.url)) {
            holder.url = url;
            holder.videoItemPlayer.setUp(url, true, null, "");
            holder.videoItemPlayer.startPlayLogic();
        }
        // Rebound on every call so the button acts on this row's player even after the row is
        // reused.
        holder.videoItemPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resolveFullBtn(holder.videoItemPlayer);
            }
        });
        return view;
    }
    private boolean isFullVideo;
    /**
     * Opens the given player fullscreen using the adapter's context and sets isFullVideo to true.
     */
    private void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {
        standardGSYVideoPlayer.startWindowFullscreen(context, false, true);
        isFullVideo = true;

    }
    class ViewHolder {

        StandardGSYVideoPlayer videoItemPlayer;
        /**
         * Last address given to this row's player; getView compares against it to skip setting the
         * player up again.
         */
        String url;

    }
}
