/*
 * Base for the lists inside the course record page. Subclasses create their presenter in initData
 * and implement load, which runs on every onResume, so data is fetched again whenever the fragment
 * returns to the foreground. Responses are passed to show, which switches between the list and the
 * empty text.
 */
package io.dcloud.chengmei.layout.course;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import io.dcloud.chengmei.R;
import io.dcloud.chengmei.adapter.course.CourseLineAdapter;
import io.dcloud.chengmei.base.BaseFragment;
import io.dcloud.chengmei.base.data.BasePresenter;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.util.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上课记录页里的列表（听课历史、学习轨迹）：每次回到页面重新加载
 */
public abstract class CourseListFragment<P extends BasePresenter> extends BaseFragment<P> implements IView {
    @BindView(R.id.course_list)
    protected RecyclerView list;
    @BindView(R.id.course_empty)
    protected TextView empty;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_course_list;
    }

    @Override
    protected void initView(View view) {
        list.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one, so it also performs the initial load.
        load();
    }

    /**
     * Must start the request; because onResume calls it, it can run many times during one
     * fragment's life.
     */
    protected abstract void load();

    /** 有数据显示列表，没有显示提示 */
    protected <T> void show(List<T> data, String emptyText, CourseLineAdapter.Binder<T> binder) {
        // null and empty lists are treated alike, so show(null, msg, null) shows only msg.
        boolean none = data == null || data.isEmpty();
        list.setVisibility(none ? View.GONE : View.VISIBLE);
        empty.setVisibility(none ? View.VISIBLE : View.GONE);
        empty.setText(emptyText);
        if (!none) {
            // binder is used only here, so it may be null when data is empty.
            list.setAdapter(new CourseLineAdapter<>(data, binder));
        }
    }

    protected Map<String, Object> header() {
        Map<String, Object> header = new HashMap<>();
        // The stored token is sent as the Authorization header on every request.
        header.put("Authorization", SharedPreferencesUtil.getInstance(getContext()).getSP("token"));
        return header;
    }

    @Override
    public void onFaile(String msg) {
        // Skips failures that arrive after the views are unbound.
        if (empty != null) {
            show(null, "数据加载失败", null);
        }
    }
}
