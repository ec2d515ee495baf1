/*
 * Shows playback course items as rows with a title, a total lesson count and a speaker line.
 * Tapping a row writes the course id and name to shared preferences under several keys, then
 * passes the item and its id to the EventT callback. setData swaps in a new list and redraws every
 * row. setEvent is expected to be called before any row can be tapped, because the click handler
 * calls that callback directly.
 */
package io.dcloud.chengmei.adapter.live;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.chengmei.R;
import io.dcloud.chengmei.base.Constants;
import io.dcloud.chengmei.bean.cmlive.CmPlaybackCourseBean;
import io.dcloud.chengmei.util.SharedPreferencesUtil;
import io.dcloud.chengmei.view.RoundedBackgroundSpan;

import java.util.List;

public class CmPlaybackCourseTwoAdapter extends RecyclerView.Adapter {
    /**
     * Backing rows. setData replaces the reference rather than copying it, and getItemCount reads
     * its size, so it is expected to be non-null.
     */
    private List<CmPlaybackCourseBean.DataBean.CitemsBean> list;
    private OnItemClickListener mListener;
    private EventT event;
    public Context mContext;
    private Drawable drawable;
    private RoundedBackgroundSpan span;
    public CmPlaybackCourseTwoAdapter(List<CmPlaybackCourseBean.DataBean.CitemsBean> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    /**
     * notifyDataSetChanged rebinds every visible row, since no finer change information is kept.
     */
    public void setData(List<CmPlaybackCourseBean.DataBean.CitemsBean> list){
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Returns this so the callback can be chained onto construction.
     */
    public CmPlaybackCourseTwoAdapter setEvent(EventT event) {
        this.event = event;
        return this;
    }

    public interface EventT {
        /**
         * The int passed as p is the item's cid, not its adapter position.
         */
        void joinClass(CmPlaybackCourseBean.DataBean.CitemsBean citemsBean,int p);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_playback_two, parent, false);
        return new HandViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HandViewHolder holder1 = (HandViewHolder) holder;
        final CmPlaybackCourseBean.DataBean.CitemsBean bean = this.list.get(position);
        // A zero s_year means no year prefix; otherwise the number is joined straight onto the
        // name, so s_year 21 with kname "Math" gives "21Math".
        int s_year = this.list.get(position).getS_year();
        if (s_year!=0) {
            holder1.collect_course_titie.setText(s_year+bean.getKname());
        }else {
            holder1.collect_course_titie.setText(bean.getKname());
        }
        // Shows cscount between the count label and its unit suffix.
        holder1.course_time.setText("总节数："+bean.getCscount()+"节");
        String teacher = bean.getTeacher();
        // The speaker line is set only when a teacher name is present. For a null or empty name
        // it is emptied, so a recycled holder shows no other course's teacher.
        if (!TextUtils.isEmpty(teacher)) {
            holder1.collect_course_number.setText("主讲人："+teacher);
        }else {
            holder1.collect_course_number.setText("");
        }
        holder1.itemView.setOnClickListener(v -> {
            // The handler reads cid at click time from the list at the position captured when the
            // row was bound.
            int cid = this.list.get(position).getCid();
            // SUBJECT, downloadingProId and courseId all receive the same cid as a string, and
            // "course" gets the name. These writes finish before joinClass runs, so the callback's
            // handler can already read them.
            SharedPreferencesUtil.getInstance(mContext).putSP(Constants.SUBJECT, cid + "");
            SharedPreferencesUtil.getInstance(mContext).putSP(Constants.downloadingProId, cid + "");
            SharedPreferencesUtil.getInstance(mContext).putSP("courseId", cid + "");
            SharedPreferencesUtil.getInstance(mContext).putSP("course", bean.getKname());
            event.joinClass(bean,cid);
        });
    }



    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the three TextViews once per inflated row, so binding does no view searches.
     */
    final class HandViewHolder extends RecyclerView.ViewHolder {

        TextView collect_course_titie,course_time,collect_course_number;
        public HandViewHolder(View view) {
            super(view);
            collect_course_titie = ((TextView) view.findViewById(R.id.collect_course_titie));

            course_time = ((TextView) view.findViewById(R.id.course_time));
            collect_course_number = ((TextView) view.findViewById(R.id.collect_course_number));
        }
    }


    public interface OnItemClickListener {
        void OnItemClick(View v, int position);
    }

}
