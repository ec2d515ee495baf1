/*
 * Shows the user's saved courses and refreshes them on every resume, so changes made in opened
 * pages appear on return. Each row shows the year plus the name and a live or recorded label. A
 * tap stores the course id and year in shared preferences, then starts the live lesson list or the
 * recorded catalogue with the same s_id and s_name extras.
 */
package io.dcloud.chengmei.layout.course;

import android.content.Intent;

import io.dcloud.chengmei.base.Constants;
import io.dcloud.chengmei.bean.cmbean.CmCollListBean;
import io.dcloud.chengmei.presenter.course.CollectCourseListPresenter;
import io.dcloud.chengmei.util.SharedPreferencesUtil;
import io.dcloud.chengmei.util.ToastUtil;

import java.util.HashMap;

/**
 * 收藏的课程；点一门课与课程分类页一样打开：录播进目录，直播进直播课
 */
public class CollectCourseActiity extends CourseListActivity<CollectCourseListPresenter> {

    @Override
    protected void initData() {
        basePresenter = new CollectCourseListPresenter(this);
        title.setText("收藏课程");
    }

    @Override
    protected void onResume() {
        super.onResume();
        showLoading();
        // Loading here rather than in initData reloads the list each time the user comes back from
        // a course page.
        basePresenter.co_list(head(), new HashMap<>());
    }

    @Override
    public void onScuess(Object o) {
        dismissLoading();
        if (title == null || !(o instanceof CmCollListBean)) {
            return;
        }
        CmCollListBean bean = (CmCollListBean) o;
        if (bean.getErr() != 0) {
            ToastUtil.showText(this, bean.getMsg());
            return;
        }
        show(bean.getData(), "暂无收藏的课程", (holder, item, position) -> {
            // Example: year 5 and name Math give "5Math"; year 0 shows the name alone. The same
            // string becomes the next page's title.
            String s_name = item.getS_year() != 0 ? item.getS_year() + item.getS_name() : item.getS_name();
            holder.name.setText(s_name);
            holder.info.setText(item.getS_typ() == 2 ? "直播课" : "录播课");
            holder.itemView.setOnClickListener(v -> open(item, s_name));
        });
    }

    private void open(CmCollListBean.DataBean item, String s_name) {
        int s_id = item.getS_id();
        // courseId and the year are stored for both course kinds; SUBJECT is stored only for
        // recorded ones.
        SharedPreferencesUtil.getInstance(this).putSP("courseId", s_id + "");
        SharedPreferencesUtil.getInstance(this).putSP(Constants.DOWNYEAR, item.getS_year() + "");
        Intent intent;
        // s_typ 2 opens the live lesson list; every other value is treated as recorded, matching
        // the row label.
        if (item.getS_typ() == 2) {
            intent = new Intent(this, LiveLessonActivity.class);
        } else {
            SharedPreferencesUtil.getInstance(this).putSP(Constants.SUBJECT, s_id + "");
            intent = new Intent(this, CopySowCatalogueActivity.class);
            // The recorded catalogue receives stype 1 and the year, which it passes on to the
            // player.
            intent.putExtra("stype", 1);
            intent.putExtra("years", item.getS_year());
        }
        intent.putExtra("s_id", s_id + "");
        intent.putExtra("s_name", s_name);
        startActivity(intent);
    }
}
