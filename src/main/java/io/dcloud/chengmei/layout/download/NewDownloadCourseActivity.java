/*
 * Shows the course-download screen with an empty message and makes no request, so onScuess has
 * nothing to handle. When a downloading project name is saved, it is put on a line above the
 * message, for example "X\n暂无下载的课程".
 */
package io.dcloud.chengmei.layout.download;

import android.text.TextUtils;

import io.dcloud.chengmei.base.Constants;
import io.dcloud.chengmei.base.data.BasePresenter;
import io.dcloud.chengmei.layout.course.CourseListActivity;
import io.dcloud.chengmei.util.SharedPreferencesUtil;

/**
 * 已下载的课程（当前项目）。视频下载由 CC 点播服务的 SDK 完成，这里是它的替身，不下载视频，
 * 所以列表总是空的
 */
public class NewDownloadCourseActivity extends CourseListActivity<BasePresenter> {

    @Override
    protected void initData() {
        String project = SharedPreferencesUtil.getInstance(this).getSP(Constants.downloadingProName);
        title.setText("课程下载");
        show(null, (TextUtils.isEmpty(project) ? "" : project + "\n") + "暂无下载的课程", null);
    }

    @Override
    public void onScuess(Object o) {
    }
}
