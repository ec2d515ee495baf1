/*
 * Shows the wrong-answer set for the selected subject. initData calls RxJavaDataImp directly with
 * DoExActivity.WRONG_URL and an observer from DoExActivity.observer. onScuess expects that reply
 * as a CmQuestionBean. Each question becomes one text row with its content, correct answer and
 * analysis, and the title shows how many there are.
 */
package io.dcloud.chengmei.layout.doexeces;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.dcloud.chengmei.R;
import io.dcloud.chengmei.base.BaseActivity;
import io.dcloud.chengmei.base.Constants;
import io.dcloud.chengmei.base.data.BasePresenter;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.base.net.RxJavaDataImp;
import io.dcloud.chengmei.bean.cmtopic.CmQuestionBean;
import io.dcloud.chengmei.util.SharedPreferencesUtil;
import io.dcloud.chengmei.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 错题集：当前科目答错的题（再答对后移出），带正确答案与解析
 */
public class WrongActivity extends BaseActivity<BasePresenter> implements IView {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.wrong_empty)
    TextView wrongEmpty;
    @BindView(R.id.wrong_list)
    ListView wrongList;
    private ArrayAdapter<String> adapter;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_wrong;
    }

    @Override
    protected void initView() {
        toolbarTitle.setText("错题集");
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        wrongList.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // A plain BasePresenter is created only to be handed to the observer; no dedicated
        // presenter is used here.
        basePresenter = new BasePresenter();
        Map<String, Object> head = head();
        Map<String, Object> map = new HashMap<>();
        map.put("sid", SharedPreferencesUtil.getInstance(this).getSP(Constants.STUSELECT));
        // The observer is built with this view, the presenter and CmQuestionBean.class, which is
        // the type onScuess checks for.
        new RxJavaDataImp().getData(DoExActivity.WRONG_URL, head, map, DoExActivity.observer(this, basePresenter, CmQuestionBean.class));
    }

    @OnClick(R.id.im_back)
    public void onViewClicked(View view) {
        finish();
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof CmQuestionBean) {
            CmQuestionBean bean = (CmQuestionBean) o;
            if (bean.getErr() != 0 || bean.getData() == null) {
                ToastUtil.showText(this, bean.getMsg());
                return;
            }
            // Clearing first stops a repeated reply from doubling the rows.
            adapter.clear();
            for (CmQuestionBean.DataBean question : bean.getData()) {
                adapter.add(question.getContent() + "\n正确答案：" + question.getAnswer() + "\n解析：" + question.getAnalysis());
            }
            // The count comes from the reply's list size. For example, 12 questions give the title
            // 错题集（12）.
            toolbarTitle.setText("错题集（" + bean.getData().size() + "）");
            // The empty label appears only when the list is empty. The list view itself is never
            // hidden.
            wrongEmpty.setVisibility(bean.getData().isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(this, "数据加载失败");
    }
}
