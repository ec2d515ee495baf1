/*
 * Base for the course-area list pages. Subclasses create their presenter in initData, then call
 * show with the data, an empty text and a row binder. They reuse the back button and the failure
 * handling, where any failure replaces the content with a hint to go back and retry.
 */
package io.dcloud.chengmei.layout.course;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import io.dcloud.chengmei.R;
import io.dcloud.chengmei.adapter.course.CourseLineAdapter;
import io.dcloud.chengmei.base.BaseActivity;
import io.dcloud.chengmei.base.data.BasePresenter;
import io.dcloud.chengmei.base.data.IView;

import java.util.List;

/**
 * 课程区列表页的公共部分：标题栏（返回、标题）、列表与空白提示
 */
public abstract class CourseListActivity<P extends BasePresenter> extends BaseActivity<P> implements IView {
    @BindView(R.id.course_title)
    protected TextView title;
    @BindView(R.id.course_list)
    protected RecyclerView list;
    @BindView(R.id.course_empty)
    protected TextView empty;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_course_list;
    }

    @Override
    protected void initView() {
        // The layout manager is set once here; subclasses only attach adapters, through show.
        list.setLayoutManager(new LinearLayoutManager(this));
    }

    @OnClick(R.id.course_back)
    public void onBack(View view) {
        finish();
    }

    /** 有数据显示列表，没有显示提示 */
    protected <T> void show(List<T> data, String emptyText, CourseLineAdapter.Binder<T> binder) {
        // null and empty lists are treated alike; for example, show(null, msg, null) just shows
        // msg.
        boolean none = data == null || data.isEmpty();
        list.setVisibility(none ? View.GONE : View.VISIBLE);
        empty.setVisibility(none ? View.VISIBLE : View.GONE);
        // The empty text is set even when rows exist; it simply stays hidden then.
        empty.setText(emptyText);
        if (!none) {
            // A new adapter is created on each call, and the binder is only needed when data is
            // non-empty.
            list.setAdapter(new CourseLineAdapter<>(data, binder));
        }
    }

    @Override
    public void onFaile(String msg) {
        dismissLoading();
        // empty is null after unbind, so a failure that arrives after the page is gone is dropped.
        if (empty != null) {
            show(null, "数据加载失败，请返回重试", null);
        }
    }
}
