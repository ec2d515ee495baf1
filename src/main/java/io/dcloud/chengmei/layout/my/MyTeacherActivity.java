/*
 * Shows the user's assigned teachers and lets the user rate one through a dialog. initData
 * requests the list, and each row's action control opens the dialog. The submitted rating goes
 * through the same presenter, and onScuess tells the list response from the rating result by bean
 * type. The score_type field carries the chosen level from the dialog's choice callback to its
 * submit button.
 */
package io.dcloud.chengmei.layout.my;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import butterknife.BindView;
import butterknife.OnClick;

import io.dcloud.chengmei.R;
import io.dcloud.chengmei.base.BaseActivity;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.bean.RegistBean;
import io.dcloud.chengmei.bean.cmcourse.CmTeacherBean;
import io.dcloud.chengmei.presenter.my.MyTeacherPresenter;
import io.dcloud.chengmei.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的学管师：列表，可对学管师评价
 */
public class MyTeacherActivity extends BaseActivity<MyTeacherPresenter> implements IView {
    @BindView(R.id.my_title)
    TextView title;
    @BindView(R.id.my_list)
    RecyclerView list;
    @BindView(R.id.my_empty)
    TextView empty;
    private final List<CmTeacherBean.ListBean> teachers = new ArrayList<>();
    private BaseQuickAdapter<CmTeacherBean.ListBean, BaseViewHolder> adapter;
    /**
     * Listed from most to least satisfied; the order matters because the score is derived from the
     * index.
     */
    private static final String[] LEVELS = {"非常满意", "满意", "一般", "不满意", "非常不满意"};
    /**
     * 0 means no level has been chosen yet; otherwise the value runs from 1 to 5, with higher
     * meaning more satisfied.
     */
    private int score_type;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_my_teacher;
    }

    @Override
    protected void initView() {
        title.setText("我的学管师");
        adapter = new BaseQuickAdapter<CmTeacherBean.ListBean, BaseViewHolder>(R.layout.item_my_text, teachers) {
            @Override
            protected void convert(BaseViewHolder holder, CmTeacherBean.ListBean item) {
                ((TextView) holder.getView(R.id.item_title)).setText(item.getTeac_u_name());
                ((TextView) holder.getView(R.id.item_text)).setText("学管师");
                TextView action = holder.getView(R.id.item_action);
                action.setText("评价");
                action.setVisibility(View.VISIBLE);
                // Makes the action control report through the child-click listener set below.
                holder.addOnClickListener(R.id.item_action);
            }
        };
        // position indexes teachers directly, since the adapter was built on that list.
        adapter.setOnItemChildClickListener((a, view, position) -> comment(teachers.get(position)));
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        basePresenter = new MyTeacherPresenter(this);
        basePresenter.postCode(head());
    }

    /** 评价弹框：满意度必选，评语可空 */
    private void comment(CmTeacherBean.ListBean teacher) {
        // Reset on every open so that a choice from an earlier dialog cannot be submitted again.
        score_type = 0;
        EditText input = new EditText(this);
        input.setHint("说说您的评价（选填）");
        // No item is preselected (-1), and picking index which stores 5 - which, so "非常满意" at
        // index 0 gives 5 and "非常不满意" at index 4 gives 1.
        new AlertDialog.Builder(this)
                .setTitle("评价学管师" + teacher.getTeac_u_name())
                .setSingleChoiceItems(LEVELS, -1, (dialog, which) -> score_type = 5 - which)
                .setView(input)
                .setPositiveButton("提交", (dialog, which) -> {
                    // Catches a submit with no level chosen; the builder's button still closes the
                    // dialog, so the user must reopen it to try again.
                    if (score_type == 0) {
                        ToastUtil.showText(this, "请选择满意度");
                        return;
                    }
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("teach_id", teacher.getTeac_uid());
                    map.put("teach_name", teacher.getTeacher_name());
                    map.put("comm_type", 1);
                    map.put("score_type", score_type);
                    // The comment may be empty, since the field is optional.
                    map.put("comment", input.getText().toString());
                    basePresenter.postComment(head(), map);
                })
                .setNegativeButton(R.string.quxiao, null)
                .show();
    }

    @OnClick(R.id.my_back)
    public void onViewClicked(View view) {
        finish();
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof CmTeacherBean) {
            CmTeacherBean bean = (CmTeacherBean) o;
            if (bean.getErr() == 0) {
                teachers.clear();
                // A null list is treated as empty before the adapter is refreshed.
                if (bean.getList() != null) {
                    teachers.addAll(bean.getList());
                }
                adapter.notifyDataSetChanged();
                empty.setVisibility(teachers.isEmpty() ? View.VISIBLE : View.GONE);
            }
        } else if (o instanceof RegistBean) {
            // The rating result only shows its message, whether or not it succeeded, and the list
            // is not reloaded.
            ToastUtil.showText(this, ((RegistBean) o).getMsg());
        }
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(this, "网络异常,请稍后重试");
    }
}
