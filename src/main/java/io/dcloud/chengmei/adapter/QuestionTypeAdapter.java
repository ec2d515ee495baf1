/*
 * Shows a list of question-type labels with at most one highlighted. setDefSelect records the
 * chosen position and redraws, and onBindViewHolder styles the chosen row white on datapopfour and
 * every other row dark on gray_da_four. Taps go to the OnItemListener with the position and the
 * label text.
 */
package io.dcloud.chengmei.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.chengmei.R;

import java.util.List;

public class QuestionTypeAdapter extends
        RecyclerView.Adapter<QuestionTypeAdapter.MyViewHolder> {

    private Context context;
    private List<String> list;

    public QuestionTypeAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    private OnItemListener onItemListener;
    /**
     * -1 means nothing is selected; while it stays -1, rows keep the colors their layout gives
     * them.
     */
    private int defItem = -1;

    public interface OnItemListener {
        /**
         * The id argument carries the row's label string, not a separate identifier.
         */
        void onClick(View view, int position, String id);
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setDefSelect(int position) {
        this.defItem = position;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.question_type, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.tv.setText(list.get(position));

        // Once a selection exists, every row is restyled on each bind, so a recycled holder cannot
        // keep a highlight from another position.
        if (defItem != -1) {
            if (defItem == position) {
                holder.tv.setTextColor(Color.parseColor("#ffffff"));
                holder.tv.setBackgroundResource(R.drawable.datapopfour);
            } else {
                holder.tv.setTextColor(Color.parseColor("#303039"));
                holder.tv.setBackgroundResource(R.drawable.gray_da_four);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.text);
            // The listener is set once per holder and reads the position at click time through
            // getLayoutPosition, so it follows whatever row the holder shows; with no listener
            // set, taps do nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemListener != null) {
                        onItemListener.onClick(v, getLayoutPosition(), list.get(getLayoutPosition()));
                    }
                }
            });
        }
    }
}
