/*
 * onCreate checks the path, restores any saved position, builds the views and starts loading the
 * file; playback begins in onPrepared. The position field is the shared state: onPause stores the
 * current time in it, and onResume and onPrepared seek back to it. Completion resets it to 0, and
 * onSaveInstanceState carries it across recreation. onDestroy stops playback.
 */
package com.example.administrator.lianpi.utils.pictureselect;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

/**
 * Plays a picked video before it is posted (NewExpActivity's preview). The extra "video_path" is
 * the local file path of the video. Built in code: a black screen with the VideoView in the middle,
 * the system media controls, and a "关闭" button in the top left corner.
 */
public class PictureVideoPlayActivity extends Activity {
    /**
     * Bundle key for the playback position in milliseconds.
     */
    private static final String STATE_POSITION = "position";

    private VideoView videoView;
    /**
     * Last known playback time in ms; 0 means play from the start.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("video_path");
        // A null or empty extra ends the activity before any view exists; the return stops the
        // rest of onCreate from running after finish().
        if (TextUtils.isEmpty(path)) {
            Toast.makeText(this, "视频不存在", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Only a recreated activity has a saved position, so a fresh start plays from 0.
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt(STATE_POSITION, 0);
        }

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0xFF000000);

        videoView = new VideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        TextView close = new TextView(this);
        close.setText("关闭");
        close.setTextColor(0xFFFFFFFF);
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // 12dp in pixels, e.g. 36 px at density 3; the top padding is twice that.
        int pad = Math.round(12 * getResources().getDisplayMetrics().density);
        close.setPadding(pad, pad * 2, pad, pad);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
        setContentView(root);

        MediaController controller = new MediaController(this);
        // Anchoring to the VideoView places the controller bar over the video.
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Seeking before start resumes a restored or paused position; a fresh play seeks
                // to 0.
                videoView.seekTo(position);
                videoView.start();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // After the end, a later resume starts from the beginning instead of the final
                // position.
                position = 0;
            }
        });
        // VideoView prepares the file asynchronously, so playback starts in onPrepared, not here.
        videoView.setVideoPath(path);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check covers the early finish in onCreate, where no view was made; the
        // isPlaying test avoids restarting playback that is already running.
        if (videoView != null && !videoView.isPlaying()) {
            videoView.seekTo(position);
            videoView.start();
        }
    }

    @Override
    protected void onPause() {
        if (videoView != null) {
            // Read before pause so onResume can seek back to it and onSaveInstanceState can save
            // it.
            position = videoView.getCurrentPosition();
            videoView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_POSITION, position);
    }

    @Override
    protected void onDestroy() {
        if (videoView != null) {
            // Stops playback and releases the media player.
            videoView.stopPlayback();
        }
        super.onDestroy();
    }
}
