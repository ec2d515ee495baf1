/*
 * Shows playback streams grouped under a time label. Each row has a heading derived from its label
 * and a nested vertical list of that group's streams, sorted by live_lat in descending order and
 * shown by CmPlaybackTimeTwoAdapter. A tap inside a nested list goes through that adapter's
 * callback and is forwarded unchanged to this adapter's EventT. setData swaps in a new group list
 * and redraws every row.
 */
package io.dcloud.chengmei.adapter.live;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.chengmei.R;
import io.dcloud.chengmei.bean.cmlive.CmLiveStreamBean;
import io.dcloud.chengmei.bean.cmlive.CmLiveStreamListBean;
import io.dcloud.chengmei.util.DateUtil;
import io.dcloud.chengmei.util.SortListUtil;

import java.util.List;

public class CmPlaybackTimeAdapter extends RecyclerView.Adapter {
    /**
     * Each element is one time group. setData replaces the reference, and getItemCount reads its
     * size.
     */
    private List<CmLiveStreamListBean> list;

    public Activity mContext;
    private EventT vent;

    public CmPlaybackTimeAdapter(List<CmLiveStreamListBean> list, Activity mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    public void setData(List<CmLiveStreamListBean> list){
        this.list = list;
        notifyDataSetChanged();
    }

    public CmPlaybackTimeAdapter setEvent(EventT event) {
        this.vent = event;
        return this;
    }

    public interface EventT {
        /**
         * Receives the stream list and index exactly as the nested adapter reports them.
         */
        void joinClass(List<CmLiveStreamBean.DataBean.ListBean> lb,int p);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_play_back_time, parent, false);
        return new HandViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HandViewHolder holder1 = (HandViewHolder) holder;
        String time = this.list.get(position).getTime();
        List<CmLiveStreamBean.DataBean.ListBean> list = this.list.get(position).getList();
        int position_vids = this.list.get(position).getPosition();

        holder1.collect_course_background.setText(time);
        // time is formatted as "<year>年<month...>"
        String[] s = time.split("年");
        // The label must contain "年", with digits before it: otherwise s[1] is out of bounds or
        // valueOf throws. For the current year, only the text after 年 is shown, minus one leading
        // zero, so "<current year>年07..." shows "7...". Any other year shows the full label.
        boolean currentYea = DateUtil.isCurrentYea(Integer.valueOf(s[0]));
        String time_x = s[1];
        if (currentYea) {
            if (time_x.startsWith("0")) {
                String substring = time_x.substring(1);
                holder1.collect_course_background.setText(substring);
            }else {
                holder1.collect_course_background.setText(time_x);
            }
        }else {
            holder1.collect_course_background.setText(time);
        }

        // When there is no inner list, the row's nested list is emptied, so a recycled holder shows
        // no other group's streams.
        if (list != null) {
            // Sorting by the live_lat field, descending, puts the newest streams first. The
            // group's position is handed to the nested adapter along with the list.
            List<CmLiveStreamBean.DataBean.ListBean> listBeans = SortListUtil.sort(list, "live_lat", "desc");
            CmPlaybackTimeTwoAdapter mAdapter = new CmPlaybackTimeTwoAdapter(listBeans,mContext,position);
            // A fresh layout manager and nested adapter are built on every bind, so a recycled
            // holder never keeps a previous group's streams.
            holder1.collect_course_recyclerView.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.VERTICAL,false));
            holder1.collect_course_recyclerView.setAdapter(mAdapter);
            // The lambda reads vent when a nested item is tapped, so a callback set after binding
            // is still used.
            mAdapter.setEvent((listx, i) -> vent.joinClass(listx,i));
        }else {
            holder1.collect_course_recyclerView.setAdapter(null);
        }
    }



    public void setOnItemClickListener(OnItemClickListener mListener) {

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the heading TextView and the nested RecyclerView for each inflated row.
     */
    final class HandViewHolder extends RecyclerView.ViewHolder {

        TextView collect_course_background;
        RecyclerView collect_course_recyclerView;
        public HandViewHolder(View view) {
            super(view);
            collect_course_background = ((TextView) view.findViewById(R.id.collect_course_background));
            collect_course_recyclerView = (view.findViewById(R.id.collect_course_recyclerView));
        }
    }


    public interface OnItemClickListener {
        void OnItemClick(View v, int position);
    }

}
