/*
 * Lists the lessons of one audition group, showing each lesson's name, speaker and duration in
 * minutes, with no footer. Clicking a row passes the lesson and its index to the EventT set
 * through setEvent, which the enclosing group adapter forwards outward. A nested ImageSpan
 * subclass draws its drawable centred on the text line, nudged up by 3 pixels.
 */
package io.dcloud.chengmei.adapter.course;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.chengmei.R;
import io.dcloud.chengmei.bean.cmcourse.CmAuditionBean;
import io.dcloud.chengmei.util.DateUtil;
import io.dcloud.chengmei.view.RoundedBackgroundSpan;

import java.util.List;

public class CmCourseAuditionTwoAdapter extends RecyclerView.Adapter{
    private Drawable drawable;
    /**
     * One row per element; getItemCount returns its size with no extra footer row.
     */
    private List<CmAuditionBean.DataBean.PlayClBean> list;
    public Context mContext;
    private RoundedBackgroundSpan span;
    /**
     * Must be set before any row is clicked, because the click handler calls it without a null
     * check.
     */
    private EventT event;
    public CmCourseAuditionTwoAdapter(List<CmAuditionBean.DataBean.PlayClBean> list, Context mContext){
        this.list=list;
        this.mContext = mContext;
    }
    public void setData(List<CmAuditionBean.DataBean.PlayClBean> list){
        this.list = list;
        notifyDataSetChanged();
    }
    /**
     * Returns this so the call can be chained onto construction.
     */
    public CmCourseAuditionTwoAdapter setEvent(EventT vent){
        this.event = vent;
        return this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_playback_two, parent, false);
        return new HandViewHolder(view);
    }
    public interface EventT{
        void joinClass(CmAuditionBean.DataBean.PlayClBean pl,int position);
    }
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // The cast is unconditional because onCreateViewHolder only ever makes HandViewHolder.
        HandViewHolder handHolder = (HandViewHolder) holder;
        // Final so the click listener below captures this exact bean.
        final CmAuditionBean.DataBean.PlayClBean playClBean = list.get(position);
        int play_duration = playClBean.getPlay_duration();
        // play_duration goes through DateUtil.changeMinute before being shown as minutes.
        int minute = DateUtil.changeMinute(play_duration);
        handHolder.course_audition_time.setText("时长："+minute+"分钟");
        handHolder.course_audition_text.setText("主讲人："+playClBean.getPlay_instructor());
        handHolder.name.setText(playClBean.getPlay_name());
        handHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the bean and this adapter's own index; the group adapter replaces the
                // index with its group position.
                event.joinClass(playClBean,position);
            }
        });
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
        return list.size();
    }


    /**
     * Maps the three text views that binding fills.
     */
    final class HandViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView course_audition_time;
        TextView course_audition_text;

        public HandViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.collect_course_titie);
            course_audition_time = itemView.findViewById(R.id.course_time);
            course_audition_text = itemView.findViewById(R.id.collect_course_number);
        }
    }
    /**
     * Centres its drawable vertically on the line's glyphs instead of on the baseline.
     */
    public class CenterAlignImageSpan extends ImageSpan {

        public CenterAlignImageSpan(Drawable b) {
            super(b);
        }

        public CenterAlignImageSpan(Bitmap b) {
            super(b);
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text,
                         int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
            Drawable b = getDrawable();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // Midpoint of the glyph box minus half the drawable height: with y 100, ascent -30,
            // descent 8 and a drawable bottom of 20, (108 + 70) / 2 - 10 gives 79.
            int transY = ((y + fm.descent + y + fm.ascent) / 2
                    - b.getBounds().bottom / 2);
            // save and restore keep the translation from leaking into later drawing on the same
            // canvas.
            canvas.save();
            // The extra 3-pixel lift moves the example's 79 up to 76.
            canvas.translate(x, transY - 3);
            b.draw(canvas);
            canvas.restore();
        }
    }
}
