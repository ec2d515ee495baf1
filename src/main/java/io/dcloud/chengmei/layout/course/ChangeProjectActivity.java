/*
 * Requests the interest projects and lists them, marking the one whose id matches the stored trial
 * pid. Tapping a row stores that item, wrapped in a one-element list, under the trial key and
 * closes the page. The page that is shown again afterwards reads the new choice.
 */
package io.dcloud.chengmei.layout.course;

import io.dcloud.chengmei.R;
import io.dcloud.chengmei.base.Constants;
import io.dcloud.chengmei.bean.cmbean.CmInterestBean;
import io.dcloud.chengmei.presenter.my.InterestedPresenter;
import io.dcloud.chengmei.util.GsonUtil;
import io.dcloud.chengmei.util.SharedPreferencesUtil;
import io.dcloud.chengmei.util.ToastUtil;

import java.util.Collections;

/**
 * 切换试听课的项目（非学员的课程页）：选中的项目以 like_list 同样的 json 存为体验课程列表，
 * 回到课程页后按它加载试听课
 */
public class ChangeProjectActivity extends CourseListActivity<InterestedPresenter> {

    @Override
    protected void initData() {
        basePresenter = new InterestedPresenter(this);
        title.setText("切换项目");
        showLoading();
        basePresenter.intest();
    }

    @Override
    public void onScuess(Object o) {
        dismissLoading();
        // title is null once views are unbound, so a response that arrives after the page closed
        // is ignored, as are results of any other type.
        if (title == null || !(o instanceof CmInterestBean)) {
            return;
        }
        CmInterestBean bean = (CmInterestBean) o;
        if (bean.getErr() != 0) {
            ToastUtil.showText(this, bean.getMsg());
            return;
        }
        // Item ids are turned into strings before comparing; for example, id 12 matches a stored
        // "12" and gets the highlight colour and the current-project label.
        String current = SharedPreferencesUtil.getInstance(this).getSP(Constants.trialPid);
        show(bean.getData(), "暂无可选项目", (holder, item, position) -> {
            holder.name.setText(item.getName());
            holder.name.setTextColor(getResources().getColor(current.equals("" + item.getId()) ? R.color.dataApp : R.color.black));
            holder.info.setText(current.equals("" + item.getId()) ? "当前项目" : "");
            holder.itemView.setOnClickListener(v -> {
                // Only the trial list is written here; the page closes straight after, so the
                // caller sees the new value when it resumes.
                SharedPreferencesUtil.getInstance(this).putSP(Constants.trial, GsonUtil.toJsonStr(Collections.singletonList(item)));
                finish();
            });
        });
    }
}
