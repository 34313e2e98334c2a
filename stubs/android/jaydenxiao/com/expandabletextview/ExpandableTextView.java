/*
 * Replacement for ExpandableTextView (jaydenxiao.com.expandabletextview), which no registry serves: a text
 * that shows at most four lines with a "全文" toggle below it when it is longer; tapping the toggle (or the
 * text, unless the app sets its own click listener) expands it to full length and back ("收起").
 * setText(text, position) remembers the state per list position, so recycled rows keep it.
 */
package jaydenxiao.com.expandabletextview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ExpandableTextView extends LinearLayout {

    private static final int MAX_COLLAPSED_LINES = 4;

    private final TextView contentText;
    private final TextView toggleText;
    private final SparseBooleanArray collapsedStates = new SparseBooleanArray();
    private boolean collapsed = true;
    private boolean relayout;
    private int position = -1;

    private final View.OnClickListener toggle = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (toggleText.getVisibility() != VISIBLE) {
                return;
            }
            collapsed = !collapsed;
            if (position >= 0) {
                collapsedStates.put(position, collapsed);
            }
            relayout = true;
            requestLayout();
        }
    };

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentText = new TextView(context);
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentText.setTextColor(0xff333333);
        contentText.setLineSpacing(0, 1.1f);
        addView(contentText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        toggleText = new TextView(context);
        toggleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        toggleText.setTextColor(0xff4a6d99);
        toggleText.setPadding(0, (int) (4 * getResources().getDisplayMetrics().density), 0, 0);
        toggleText.setVisibility(GONE);
        toggleText.setOnClickListener(toggle);
        addView(toggleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        super.setOnClickListener(toggle);
    }

    public void setText(CharSequence text) {
        relayout = true;
        contentText.setText(text);
        setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
        requestLayout();
    }

    /** Sets the text of the row at a list position, with that row's expanded/collapsed state. */
    public void setText(CharSequence text, int position) {
        this.position = position;
        collapsed = collapsedStates.get(position, true);
        setText(text);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!relayout || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        relayout = false;
        toggleText.setVisibility(GONE);
        contentText.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (contentText.getLineCount() <= MAX_COLLAPSED_LINES) {
            return;
        }
        if (collapsed) {
            contentText.setMaxLines(MAX_COLLAPSED_LINES);
        }
        toggleText.setText(collapsed ? "全文" : "收起");
        toggleText.setVisibility(VISIBLE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
