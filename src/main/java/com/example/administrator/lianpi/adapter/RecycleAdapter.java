package com.example.administrator.lianpi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.example.Listener.OnItemOnclikListener;

import java.util.ArrayList;
import java.util.Collections;

/**
 * SelectActivity's "my channels" grid. Each cell shows a channel name (tv_single) and, while
 * editing, a delete badge (img_toprecycle_delete); taps on either and long presses on the name go
 * to the OnItemOnclikListener with the tapped view. It keeps the caller's list, so moves made by
 * dragging (ItemDragHelperCallback calls onItemMove) change that list too.
 */
public class RecycleAdapter extends RecyclerView.Adapter<RecycleAdapter.ViewHolder> {
    private ArrayList<String> mData;
    private Context context;
    private OnItemOnclikListener listener;
    // The screen starts in edit mode ("完成" is shown), so the badges start visible.
    private boolean showDelete = true;

    public RecycleAdapter(ArrayList<String> mData, Context context) {
        this.mData = mData;
        this.context = context;
    }

    public void SetOnClikListener(OnItemOnclikListener listener) {
        this.listener = listener;
    }

    /**
     * Takes the given list; the caller refreshes the grid.
     */
    public void setmData(ArrayList<String> mData) {
        this.mData = mData;
    }

    /**
     * Shows or hides the delete badges; the caller refreshes the grid.
     */
    public void changeAllImg(Boolean show) {
        showDelete = show;
    }

    /**
     * Moves the item at fromPosition to toPosition by swapping it with each neighbour on the way,
     * so the items between keep their order.
     */
    public void onItemMove(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mData, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mData, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_select_channel, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tv_single.setText(mData.get(position));
        holder.img_delete.setVisibility(showDelete ? View.VISIBLE : View.GONE);
        // The position is read when the tap happens, so it is right after items were moved.
        holder.tv_single.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.OnItemClik(v, pos);
                }
            }
        });
        holder.tv_single.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.OnItemLongClik(v, pos);
                }
                return true;
            }
        });
        holder.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.OnItemClik(v, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_single;
        ImageView img_delete;

        ViewHolder(View itemView) {
            super(itemView);
            tv_single = (TextView) itemView.findViewById(R.id.tv_single);
            img_delete = (ImageView) itemView.findViewById(R.id.img_toprecycle_delete);
        }
    }
}
