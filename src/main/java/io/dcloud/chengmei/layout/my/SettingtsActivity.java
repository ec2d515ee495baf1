/*
 * Settings screen: shows the installed version, checks for an update, cancels the account after a
 * confirmation, and logs out. The update check goes through AboutPresenter and the cancellation
 * through a second presenter. Both answer through this activity's onScuess, which tells them apart
 * by bean type. A successful cancellation ends in the same toLogin path as logging out.
 */
package io.dcloud.chengmei.layout.my;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import io.dcloud.chengmei.BuildConfig;
import io.dcloud.chengmei.R;
import io.dcloud.chengmei.base.BaseActivity;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.bean.RegistBean;
import io.dcloud.chengmei.bean.UpdateBean;
import io.dcloud.chengmei.layout.login.LoginActivity;
import io.dcloud.chengmei.presenter.my.AboutPresenter;
import io.dcloud.chengmei.presenter.my.AccountCancellationPresenter;
import io.dcloud.chengmei.util.SharedPreferencesUtil;
import io.dcloud.chengmei.util.ToastUtil;

import java.util.Map;

/**
 * 设置：检查更新、注销账号、退出登录
 */
public class SettingtsActivity extends BaseActivity<AboutPresenter> implements IView {
    @BindView(R.id.my_title)
    TextView title;
    @BindView(R.id.set_version)
    TextView setVersion;
    private AccountCancellationPresenter cancellationPresenter;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_settingts;
    }

    @Override
    protected void initView() {
        title.setText("设置");
        // The version name comes from the build configuration, so it matches the installed build.
        setVersion.setText("当前版本 " + BuildConfig.VERSION_NAME);
    }

    @Override
    protected void initData() {
        basePresenter = new AboutPresenter(this);
        cancellationPresenter = new AccountCancellationPresenter(this);
    }

    @OnClick({R.id.my_back, R.id.set_update, R.id.set_cancel, R.id.set_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_back:
                finish();
                break;
            case R.id.set_update:
                // The result arrives in onScuess as an UpdateBean.
                basePresenter.update();
                break;
            case R.id.set_cancel:
                // Nothing is sent unless the user confirms; the negative button only closes the
                // dialog.
                new AlertDialog.Builder(this).setTitle(R.string.wenxintishi)
                        .setMessage("注销后账号将无法再登录，确定注销？")
                        .setPositiveButton(R.string.sure, (dialog, which) -> {
                            Map<String, Object> head = head();
                            // The request carries only the header map.
                            cancellationPresenter.accountCancel(head);
                        })
                        .setNegativeButton(R.string.quxiao, null).show();
                break;
            case R.id.set_logout:
                toLogin();
                break;
        }
    }

    /** 清掉登录状态，回到登录页 */
    private void toLogin() {
        // Overwrites the stored token before leaving.
        SharedPreferencesUtil.getInstance(this).putSP("token", "");
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK drops every activity in the task, so pressing back on
        // the login screen cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof UpdateBean) {
            UpdateBean.InfoBean info = ((UpdateBean) o).getInfo();
            // Only needUpdate == 1 counts as an update. A missing info block also reports that the
            // version is current.
            if (info != null && info.getNeedUpdate() == 1) {
                setVersion.setText("发现新版本 " + info.getHighVer());
                ToastUtil.showText(this, info.getUpdateContent());
            } else {
                ToastUtil.showText(this, "已是最新版本");
            }
        } else if (o instanceof RegistBean) {
            RegistBean bean = (RegistBean) o;
            ToastUtil.showText(this, bean.getMsg());
            // Only a zero err logs out. Otherwise the user stays here after seeing the message.
            if (bean.getErr() == 0) {
                toLogin();
            }
        }
    }

    @Override
    public void onFaile(String msg) {
        // This screen never shows a loading view, so none is dismissed here.
        ToastUtil.showText(this, "网络异常,请稍后重试");
    }
}
