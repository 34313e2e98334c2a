/*
 * Builds three child views in the constructor and keeps them in final fields. setData fills them
 * and stores the listener that the click handlers forward to. The background is one ColorDrawable
 * that starts fully transparent. setBackgroundAlpha changes its alpha and the title's alpha
 * together. onMeasure forces a 48dp height unless the parent gives an exact one.
 */
package com.example.administrator.lianpi.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.lianpi.cell.impl.ActionBarClickListener;

/**
 * A title bar for pages under a translucent status bar: a left icon, a centred title and a right
 * text, built in code, reporting taps to an {@link ActionBarClickListener}. Its background colour
 * can be faded with {@link #setBackgroundAlpha(int)}, e.g. from
 * TranslucentScrollView.TranslucentChangedListener.
 */
public class TranslucentActionBar extends FrameLayout {
    private final ImageView leftView;
    private final TextView titleView;
    private final TextView rightView;
    /**
     * One drawable is kept so setBackgroundAlpha can change its alpha in place; the colour itself
     * never changes.
     */
    private final ColorDrawable background = new ColorDrawable(0xFFD23931);
    /**
     * Null until setData; taps before then are ignored.
     */
    private ActionBarClickListener listener;

    public TranslucentActionBar(Context context) {
        this(context, null);
    }

    public TranslucentActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TranslucentActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starts transparent, so only the icon and text show until an alpha is set.
        background.setAlpha(0);
        setBackgroundDrawable(background);
        // 12dp in pixels, the horizontal padding of both side buttons.
        int pad = dp(12);

        leftView = new ImageView(context);
        leftView.setPadding(pad, 0, pad, 0);
        leftView.setScaleType(ImageView.ScaleType.CENTER);
        // Fixed 48dp width and full height make the whole slot tappable; CENTER shows the icon
        // unscaled in the middle.
        addView(leftView, new LayoutParams(dp(48), LayoutParams.MATCH_PARENT, Gravity.LEFT | Gravity.CENTER_VERTICAL));

        titleView = new TextView(context);
        titleView.setTextColor(0xFFFFFFFF);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // The 64dp side margins keep a long title off the 48dp left slot; the ellipsis cuts the
        // text instead.
        lp.leftMargin = dp(64);
        lp.rightMargin = dp(64);
        addView(titleView, lp);

        rightView = new TextView(context);
        rightView.setTextColor(0xFFFFFFFF);
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightView.setGravity(Gravity.CENTER);
        rightView.setPadding(pad, 0, pad, 0);
        addView(rightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.RIGHT | Gravity.CENTER_VERTICAL));

        // The handlers read listener at tap time, so a later setData takes effect without
        // registering them again.
        leftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLeftClick();
                }
            }
        });
        rightView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRightClick();
                }
            }
        });
    }

    /**
     * Sets the bar up: title, left icon resource (0 for none), right text (null for none) and the
     * listener for the two buttons.
     */
    public void setData(String title, int leftIconRes, String rightText, ActionBarClickListener listener) {
        titleView.setText(title);
        // A resource id of 0 makes the icon INVISIBLE, and an invisible view receives no taps.
        if (leftIconRes != 0) {
            leftView.setImageResource(leftIconRes);
            leftView.setVisibility(VISIBLE);
        } else {
            leftView.setVisibility(INVISIBLE);
        }
        rightView.setText(rightText);
        // Null or empty text hides the right button, so it cannot be tapped.
        rightView.setVisibility(TextUtils.isEmpty(rightText) ? INVISIBLE : VISIBLE);
        this.listener = listener;
    }

    /** Opacity of the bar's background colour, 0 (transparent) to 255; the title fades with it. */
    public void setBackgroundAlpha(int alpha) {
        // Clamped to 0–255, e.g. 300 becomes 255 and -5 becomes 0; the title gets the same value
        // as a fraction, so 128 gives about 0.5.
        int a = Math.max(0, Math.min(255, alpha));
        background.setAlpha(a);
        titleView.setAlpha(a / 255f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A wrap_content or unspecified height becomes exactly 48dp; an exact height from the
        // layout is kept.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(dp(48), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int dp(int value) {
        // Rounds to whole pixels, e.g. 48dp at density 2.75 gives 132 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
