/*
 * Builds a title bar in code inside its constructor. It reads the styled attributes first, then
 * adds a back-arrow image on the left, a centred title and a right text button, all in one colour.
 * The click handlers read the listener fields at click time, so the setters can be called at any
 * point after construction. onMeasure gives the bar a 48dp height unless the parent asks for an
 * exact height. The arrow is a stroked drawable, so its colour comes from the same attribute as
 * the text.
 */
package com.example.administrator.lianpi.zidingyi;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.lianpi.R;

/**
 * Title bar of the complaint and new-exposure forms: a back arrow on the left, the title in the
 * middle and a text button on the right (e.g. "发布"). Its children are built in code.
 * XML attributes (declare-styleable TitleBar): android:text is the title, android:textColor the
 * colour of title, arrow and right text (default white), app:tb_rightText the right button's text
 * (the button is hidden without it). Without an android:background the bar takes the app's red.
 */
public class TitleBar extends RelativeLayout {

    /** Tap on the back arrow. */
    public interface TitleBarLeftListener {
        void leftClick(View v);
    }

    /** Tap on the right text button. */
    public interface TitleBarRightTvListener {
        void rightTvClick(View v);
    }

    private final ImageView leftView;
    private final TextView titleView;
    private final TextView rightView;
    private TitleBarLeftListener leftListener;
    private TitleBarRightTvListener rightListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every attribute is copied into a local before recycle, because the TypedArray must not
        // be read after it is recycled.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar, defStyleAttr, 0);
        CharSequence title = a.getText(R.styleable.TitleBar_android_text);
        int textColor = a.getColor(R.styleable.TitleBar_android_textColor, 0xFFFFFFFF);
        String rightText = a.getString(R.styleable.TitleBar_tb_rightText);
        a.recycle();

        // super has already applied any XML background by this point, so the red is set only when
        // none was given.
        if (getBackground() == null) {
            setBackgroundColor(0xFFD23931);
        }
        // The same horizontal padding is used for the arrow and the right button, so both touch
        // areas reach equally far from the edges.
        int pad = dp(12);

        leftView = new ImageView(context);
        leftView.setImageDrawable(new BackArrowDrawable(textColor, dp(2)));
        leftView.setScaleType(ImageView.ScaleType.CENTER);
        leftView.setPadding(pad, 0, pad, 0);
        // The arrow gets a fixed 48dp-wide, full-height touch area; the chevron is centred in it
        // without scaling.
        LayoutParams lp = new LayoutParams(dp(48), LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        lp.addRule(CENTER_VERTICAL);
        addView(leftView, lp);
        leftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no listener has been set, taps on the arrow do nothing.
                if (leftListener != null) {
                    leftListener.leftClick(v);
                }
            }
        });

        titleView = new TextView(context);
        titleView.setTextColor(textColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(title);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        // The 64dp margins on both sides keep the centred title symmetric and clear of the 48dp
        // arrow area. Longer titles are cut with an ellipsis because the title is single-line.
        lp.leftMargin = dp(64);
        lp.rightMargin = dp(64);
        addView(titleView, lp);

        rightView = new TextView(context);
        rightView.setTextColor(textColor);
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightView.setGravity(Gravity.CENTER);
        rightView.setPadding(pad, 0, pad, 0);
        rightView.setText(rightText);
        // Visibility is chosen only here: a null or empty rightText hides the button, and GONE
        // also takes it out of layout.
        rightView.setVisibility(TextUtils.isEmpty(rightText) ? GONE : VISIBLE);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        addView(rightView, lp);
        rightView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightListener != null) {
                    rightListener.rightTvClick(v);
                }
            }
        });
    }

    public void setOnTitleBarLeftListener(TitleBarLeftListener listener) {
        leftListener = listener;
    }

    public void setOnTitleBarRightTvListener(TitleBarRightTvListener listener) {
        rightListener = listener;
    }

    /** Text size of the right button, in sp. */
    public void setRightTvSize(int sp) {
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    /** Text size of the title, in sp. */
    public void setTitleSize(int sp) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content gets the usual 48dp bar height.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // Both AT_MOST (wrap_content) and UNSPECIFIED become exactly 48dp; match_parent or a
            // fixed height comes in as EXACTLY and is left alone.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(dp(48), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int dp(int value) {
        // Rounds to the nearest pixel; 12dp at density 2.75 becomes 33px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** A "<" chevron, drawn with strokes, so the bar needs no image resource. */
    private static class BackArrowDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        /**
         * Intrinsic size in pixels, nine times the stroke width: a 2dp stroke at density 3 is 6px,
         * giving a 54px chevron.
         */
        private final int size;

        /**
         * strokeWidth is in pixels; the caller passes dp(2).
         */
        BackArrowDrawable(int color, int strokeWidth) {
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            size = strokeWidth * 9;
        }

        @Override
        public void draw(Canvas canvas) {
            float w = getBounds().width();
            float h = getBounds().height();
            float left = getBounds().left;
            float top = getBounds().top;
            // The path is rebuilt from the current bounds on every draw, so the chevron follows
            // whatever size it is given.
            path.reset();
            // The tip sits at 30% of the width at mid-height, and the arms end at 70% of the
            // width, 10% and 90% down; the margins leave room for the round stroke caps.
            path.moveTo(left + w * 0.7f, top + h * 0.1f);
            path.lineTo(left + w * 0.3f, top + h * 0.5f);
            path.lineTo(left + w * 0.7f, top + h * 0.9f);
            canvas.drawPath(path, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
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
            // Only the strokes cover pixels and the rest of the bounds stays transparent, so the
            // drawable cannot report itself as opaque.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
