/*
 * Lists the projects the student has enrolled in and lets them pick one as the current project.
 * initData puts the count from the size extra in the title and requests the list. onScuess fills
 * the rows through the inherited show, colours the row that matches the stored current project,
 * and joins each project's subject names. Picking a row writes the project and its first subject
 * to shared preferences under several keys, then returns result 200 and closes.
 */
package io.dcloud.chengmei.layout.course;

import io.dcloud.chengmei.R;
import io.dcloud.chengmei.base.Constants;
import io.dcloud.chengmei.bean.cmcourse.CmCourseProlistBean;
import io.dcloud.chengmei.presenter.course.StuHaveBuyPresenter;
import io.dcloud.chengmei.util.GsonUtil;
import io.dcloud.chengmei.util.SharedPreferencesUtil;
import io.dcloud.chengmei.util.ToastUtil;

import java.util.List;

/**
 * 学员已报的全部项目（课程页、题库页的“全部”）。选一个项目后存为当前项目，当前科目换成它的
 * 第一个科目，返回 200。extra size：项目数
 */
public class StudentAllProjectActivity extends CourseListActivity<StuHaveBuyPresenter> {

    @Override
    protected void initData() {
        basePresenter = new StuHaveBuyPresenter(this);
        // The count comes from the caller's size extra, not from the loaded list, and is 0 when
        // the extra is absent.
        title.setText("全部项目（" + getIntent().getIntExtra("size", 0) + "）");
        showLoading();
        basePresenter.inprojList(head());
    }

    @Override
    public void onScuess(Object o) {
        dismissLoading();
        // A null title or an unexpected bean type turns the response into a no-op, after the
        // loading dialog is dismissed.
        if (title == null || !(o instanceof CmCourseProlistBean)) {
            return;
        }
        CmCourseProlistBean bean = (CmCourseProlistBean) o;
        if (bean.getErr() != 0) {
            ToastUtil.showText(this, bean.getMsg());
            return;
        }
        String current = SharedPreferencesUtil.getInstance(this).getSP(Constants.STUSELECTPRO);
        show(bean.getData(), "暂无已报名的项目", (holder, item, position) -> {
            holder.name.setText(item.getName());
            // Compared as strings: a stored value of "12" colours the item whose id is 12.
            holder.name.setTextColor(getResources().getColor(current.equals("" + item.getId()) ? R.color.dataApp : R.color.black));
            StringBuilder subjects = new StringBuilder();
            List<CmCourseProlistBean.DataBean.SubjectListBean> list = item.getSubject_list();
            // Names are joined with "、", so two subjects A and B give "A、B". A null list leaves
            // the line empty.
            for (int i = 0; list != null && i < list.size(); i++) {
                subjects.append(i > 0 ? "、" : "").append(list.get(i).getS_name());
            }
            holder.info.setText(subjects);
            holder.itemView.setOnClickListener(v -> select(item));
        });
    }

    /** 存为当前项目（课程页读 stu 等，题库页读 new_* 与当前科目） */
    private void select(CmCourseProlistBean.DataBean item) {
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(this);
        // The whole item is stored as JSON, next to separate id and name keys under both the older
        // and the new_* names.
        sp.putSP(Constants.stu, GsonUtil.toJsonStr(item));
        sp.putSP(Constants.STUSELECTPRO, "" + item.getId());
        sp.putSP(Constants.PROSELECTNAME, item.getName());
        sp.putSP("new_pid", "" + item.getId());
        sp.putSP("new_class_type", item.getName());
        List<CmCourseProlistBean.DataBean.SubjectListBean> list = item.getSubject_list();
        // A project with no subjects leaves the previous current-subject keys as they were.
        if (list != null && list.size() > 0) {
            sp.putSP(Constants.STUSELECT, "" + list.get(0).getS_id());
            sp.putSP("course", list.get(0).getS_name());
            sp.putSP("new_name", list.get(0).getS_name());
        }
        // Result 200 lets the caller tell a real pick apart from a plain back press.
        setResult(200);
        finish();
    }
}
