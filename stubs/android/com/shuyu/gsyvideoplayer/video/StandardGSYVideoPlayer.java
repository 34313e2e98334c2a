/*
 * Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (com.shuyu.gsyvideoplayer.video), which no registry
 * serves (the app's copy also had getvideo_time()/getNum()); a video renderer is not rebuilt. A plain view
 * that shows the thumb, the title, a play/pause button, the duration and view-count texts and a fullscreen
 * button, and keeps the play state: tapping the button (or the thumb, after setThumbPlay(true)) toggles
 * "playing". No video is decoded or drawn.
 */
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoPlayer;

/**
 * Stacks a thumb container, a top title line, a centred start button and a bottom bar (duration,
 * view count, fullscreen button) in one frame on a black background. The button label follows the
 * inherited play state through onStateChanged, which the constructor also calls once so the button
 * starts out showing play. Fullscreen builds a second player with the same url, title, texts and
 * state and lays it over android.R.id.content. It is kept in fullscreenCopy, so a second request
 * returns it instead of adding another.
 */
public class StandardGSYVideoPlayer extends GSYVideoPlayer {

    private final FrameLayout thumbContainer;
    private final TextView titleText;
    private final TextView startButton;
    private final TextView videoTime;
    private final TextView num;
    private final ImageView fullscreenButton;
    private boolean thumbPlay;
    private StandardGSYVideoPlayer fullscreenCopy;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        int padding = dp(8);

        thumbContainer = new FrameLayout(context);
        thumbContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (thumbPlay && getCurrentState() != CURRENT_STATE_PLAYING) {
                    startPlayLogic();
                }
            }
        });
        addView(thumbContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        titleText = new TextView(context);
        titleText.setTextColor(Color.WHITE);
        titleText.setSingleLine(true);
        titleText.setPadding(padding, padding, padding, padding);
        addView(titleText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        startButton = new TextView(context);
        startButton.setTextColor(Color.WHITE);
        startButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        startButton.setGravity(Gravity.CENTER);
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getCurrentState() == CURRENT_STATE_PLAYING) {
                    setState(CURRENT_STATE_PAUSE);
                } else if (getCurrentState() == CURRENT_STATE_PAUSE) {
                    setState(CURRENT_STATE_PLAYING);
                } else {
                    startPlayLogic();
                }
            }
        });
        addView(startButton, new LayoutParams(dp(56), dp(56), Gravity.CENTER));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        bottom.setPadding(padding, 0, padding, 0);
        videoTime = new TextView(context);
        videoTime.setTextColor(Color.WHITE);
        bottom.addView(videoTime, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        num = new TextView(context);
        num.setTextColor(Color.WHITE);
        num.setPadding(0, 0, padding, 0);
        bottom.addView(num);
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageDrawable(new FullscreenIcon());
        fullscreenButton.setPadding(padding, padding, padding, padding);
        fullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startWindowFullscreen(getContext(), false, true);
            }
        });
        bottom.addView(fullscreenButton, new LinearLayout.LayoutParams(dp(40), dp(40)));
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, dp(40), Gravity.BOTTOM));

        onStateChanged(CURRENT_STATE_NORMAL);
    }

    /** The view shown before and instead of the video (the app passes an ImageView it fills itself). */
    public void setThumbImageView(View view) {
        thumbContainer.removeAllViews();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        thumbContainer.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Whether tapping the thumb starts playing. */
    public void setThumbPlay(boolean thumbPlay) {
        this.thumbPlay = thumbPlay;
    }

    /**
     * The library asks before playing over a mobile network. This stand-in transfers nothing, so there is
     * nothing to warn about.
     */
    public void setNeedShowWifiTip(boolean needShowWifiTip) {
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    /** The duration text (a member of the app's modified copy of the player). */
    public TextView getvideo_time() {
        return videoTime;
    }

    /** The view-count text (a member of the app's modified copy of the player). */
    public TextView getNum() {
        return num;
    }

    /**
     * Shows a copy of this player over the whole activity, optionally hiding the status bar; the copy's
     * fullscreen button closes it again and hands its play state back.
     */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, final boolean statusBar) {
        // The actionBar argument is ignored in this stub, while the library hides the action bar
        // when it is true.
        final Activity activity = findActivity(context);
        if (activity == null || fullscreenCopy != null) {
            return fullscreenCopy;
        }
        final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        final StandardGSYVideoPlayer copy = new StandardGSYVideoPlayer(activity);
        copy.setUp(url, true, null, title);
        copy.videoTime.setText(videoTime.getText());
        copy.num.setText(num.getText());
        int state = getCurrentState();
        if (state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PAUSE) {
            copy.startPlayLogic();
            copy.setState(state);
        }
        copy.fullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                content.removeView(copy);
                fullscreenCopy = null;
                if (statusBar) {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
                int copyState = copy.getCurrentState();
                if (copyState == CURRENT_STATE_PLAYING || copyState == CURRENT_STATE_PAUSE) {
                    startPlayLogic();
                    setState(copyState);
                }
            }
        });
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        content.addView(copy, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        fullscreenCopy = copy;
        return copy;
    }

    @Override
    protected void onSetUp() {
        titleText.setText(title);
    }

    @Override
    protected void onStateChanged(int state) {
        startButton.setText(state == CURRENT_STATE_PLAYING ? "❚❚" : "▶");
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Four corner marks. */
    private static class FullscreenIcon extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        FullscreenIcon() {
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float w = b.width();
            float s = w / 3;
            paint.setStrokeWidth(w / 10);
            float l = b.left;
            float t = b.top;
            float r = b.right;
            float bt = b.bottom;
            canvas.drawLine(l, t, l + s, t, paint);
            canvas.drawLine(l, t, l, t + s, paint);
            canvas.drawLine(r, t, r - s, t, paint);
            canvas.drawLine(r, t, r, t + s, paint);
            canvas.drawLine(l, bt, l + s, bt, paint);
            canvas.drawLine(l, bt, l, bt - s, paint);
            canvas.drawLine(r, bt, r - s, bt, paint);
            canvas.drawLine(r, bt, r, bt - s, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
