/*
 * Shows the question bank's chapter names in a RecyclerView, one text row per TpListBean. setData
 * swaps the whole list and redraws every row; a null list is allowed and shows no rows. Clicks
 * report the row's position and view to the listener from setOnItemClickListener.
 */
package io.dcloud.chengmei.adapter.topic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.chengmei.R;
import io.dcloud.chengmei.bean.cmtopic.CmTopicBean;

import java.util.List;

/**
 * 题库首页的章节列表，点击交给 setOnItemClickListener 设的监听
 */
public class TopicItemAdapter extends RecyclerView.Adapter<TopicItemAdapter.TopicViewHolder> {
    private List<CmTopicBean.DataBean.TpListBean> list;
    private Context context;
    private OnItemClickListener listener;

    public TopicItemAdapter(List<CmTopicBean.DataBean.TpListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<CmTopicBean.DataBean.TpListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public TopicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TopicViewHolder(LayoutInflater.from(context).inflate(R.layout.item_three_topic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TopicViewHolder holder, int position) {
        holder.name.setText(list.get(position).getN_name());
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // Both the layout position and the listener are read at click time, so a row
                // reports where it sits now, and a listener set after binding still receives
                // clicks.
                listener.OnItemClick(holder.getLayoutPosition(), v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class TopicViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        TopicViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.topic_name);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(int position, View view);
    }
}
