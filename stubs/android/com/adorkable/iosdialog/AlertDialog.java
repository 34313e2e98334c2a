/*
 * Replacement for the iOS-style AlertDialog (com.adorkable.iosdialog), which no registry serves: a rounded
 * white dialog with a title, a message and one or two buttons, built in code. Each button runs its listener
 * and closes the dialog.
 */
package com.adorkable.iosdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AlertDialog {

    private static final int BUTTON_COLOR = 0xff037bff;

    private final Context context;
    private Dialog dialog;
    private LinearLayout panel;
    private TextView titleText;
    private TextView messageText;
    private LinearLayout buttons;
    private TextView positiveButton;
    private TextView negativeButton;

    public AlertDialog(Context context) {
        this.context = context;
    }

    /** Builds the dialog; call it before the setters. */
    public AlertDialog builder() {
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (15 * density);

        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(10 * density);
        panel.setBackgroundDrawable(background);

        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setTextColor(Color.BLACK);
        titleText.setGravity(Gravity.CENTER);
        titleText.setPadding(padding, padding, padding, 0);
        titleText.setVisibility(View.GONE);
        panel.addView(titleText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        messageText = new TextView(context);
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        messageText.setTextColor(Color.BLACK);
        messageText.setGravity(Gravity.CENTER);
        messageText.setPadding(padding, padding, padding, padding);
        messageText.setVisibility(View.GONE);
        panel.addView(messageText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(0xffc9c9c9);
        panel.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        panel.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (43 * density)));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(panel, new LinearLayout.LayoutParams(
                (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85),
                LinearLayout.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return this;
    }

    public AlertDialog setTitle(String title) {
        titleText.setText(title);
        titleText.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        messageText.setText(msg);
        messageText.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        positiveButton = button(text, listener);
        return this;
    }

    public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        negativeButton = button(text, listener);
        return this;
    }

    private TextView button(String text, final View.OnClickListener listener) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(BUTTON_COLOR);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return button;
    }

    public void show() {
        buttons.removeAllViews();
        if (positiveButton == null && negativeButton == null) {
            setPositiveButton("确定", null);
        }
        // iOS order: the negative button on the left, the positive one on the right.
        if (negativeButton != null) {
            buttons.addView(negativeButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        if (negativeButton != null && positiveButton != null) {
            View divider = new View(context);
            divider.setBackgroundColor(0xffc9c9c9);
            buttons.addView(divider, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        if (positiveButton != null) {
            buttons.addView(positiveButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        dialog.show();
    }
}
