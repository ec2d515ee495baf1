package io.dcloud.chengmei.adapter.course;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import io.dcloud.chengmei.bean.cmcourse.CmClassBean;

/** TODO skeleton: written with the courses area. */
public class CmCourseCollQuesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public CmCourseCollQuesAdapter(List<CmClassBean.DataBean.ListBean> list, Context context, List<CmClassBean.Data1Bean> data1) {
    }

    public CmCourseCollQuesAdapter(boolean neterror, Context context, Object retry) {
    }

    public void setCourseName(String name) {
    }

    public void setNeterror(boolean neterror) {
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
    }

    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }

    static class FootHolder extends RecyclerView.ViewHolder {
        public FootHolder(View itemView) {
            super(itemView);
        }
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
