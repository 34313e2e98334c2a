/*
 * Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu.gsyvideoplayer), which no registry serves; a video
 * renderer is not rebuilt. It keeps which stand-in player "plays" and pauses/resumes its play state.
 */
package com.shuyu.gsyvideoplayer;

import java.lang.ref.WeakReference;

public class GSYVideoManager {

    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private WeakReference<GSYVideoPlayer> current = new WeakReference<>(null);

    private GSYVideoManager() {
    }

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /** Pauses the playing player. */
    public static void onPause() {
        GSYVideoPlayer player = INSTANCE.current.get();
        if (player != null && player.getCurrentState() == GSYVideoPlayer.CURRENT_STATE_PLAYING) {
            player.setState(GSYVideoPlayer.CURRENT_STATE_PAUSE);
        }
    }

    /** Resumes the paused player. */
    public static void onResume() {
        GSYVideoPlayer player = INSTANCE.current.get();
        if (player != null && player.getCurrentState() == GSYVideoPlayer.CURRENT_STATE_PAUSE) {
            player.setState(GSYVideoPlayer.CURRENT_STATE_PLAYING);
        }
    }

    /**
     * The list position of the playing player. No player is given one (the app never calls
     * setPlayPosition), so this is the library's "none" value, -22.
     */
    public int getPlayPosition() {
        return -22;
    }

    /** The list tag of the playing player; none is given one (no setPlayTag call), so it is "". */
    public String getPlayTag() {
        return "";
    }

    GSYVideoPlayer current() {
        return current.get();
    }

    void setCurrent(GSYVideoPlayer player) {
        GSYVideoPlayer old = current.get();
        if (old != null && old != player) {
            old.setState(GSYVideoPlayer.CURRENT_STATE_NORMAL);
        }
        current = new WeakReference<>(player);
    }
}
