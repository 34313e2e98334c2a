/*
 * Replacement for EasyRecyclerView (com.jude.easyrecyclerview), which no registry serves: a FrameLayout
 * holding a SwipeRefreshLayout around a RecyclerView, a progress view shown by setAdapterWithProgress until
 * the adapter first reports a change, and an empty view shown over the list while the adapter has no items.
 * Pull-to-refresh is enabled by setRefreshListener and its spinner stops when the adapter changes.
 */
package com.jude.easyrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * Wraps a RecyclerView in pull-to-refresh and switches between the list, a progress spinner and an
 * empty label as the adapter's data observer fires. Unlike the library, it reads no layout
 * attributes such as layout_empty or layout_progress. The empty view is always a built-in grey
 * label, and the progress view is a plain ProgressBar.
 */
public class EasyRecyclerView extends FrameLayout {

    private final SwipeRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private final ProgressBar progressView;
    private final TextView emptyView;
    private RecyclerView.Adapter<?> adapter;

    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            update();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            update();
        }
    };

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshLayout = new SwipeRefreshLayout(context);
        refreshLayout.setEnabled(false);
        recyclerView = new RecyclerView(context);
        recyclerView.setClipToPadding(false);
        refreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        progressView = new ProgressBar(context);
        progressView.setIndeterminate(true);
        progressView.setVisibility(GONE);
        addView(progressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        emptyView = new TextView(context);
        emptyView.setText("暂无数据");
        emptyView.setTextColor(0xff999999);
        emptyView.setVisibility(GONE);
        addView(emptyView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recyclerView.setLayoutManager(manager);
    }

    /** Sets the adapter and shows the progress view until the adapter reports its first change. */
    public void setAdapterWithProgress(RecyclerView.Adapter adapter) {
        attach(adapter);
        if (itemCount() == 0) {
            progressView.setVisibility(VISIBLE);
            recyclerView.setVisibility(INVISIBLE);
            emptyView.setVisibility(GONE);
        } else {
            update();
        }
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refreshLayout.setEnabled(true);
        refreshLayout.setOnRefreshListener(listener);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        recyclerView.addOnScrollListener(listener);
    }

    @SuppressWarnings("deprecation")
    public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
        recyclerView.setOnScrollListener(listener);
    }

    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    private void attach(RecyclerView.Adapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterAdapterDataObserver(observer);
        }
        adapter = newAdapter;
        recyclerView.setAdapter(newAdapter);
        if (newAdapter != null) {
            newAdapter.registerAdapterDataObserver(observer);
        }
    }

    private int itemCount() {
        if (adapter instanceof RecyclerArrayAdapter) {
            // Items and headers; the load-more footer alone does not count as content.
            RecyclerArrayAdapter<?> arrayAdapter = (RecyclerArrayAdapter<?>) adapter;
            return arrayAdapter.getCount() + arrayAdapter.getHeaderCount();
        }
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private void update() {
        refreshLayout.setRefreshing(false);
        progressView.setVisibility(GONE);
        recyclerView.setVisibility(VISIBLE);
        emptyView.setVisibility(itemCount() == 0 ? VISIBLE : GONE);
    }
}
