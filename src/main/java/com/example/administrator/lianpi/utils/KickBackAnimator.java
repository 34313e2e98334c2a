package com.example.administrator.lianpi.utils;

import android.animation.TypeEvaluator;

/**
 * Evaluator of the share-sheet icon animations: an ease-out-back curve, i.e. the value overshoots
 * the end value a little and settles back onto it ("kick back").
 * The curve is computed on the elapsed fraction of the animation, so it has the same shape for any
 * duration; the callers still pass the animator's duration through setDuration, which records it.
 */
public class KickBackAnimator implements TypeEvaluator<Float> {
    /** Overshoot amount of the usual back easing (about 10 %). */
    private static final float OVERSHOOT = 1.70158f;
    private float mDuration = 0f;

    public void setDuration(float duration) {
        mDuration = duration;
    }

    public float getDuration() {
        return mDuration;
    }

    @Override
    public Float evaluate(float fraction, Float startValue, Float endValue) {
        float start = startValue;
        float change = endValue - start;
        float t = fraction - 1;
        return change * (t * t * ((OVERSHOOT + 1) * t + OVERSHOOT) + 1) + start;
    }
}
