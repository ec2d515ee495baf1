/*
 * Shows course subjects as a grid of cards, each with the adapter-wide name, the subject's name
 * and one of six background images chosen by position. The list passed to the constructor is held
 * by reference, so setData and clear change the caller's list too. Tapping a card stores the
 * subject's name and id in shared preferences and then opens CourseTabActivity with the same
 * values as intent extras.
 */
package io.dcloud.chengmei.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.chengmei.R;
import io.dcloud.chengmei.base.Constants;
import io.dcloud.chengmei.bean.cmcourse.CmCourseProlistBean;
import io.dcloud.chengmei.layout.course.CourseTabActivity;
import io.dcloud.chengmei.util.SharedPreferencesUtil;

import java.util.List;

public class CourseGridAdapters extends RecyclerView.Adapter<CourseGridAdapters.MyViewHolder> {
    private final Context mContext;
    String name;
    /**
     * Backing data, held by reference; it must be non-null before setData, which appends to it.
     */
    List<CmCourseProlistBean.DataBean.SubjectListBean> list;

    public CourseGridAdapters(Context mContext, String name, List<CmCourseProlistBean.DataBean.SubjectListBean> list) {
        this.mContext = mContext;
        this.name = name;
        this.list = list;
    }

    /**
     * Empties the list without notifying, so the view keeps showing old cards until a later
     * notify, such as the one at the end of setData.
     */
    public void clear() {
        if (list != null) list.clear();
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_course_grid, parent, false);

        return new MyViewHolder(view, viewType);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<CmCourseProlistBean.DataBean.SubjectListBean> list) {
        // Appends rather than replaces, so repeated calls add each new batch of subjects after the
        // ones already shown.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        CmCourseProlistBean.DataBean.SubjectListBean dataBean = list.get(position);
        // Every card shows the same name given to the constructor; only the type line changes from
        // card to card.
        holder.tvName.setText(name);
        holder.tvType.setText(dataBean.getS_name());

        //设置背景图片
        if (position % 6 == 0) {
            // Backgrounds repeat every six cards: position 7 gives 7 % 6 = 1 and so
            // item_course_grid_2, the same image as position 1.
            holder.ivBackground.setImageResource(R.drawable.item_course_grid_1);
        } else if (position % 6 == 1) {
            holder.ivBackground.setImageResource(R.drawable.item_course_grid_2);
        } else if (position % 6 == 2) {
            holder.ivBackground.setImageResource(R.drawable.item_course_grid_3);
        } else if (position % 6 == 3) {
            holder.ivBackground.setImageResource(R.drawable.item_course_grid_4);
        } else if (position % 6 == 4) {
            holder.ivBackground.setImageResource(R.drawable.item_course_grid_5);
        } else if (position % 6 == 5) {
            holder.ivBackground.setImageResource(R.drawable.item_course_grid_6);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen subject is saved before the activity starts, so later screens can
                // read it from preferences as well as from the extras; the id is saved as a string
                // but put into the intent as its own type.
                SharedPreferencesUtil.getInstance(mContext).putSP("course", dataBean.getS_name());
                SharedPreferencesUtil.getInstance(mContext).putSP(Constants.STUSELECT, dataBean.getS_id()+"");
                Intent intent = new Intent(mContext, CourseTabActivity.class);
                intent.putExtra("sname", dataBean.getS_name());
                intent.putExtra("sid", dataBean.getS_id());
                mContext.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so RecyclerView never reuses a
        // holder made for one position at another.
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvType;
        ImageView ivBackground;

        public MyViewHolder(View itemView, int viewType) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_course_grid_name);
            tvType = itemView.findViewById(R.id.tv_course_grid_type);
            ivBackground = itemView.findViewById(R.id.bg_course_grid);
        }
    }

}
