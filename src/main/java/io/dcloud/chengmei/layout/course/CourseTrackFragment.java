/*
 * Shows the learning track per day, reloaded on each resume through load. Each row gives the day,
 * the lesson count and the minutes computed by DateUtil.
 */
package io.dcloud.chengmei.layout.course;

import io.dcloud.chengmei.bean.cmcourse.CmCourseTrackBean;
import io.dcloud.chengmei.presenter.course.CourseTrackPresenter;
import io.dcloud.chengmei.util.DateUtil;

import java.util.HashMap;

/**
 * 学习轨迹：每天听课的时长与节数
 */
public class CourseTrackFragment extends CourseListFragment<CourseTrackPresenter> {

    @Override
    protected void initData() {
        basePresenter = new CourseTrackPresenter(this);
    }

    @Override
    protected void load() {
        basePresenter.track(header(), new HashMap<>());
    }

    @Override
    public void onScuess(Object o) {
        // A null empty means the views are gone, so late responses are dropped.
        if (empty == null || !(o instanceof CmCourseTrackBean)) {
            return;
        }
        CmCourseTrackBean bean = (CmCourseTrackBean) o;
        if (bean.getErr() != 0) {
            show(null, bean.getMsg(), null);
            return;
        }
        show(bean.getData(), "暂无学习轨迹", (holder, item, position) -> {
            holder.name.setText(item.getDay());
            // Minutes come from DateUtil.getMin on lecture_at; these rows have no click action.
            holder.info.setText("听课" + item.getPlay_count() + "节，共" + DateUtil.getMin(item.getLecture_at()) + "分钟");
        });
    }
}
