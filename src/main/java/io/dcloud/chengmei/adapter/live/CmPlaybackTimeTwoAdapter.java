/*
 * Lists one month's live replays; each row shows the courseware title, a subject line with the
 * lecturer, and a start–end time formatted by DateUtil. A click passes the adapter's list and the
 * row's current adapter position to the EventT given to setEvent, which does the playing. Without
 * an event, clicks do nothing.
 */
package io.dcloud.chengmei.adapter.live;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.chengmei.R;
import io.dcloud.chengmei.bean.cmlive.CmLiveStreamBean;
import io.dcloud.chengmei.util.DateUtil;

import java.util.List;

/**
 * 直播回放（按时间）一个月里的各场回放：课程内容、科目、时间；点击交给 EventT 播放
 */
public class CmPlaybackTimeTwoAdapter extends RecyclerView.Adapter<CmPlaybackTimeTwoAdapter.HandViewHolder> {
    private List<CmLiveStreamBean.DataBean.ListBean> list;
    private Activity mContext;
    private EventT event;

    public CmPlaybackTimeTwoAdapter(List<CmLiveStreamBean.DataBean.ListBean> list, Activity context, int position) {
        this.list = list;
        this.mContext = context;
    }

    public void setEvent(EventT event) {
        this.event = event;
    }

    /**
     * lb is the adapter's own list, and p indexes into it.
     */
    public interface EventT {
        void joinClass(List<CmLiveStreamBean.DataBean.ListBean> lb, int p);
    }

    @NonNull
    @Override
    public HandViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_home_play_back_time_two, parent, false);
        return new HandViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull HandViewHolder holder, int position) {
        CmLiveStreamBean.DataBean.ListBean bean = list.get(position);
        holder.title.setText(bean.getLive_courseware());
        int years = bean.getYears();
        // The year is prefixed only when non-zero: ss_name A, years 2, s_name B and lecturer C
        // give "A | 2B  主讲人：C".
        holder.course.setText(bean.getSs_name() + " | " + (years != 0 ? years + bean.getS_name() : bean.getS_name())
                + "  主讲人：" + bean.getLive_instructor());
        holder.time.setText(DateUtil.getStringTimess(bean.getLive_lat()) + "-" + DateUtil.getStringEnd(bean.getLive_eat()));
        holder.itemView.setOnClickListener(v -> {
            if (event != null) {
                // getAdapterPosition is read at click time, so it follows later moves; it is
                // RecyclerView.NO_POSITION (-1) if the row was removed in the meantime.
                event.joinClass(list, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static final class HandViewHolder extends RecyclerView.ViewHolder {
        TextView title, course, time;

        HandViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.home_back_title);
            course = view.findViewById(R.id.home_back_course);
            time = view.findViewById(R.id.home_back_time);
        }
    }
}
