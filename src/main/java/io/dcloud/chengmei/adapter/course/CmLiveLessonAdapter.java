/*
 * Shows a list of live lessons in a RecyclerView, followed by one footer row reading 没有更多了~. Each
 * lesson row shows the instructor, the courseware title, a watched percentage with a status icon,
 * and a duration text, all taken from the list item and its rect entries. The adapter fields
 * pronum and progressValue are shared by every bind. Callers replace the data with setData and
 * receive row taps through OnItemClickListener, which gets the position of the bound row.
 */
package io.dcloud.chengmei.adapter.course;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.style.ImageSpan;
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
import io.dcloud.chengmei.bean.cmlive.LiveVideoBean;
import io.dcloud.chengmei.util.DateUtil;
import io.dcloud.chengmei.util.XMathUtil;
import io.dcloud.chengmei.view.RoundedBackgroundSpan;

import java.util.List;

/**
 * 直播课程适配器
 *
 */
public class CmLiveLessonAdapter extends RecyclerView.Adapter {

    /**
     * Must be non-null, because getItemCount reads its size. It holds lesson rows only; the footer
     * is added on top by getItemCount.
     */
    private List<LiveVideoBean.DataBean.ListBean> list;

    public CmLiveLessonAdapter(List<LiveVideoBean.DataBean.ListBean> list, Context Context) {
        this.list = list;
        mContext = Context;
    }

    /**
     * Replaces the list reference and redraws all rows, footer included.
     */
    public void setData(List<LiveVideoBean.DataBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public Context mContext;
    /**
     * Returned by getItemViewType for the footer only; lesson rows get the default type from
     * super.
     */
    private static final int FOOT_VIEW = 1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The footer is inflated with no parent, while lesson rows are inflated against parent
        // without attaching, so their layout params come from the RecyclerView.
        if (viewType == FOOT_VIEW) {
            View view = View.inflate(mContext, R.layout.foot_item_layout, null);
            return new FootHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_copy_sow_catalogue, parent, false);
            return new HandViewHolder(view);
        }
    }

    private Drawable background;
    private int progressValue;
    private String pronum;
    private RoundedBackgroundSpan span;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HandViewHolder) {
            final HandViewHolder holder1 = (HandViewHolder) holder;
            // An instructor that is null or empty hides the label, so a recycled row never shows
            // the previous row's host.
            boolean empty = TextUtils.isEmpty(list.get(position).getLive_instructor());
            if (empty) {
                holder1.live_lesson_hand_text.setVisibility(View.GONE);

            } else {
                if (list.get(position).getLive_instructor().length() > 0) {
                    holder1.live_lesson_hand_text.setVisibility(View.VISIBLE);
                    holder1.live_lesson_hand_text.setText(list.get(position).getLive_instructor());
                }

            }

            //Duration 时长
            final int live_duration = list.get(position).getLive_duration();
            // Used below as the duration text when a rect entry has no total_at.
            final int min = DateUtil.changeMinute(live_duration);
//            Duration 直播的时长 total_at观看的时长 lecture_at听课的时长 rect小于1% 都显示1% 大于1小于100%取整数,大于85%显示完成对号
            List<LiveVideoBean.DataBean.ListBean.RectBean> rect = list.get(position).getRect();
            // pronum is reset for each row, so a rect entry without total_at shows 0%, not the
            // previous row's progress.
            pronum = null;
            // Every rect entry overwrites the icon and the percentage text, so the last entry
            // decides what the row shows.
            if (rect != null && rect.size() > 0) {
                for (int i = 0; i < rect.size(); i++) {
                    int lecture_at = rect.get(i).getLecture_at();
                    final String total_at = rect.get(i).getTotal_at();
                    if (total_at != null) {
                        // A total_at of "0" would divide by zero, so live_duration becomes the
                        // denominator instead.
                        if (!total_at.equals("0")) {
                            Double lectureAt = Double.valueOf(lecture_at);
                            Double totalAt = Double.valueOf(total_at);
                            Double result = lectureAt / totalAt * 100;
                            // Rounds very small shares up: lecture_at 3 with total_at "600" gives
                            // 0.5, which shows as 已看1% instead of 0%.
                            if (result > 0 && result < 1) {
                                pronum = "1";
                            } else {
                                pronum = XMathUtil.pronum(lecture_at, Integer.valueOf(total_at));
                            }
                        } else {
                            pronum = XMathUtil.pronum(lecture_at, Integer.valueOf(live_duration));
                        }


                    }
                    // Only a non-empty string other than "NaN" is parsed as an integer; anything
                    // else shows 0% with the round icon.
                    if (!TextUtils.isEmpty(pronum) && !pronum.equals("NaN")) {
                        progressValue = Integer.valueOf(pronum);
                        // Above 85 the finish icon is used; 85 itself still shows the round icon.
                        if (progressValue > 85) {
                            holder1.live_lesson_img.setImageResource(R.drawable.ic_iv_copy_sow_catalogue_finish);
                        } else {
                            holder1.live_lesson_img.setImageResource(R.drawable.ic_iv_copy_sow_catalogue_round);
                        }
                        if (progressValue==0){
                            holder1.live_lesson_plan_text.setText("已看0%");
                        }else {
                            holder1.live_lesson_plan_text.setText("已看" + progressValue + "%");
                        }

                    } else {
                        holder1.live_lesson_plan_text.setText("已看0%");
                        holder1.live_lesson_img.setImageResource(R.drawable.ic_iv_copy_sow_catalogue_round);

                    }

                }

            } else {
                holder1.live_lesson_plan_text.setText("已看0%");
                holder1.live_lesson_img.setImageResource(R.drawable.ic_iv_copy_sow_catalogue_round);
            }

            String courseName = list.get(position).getLive_courseware();
            holder1.live_lesson_title.setText(courseName);

            background = mContext.getResources().getDrawable(R.drawable.new_live_lesson_background);
            // This runs after the progress icon was set, so state 2 replaces that icon with the
            // wait icon and shows a replay-pending text instead of a duration.
            if (list.get(position).getLive_states() == 2) {
                holder1.live_lesson_time_text.setText("回放生成中");

                holder1.live_lesson_img.setImageResource(R.drawable.ic_iv_copy_sow_catalogue_wait);
            } else if (rect == null || rect.size() == 0) {
                int changeMinute = DateUtil.changeMinute(list.get(position).getLive_duration());
                holder1.live_lesson_time_text.setText( "时长：" + changeMinute + "分钟");

            } else if (rect != null && rect.size() > 0) {
                // As above, the last rect entry's total_at sets the duration text; an entry
                // without total_at falls back to the live duration.
                for (int i = 0; i < rect.size(); i++) {

                    // Integer.valueOf throws NumberFormatException if total_at is not an integer
                    // string.
                    int changeMinute = rect.get(i).getTotal_at() == null ? min : DateUtil.changeMinute(Integer.valueOf(rect.get(i).getTotal_at()));
                    holder1.live_lesson_time_text.setText( "时长：" + changeMinute + "分钟");
                }

            }

            // The listener reports the position captured at bind time, and it checks mListener on
            // each click, so a listener set after binding still works.
            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.OnItemClick(v, position);
                    }
                }
            });


        }
    }


    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener Listener) {
        this.mListener = Listener;
    }

    public interface OnItemClickListener {

        void OnItemClick(View v, int index);
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the footer, so an empty list still shows one footer row.
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position, which equals list.size(), is the footer, so onBindViewHolder never
        // reads list at that index.
        if (position + 1 == getItemCount()) {
            return FOOT_VIEW;
        }
        return super.getItemViewType(position);
    }

    /**
     * Holds the lesson row views; they are looked up once here so binds do not search the layout
     * again.
     */
    final class HandViewHolder extends RecyclerView.ViewHolder {
        ImageView live_lesson_ash_img;
        ImageView live_lesson_img;
        TextView live_lesson_title;//标题
        TextView live_lesson_plan_text;
        TextView live_lesson_time_text;//时长
        TextView live_lesson_hand_text;//主持人

        public HandViewHolder(View itemView) {
            super(itemView);
            live_lesson_ash_img = itemView.findViewById(R.id.copy_sow_catalogue_ash_img);
            live_lesson_img = itemView.findViewById(R.id.copy_sow_catalogue_bright_img);
            live_lesson_title = itemView.findViewById(R.id.copy_sow_catalogue_ash_title);
            live_lesson_plan_text = itemView.findViewById(R.id.copy_sow_catalogue_ash_plan_text);
            live_lesson_time_text = itemView.findViewById(R.id.copy_sow_catalogue_ash_time_text);
            live_lesson_hand_text = itemView.findViewById(R.id.copy_sow_catalogue_ash_hand_text);

        }

    }


    /**
     * The footer is fixed when it is created: the progress bar and the loading text stay hidden,
     * and only the no-more text is shown.
     */
    static class FootHolder extends RecyclerView.ViewHolder {
        private ProgressBar mTvFoot;
        private TextView load_text;
        private TextView load_complete;
        private RelativeLayout foot_lin;

        public FootHolder(View view) {
            super(view);
            mTvFoot = view.findViewById(R.id.mtv_foot);
            load_text = view.findViewById(R.id.load_text);
            load_complete = view.findViewById(R.id.load_complete);
            mTvFoot.setVisibility(View.GONE);
            load_text.setVisibility(View.GONE);
            foot_lin = view.findViewById(R.id.foot_lin);
            load_complete.setVisibility(View.VISIBLE);
            load_complete.setText("没有更多了~");

        }
    }

    /**
     * Draws its drawable centred on the text line instead of sitting on the baseline.
     */
    public class CenterAlignImageSpan extends ImageSpan {

        public CenterAlignImageSpan(Drawable b) {
            super(b);
        }

        public CenterAlignImageSpan(Bitmap b) {
            super(b);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                         int top, int y, int bottom, Paint paint) {
            Drawable b = getDrawable();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // Finds the middle of the text, which is the baseline plus the mean of ascent and
            // descent, then subtracts half the drawable height. For example, y=100, ascent=-40,
            // descent=10 and bounds.bottom=20 give (200-30)/2-10=75.
            int transY = (((y + y + fm.descent + fm.ascent) / 2) - (b.getBounds().bottom / 2));// 计算y方向的位移
            // save and restore keep the translation from affecting later drawing on the shared
            // canvas.
            canvas.save();
            // The extra 3 pixels lift the image slightly above the computed centre.
            canvas.translate(x, transY - 3);// 绘制图片位移一段距离
            b.draw(canvas);
            canvas.restore();

        }
    }
}
