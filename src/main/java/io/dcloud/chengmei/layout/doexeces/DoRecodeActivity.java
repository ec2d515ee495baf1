/*
 * Shows the current subject's practice record: a text list with one row per exercise, and a bar
 * chart of questions done per day, week or month. initData requests the record list and the daily
 * chart, and each period tab requests the chart again. onScuess sorts replies by bean type:
 * CmRecodeBean fills the list and switches between the list and the empty panel, while CmChartBean
 * and CmChartWeekBean go to showChart. chartType holds the period of the latest chart request, so
 * a CmChartBean can be drawn as daily or monthly. Weekly data comes back as its own bean type.
 */
package io.dcloud.chengmei.layout.doexeces;

import android.graphics.Color;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import io.dcloud.chengmei.R;
import io.dcloud.chengmei.adapter.StripAdapter;
import io.dcloud.chengmei.base.BaseActivity;
import io.dcloud.chengmei.base.Constants;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.bean.cmtopic.CmChartBean;
import io.dcloud.chengmei.bean.cmtopic.CmChartWeekBean;
import io.dcloud.chengmei.bean.cmtopic.CmRecodeBean;
import io.dcloud.chengmei.presenter.question.DoRecodePresenter;
import io.dcloud.chengmei.util.SharedPreferencesUtil;
import io.dcloud.chengmei.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 做题记录：当前科目按日 / 周 / 月的做题数图表与各练习的记录；没有记录时"去做题"以 202 返回（切到题库）
 */
public class DoRecodeActivity extends BaseActivity<DoRecodePresenter> implements IView {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.recode_day)
    TextView recodeDay;
    @BindView(R.id.recode_week)
    TextView recodeWeek;
    @BindView(R.id.recode_month)
    TextView recodeMonth;
    @BindView(R.id.recode_chart)
    RecyclerView recodeChart;
    @BindView(R.id.recode_empty)
    LinearLayout recodeEmpty;
    @BindView(R.id.recode_list)
    ListView recodeList;
    private StripAdapter stripAdapter;
    private ArrayAdapter<String> adapter;
    /**
     * Request headers from head(), built once in initData and reused for the record request and
     * every chart request.
     */
    private Map<String, Object> tokenHead;
    private String sid;
    /**
     * Period of the most recent chart request (1, 2 or 3). onScuess reads it when a CmChartBean
     * arrives, because that one bean type carries both daily and monthly data.
     */
    private int chartType;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_do_recode;
    }

    @Override
    protected void initView() {
        toolbarTitle.setText("做题记录");
        stripAdapter = new StripAdapter(new ArrayList<>(), this);
        recodeChart.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recodeChart.setAdapter(stripAdapter);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        recodeList.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The presenter, headers and sid must all be set before getChart(1), which reads all
        // three.
        basePresenter = new DoRecodePresenter(this);
        tokenHead = head();
        sid = SharedPreferencesUtil.getInstance(this).getSP(Constants.STUSELECT);
        Map<String, Object> map = new HashMap<>();
        map.put("sid", sid);
        basePresenter.getData(tokenHead, map);
        getChart(1);
    }

    /** type 1 每日，2 每周，3 每月 */
    private void getChart(int type) {
        // Recorded before the request is sent so the reply handler knows which period it is
        // drawing.
        chartType = type;
        // Only the selected tab gets the highlight colour #4972FF and the other two get #9E9FA9.
        // For example, type 2 highlights only the week tab.
        recodeDay.setTextColor(Color.parseColor(type == 1 ? "#4972FF" : "#9E9FA9"));
        recodeWeek.setTextColor(Color.parseColor(type == 2 ? "#4972FF" : "#9E9FA9"));
        recodeMonth.setTextColor(Color.parseColor(type == 3 ? "#4972FF" : "#9E9FA9"));
        Map<String, Object> map = new HashMap<>();
        map.put("sid", sid);
        map.put("type", type);
        // Weekly data uses its own presenter call, which replies with CmChartWeekBean. Daily and
        // monthly share getDatas and differ only by the "type" parameter.
        if (type == 2) {
            basePresenter.getDatasWeek(tokenHead, map);
        } else {
            basePresenter.getDatas(tokenHead, map);
        }
    }

    private void showChart(List<CmChartBean.DataBean> list, int type) {
        // max starts at 1, so the adapter gets at least 1 even for an empty list or all-zero
        // counts. For example, counts 3, 7, 5 give 7, and counts 0, 0 give 1.
        int max = 1;
        for (CmChartBean.DataBean bar : list) {
            max = Math.max(max, bar.getNum());
        }
        stripAdapter.setnum(max);
        stripAdapter.setListChart(list, type);
    }

    @OnClick({R.id.im_back, R.id.recode_day, R.id.recode_week, R.id.recode_month, R.id.recode_go})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.recode_day:
                getChart(1);
                break;
            case R.id.recode_week:
                getChart(2);
                break;
            case R.id.recode_month:
                getChart(3);
                break;
            case R.id.recode_go:
                //去做题：回到题库 tab
                setResult(202);
                finish();
                break;
        }
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof CmRecodeBean) {
            CmRecodeBean bean = (CmRecodeBean) o;
            // On a non-zero err or missing data, the server message is shown and the list and
            // empty panel keep their current state.
            if (bean.getErr() != 0 || bean.getData() == null) {
                ToastUtil.showText(this, bean.getMsg());
                return;
            }
            // Clearing first stops a repeated reply from appending the same rows twice.
            adapter.clear();
            for (CmRecodeBean.DataBean recode : bean.getData()) {
                // Each row has two lines: the exercise name, then the counts done and correct with
                // the update time.
                adapter.add(recode.getName() + "\n做题 " + recode.getNum() + " 道  答对 " + recode.getRight() + " 道  " + recode.getUpdate_at());
            }
            // The empty panel and the list are always shown one at a time, never both.
            recodeEmpty.setVisibility(bean.getData().isEmpty() ? View.VISIBLE : View.GONE);
            recodeList.setVisibility(bean.getData().isEmpty() ? View.GONE : View.VISIBLE);
        } else if (o instanceof CmChartBean) {
            CmChartBean bean = (CmChartBean) o;
            // A failed chart reply is ignored without a message, so the bars from the previous
            // period stay on screen.
            if (bean.getErr() == 0 && bean.getData() != null) {
                showChart(bean.getData(), chartType);
            }
        } else if (o instanceof CmChartWeekBean) {
            CmChartWeekBean bean = (CmChartWeekBean) o;
            if (bean.getErr() == 0 && bean.getData() != null) {
                // Weekly data is drawn with type 2 directly, whatever chartType holds.
                showChart(bean.getData(), 2);
            }
        }
    }

    @Override
    public void onFaile(String msg) {
        // The presenter's message is not shown; the user always sees the same fixed text.
        ToastUtil.showText(this, "数据加载失败");
    }
}
