/*
 * Shows a RecyclerView list of catalogue entries, each with a numbered title, a speaker line, a
 * study-progress percentage with an icon, and a duration, followed by one footer row. getItemCount
 * and getItemViewType reserve the position after the last entry for the footer, onCreateViewHolder
 * picks the holder by that type, and onBindViewHolder fills only entry holders. Progress and
 * duration come from each entry's rect list, falling back to 0% and to play_duration when it is
 * null or empty. A live status of 2 replaces the icon and duration with a waiting state and turns
 * clicks into a toast; other clicks go to the OnItemClickListener.
 */
package io.dcloud.chengmei.adapter.course;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.chengmei.R;
import io.dcloud.chengmei.bean.cmcourse.CmCourseTabBean;
import io.dcloud.chengmei.util.DateUtil;
import io.dcloud.chengmei.util.OtherUtils;
import io.dcloud.chengmei.util.ToastUtil;
import io.dcloud.chengmei.util.XMathUtil;

import java.util.List;

public class CmCopySowCatalogueAdapter extends RecyclerView.Adapter{
    private Drawable drawable;
    /**
     * Entries in display order; must be non-null because getItemCount reads its size, and
     * positions 0 to size-1 index it directly.
     */
    private List<CmCourseTabBean.DataBean.ListBean> list;
    /**
     * View type for the footer; it has to differ from the 0 that the base getItemViewType returns
     * for ordinary rows.
     */
    private static final int FOOT_VIEW=1;
    public Context mContext;
    public CmCopySowCatalogueAdapter(List<CmCourseTabBean.DataBean.ListBean> list, Context mContext){
        this.list=list;
        this.mContext = mContext;
    }
    /**
     * Swaps in the caller's list reference and redraws every row, footer included.
     */
    public void setData(List<CmCourseTabBean.DataBean.ListBean> list){
        this.list = list;
        notifyDataSetChanged();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Footer rows are inflated without a parent and use CmCourseCollQuesAdapter's holder type,
        // so the instanceof check in onBindViewHolder leaves them untouched.
        if (viewType == FOOT_VIEW) {
            View view = View.inflate(mContext, R.layout.foot_item_layout, null);
            return new CmCourseCollQuesAdapter.FootHolder(view);
        }
        // Inflated against the parent with attachToRoot false, so the parent's layout params apply
        // while the RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_copy_sow_catalogue, parent, false);
        return new HandViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HandViewHolder) {
            final HandViewHolder handHolder = (HandViewHolder) holder;
            // Only the first rect element drives the progress; the duration below looks at every
            // element.
            List<CmCourseTabBean.DataBean.ListBean.RectBean> rect = list.get(position).getRect();

            if (rect != null) {
                if (rect.size()>0) {
                    // lecture_at is the numerator and total_at the denominator of the percentage;
                    // total_at is a string that may be empty or non-numeric.
                    int finished_at = rect.get(0).getLecture_at();
                    String total_at = rect.get(0).getTotal_at();
                    if (!TextUtils.isEmpty(total_at)) {
                        boolean isNumeicTotal_at = OtherUtils.isNumeric(total_at);
                        if (isNumeicTotal_at) {
                            int total = Integer.valueOf(total_at);
                            // Computed in floating point so a share under 1% is still visible: 1
                            // of 300 gives d of about 0.33.
                            Double d = (Double.valueOf(finished_at) / (Double.valueOf(total))) * 100;
                            String pronum = XMathUtil.pronum(finished_at, total);
                            // A non-zero share below 1% is forced to read 1%, so some progress
                            // never shows as zero; with 1 of 300 the text is 学习进度1%.
                            if(d>0&&d<1){
                                handHolder.copy_sow_catalogue_ash_plan_text.setText("学习进度1%");
                                handHolder.copy_sow_catalogue_bright_img.setImageResource(R.drawable.ic_iv_copy_sow_catalogue_round);
                            }else{
                                // pronum must return either "NaN" or an integer string, or
                                // parseInt throws. "NaN" (a total of 0) shows as 0%.
                                if(!pronum.equals("NaN")){
                                    int parseInt = Integer.parseInt(pronum);
                                    // The finished icon needs more than 85: a value of 86 shows
                                    // it, 85 keeps the round icon.
                                    if(parseInt>85){
                                        handHolder.copy_sow_catalogue_bright_img.setImageResource(R.drawable.ic_iv_copy_sow_catalogue_finish);
                                    } else {
                                        handHolder.copy_sow_catalogue_bright_img.setImageResource(R.drawable.ic_iv_copy_sow_catalogue_round);
                                    }
                                    if (parseInt == 0) {
                                        handHolder.copy_sow_catalogue_ash_plan_text.setText("学习进度 0%");
                                    } else {

                                        handHolder.copy_sow_catalogue_ash_plan_text.setText("学习进度" + parseInt + "%");
                                    }
                                }else{
                                    handHolder.copy_sow_catalogue_ash_plan_text.setText("学习进度 0%");
                                    handHolder.copy_sow_catalogue_bright_img.setImageResource(R.drawable.ic_iv_copy_sow_catalogue_round);
                                }
                            }
                        }else{
                            // A non-numeric total shows as 0% with the round icon.
                            handHolder.copy_sow_catalogue_ash_plan_text.setText("学习进度 0%");
                            handHolder.copy_sow_catalogue_bright_img.setImageResource(R.drawable.ic_iv_copy_sow_catalogue_round);
                        }

                    }else{
                        // An empty total_at falls back to 0% with the round icon, as do an empty
                        // rect list and a null one below.
                        handHolder.copy_sow_catalogue_ash_plan_text.setText("学习进度 0%");
                        handHolder.copy_sow_catalogue_bright_img.setImageResource(R.drawable.ic_iv_copy_sow_catalogue_round);
                    }
                }else{
                    handHolder.copy_sow_catalogue_ash_plan_text.setText("学习进度 0%");
                    handHolder.copy_sow_catalogue_bright_img.setImageResource(R.drawable.ic_iv_copy_sow_catalogue_round);
                }
            }else{
                handHolder.copy_sow_catalogue_ash_plan_text.setText("学习进度 0%");
                handHolder.copy_sow_catalogue_bright_img.setImageResource(R.drawable.ic_iv_copy_sow_catalogue_round);
            }
            final String play_instructor = list.get(position).getPlay_instructor();
            handHolder.copy_sow_catalogue_ash_hand_text.setText("主讲人："+play_instructor);
            int ava_status = list.get(position).getLive_status();
            String play_name = list.get(position).getPlay_name();
                // Titles are numbered from 1 by adapter position, so position 0 with name X reads
                // 1.X.
                handHolder.copy_sow_catalogue_ash_title.setText((position+1)+"."+play_name);
            // This runs after the progress block so that, for status 2, the waiting icon
            // overwrites whichever progress icon was set there.
            if(ava_status==2){
                handHolder.copy_sow_catalogue_ash_time_text.setText("回放生成中");
                handHolder.copy_sow_catalogue_bright_img.setImageResource(R.drawable.ic_iv_copy_sow_catalogue_wait);
            }else{
                // With no rect entries, the duration comes from the entry's own play_duration.
                if(rect==null||rect.size()==0){
                    // play_duration is passed through DateUtil.changeMinute and the result is
                    // shown as minutes.
                    int time = list.get(position).getPlay_duration();
                    int i = DateUtil.changeMinute(time);
                    handHolder.copy_sow_catalogue_ash_time_text.setText("时长：" + i + "分钟");
                }else if(rect!=null){
                    if (rect.size()>0) {
                        // Each rect entry overwrites the time text, so the last entry wins.
                        for (int i = 0; i < rect.size(); i++) {
                            String total_at = rect.get(i).getTotal_at();
                            boolean isNumeicTotal_at = OtherUtils.isNumeric(total_at);
                            if (isNumeicTotal_at) {
                                int total = Integer.valueOf(total_at);
                                int minute = DateUtil.changeMinute(total);
                                handHolder.copy_sow_catalogue_ash_time_text.setText("时长：" + minute + "分钟");
                            }else{
                                handHolder.copy_sow_catalogue_ash_time_text.setText("时长:0分钟");
                            }
                        }
                    }

                }
            }
            // A new listener is attached on every bind, and it reads the live status from the list
            // at click time rather than reusing the value read above.
            handHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int live_status = list.get(position).getLive_status();
                    if(live_status==2){
                        ToastUtil.showText(mContext,"回放生成中,请耐心等待");
                    }else{
                        // Clicks on ready rows are dropped until setOnItemClickListener has been
                        // called.
                        if (mListener != null) {
                            mListener.OnItemClick(v, position);
                        }
                    }
                }
            });
        }
    }

    /**
     * Null until set; read only by the row click handler.
     */
    private CmCopySowCatalogueAdapter.OnItemClickListener mListener;//声明接口
    public void setOnItemClickListener(OnItemClickListener listener){
        mListener=listener;
    }

    /**
     * Receives the clicked row and its position, which is also its index in list because the
     * footer comes last.
     */
    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer; with an empty list the footer is the only row.
        return list.size()+1;
    }

    // the last position holds the footer
    @Override
    public int getItemViewType(int position) {
        // With 3 entries the count is 4, so position 3 gets FOOT_VIEW and positions 0 to 2 the
        // base type.
        if (position + 1 == getItemCount()) {
            return FOOT_VIEW;
        }
        return super.getItemViewType(position);
    }

    /**
     * Hides the progress bar and loading text and shows the completion text, so this footer always
     * marks the end of the list.
     */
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

    /**
     * Looks up the entry row's views once per holder so each bind only sets content.
     */
    final class HandViewHolder extends RecyclerView.ViewHolder {
        ImageView copy_sow_catalogue_ash_img;
        ImageView copy_sow_catalogue_bright_img;
        TextView copy_sow_catalogue_ash_title;
        TextView copy_sow_catalogue_ash_plan_text;
        TextView copy_sow_catalogue_ash_time_text;
        TextView copy_sow_catalogue_ash_hand_img_text;
        TextView copy_sow_catalogue_ash_hand_text;

        public HandViewHolder(View itemView) {
            super(itemView);
            copy_sow_catalogue_ash_img = itemView.findViewById(R.id.copy_sow_catalogue_ash_img);
            copy_sow_catalogue_bright_img = itemView.findViewById(R.id.copy_sow_catalogue_bright_img);
            copy_sow_catalogue_ash_title = (TextView) itemView.findViewById(R.id.copy_sow_catalogue_ash_title);
            copy_sow_catalogue_ash_plan_text = (TextView) itemView.findViewById(R.id.copy_sow_catalogue_ash_plan_text);
            copy_sow_catalogue_ash_time_text = (TextView) itemView.findViewById(R.id.copy_sow_catalogue_ash_time_text);
            copy_sow_catalogue_ash_hand_img_text=(TextView)itemView.findViewById(R.id.copy_sow_catalogue_ash_hand_img_text);
            copy_sow_catalogue_ash_hand_text=(TextView)itemView.findViewById(R.id.copy_sow_catalogue_ash_hand_text);
        }
    }


}
