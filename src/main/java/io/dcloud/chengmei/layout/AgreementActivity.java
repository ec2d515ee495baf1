/*
 * Shows one agreement's title and body. On start it creates its presenter and sends the agreement
 * id and type taken from the intent extras, with a loading indicator up. The presenter calls back
 * onScuess with the result or onFaile on error, and both paths dismiss the loading indicator. The
 * back button only finishes the screen.
 */
package io.dcloud.chengmei.layout;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.dcloud.chengmei.R;
import io.dcloud.chengmei.base.BaseActivity;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.bean.cmcourse.CmAgreementBean;
import io.dcloud.chengmei.presenter.course.AgreementPresenter;
import io.dcloud.chengmei.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 协议内容（课程页签署框里点协议名打开）。extras：agreeId、agree_type
 */
public class AgreementActivity extends BaseActivity<AgreementPresenter> implements IView {
    @BindView(R.id.agreement_title)
    TextView title;
    @BindView(R.id.agreement_content)
    TextView content;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // The presenter is created here, not in initView, so it exists before starts is called
        // just below.
        basePresenter = new AgreementPresenter(this);
        Map<String, Object> header = head();
        Map<String, Object> params = new HashMap<>();
        // Missing extras default to 0, and that 0 is sent to the server unchanged.
        params.put("agr_id", getIntent().getIntExtra("agreeId", 0));
        params.put("type", getIntent().getIntExtra("agree_type", 0));
        showLoading();
        basePresenter.starts(header, params);
    }

    @OnClick(R.id.agreement_back)
    public void onViewClicked(View view) {
        finish();
    }

    @Override
    public void onScuess(Object o) {
        dismissLoading();
        // The content field is nulled by the view binding's unbind, so a result arriving after
        // teardown is dropped here. Results of any other type are ignored as well.
        if (content == null || !(o instanceof CmAgreementBean)) {
            return;
        }
        CmAgreementBean bean = (CmAgreementBean) o;
        // Both title and content are filled only when err is 0 and data is present; otherwise the
        // server's msg is shown as a toast.
        if (bean.getErr() == 0 && bean.getData() != null) {
            title.setText(bean.getData().getAgr_name());
            // Html.fromHtml renders the agreement markup as styled text rather than showing raw
            // tags.
            content.setText(Html.fromHtml(bean.getData().getAgr_content()));
        } else {
            ToastUtil.showText(this, bean.getMsg());
        }
    }

    @Override
    public void onFaile(String msg) {
        dismissLoading();
        // The same null guard as in onScuess, for failures that arrive after the views are
        // unbound.
        if (content != null) {
            content.setText("协议加载失败，请返回重试");
        }
    }
}
