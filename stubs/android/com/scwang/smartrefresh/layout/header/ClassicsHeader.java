/*
 * Replacement for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), which no registry serves in the
 * 1.0.x API the app calls: the classic pull-down header (arrow or spinning progress icon, a status line and
 * the last update time), built in code. SmartRefreshLayout drives it through the on* state methods.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Lays out a 20dp icon slot (an arrow, with a hidden arc stacked on it in one frame) to the left
 * of a title line and a last-update line. It switches them as onPulling, onRefreshing and onFinish
 * are called: pulling shows the arrow, turned 180 degrees past the threshold; refreshing hides the
 * arrow and spins the arc; a finish stops the arc, and only a successful one stamps the current
 * time.
 */
public class ClassicsHeader extends LinearLayout {

    private static final int COLOR = 0xff666666;

    private final ImageView arrowView;
    private final ImageView progressView;
    private final TextView titleText;
    private final TextView lastUpdateText;
    private DateFormat timeFormat = new SimpleDateFormat("上次更新 M-d HH:mm", Locale.CHINA);
    private Date lastUpdateTime = new Date();
    private SpinnerStyle spinnerStyle = SpinnerStyle.Translate;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int size = dp(20);

        FrameLayout icons = new FrameLayout(context);
        arrowView = new ImageView(context);
        arrowView.setImageDrawable(new ArrowDrawable());
        progressView = new ImageView(context);
        progressView.setImageDrawable(new ArcDrawable());
        progressView.setVisibility(GONE);
        icons.addView(arrowView, new FrameLayout.LayoutParams(size, size));
        icons.addView(progressView, new FrameLayout.LayoutParams(size, size));
        LayoutParams iconParams = new LayoutParams(size, size);
        iconParams.rightMargin = dp(16);
        addView(icons, iconParams);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        titleText = new TextView(context);
        titleText.setTextColor(COLOR);
        titleText.setTextSize(16);
        lastUpdateText = new TextView(context);
        lastUpdateText.setTextColor(COLOR);
        lastUpdateText.setTextSize(12);
        texts.addView(titleText);
        texts.addView(lastUpdateText);
        addView(texts);

        titleText.setText("下拉可以刷新");
        updateTimeText();
    }

    public ClassicsHeader setLastUpdateTime(Date time) {
        lastUpdateTime = time;
        updateTimeText();
        return this;
    }

    public ClassicsHeader setTimeFormat(DateFormat format) {
        timeFormat = format;
        updateTimeText();
        return this;
    }

    public ImageView getProgressView() {
        return progressView;
    }

    public ClassicsHeader setSpinnerStyle(SpinnerStyle style) {
        spinnerStyle = style;
        if (getParent() instanceof View) {
            ((View) getParent()).requestLayout();
        }
        return this;
    }

    /** Read by SmartRefreshLayout to place the header. */
    public SpinnerStyle getSpinnerStyle() {
        return spinnerStyle;
    }

    /** Called by SmartRefreshLayout while the content is pulled down. */
    public void onPulling(boolean overThreshold) {
        stopSpinning();
        arrowView.setVisibility(VISIBLE);
        arrowView.setRotation(overThreshold ? 180 : 0);
        titleText.setText(overThreshold ? "释放立即刷新" : "下拉可以刷新");
    }

    /** Called by SmartRefreshLayout when the refresh starts. */
    public void onRefreshing() {
        arrowView.setVisibility(GONE);
        progressView.setVisibility(VISIBLE);
        RotateAnimation spin = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        spin.setDuration(800);
        spin.setRepeatCount(Animation.INFINITE);
        spin.setInterpolator(new LinearInterpolator());
        progressView.startAnimation(spin);
        titleText.setText("正在刷新...");
    }

    /** Called by SmartRefreshLayout when the app finishes the refresh. */
    public void onFinish(boolean success) {
        stopSpinning();
        arrowView.setVisibility(GONE);
        titleText.setText(success ? "刷新完成" : "刷新失败");
        if (success) {
            setLastUpdateTime(new Date());
        }
    }

    private void stopSpinning() {
        progressView.clearAnimation();
        progressView.setVisibility(GONE);
    }

    private void updateTimeText() {
        lastUpdateText.setText(timeFormat.format(lastUpdateTime));
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A downward arrow. */
    private static class ArrowDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ArrowDrawable() {
            paint.setColor(COLOR);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            float w = getBounds().width();
            float h = getBounds().height();
            paint.setStrokeWidth(w / 10f);
            Path path = new Path();
            path.moveTo(w / 2, h * 0.1f);
            path.lineTo(w / 2, h * 0.9f);
            path.moveTo(w * 0.2f, h * 0.6f);
            path.lineTo(w / 2, h * 0.9f);
            path.lineTo(w * 0.8f, h * 0.6f);
            canvas.save();
            canvas.translate(getBounds().left, getBounds().top);
            canvas.drawPath(path, paint);
            canvas.restore();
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

    /** Three quarters of a ring, spun by the header while refreshing. */
    private static class ArcDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ArcDrawable() {
            paint.setColor(COLOR);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            RectF r = new RectF(getBounds());
            float stroke = r.width() / 10f;
            paint.setStrokeWidth(stroke);
            r.inset(stroke, stroke);
            canvas.drawArc(r, 0, 270, false, paint);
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
