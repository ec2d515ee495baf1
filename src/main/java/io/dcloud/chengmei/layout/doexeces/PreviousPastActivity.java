/*
 * Lists exam papers of the kind given by the "type" extra for the selected subject. initData sends
 * one request for the first page. onScuess replaces the paper list and rebuilds the adapter rows
 * from it in the same order. Because the two stay parallel, a tapped row position picks the
 * matching paper, whose n_id and n_name are passed to DoExActivity.
 */
package io.dcloud.chengmei.layout.doexeces;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.dcloud.chengmei.R;
import io.dcloud.chengmei.base.BaseActivity;
import io.dcloud.chengmei.base.Constants;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.bean.cmtopic.PreviousPastBean;
import io.dcloud.chengmei.presenter.question.BankPreviousPastPresenter;
import io.dcloud.chengmei.util.SharedPreferencesUtil;
import io.dcloud.chengmei.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 试卷列表：extra type "1" 历年真题，"3" 模拟考试；点试卷开始做题
 */
public class PreviousPastActivity extends BaseActivity<BankPreviousPastPresenter> implements IView {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.past_empty)
    TextView pastEmpty;
    @BindView(R.id.past_list)
    ListView pastList;
    private ArrayAdapter<String> adapter;
    /**
     * Kept in the same order as the adapter's rows, since the click handler indexes it by row
     * position.
     */
    private List<PreviousPastBean.DataBean.TpListBean> papers = new ArrayList<>();

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_previous_past;
    }

    @Override
    protected void initView() {
        // Any value other than "1", including a missing extra, gets the mock-exam title.
        toolbarTitle.setText("1".equals(getIntent().getStringExtra("type")) ? "历年真题" : "模拟考试");
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        pastList.setAdapter(adapter);
        // The lambda reads the field papers when the row is tapped, so it sees the list that
        // onScuess last stored.
        pastList.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, DoExActivity.class);
            intent.putExtra("n_id", papers.get(position).getN_id());
            intent.putExtra("n_name", papers.get(position).getN_name());
            startActivity(intent);
        });
    }

    @Override
    protected void initData() {
        basePresenter = new BankPreviousPastPresenter(this);
        Map<String, Object> head = head();
        Map<String, Object> map = new HashMap<>();
        // Only page 1 is requested; nothing in this class asks for later pages.
        map.put("pnum", "15");
        map.put("page", 1);
        map.put("order", 0);
        map.put("orule", 0);
        // The same "type" extra is sent unchanged as type_id.
        map.put("type_id", getIntent().getStringExtra("type"));
        map.put("sid", SharedPreferencesUtil.getInstance(this).getSP(Constants.STUSELECT));
        basePresenter.getData(head, map);
    }

    @OnClick(R.id.im_back)
    public void onViewClicked(View view) {
        finish();
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof PreviousPastBean) {
            PreviousPastBean bean = (PreviousPastBean) o;
            // On error, the message is shown and the previous papers and rows are kept.
            if (bean.getErr() != 0 || bean.getData() == null) {
                ToastUtil.showText(this, bean.getMsg());
                return;
            }
            // The list is replaced first, then the rows are rebuilt from it, which keeps row
            // positions and list indexes matched.
            papers = bean.getData().getTp_list();
            adapter.clear();
            for (PreviousPastBean.DataBean.TpListBean paper : papers) {
                adapter.add(paper.getN_name());
            }
            // The empty label shows only when the server returns no papers.
            pastEmpty.setVisibility(papers.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(this, "数据加载失败");
    }
}
