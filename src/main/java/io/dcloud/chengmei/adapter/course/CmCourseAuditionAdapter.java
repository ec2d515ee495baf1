/*
 * Shows groups of audition lessons: each row displays the group name with a 类 suffix and nests a
 * vertical RecyclerView driven by CmCourseAuditionTwoAdapter, with one footer row after the last
 * group. getItemCount and getItemViewType reserve the last position for the footer. When an inner
 * lesson is clicked, the inner adapter's EventT call is forwarded to this adapter's EventT with
 * the outer group position.
 */
package io.dcloud.chengmei.adapter.course;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.chengmei.R;
import io.dcloud.chengmei.bean.cmcourse.CmAuditionBean;
import io.dcloud.chengmei.view.RoundedBackgroundSpan;

import java.util.List;

public class CmCourseAuditionAdapter extends RecyclerView.Adapter{
    private Drawable drawable;
    /**
     * Groups in display order; must be non-null because getItemCount reads its size.
     */
    private List<CmAuditionBean.DataBean> list;
    private static final int FOOT_VIEW=1;
    public Context mContext;
    private RoundedBackgroundSpan span;
    /**
     * Receives forwarded lesson clicks; must be set through setEvent before any inner row is
     * clicked, because the forwarding call does not check for null.
     */
    private EventT vent;
    public CmCourseAuditionAdapter(List<CmAuditionBean.DataBean> list, Context mContext){
        this.list=list;
        this.mContext = mContext;
    }


    public void setData(List<CmAuditionBean.DataBean> list){
        this.list = list;
        notifyDataSetChanged();

    }
    /**
     * Returns this so the call can be chained onto construction.
     */
    public CmCourseAuditionAdapter setEvent(EventT vent){
        this.vent = vent;
        return this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == FOOT_VIEW) {
            View view = View.inflate(mContext, R.layout.foot_item_layout, null);
            return new CmCourseCollQuesAdapter.FootHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_playback_course, parent, false);
        return new HandViewHolder(view);
    }
    /**
     * Called with the clicked lesson and the position of the group that holds it.
     */
    public interface EventT{
        void joinClass(CmAuditionBean.DataBean.PlayClBean pl,int position);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HandViewHolder) {
            HandViewHolder handHolder = (HandViewHolder) holder;
            CmAuditionBean.DataBean dataBean = list.get(position);
            String s_name = dataBean.getS_name();
            // A group named A reads A类.
            handHolder.collect_course_text.setText(s_name+"类");

            List<CmAuditionBean.DataBean.PlayClBean> play_cl = list.get(position).getPlayCl();
            // A fresh inner adapter and layout manager are made on every bind, so a recycled row
            // never keeps the previous group's lessons.
            CmCourseAuditionTwoAdapter cmCourseAuditionTwoAdapter = new CmCourseAuditionTwoAdapter(play_cl, mContext);
            handHolder.collect_course_recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            handHolder.collect_course_recyclerView.setAdapter(cmCourseAuditionTwoAdapter);
            cmCourseAuditionTwoAdapter.setEvent(new CmCourseAuditionTwoAdapter.EventT() {
                @Override
                public void joinClass(CmAuditionBean.DataBean.PlayClBean pl, int index) {
                    // reports the outer group position, not the inner item index
                    vent.joinClass(pl,position);
                }
            });
        }
    }

    private OnItemClickListener mListener;//声明接口
    public void setOnItemClickListener(OnItemClickListener listener){
        mListener=listener;
    }

    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer; with no groups the footer is the only row.
        return list.size()+1;
    }

    // the last position holds the footer
    @Override
    public int getItemViewType(int position) {
        // With 2 groups the count is 3, so position 2 gets FOOT_VIEW and positions 0 and 1 the
        // base type.
        if (position + 1 == getItemCount()) {
            return FOOT_VIEW;
        }
        return super.getItemViewType(position);
    }

    static class FootHolder extends RecyclerView.ViewHolder {
        private ProgressBar mTvFoot;
        private TextView load_text;
        private TextView load_complete;
        private RelativeLayout foot_lin;

        public FootHolder(View itemView) {
            super(itemView);
            mTvFoot = itemView.findViewById(R.id.mtv_foot);
            load_text = itemView.findViewById(R.id.load_text);
            load_complete = itemView.findViewById(R.id.load_complete);
            mTvFoot.setVisibility(View.GONE);
            load_text.setVisibility(View.GONE);
            foot_lin = itemView.findViewById(R.id.foot_lin);
            load_complete.setVisibility(View.VISIBLE);
            load_complete.setText("没有更多了~");
        }
    }

    final class HandViewHolder extends RecyclerView.ViewHolder {
        TextView collect_course_text;
        RecyclerView collect_course_recyclerView;

        public HandViewHolder(View itemView) {
            super(itemView);
            collect_course_text = itemView.findViewById(R.id.collect_course_text);
            collect_course_recyclerView = itemView.findViewById(R.id.collect_course_recyclerView);
        }
    }




}
