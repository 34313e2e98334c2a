package com.example.administrator.lianpi.zidingyi.pullfreshview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.lianpi.R;

/**
 * Pull-to-refresh / pull-to-load-more container.
 * <p>
 * Children, in XML: either one child (the content; a head and a foot are then built in code), or
 * three children in this order: the refresh head, the content, the load-more foot. The head sits
 * above the content and the foot below it; both are hidden until pulled. The head's height is the
 * distance to pull before release refreshes, the foot's height the same for loading more. Inside
 * the head and the foot these ids are used when present (all optional): pull_icon (arrow, turned
 * over when release would refresh), refreshing_icon (spun while refreshing), state_tv (state text),
 * state_iv (shown after the refresh with image level 0 = SUCCEED, 1 = FAIL, if it has a drawable),
 * and pullup_icon, loading_icon, loadstate_tv, loadstate_iv for the foot.
 * <p>
 * Pulling down while the content is at its top and releasing past the head's height calls
 * {@link OnRefreshListener#onRefresh}; pulling up while the content is at its bottom and releasing
 * past the foot's height calls {@link OnRefreshListener#onLoadMore}. The content decides "at its
 * top/bottom" through {@link Pullable} when it implements it, else through
 * View.canScrollVertically. The screen ends the operation with {@link #refreshFinish(int)} or
 * {@link #loadmoreFinish(int)}; either one ends whichever operation is running.
 */
public class PullToRefreshLayout extends RelativeLayout {
    /** Result of a refresh or load: it worked. */
    public static final int SUCCEED = 0;
    /** Result of a refresh or load: it failed. */
    public static final int FAIL = 1;

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    private static final int INIT = 0;
    private static final int RELEASE_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int RELEASE_TO_LOAD = 3;
    private static final int LOADING = 4;
    private static final int DONE = 5;

    /** How long the result text stays before the head or foot slides away. */
    private static final long RESULT_SHOW_MS = 600;
    private static final long SLIDE_MS = 250;

    private int state = INIT;
    private OnRefreshListener listener;

    private View headView;
    private View contentView;
    private View footView;
    private View pullArrow;
    private View refreshingIcon;
    private TextView refreshStateText;
    private ImageView refreshResultIcon;
    private View loadArrow;
    private View loadingIcon;
    private TextView loadStateText;
    private ImageView loadResultIcon;

    /** Vertical shift of head, content and foot: above 0 pulled down, below 0 pulled up. */
    private float offset;
    private ValueAnimator animator;

    private final int touchSlop;
    private int activePointerId;
    private float downX;
    private float downY;
    private float lastY;
    /** True while the current gesture moves the layout instead of the content. */
    private boolean pulling;
    private boolean pullingDown;

    private final Runnable hideAfterResult = new Runnable() {
        @Override
        public void run() {
            animateTo(0, new Runnable() {
                @Override
                public void run() {
                    changeState(INIT);
                }
            });
        }
    };

    private final Runnable startAutoRefresh = new Runnable() {
        @Override
        public void run() {
            if (state == REFRESHING || state == LOADING || pulling) {
                return;
            }
            removeCallbacks(hideAfterResult);
            changeState(REFRESHING);
            animateTo(refreshDistance(), null);
            if (listener != null) {
                listener.onRefresh(PullToRefreshLayout.this);
            }
        }
    };

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Shows the refresh head and calls onRefresh, as if the user had pulled (on the next frame). */
    public void autoRefresh() {
        removeCallbacks(startAutoRefresh);
        post(startAutoRefresh);
    }

    /** Ends the running refresh (or load) with SUCCEED or FAIL; the head then slides away. */
    public void refreshFinish(int refreshResult) {
        finishRunning(refreshResult);
    }

    /** Ends the running load (or refresh) with SUCCEED or FAIL; the foot then slides away. */
    public void loadmoreFinish(int refreshResult) {
        finishRunning(refreshResult);
    }

    private void finishRunning(int result) {
        boolean ok = result == SUCCEED;
        if (state == REFRESHING) {
            stopSpin(refreshingIcon);
            setVisible(refreshingIcon, false);
            setVisible(pullArrow, false);
            setText(refreshStateText, ok ? "刷新成功" : "刷新失败");
            showResultIcon(refreshResultIcon, result);
        } else if (state == LOADING) {
            stopSpin(loadingIcon);
            setVisible(loadingIcon, false);
            setVisible(loadArrow, false);
            setText(loadStateText, ok ? "加载成功" : "加载失败");
            showResultIcon(loadResultIcon, result);
        } else {
            // Nothing is running (e.g. a second finish for the same refresh).
            if (state == INIT && !pulling && offset != 0) {
                animateTo(0, null);
            }
            return;
        }
        state = DONE;
        removeCallbacks(hideAfterResult);
        postDelayed(hideAfterResult, RESULT_SHOW_MS);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int count = getChildCount();
        if (count == 1) {
            contentView = getChildAt(0);
            headView = buildDefaultPart(true);
            footView = buildDefaultPart(false);
            addView(headView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(60)));
            addView(footView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(60)));
        } else if (count == 3) {
            headView = getChildAt(0);
            contentView = getChildAt(1);
            footView = getChildAt(2);
            pullArrow = headView.findViewById(R.id.pull_icon);
            refreshingIcon = headView.findViewById(R.id.refreshing_icon);
            refreshStateText = asTextView(headView.findViewById(R.id.state_tv));
            refreshResultIcon = asImageView(headView.findViewById(R.id.state_iv));
            loadArrow = footView.findViewById(R.id.pullup_icon);
            loadingIcon = footView.findViewById(R.id.loading_icon);
            loadStateText = asTextView(footView.findViewById(R.id.loadstate_tv));
            loadResultIcon = asImageView(footView.findViewById(R.id.loadstate_iv));
        } else {
            throw new IllegalStateException("PullToRefreshLayout needs 1 child (content) or 3 (head, content, foot), has "
                    + count);
        }
        state = -1;
        changeState(INIT);
        applyOffset();
    }

    /** A centred spinner and state text, for layouts that give only the content. */
    private View buildDefaultPart(boolean head) {
        LinearLayout part = new LinearLayout(getContext());
        part.setOrientation(LinearLayout.HORIZONTAL);
        part.setGravity(Gravity.CENTER);
        ProgressBar spinner = new ProgressBar(getContext());
        spinner.setIndeterminate(true);
        part.addView(spinner, new LinearLayout.LayoutParams(dp(20), dp(20)));
        TextView text = new TextView(getContext());
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setTextColor(0xFF888888);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = dp(8);
        part.addView(text, lp);
        if (head) {
            refreshingIcon = spinner;
            refreshStateText = text;
        } else {
            loadingIcon = spinner;
            loadStateText = text;
        }
        return part;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (contentView == null) {
            super.onLayout(changed, l, t, r, b);
            return;
        }
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int contentLeft = left;
        int contentTop = top;
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        if (params instanceof MarginLayoutParams) {
            contentLeft += ((MarginLayoutParams) params).leftMargin;
            contentTop += ((MarginLayoutParams) params).topMargin;
        }
        int contentBottom = contentTop + contentView.getMeasuredHeight();
        headView.layout(left, top - headView.getMeasuredHeight(), left + headView.getMeasuredWidth(), top);
        contentView.layout(contentLeft, contentTop, contentLeft + contentView.getMeasuredWidth(), contentBottom);
        footView.layout(left, contentBottom, left + footView.getMeasuredWidth(),
                contentBottom + footView.getMeasuredHeight());
        applyOffset();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (contentView == null || !isEnabled()) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                pulling = false;
                // Claim the gesture even if no child takes the down, so the moves keep coming.
                super.dispatchTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_POINTER_DOWN: {
                int index = ev.getActionIndex();
                activePointerId = ev.getPointerId(index);
                lastY = ev.getY(index);
                if (pulling) {
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                int index = ev.getActionIndex();
                if (ev.getPointerId(index) == activePointerId) {
                    int other = index == 0 ? 1 : 0;
                    activePointerId = ev.getPointerId(other);
                    lastY = ev.getY(other);
                }
                if (pulling) {
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int index = ev.findPointerIndex(activePointerId);
                if (index < 0) {
                    break;
                }
                float x = ev.getX(index);
                float y = ev.getY(index);
                float dy = y - lastY;
                lastY = y;
                if (!pulling && shouldStartPull(x, y)) {
                    pulling = true;
                    pullingDown = y > downY;
                    if (animator != null) {
                        animator.cancel();
                    }
                    // The content stops handling this gesture (no click, no scroll).
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (pulling) {
                    if (movePull(dy)) {
                        // Pushed back to the rest position: give the gesture back to the content.
                        pulling = false;
                        downX = x;
                        downY = y;
                        MotionEvent down = MotionEvent.obtain(ev.getEventTime(), ev.getEventTime(),
                                MotionEvent.ACTION_DOWN, x, y, ev.getMetaState());
                        super.dispatchTouchEvent(down);
                        down.recycle();
                    }
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    release();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean shouldStartPull(float x, float y) {
        if (state != INIT) {
            return false;
        }
        float dy = y - downY;
        float dx = x - downX;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) < Math.abs(dx)) {
            return false;
        }
        if (dy > 0) {
            return offset >= 0 && canPullDown();
        }
        return offset <= 0 && canPullUp();
    }

    private boolean canPullDown() {
        if (contentView instanceof Pullable) {
            return ((Pullable) contentView).canPullDown();
        }
        return !contentView.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        if (contentView instanceof Pullable) {
            return ((Pullable) contentView).canPullUp();
        }
        return !contentView.canScrollVertically(1);
    }

    /**
     * Moves the layout by a finger movement, with more resistance the further it is pulled.
     * Returns true when the layout is back at rest and the finger still pushes towards the content.
     */
    private boolean movePull(float dy) {
        float height = Math.max(getHeight(), 1);
        float damping = Math.max(0.1f, 0.5f * (1 - Math.abs(offset) / height));
        float next = offset + dy * damping;
        boolean backAtRest = false;
        if (pullingDown) {
            if (next <= 0) {
                next = 0;
                backAtRest = dy < 0;
            }
            next = Math.min(next, height);
        } else {
            if (next >= 0) {
                next = 0;
                backAtRest = dy > 0;
            }
            next = Math.max(next, -height);
        }
        offset = next;
        applyOffset();
        if (pullingDown) {
            changeState(offset >= refreshDistance() ? RELEASE_TO_REFRESH : INIT);
        } else {
            changeState(-offset >= loadDistance() ? RELEASE_TO_LOAD : INIT);
        }
        return backAtRest;
    }

    private void release() {
        if (state == RELEASE_TO_REFRESH) {
            changeState(REFRESHING);
            animateTo(refreshDistance(), null);
            if (listener != null) {
                listener.onRefresh(this);
            }
        } else if (state == RELEASE_TO_LOAD) {
            changeState(LOADING);
            animateTo(-loadDistance(), null);
            if (listener != null) {
                listener.onLoadMore(this);
            }
        } else if (state == INIT) {
            animateTo(0, null);
        }
    }

    private float refreshDistance() {
        int h = headView != null ? headView.getMeasuredHeight() : 0;
        return h > 0 ? h : dp(60);
    }

    private float loadDistance() {
        int h = footView != null ? footView.getMeasuredHeight() : 0;
        return h > 0 ? h : dp(60);
    }

    private void animateTo(float target, final Runnable whenDone) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (offset == target) {
            if (whenDone != null) {
                whenDone.run();
            }
            return;
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(SLIDE_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (Float) animation.getAnimatedValue();
                applyOffset();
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
                if (!cancelled && whenDone != null) {
                    whenDone.run();
                }
            }
        });
        animator.start();
    }

    private void applyOffset() {
        if (contentView == null) {
            return;
        }
        headView.setTranslationY(offset);
        contentView.setTranslationY(offset);
        footView.setTranslationY(offset);
        headView.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        footView.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
    }

    private void changeState(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        switch (newState) {
            case INIT:
                setText(refreshStateText, "下拉刷新");
                setVisible(pullArrow, true);
                turn(pullArrow, false);
                stopSpin(refreshingIcon);
                setVisible(refreshingIcon, pullArrow == null && refreshingIcon instanceof ProgressBar);
                setVisible(refreshResultIcon, false);
                setText(loadStateText, "上拉加载更多");
                setVisible(loadArrow, true);
                turn(loadArrow, false);
                stopSpin(loadingIcon);
                setVisible(loadingIcon, loadArrow == null && loadingIcon instanceof ProgressBar);
                setVisible(loadResultIcon, false);
                break;
            case RELEASE_TO_REFRESH:
                setText(refreshStateText, "释放立即刷新");
                turn(pullArrow, true);
                break;
            case REFRESHING:
                setText(refreshStateText, "正在刷新...");
                setVisible(pullArrow, false);
                setVisible(refreshResultIcon, false);
                setVisible(refreshingIcon, true);
                startSpin(refreshingIcon);
                break;
            case RELEASE_TO_LOAD:
                setText(loadStateText, "释放立即加载");
                turn(loadArrow, true);
                break;
            case LOADING:
                setText(loadStateText, "正在加载...");
                setVisible(loadArrow, false);
                setVisible(loadResultIcon, false);
                setVisible(loadingIcon, true);
                startSpin(loadingIcon);
                break;
            default:
                break;
        }
    }

    private static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    private static void turn(View arrow, boolean over) {
        if (arrow != null) {
            arrow.animate().rotation(over ? 180 : 0).setDuration(150).start();
        }
    }

    private static void showResultIcon(ImageView icon, int result) {
        if (icon != null && icon.getDrawable() != null) {
            icon.setImageLevel(result);
            icon.setVisibility(VISIBLE);
        }
    }

    /** A ProgressBar spins by itself; any other icon gets an endless rotation. */
    private static void startSpin(View icon) {
        if (icon != null && !(icon instanceof ProgressBar)) {
            RotateAnimation spin = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            spin.setDuration(800);
            spin.setRepeatCount(Animation.INFINITE);
            spin.setInterpolator(new LinearInterpolator());
            icon.startAnimation(spin);
        }
    }

    private static void stopSpin(View icon) {
        if (icon != null) {
            icon.clearAnimation();
        }
    }

    private static TextView asTextView(View view) {
        return view instanceof TextView ? (TextView) view : null;
    }

    private static ImageView asImageView(View view) {
        return view instanceof ImageView ? (ImageView) view : null;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
