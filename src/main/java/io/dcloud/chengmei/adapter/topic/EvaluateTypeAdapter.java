package io.dcloud.chengmei.adapter.topic;

import android.content.Context;
import android.view.View;

import java.util.List;

/** TODO skeleton: written with the home area. */
public class EvaluateTypeAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> {
    public EvaluateTypeAdapter(Context context, List<String> list) {
    }

    public void setOnItemListener(OnItemListener listener) {
    }

    public void setDefSelect(int position) {
    }

    public interface OnItemListener {
        void onClick(View v, int position, String data);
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
