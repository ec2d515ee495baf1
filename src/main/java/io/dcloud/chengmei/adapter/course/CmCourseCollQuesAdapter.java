/*
 * Shows a subject's classes in a RecyclerView, ending with a fixed footer row, or shows a single
 * retry row when loading failed. The list constructor takes loaded classes plus data1, the
 * recently studied classes used to mark rows. The neterror constructor starts with an empty list
 * and a fragment whose refreshData the retry button calls. getItemCount and getItemViewType both
 * check neterror first, so setNeterror switches the whole list between one net row and classes
 * plus footer. courseName appears on every class row and is refreshed through setCourseName.
 */
package io.dcloud.chengmei.adapter.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.chengmei.R;
import io.dcloud.chengmei.bean.cmcourse.CmClassBean;
import io.dcloud.chengmei.layout.course.CourseTabFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 科目下的班级列表，最后一行为底部；网络失败时只显示一行网络错误(点重试重新加载)
 */
public class CmCourseCollQuesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Class rows use the default type 0 from super.getItemViewType, which matches neither
     * constant, so onCreateViewHolder falls through to HandViewHolder for them.
     */
    private static final int FOOT_VIEW = 1;
    private static final int NET_VIEW = 2;
    private List<CmClassBean.DataBean.ListBean> list;
    /**
     * Only s_id is compared, in isRecent; it may be null, and then no row is marked.
     */
    private List<CmClassBean.Data1Bean> data1;
    private Context mContext;
    /**
     * Set only by the neterror constructor; while it is null the retry click does nothing.
     */
    private CourseTabFragment fragment;
    private boolean neterror;
    private String courseName;

    public CmCourseCollQuesAdapter(List<CmClassBean.DataBean.ListBean> list, Context context, List<CmClassBean.Data1Bean> data1) {
        this.list = list;
        this.mContext = context;
        this.data1 = data1;
    }

    public CmCourseCollQuesAdapter(boolean neterror, Context context, CourseTabFragment fragment) {
        this.neterror = neterror;
        this.mContext = context;
        this.fragment = fragment;
        this.list = new ArrayList<>();
    }

    public void setCourseName(String name) {
        this.courseName = name;
        notifyDataSetChanged();
    }

    public void setNeterror(boolean neterror) {
        this.neterror = neterror;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == NET_VIEW) {
            return new NetHolder(LayoutInflater.from(mContext).inflate(R.layout.item_course_tab_net, parent, false));
        }
        if (viewType == FOOT_VIEW) {
            // Inflated without a parent, so layout_ attributes on the footer layout's root are not
            // applied.
            return new FootHolder(View.inflate(mContext, R.layout.foot_item_layout, null));
        }
        return new HandViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_course_tab_class, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NetHolder) {
            // 重试：由列表页重新请求
            ((NetHolder) holder).retry.setOnClickListener(v -> {
                if (fragment != null) {
                    fragment.refreshData();
                }
            });
        } else if (holder instanceof HandViewHolder) {
            HandViewHolder handHolder = (HandViewHolder) holder;
            // position is always below list.size() here, because the last position is the footer
            // and in net-error mode no class row is bound.
            CmClassBean.DataBean.ListBean bean = list.get(position);
            String name = bean.getS_name();
            // A non-zero year is prefixed with no separator: year 3 and name A show "3A"; year 0
            // shows just the name.
            if (bean.getS_year() != 0) {
                name = bean.getS_year() + name;
            }
            handHolder.name.setText(name);
            handHolder.subject.setText(courseName);
            // s_typ 2 shows 直播; any other value, 0 included, shows 录播.
            handHolder.type.setText(bean.getS_typ() == 2 ? "直播" : "录播");
            // 最近学习过的班级加标记
            handHolder.recent.setVisibility(isRecent(bean.getS_id()) ? View.VISIBLE : View.GONE);
            handHolder.itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    // position is the value captured when the row was bound, and the listener
                    // treats it as an index into list.
                    mListener.OnItemClick(v, position);
                }
            });
        }
    }

    /**
     * Linear scan of data1 for a matching s_id, run once for each bound row.
     */
    private boolean isRecent(int sid) {
        if (data1 != null) {
            for (CmClassBean.Data1Bean bean : data1) {
                if (bean.getS_id() == sid) {
                    return true;
                }
            }
        }
        return false;
    }

    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }

    /**
     * Count is 1 in net-error mode, otherwise list size plus the footer, so an empty list still
     * shows the footer alone.
     */
    @Override
    public int getItemCount() {
        if (neterror) {
            return 1;
        }
        // 最后一行为底部
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (neterror) {
            return NET_VIEW;
        }
        // The last position is the footer: with 3 classes the count is 4, and position 3 returns
        // FOOT_VIEW.
        if (position + 1 == getItemCount()) {
            return FOOT_VIEW;
        }
        return super.getItemViewType(position);
    }

    /**
     * 底部：只显示“没有更多了~”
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
            // The footer is static: the spinner and loading text are hidden and only the
            // completion text is shown.
            mTvFoot.setVisibility(View.GONE);
            load_text.setVisibility(View.GONE);
            foot_lin = itemView.findViewById(R.id.foot_lin);
            load_complete.setVisibility(View.VISIBLE);
            load_complete.setText("没有更多了~");
        }
    }

    static class NetHolder extends RecyclerView.ViewHolder {
        TextView retry;

        NetHolder(View itemView) {
            super(itemView);
            retry = itemView.findViewById(R.id.course_tab_net_retry);
        }
    }

    final class HandViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView subject;
        TextView type;
        TextView recent;

        HandViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.course_tab_class_name);
            subject = itemView.findViewById(R.id.course_tab_class_subject);
            type = itemView.findViewById(R.id.course_tab_class_type);
            recent = itemView.findViewById(R.id.course_tab_class_recent);
        }
    }
}
