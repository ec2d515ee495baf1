package io.dcloud.chengmei.adapter.topic;

import android.content.Context;
import android.view.View;

import java.util.List;

import io.dcloud.chengmei.bean.cmtopic.CmTopicBean;

/** TODO skeleton: written with the question-bank area. */
public class TopicItemAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> {
    public TopicItemAdapter(List<CmTopicBean.DataBean.TpListBean> list, Context context) {
    }

    public void setData(List<CmTopicBean.DataBean.TpListBean> list) {
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
    }

    public interface OnItemClickListener {
        void OnItemClick(int position, View view);
    }

    @Override
    public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
