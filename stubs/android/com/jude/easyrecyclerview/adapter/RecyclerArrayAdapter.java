/*
 * Replacement for EasyRecyclerView (com.jude.easyrecyclerview), which no registry serves: a RecyclerView
 * adapter over a list of items, with header item views before the items and one footer after them. The
 * footer shows the "more" layout (binding it asks the OnLoadMoreListener for the next page), the "error"
 * layout after pauseMore (tapping it calls OnErrorListener.onErrorClick) or the "no more" layout after
 * stopMore. Item click and long-click listeners get the item's data position.
 */
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnErrorListener {
        void onErrorShow();

        void onErrorClick();
    }

    private static final int TYPE_HEADER = -1000;
    private static final int TYPE_MORE = -2001;
    private static final int TYPE_ERROR = -2002;
    private static final int TYPE_NO_MORE = -2003;

    private static final int FOOTER_NONE = 0;
    private static final int FOOTER_MORE = 1;
    private static final int FOOTER_ERROR = 2;
    private static final int FOOTER_NO_MORE = 3;

    protected List<T> mObjects;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ItemView> headers = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    private int moreLayout;
    private int noMoreLayout;
    private int errorLayout;
    private OnLoadMoreListener loadMoreListener;
    private OnErrorListener errorListener;
    private int footer = FOOTER_NONE;
    private boolean loading;
    private boolean errorShown;

    /** @param context not needed here: holders take theirs from the RecyclerView they are created in */
    public RecyclerArrayAdapter(Context context) {
        mObjects = new ArrayList<>();
    }

    /** Creates the holder of an item of the given type (from getViewType). */
    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    /** The type of the item at a data position; 0 unless overridden. */
    public int getViewType(int position) {
        return 0;
    }

    // ---- data ----

    public T getItem(int position) {
        return mObjects.get(position);
    }

    /** The number of items (headers and the footer not counted). */
    public int getCount() {
        return mObjects.size();
    }

    public List<T> getAllData() {
        return new ArrayList<>(mObjects);
    }

    /**
     * Appends the items.
     */
    public void addAll(Collection<? extends T> collection) {
        int count = 0;
        if (collection != null) {
            mObjects.addAll(collection);
            count = collection.size();
        }
        dataAdded(count);
    }

    /** Replaces the item at a data position. */
    public void update(T object, int position) {
        mObjects.set(position, object);
        notifyItemChanged(headers.size() + position);
    }

    public void clear() {
        mObjects.clear();
        loading = false;
        footer = FOOTER_NONE;
        notifyDataSetChanged();
    }

    private void dataAdded(int count) {
        loading = false;
        if (loadMoreListener != null) {
            footer = count > 0 ? FOOTER_MORE : FOOTER_NO_MORE;
        }
        notifyDataSetChanged();
    }

    // ---- headers and the footer ----

    public void addHeader(ItemView view) {
        if (view == null) {
            throw new NullPointerException("ItemView can't be null");
        }
        headers.add(view);
        notifyItemInserted(headers.size() - 1);
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public void setMore(int res, OnLoadMoreListener listener) {
        moreLayout = res;
        loadMoreListener = listener;
    }

    public void setNoMore(int res) {
        noMoreLayout = res;
    }

    public void setError(int res, OnErrorListener listener) {
        errorLayout = res;
        errorListener = listener;
    }

    /** Stops loading for now and shows the error footer until resumeMore. */
    public void pauseMore() {
        setFooter(FOOTER_ERROR);
    }

    /** Shows the "more" footer again, which asks for the next page once it is shown. */
    public void resumeMore() {
        setFooter(FOOTER_MORE);
    }

    /** There are no more pages: shows the "no more" footer. */
    public void stopMore() {
        setFooter(FOOTER_NO_MORE);
    }

    private void setFooter(int state) {
        boolean hadFooter = footerLayout() != 0;
        loading = false;
        errorShown = false;
        footer = state;
        boolean hasFooter = footerLayout() != 0;
        int position = headers.size() + mObjects.size();
        if (hadFooter && hasFooter) {
            notifyItemChanged(position);
        } else if (hadFooter) {
            notifyItemRemoved(position);
        } else if (hasFooter) {
            notifyItemInserted(position);
        }
    }

    private int footerLayout() {
        switch (footer) {
            case FOOTER_MORE:
                return loadMoreListener != null ? moreLayout : 0;
            case FOOTER_ERROR:
                return errorLayout;
            case FOOTER_NO_MORE:
                return noMoreLayout;
            default:
                return 0;
        }
    }

    // ---- listeners ----

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public final int getItemCount() {
        return headers.size() + mObjects.size() + (footerLayout() != 0 ? 1 : 0);
    }

    @Override
    public final int getItemViewType(int position) {
        if (position < headers.size()) {
            return TYPE_HEADER - position;
        }
        int dataPosition = position - headers.size();
        if (dataPosition < mObjects.size()) {
            return getViewType(dataPosition);
        }
        switch (footer) {
            case FOOTER_ERROR:
                return TYPE_ERROR;
            case FOOTER_NO_MORE:
                return TYPE_NO_MORE;
            default:
                return TYPE_MORE;
        }
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType <= TYPE_HEADER && viewType > TYPE_HEADER - headers.size()) {
            View view = headers.get(TYPE_HEADER - viewType).onCreateView(parent);
            if (view == null) {
                view = new View(parent.getContext());
            }
            if (view.getLayoutParams() == null) {
                // Header views are often inflated without a parent: span the list's width.
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new BaseViewHolder(view);
        }
        if (viewType == TYPE_MORE || viewType == TYPE_ERROR || viewType == TYPE_NO_MORE) {
            int res = viewType == TYPE_MORE ? moreLayout : viewType == TYPE_ERROR ? errorLayout : noMoreLayout;
            View view = LayoutInflater.from(parent.getContext()).inflate(res, parent, false);
            if (viewType == TYPE_ERROR) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (errorListener != null) {
                            errorListener.onErrorClick();
                        }
                    }
                });
            }
            return new BaseViewHolder(view);
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition() - headers.size();
                    if (itemClickListener != null && position >= 0) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });
        }
        if (itemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = holder.getAdapterPosition() - headers.size();
                    return itemLongClickListener != null && position >= 0
                            && itemLongClickListener.onItemLongClick(position);
                }
            });
        }
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        if (position < headers.size()) {
            headers.get(position).onBindView(holder.itemView);
            return;
        }
        int dataPosition = position - headers.size();
        if (dataPosition < mObjects.size()) {
            holder.setData(getItem(dataPosition));
            return;
        }
        if (footer == FOOTER_MORE && !loading) {
            // The "more" footer came into view: ask for the next page, after the RecyclerView's layout pass.
            loading = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (footer == FOOTER_MORE && loading && loadMoreListener != null) {
                        loadMoreListener.onLoadMore();
                    }
                }
            });
        } else if (footer == FOOTER_ERROR && !errorShown && errorListener != null) {
            errorShown = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (footer == FOOTER_ERROR && errorListener != null) {
                        errorListener.onErrorShow();
                    }
                }
            });
        }
    }
}
