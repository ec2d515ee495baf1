/*
 * Base for fragments on the BaseActivity pattern: onCreateView inflates getFragmentLayoutId
 * without attaching it, binds ButterKnife to that view, then runs initView(view) and initData
 * before returning it. The loading dialog and the bindings are view-scoped and are released in
 * onDestroyView. The presenter's requests are cancelled only in onDestroy, so they survive the
 * view being rebuilt.
 */
package io.dcloud.chengmei.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.dcloud.chengmei.base.data.BasePresenter;
import io.dcloud.chengmei.util.fadada.LoadingDialog;

/**
 * Fragment 基类：布局、ButterKnife 绑定、initView → initData，以及加载框与页面跳转
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment {
    protected P basePresenter;
    private Unbinder unbinder;
    private Dialog loading;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getFragmentLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        initData();
        return view;
    }

    public abstract int getFragmentLayoutId();

    protected abstract void initView(View view);

    protected abstract void initData();

    public void goTo(Class<?> cls) {
        startActivity(new Intent(getContext(), cls));
    }

    public void showLoading() {
        // The dialog needs an attached, non-finishing activity to own its window; otherwise no
        // dialog is shown.
        if (loading == null && getActivity() != null && !getActivity().isFinishing()) {
            loading = LoadingDialog.showDialogForLoading(getActivity());
        }
    }

    public void dismissLoading() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }

    @Override
    public void onDestroyView() {
        dismissLoading();
        if (unbinder != null) {
            unbinder.unbind();
            // Nulled so that a later onDestroyView without a new onCreateView does not unbind
            // twice, which would throw.
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (basePresenter != null) {
            basePresenter.unDisposable();
        }
        super.onDestroy();
    }
}
