/*
 * Draws a bar chart in which each row is a StripView bar filled by the entry's count relative to a
 * shared maximum, with a label chosen by chart type: type 1 for days, type 2 for weeks and type 3
 * for months. The data, type and maximum live in static fields, so all instances share them and
 * the static StripViewHolder reads them directly. setListChart, setnum and setWeekChart each write
 * that state and redraw. The maximum has to be set with setnum before the bars scale to it.
 */
package io.dcloud.chengmei.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.chengmei.R;
import io.dcloud.chengmei.bean.cmtopic.CmChartBean;
import io.dcloud.chengmei.util.DateUtil;
import io.dcloud.chengmei.view.StripView;

import java.util.List;

public class StripAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private static final int TYPE_STRIP = 2;
    private static final int TYPE_DATE = 1;
    private CmChartBean.DataBean topicBean;
    /**
     * Static, so building a second StripAdapter replaces the list the first one draws from.
     */
    private static List<CmChartBean.DataBean>listChart;
    private static Context context;
    private static int type;
    private static int maxCount;
    private static List<CmChartBean.DataBean>weekChart;

    public StripAdapter( List<CmChartBean.DataBean>listChart, Context context) {
    this.listChart=listChart;
    this.context=context;
    }

    public List<CmChartBean.DataBean> getListChart() {
        return listChart;
    }

    public void setListChart( List<CmChartBean.DataBean> listChart,int type) {
        this.listChart = listChart;
        this.type=type;
        notifyDataSetChanged();
    }

    public void setWeekChart(List<CmChartBean.DataBean> weekChart) {
        this.weekChart = weekChart;
        notifyDataSetChanged();
    }

    public void setnum(int num){
        this.maxCount=num;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type, including TYPE_DATE at position 0, inflates layout_strip and gets a
        // StripViewHolder, so each row is bound as a bar.
        switch (viewType) {
            case TYPE_STRIP:
            case TYPE_DATE:
            default:
                return new StripViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_strip, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StripViewHolder) {
            ((StripViewHolder) holder).bindData(position);
        } else if (holder instanceof DateViewHolder) {
            ((DateViewHolder) holder).bindData(6,listChart);
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null here, since the count is read before any row is bound.
        return listChart.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_DATE;
        } else {
            return TYPE_STRIP;
        }
    }



    public static class StripViewHolder extends RecyclerView.ViewHolder {
        private final StripView stripView;
        private final TextView text;
        public StripViewHolder(View itemView) {
            super(itemView);
            stripView = (StripView) itemView.findViewById(R.id.strip);
            text=(TextView) itemView.findViewById(R.id.text);
        }

        void bindData(int position) {
            if (listChart == null) {
                return;
            }
        if (listChart.get(position).equals("0")){
               text.setText("  0  ");
            }else if (type==2){
               // A weekly label runs from this entry's date to one day before the next entry's
               // date, so a week starting on day D followed by one starting on D+7 reads D/(D+6).
               if (position<listChart.size()-1){
                String datePlus = DateUtil.datePlus(listChart.get(position + 1).getUpdate_at(), -1);
                text.setText(listChart.get(position).getUpdate_at()+"/"+datePlus);
               }else if (position==listChart.size()-1){
                text.setText("本周");
               }
            }else if (type==3){
                if (position==listChart.size()-1){
                   text.setText(" 本月 ");
                }else {
                    text.setText("    "+listChart.get(position).getUpdate_at()+"   ");
                }
            }else if (type==1){
                if (position==listChart.size()-1){
                    text.setText("今日");
                }else {
                    text.setText(listChart.get(position).getUpdate_at());
                }
            }
            // The denominator adds a quarter of the maximum as headroom, using integer division:
            // maxCount 100 gives 100 + 25 = 125, so a count of 100 fills 80%, while maxCount 3
            // gives 3 + 0 = 3. With maxCount 0 the float division gives Infinity or NaN rather
            // than throwing.
            stripView.setContentPercent((float)listChart.get(position).getNum() /(maxCount+maxCount/4));

            Log.i("TAG", "bindData: "+ listChart.get(position).getNum());
        }
    }

    public static class DateViewHolder extends RecyclerView.ViewHolder {
        private int maxValue;
        private final LinearLayout dates;



        public static DateViewHolder newInstance(ViewGroup parent) {
            return new DateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_date, parent, false));
        }

        public DateViewHolder(View itemView) {
            super(itemView);
            dates = (LinearLayout) itemView.findViewById(R.id.dates);
        }

        public void bindData(int maxValue, List<CmChartBean.DataBean>listChart) {
        }
    }
}
