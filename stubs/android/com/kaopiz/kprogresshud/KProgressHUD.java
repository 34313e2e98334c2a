/*
 * Replacement for KProgressHUD (com.kaopiz.kprogresshud), which no registry serves: a small dialog with a
 * spinning ProgressBar, a label and a details label on a dark rounded panel, built in code.
 */
package com.kaopiz.kprogresshud;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class KProgressHUD {

    public enum Style {
        SPIN_INDETERMINATE
    }

    private final Context context;
    private final Dialog dialog;
    private final ProgressBar progressBar;
    private final TextView labelText;
    private final TextView detailsText;

    private KProgressHUD(Context context) {
        this.context = context;
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setPadding(padding, padding, padding, padding);
        panel.setMinimumWidth((int) (100 * density));
        panel.setMinimumHeight((int) (100 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xb0000000);
        background.setCornerRadius(10 * density);
        panel.setBackgroundDrawable(background);

        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setMax(100);
        panel.addView(progressBar, new LinearLayout.LayoutParams((int) (40 * density), (int) (40 * density)));

        labelText = new TextView(context);
        labelText.setTextColor(Color.WHITE);
        labelText.setGravity(Gravity.CENTER);
        labelText.setVisibility(View.GONE);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        labelParams.topMargin = (int) (8 * density);
        panel.addView(labelText, labelParams);

        detailsText = new TextView(context);
        detailsText.setTextColor(Color.WHITE);
        detailsText.setTextSize(12);
        detailsText.setGravity(Gravity.CENTER);
        detailsText.setVisibility(View.GONE);
        panel.addView(detailsText, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(panel);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
        setDimAmount(0);
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    /** The only style is a spinning indeterminate progress. */
    public KProgressHUD setStyle(Style style) {
        progressBar.setIndeterminate(true);
        return this;
    }

    public KProgressHUD setLabel(String label) {
        labelText.setText(label);
        labelText.setVisibility(label != null ? View.VISIBLE : View.GONE);
        return this;
    }

    public KProgressHUD setDetailsLabel(String label) {
        detailsText.setText(label);
        detailsText.setVisibility(label != null ? View.VISIBLE : View.GONE);
        return this;
    }

    public KProgressHUD setCancellable(boolean cancellable) {
        dialog.setCancelable(cancellable);
        dialog.setCanceledOnTouchOutside(false);
        return this;
    }

    /**
     * The spin speed of the library's own spinner (1 is normal). The platform ProgressBar used here spins
     * at its own pace, so the value has no effect here.
     */
    public KProgressHUD setAnimationSpeed(int scale) {
        return this;
    }

    /** How much the screen behind the HUD is darkened, from 0 to 1. */
    public KProgressHUD setDimAmount(float amount) {
        Window window = dialog.getWindow();
        if (window != null) {
            if (amount > 0) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            window.setDimAmount(amount);
        }
        return this;
    }

    /** Sets the progress out of 100; a determinate bar shows it, the spinning one keeps spinning. */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public KProgressHUD show() {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return this;
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
