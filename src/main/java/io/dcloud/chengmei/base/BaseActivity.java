/*
 * Base for activities: onCreate sets the layout from getActivityLayoutId, binds ButterKnife views,
 * then calls initView before initData, so the views exist when data loading starts. It records
 * itself in BaseApp.activity on create and resume and clears that on destroy only if it is still
 * the current page. It keeps at most one loading dialog; on destroy it closes the dialog, cancels
 * the presenter's requests and unbinds the views.
 */
package io.dcloud.chengmei.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.dcloud.chengmei.base.data.BasePresenter;
import io.dcloud.chengmei.util.SharedPreferencesUtil;
import io.dcloud.chengmei.util.fadada.LoadingDialog;

/**
 * 页面基类：布局、ButterKnife 绑定、initView → initData，以及加载框与页面跳转
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {
    protected P basePresenter;
    private Unbinder unbinder;
    private Dialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView, so code run during layout and init already sees this page as
        // current.
        BaseApp.activity = this;
        setContentView(getActivityLayoutId());
        unbinder = ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaseApp.activity = this;
    }

    public abstract int getActivityLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * 是否全屏显示（隐藏状态栏）
     */
    public void setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void goTo(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /** 带登录 token 的请求头 */
    protected HashMap<String, Object> head() {
        HashMap<String, Object> head = new HashMap<>();
        // If getSP returns null, RxJavaDataImp's strings step drops the entry, so no Authorization
        // header is sent.
        head.put("Authorization", SharedPreferencesUtil.getInstance(this).getSP("token"));
        return head;
    }

    public void showLoading() {
        // Avoids a second dialog, and avoids adding a window to an activity that is finishing.
        if (loading == null && !isFinishing()) {
            loading = LoadingDialog.showDialogForLoading(this);
        }
    }

    public void dismissLoading() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        if (basePresenter != null) {
            basePresenter.unDisposable();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        // The next activity's onCreate or onResume can run before this onDestroy, so the field is
        // cleared only if no newer page has taken it.
        if (BaseApp.activity == this) {
            BaseApp.activity = null;
        }
        super.onDestroy();
    }
}
