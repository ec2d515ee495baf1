/*
 * Generic RecyclerView adapter that inflates item_course_line for every row and passes each
 * holder, item and position to the caller's Binder, which fills name, info and action. The adapter
 * keeps the list it was given, so the caller changes that list's contents and then notifies the
 * adapter itself.
 */
package io.dcloud.chengmei.adapter.course;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.chengmei.R;

import java.util.List;

/**
 * 课程区的简单列表（项目、收藏、听课记录、学习轨迹、听课目录）：每行名称、说明与可选的操作，
 * 内容由页面的 Binder 填写
 */
public class CourseLineAdapter<T> extends RecyclerView.Adapter<CourseLineAdapter.Holder> {
    private final List<T> list;
    private final Binder<T> binder;

    /**
     * Runs on every bind, including recycled holders, so it must set or reset each view it uses,
     * the action view too, or old row content stays visible.
     */
    public interface Binder<T> {
        void bind(Holder holder, T item, int position);
    }

    public CourseLineAdapter(List<T> list, Binder<T> binder) {
        this.list = list;
        this.binder = binder;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_line, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        binder.bind(holder, list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView info;
        public final TextView action;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.course_line_name);
            info = itemView.findViewById(R.id.course_line_info);
            action = itemView.findViewById(R.id.course_line_action);
        }
    }
}
