/*
 * Lists handout entries by name and forwards taps to a caller-supplied listener with the tapped
 * position. setData swaps in a new list and redraws. The listener must be set with
 * setOnItemClickListener before the first tap, because the click handler calls it with no null
 * check.
 */
package io.dcloud.chengmei.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.chengmei.R;
import io.dcloud.chengmei.bean.HandOutBean;

import java.util.List;

public class HandOutAdapter extends RecyclerView.Adapter {
    private List<HandOutBean.DataBean.ListBean> date;
    private OnItemClickListener mListener;
    public Context mContext;

    public HandOutAdapter(List<HandOutBean.DataBean.ListBean> date, Context mContext) {
        this.date = date;
        this.mContext = mContext;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<HandOutBean.DataBean.ListBean> date){
        // Replaces the reference rather than copying, so later changes to the caller's list show
        // up on the next redraw.
        this.date=date;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hand_outs, parent, false);
        return new HandViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        HandViewHolder handViewHolder = (HandViewHolder) holder;
        String s = date.get(position).getR_nname();
        handViewHolder.name.setText(s);
        // The position handed to the listener is the one captured when this row was last bound.
        handViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.OnItemClick(view,position);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; an empty list shows no rows.
        return date.size();
    }


    final class HandViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        public HandViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }
}
