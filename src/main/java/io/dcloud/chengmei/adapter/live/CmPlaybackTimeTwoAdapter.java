package io.dcloud.chengmei.adapter.live;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import io.dcloud.chengmei.bean.cmlive.CmLiveStreamBean;

/** TODO skeleton: written with the home area. */
public class CmPlaybackTimeTwoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public CmPlaybackTimeTwoAdapter(List<CmLiveStreamBean.DataBean.ListBean> list, Activity context, int position) {
    }

    public void setEvent(CmPlaybackTimeAdapter.EventT event) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
