package com.example.administrator.lianpi.zidingyi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows its picture cropped to a circle (avatars). Any drawable works (bitmaps,
 * Glide/UIL drawables, cross-fades): the normal ImageView drawing goes into a layer, and an
 * anti-aliased circle mask then keeps only the round part of it.
 * The default scale type is centerCrop, so the circle is filled; a layout may set another one.
 */
public class CircleImageView extends ImageView {
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Bitmap mask;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // FIT_CENTER is ImageView's default, i.e. the layout did not choose one.
        if (getScaleType() == ScaleType.FIT_CENTER) {
            setScaleType(ScaleType.CENTER_CROP);
        }
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mask != null) {
            mask.recycle();
            mask = null;
        }
    }

    private Bitmap getMask() {
        int w = getWidth();
        int h = getHeight();
        if (mask == null && w > 0 && h > 0) {
            mask = Bitmap.createBitmap(w, h, Bitmap.Config.ALPHA_8);
            Canvas c = new Canvas(mask);
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            float cx = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight()) / 2f;
            float cy = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom()) / 2f;
            float r = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom()) / 2f;
            c.drawCircle(cx, cy, r, p);
        }
        return mask;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap m = getMask();
        if (m == null) {
            super.onDraw(canvas);
            return;
        }
        int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        canvas.drawBitmap(m, 0, 0, maskPaint);
        canvas.restoreToCount(save);
    }
}
