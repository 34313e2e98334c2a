package com.example.administrator.lianpi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.example.Listener.OnItemOnclikListener;

import java.util.ArrayList;

/**
 * SelectActivity's recommended-channel grid. Each cell is a TextView with the channel name (the
 * caller casts the tapped view to TextView to read it); taps and long presses go to the
 * OnItemOnclikListener. It keeps the caller's list.
 */
public class RecycleBottomAdapter extends RecyclerView.Adapter<RecycleBottomAdapter.ViewHolder> {
    private ArrayList<String> mData;
    private Context context;
    private OnItemOnclikListener listener;

    public RecycleBottomAdapter(Context context, ArrayList<String> mData) {
        this.context = context;
        this.mData = mData;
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

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder((TextView) LayoutInflater.from(context).inflate(R.layout.item_recyclebottomadapter, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.textView.setText(mData.get(position));
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.OnItemClik(v, pos);
                }
            }
        });
        // The long press is consumed, so it does not also count as a tap (each moves the item).
        holder.textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.OnItemLongClik(v, pos);
                }
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        ViewHolder(TextView itemView) {
            super(itemView);
            textView = itemView;
        }
    }
}
