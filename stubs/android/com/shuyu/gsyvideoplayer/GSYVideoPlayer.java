/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry serves; a video renderer is not
 * rebuilt. The base of the stand-in player view: it keeps the url, the title and the play state (normal,
 * playing, paused), and releaseAllVideos puts the playing one back to normal.
 */
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.File;

public abstract class GSYVideoPlayer extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;

    protected String url = "";
    protected String title = "";
    private int state = CURRENT_STATE_NORMAL;

    public GSYVideoPlayer(Context context) {
        super(context);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Stops whatever plays: the playing player goes back to its normal (not started) state. */
    public static void releaseAllVideos() {
        GSYVideoPlayer player = GSYVideoManager.instance().current();
        if (player != null) {
            player.setState(CURRENT_STATE_NORMAL);
        }
        GSYVideoManager.instance().setCurrent(null);
    }

    /**
     * Takes the video url and, as the first object, its title. The cache arguments concern the renderer and
     * are not used by this stand-in.
     */
    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, Object... objects) {
        this.url = url != null ? url : "";
        this.title = objects != null && objects.length > 0 && objects[0] != null ? String.valueOf(objects[0]) : "";
        if (GSYVideoManager.instance().current() == this) {
            GSYVideoManager.instance().setCurrent(null);
        }
        setState(CURRENT_STATE_NORMAL);
        onSetUp();
        return true;
    }

    /** "Plays" the video: the state becomes playing and any other playing player is stopped. */
    public void startPlayLogic() {
        if (url.isEmpty()) {
            return;
        }
        GSYVideoManager.instance().setCurrent(this);
        setState(CURRENT_STATE_PLAYING);
    }

    public int getCurrentState() {
        return state;
    }

    protected void setState(int state) {
        this.state = state;
        onStateChanged(state);
    }

    /** The url and title changed. */
    protected abstract void onSetUp();

    /** The play state changed. */
    protected abstract void onStateChanged(int state);
}
