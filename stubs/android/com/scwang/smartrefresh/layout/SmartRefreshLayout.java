/*
 * Replacement for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), which no registry serves in the
 * 1.0.x API the app calls: a ViewGroup that wraps the content child declared in XML (and an optional
 * ClassicsHeader child; one is created when none is declared). Pulling the content down past the header
 * height (when it cannot scroll up) refreshes; pulling it up past the footer height (when it cannot scroll
 * down) loads more; with auto load-more on, reaching the end of the content by scrolling also loads more.
 * The listeners are called, and finishRefresh/finishLoadmore put the content back.
 */
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ScrollingView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;
    private static final int FINISHING = 3;

    private static final int PULL_NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;

    private static final long FINISH_DELAY = 300;
    private static final long ANIMATION_DURATION = 250;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;

    private ClassicsHeader header;
    private View content;
    private LinearLayout footer;
    private TextView footerText;
    private ProgressBar footerProgress;

    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;

    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean enableAutoLoadmore = true;
    private boolean scrollContentWhenLoaded = true;
    private float dragRate = 0.5f;
    private float headerMaxDragRate = 2.5f;
    private float footerMaxDragRate = 2.5f;

    private int state = IDLE;
    private int offset;
    private ValueAnimator animator;

    private int pull = PULL_NONE;
    private float downY;
    private float pullStartY;

    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (enableAutoLoadmore && state == IDLE && pull == PULL_NONE && canLoadmore()
                            && content.isShown() && canScroll(content, -1) && !canScroll(content, 1)) {
                        startLoadmore();
                    }
                }
            };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // ---- the calls of the app ----

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableAutoLoadmore(boolean enable) {
        enableAutoLoadmore = enable;
        return this;
    }

    /** Whether the content scrolls up by the footer height when a load-more finishes, showing new items. */
    @Override
    public SmartRefreshLayout setEnableScrollContentWhenLoaded(boolean enable) {
        scrollContentWhenLoaded = enable;
        return this;
    }

    /**
     * In the library this lets the finishing refresh scroll the content. Here the content never scrolls while
     * the header closes (it only slides back), so there is nothing to switch.
     */
    @Override
    public SmartRefreshLayout setEnableScrollContentWhenRefreshed(boolean enable) {
        return this;
    }

    /**
     * In the library this keeps the footer under the content once "no more data" is flagged. This layout has
     * no such state (the app never flags it), so there is nothing to switch.
     */
    @Override
    public SmartRefreshLayout setEnableFooterFollowWhenLoadFinished(boolean enable) {
        return this;
    }

    /** Content movement per finger movement. */
    @Override
    public SmartRefreshLayout setDragRate(float rate) {
        dragRate = rate;
        return this;
    }

    /** Maximum pull-down distance, in header heights. */
    @Override
    public SmartRefreshLayout setHeaderMaxDragRate(float rate) {
        headerMaxDragRate = rate;
        return this;
    }

    /** Maximum pull-up distance, in footer heights. */
    @Override
    public SmartRefreshLayout setFooterMaxDragRate(float rate) {
        footerMaxDragRate = rate;
        return this;
    }

    public ClassicsHeader getRefreshHeader() {
        ensureChildren();
        return header;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    /**
     * Starts a refresh as if the user had pulled, right after the current message; a finished one whose content is
     * still on its way back does not hold it up.
     */
    @Override
    public boolean autoRefresh() {
        if ((state != IDLE && state != FINISHING) || !enableRefresh) {
            return false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                ensureChildren();
                if ((state == IDLE || state == FINISHING) && pull == PULL_NONE && enableRefresh) {
                    startRefresh();
                }
            }
        });
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh(final boolean success) {
        if (state != REFRESHING) {
            return this;
        }
        state = FINISHING;
        header.onFinish(success);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state != FINISHING) {
                    return;
                }
                animateTo(0, new Runnable() {
                    @Override
                    public void run() {
                        state = IDLE;
                    }
                });
            }
        }, FINISH_DELAY);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore(final boolean success) {
        if (state != LOADING) {
            return this;
        }
        state = FINISHING;
        footerProgress.setVisibility(GONE);
        footerText.setText(success ? "加载完成" : "加载失败");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state != FINISHING) {
                    return;
                }
                final int shown = -offset;
                animateTo(0, new Runnable() {
                    @Override
                    public void run() {
                        state = IDLE;
                        if (success && scrollContentWhenLoaded && canScroll(content, 1)) {
                            content.scrollBy(0, shown);
                        }
                    }
                });
            }
        }, FINISH_DELAY);
        return this;
    }

    // ---- states ----

    private boolean canLoadmore() {
        return enableLoadmore && loadmoreListener != null && content != null;
    }

    private void startRefresh() {
        if (refreshListener == null) {
            animateTo(0, null);
            return;
        }
        state = REFRESHING;
        header.onRefreshing();
        animateTo(headerHeight(), null);
        refreshListener.onRefresh(this);
    }

    private void startLoadmore() {
        state = LOADING;
        footerProgress.setVisibility(VISIBLE);
        footerText.setText("正在加载...");
        animateTo(-footerHeight(), null);
        loadmoreListener.onLoadmore(this);
    }

    private void animateTo(int target, final Runnable end) {
        if (animator != null) {
            animator.cancel();
        }
        if (offset == target) {
            animator = null;
            if (end != null) {
                end.run();
            }
            return;
        }
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && end != null) {
                    end.run();
                }
            }
        });
        animator.start();
    }

    private void setOffset(int value) {
        offset = value;
        if (content == null) {
            return;
        }
        content.setTranslationY(value);
        header.setTranslationY(header.getSpinnerStyle() == SpinnerStyle.FixedBehind ? 0 : value);
        header.setVisibility(value > 0 ? VISIBLE : INVISIBLE);
        footer.setTranslationY(value);
        footer.setVisibility(value < 0 ? VISIBLE : INVISIBLE);
    }

    // ---- touch ----

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!isEnabled() || content == null) {
            return super.dispatchTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pull = PULL_NONE;
                super.dispatchTouchEvent(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pull == PULL_NONE) {
                    if (!startPull(event.getY())) {
                        return super.dispatchTouchEvent(event);
                    }
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                movePull(event);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pull != PULL_NONE) {
                    releasePull();
                    return true;
                }
                return super.dispatchTouchEvent(event);
            default:
                return pull != PULL_NONE || super.dispatchTouchEvent(event);
        }
    }

    private boolean startPull(float y) {
        if (state != IDLE) {
            return false;
        }
        float dy = y - downY;
        if (dy > touchSlop && enableRefresh && !canScroll(content, -1)) {
            pull = PULL_DOWN;
        } else if (dy < -touchSlop && canLoadmore() && !canScroll(content, 1)) {
            pull = PULL_UP;
        } else {
            return false;
        }
        if (animator != null) {
            animator.cancel();
        }
        // The pull counts from where the finger went down.
        pullStartY = downY - offset / dragRate;
        return true;
    }

    private void movePull(MotionEvent event) {
        int value = (int) ((event.getY() - pullStartY) * dragRate);
        if (pull == PULL_DOWN) {
            value = Math.min(Math.max(value, 0), (int) (headerHeight() * headerMaxDragRate));
            header.onPulling(value >= headerHeight());
        } else {
            value = Math.max(Math.min(value, 0), -(int) (footerHeight() * footerMaxDragRate));
            footerProgress.setVisibility(GONE);
            footerText.setText(-value >= footerHeight() ? "释放立即加载" : "上拉加载更多");
        }
        setOffset(value);
        if (value == 0) {
            // Pushed back to where it started: hand the gesture back to the content.
            pull = PULL_NONE;
            downY = event.getY();
            MotionEvent down = MotionEvent.obtain(event);
            down.setAction(MotionEvent.ACTION_DOWN);
            super.dispatchTouchEvent(down);
            down.recycle();
        }
    }

    private void releasePull() {
        int mode = pull;
        pull = PULL_NONE;
        if (mode == PULL_DOWN && offset >= headerHeight()) {
            startRefresh();
        } else if (mode == PULL_UP && -offset >= footerHeight()) {
            startLoadmore();
        } else {
            animateTo(0, null);
        }
    }

    private static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        // A list that cannot scroll further is at its end, whatever its rows hold.
        if (view instanceof ViewGroup && !(view instanceof ScrollingView) && !(view instanceof AbsListView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---- children, measuring and layout ----

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureChildren();
    }

    private void ensureChildren() {
        if (header != null && footer != null && content != null) {
            return;
        }
        // Footers are handled differently here than in the library, which takes a RefreshFooter
        // child declared in XML as its footer. This loop gives such a child no special place: the
        // first child that is not a ClassicsHeader becomes the content. The footer is always the
        // LinearLayout built below.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ClassicsHeader) {
                if (header == null) {
                    header = (ClassicsHeader) child;
                }
            } else if (child != footer && content == null) {
                content = child;
            }
        }
        if (header == null) {
            header = new ClassicsHeader(getContext());
            addView(header, 0, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (footer == null) {
            footer = new LinearLayout(getContext());
            footer.setOrientation(LinearLayout.HORIZONTAL);
            footer.setGravity(Gravity.CENTER);
            footerProgress = new ProgressBar(getContext());
            footerProgress.setIndeterminate(true);
            int size = dp(20);
            LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(size, size);
            progressParams.rightMargin = dp(10);
            footer.addView(footerProgress, progressParams);
            footerText = new TextView(getContext());
            footerText.setTextColor(0xff666666);
            footerText.setTextSize(15);
            footerText.setText("上拉加载更多");
            footer.addView(footerText);
            addView(footer, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        setOffset(offset);
    }

    private int headerHeight() {
        LayoutParams params = header.getLayoutParams();
        return params != null && params.height > 0 ? params.height : dp(60);
    }

    private int footerHeight() {
        return dp(50);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ensureChildren();
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == header || child == footer || child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            width = Math.max(width, child.getMeasuredWidth() + params.leftMargin + params.rightMargin);
            height = Math.max(height, child.getMeasuredHeight() + params.topMargin + params.bottomMargin);
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
        int innerWidth = Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight());
        header.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(headerHeight(), MeasureSpec.EXACTLY));
        footer.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(footerHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == header || child == footer || child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            int childLeft = left + params.leftMargin;
            int childTop = top + params.topMargin;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
                    childTop + child.getMeasuredHeight());
        }
        int headerTop = header.getSpinnerStyle() == SpinnerStyle.FixedBehind ? top : top - header.getMeasuredHeight();
        header.layout(left, headerTop, left + header.getMeasuredWidth(), headerTop + header.getMeasuredHeight());
        footer.layout(left, bottom, left + footer.getMeasuredWidth(), bottom + footer.getMeasuredHeight());
        setOffset(offset);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        handler.removeCallbacksAndMessages(null);
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (state != IDLE) {
            state = IDLE;
            setOffset(0);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p)
                : new MarginLayoutParams(p);
    }
}
