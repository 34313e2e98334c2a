/*
 * Builds a dialog body in code: a single-line title, a divider, a scrollable information text,
 * another divider, and a row with cancel and done buttons split by a thin vertical line. All three
 * constructors funnel into init, so the views exist before any setter runs. setTitle and setInfo
 * fill in text and return the cell for chaining. setBtn sets both button labels and the listener
 * that the button clicks forward to.
 */
package com.example.administrator.lianpi.cell;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.administrator.lianpi.R;

public class UpdateDialogCell extends LinearLayout {
    /**
     * Created once in init and never replaced, so the setters only change their text.
     */
    private TextView titleView;
    private TextView infoView;
    private TextView cancelBtn;
    private TextView doneBtn;

    /**
     * Null until setBtn is called, and clicks before then are ignored.
     */
    private OnBtnClickListener onBtnClickListener;

    public UpdateDialogCell(Context context) {
        this(context, null);
    }

    public UpdateDialogCell(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UpdateDialogCell(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // LinearLayout skips onDraw by default, and this turns drawing back on for the cell.
        setWillNotDraw(false);
        setOrientation(VERTICAL);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        // Opaque ARGB colors: dark gray for text here, light gray for the dividers below.
        titleView.setTextColor(0xFF212121);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        addView(titleView, LayoutHelper
                .createLinear(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 16, 12, 16, 12));

        View divider=new View(context);
        divider.setBackgroundColor(0xFFD9D9D9);
        // Standard addView(view, width, height), giving full width and a height of 1 pixel.
        addView(divider, ViewGroup.LayoutParams.MATCH_PARENT, 1);

        // Only the information text is placed inside the ScrollView, so that is the part that
        // scrolls.
        ScrollView scrollView = new ScrollView(context);
        addView(scrollView, LayoutHelper.createLinear(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));

        infoView = new TextView(context);
        infoView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        infoView.setTextColor(0xFF212121);
        infoView.setPadding(LayoutHelper.dp(16),LayoutHelper.dp(8),LayoutHelper.dp(8),LayoutHelper.dp(8));
        scrollView.addView(infoView, LayoutHelper
                .createFrame(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The divider variable is reused for a second, separate View, and the first one stays
        // attached.
        divider=new View(context);
        divider.setBackgroundColor(0xFFD9D9D9);
        addView(divider, ViewGroup.LayoutParams.MATCH_PARENT, 1);

        LinearLayout btnLayout = new LinearLayout(context);
        btnLayout.setOrientation(HORIZONTAL);
        addView(btnLayout, LayoutHelper
                .createLinear(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        cancelBtn=new TextView(context);
        cancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        cancelBtn.setTextColor(0xFF212121);
        cancelBtn.setMaxLines(1);
        cancelBtn.setEllipsize(TextUtils.TruncateAt.END);
        cancelBtn.setGravity(Gravity.CENTER);
        cancelBtn.setBackgroundResource(R.drawable.list_selector);
        cancelBtn.setPadding(LayoutHelper.dp(16),LayoutHelper.dp(12),LayoutHelper.dp(16),LayoutHelper.dp(12));
        cancelBtn.setClickable(true);
        btnLayout.addView(cancelBtn, LayoutHelper
                .createLinear(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));

        View btnDivider=new View(context);
        btnDivider.setBackgroundColor(0xFFD9D9D9);
        // Width 1 pixel and height matching the row, so it draws a vertical line between the
        // buttons.
        btnLayout.addView(btnDivider, 1, ViewGroup.LayoutParams.MATCH_PARENT);

        doneBtn=new TextView(context);
        doneBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        doneBtn.setTextColor(0xFF212121);
        doneBtn.setMaxLines(1);
        doneBtn.setEllipsize(TextUtils.TruncateAt.END);
        doneBtn.setGravity(Gravity.CENTER);
        doneBtn.setBackgroundResource(R.drawable.list_selector);
        doneBtn.setPadding(LayoutHelper.dp(16),LayoutHelper.dp(12),LayoutHelper.dp(16),LayoutHelper.dp(12));
        doneBtn.setClickable(true);
        // Uses the same layout arguments as cancel, so both buttons are laid out alike.
        btnLayout.addView(doneBtn, LayoutHelper
                .createLinear(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));

        cancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets the cell be shown before setBtn without crashing on a tap.
                if(onBtnClickListener!=null){
                    onBtnClickListener.onCancel();
                }
            }
        });
        doneBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onBtnClickListener!=null){
                    onBtnClickListener.onDone();
                }
            }
        });
    }

    /**
     * Returns this so calls can chain, for example cell.setTitle(t).setInfo(i).setBtn(c, d, l).
     * setBtn returns void, so it must come last in a chain.
     */
    public UpdateDialogCell setTitle(CharSequence title){
        titleView.setText(title);
        return this;
    }

    public UpdateDialogCell setInfo(CharSequence info){
        infoView.setText(info);
        return this;
    }

    public void setBtn(CharSequence cancel, CharSequence done,OnBtnClickListener onBtnClickListener){
        cancelBtn.setText(cancel);
        doneBtn.setText(done);
        // Replaces any earlier listener, and passing null makes both buttons do nothing.
        this.onBtnClickListener=onBtnClickListener;
    }

    /**
     * onDone fires from the second button in the row and onCancel from the first.
     */
    public interface OnBtnClickListener{
        void onDone();
        void onCancel();
    }
}
