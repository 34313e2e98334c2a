/*
 * Draws three pieces left to right along the vertical centre: a red filled bar, the percentage
 * text, and a grey bar for the rest. setMax and setProgress keep progress within 0..max and ask
 * for a redraw. onMeasure makes the view tall enough for the taller of the text and the bar.
 * onDraw works out every position from progress, max and the measured text width, so the text
 * always sits right after the filled part.
 */
package com.example.administrator.lianpi.zidingyi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A thin horizontal progress bar with the percentage written at the head of the filled part
 * (the upload progress of a new post). setMax and setProgress work like ProgressBar's and, like
 * them, may be called from any thread (the view redraws through postInvalidate).
 */
public class NumberProgressBar extends View {
    private static final int REACHED_COLOR = 0xFFD23931;
    private static final int UNREACHED_COLOR = 0xFFCCCCCC;

    /**
     * setMax ignores zero or negative values, so max stays above zero and onDraw can safely divide
     * by it.
     */
    private int max = 100;
    private int progress = 0;
    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Bar thickness and the space on each side of the text, both in pixels, fixed at construction
     * from the screen density.
     */
    private final float barHeight;
    private final float textGap;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        float scaled = getResources().getDisplayMetrics().scaledDensity;
        barHeight = 2 * density;
        textGap = 4 * density;
        reachedPaint.setColor(REACHED_COLOR);
        unreachedPaint.setColor(UNREACHED_COLOR);
        textPaint.setColor(REACHED_COLOR);
        textPaint.setTextSize(11 * scaled);
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        if (max > 0) {
            this.max = max;
            // Lowering max pulls an already higher progress down with it, so the bar never draws
            // past full.
            if (progress > max) {
                progress = max;
            }
            postInvalidate();
        }
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Clamps into 0..max; with max 100, 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        int textHeight = (int) Math.ceil(fm.descent - fm.ascent);
        // The bar is thinner than the text, so the text line height normally decides; the width
        // just takes whatever the parent offers.
        int height = Math.max(textHeight, (int) Math.ceil(barHeight)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int width = right - left;
        if (width <= 0) {
            return;
        }
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The long multiply keeps progress * 100 from overflowing int for large values; progress
        // 37 of max 200 gives 18%.
        String text = (int) (progress * 100L / max) + "%";
        float textWidth = textPaint.measureText(text);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Moving the baseline by half of ascent plus descent centres the glyphs on centerY rather
        // than resting them on it.
        float baseline = centerY - (fm.ascent + fm.descent) / 2f;

        // Only the width left after the text and two gaps is scaled by progress, so at full
        // progress the text ends one gap before the right edge and no grey is drawn. With width
        // 300, text 30 and gap 8, progress 50 of 100 puts reachedEnd at left + 127.
        float reachedEnd = left + (width - textWidth - 2 * textGap) * progress / (float) max;
        if (reachedEnd > left) {
            canvas.drawRect(left, centerY - barHeight / 2f, reachedEnd, centerY + barHeight / 2f, reachedPaint);
        }
        // At zero progress there is no red bar, so the text starts at the left edge without a gap.
        float textStart = reachedEnd + (progress > 0 ? textGap : 0);
        canvas.drawText(text, textStart, baseline, textPaint);
        float unreachedStart = textStart + textWidth + textGap;
        if (unreachedStart < right) {
            canvas.drawRect(unreachedStart, centerY - barHeight / 2f, right, centerY + barHeight / 2f, unreachedPaint);
        }
    }
}
