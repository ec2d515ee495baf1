/*
 * Collects request subscriptions so that a page can cancel them all at once through unDisposable.
 */
package io.dcloud.chengmei.base.data;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter 基类：收集请求的 Disposable，页面销毁时一并取消
 */
public class BasePresenter {
    private CompositeDisposable compositeDisposable;

    /** 页面需要时开始加载，默认不做事 */
    public void start() {
    }

    public void addDisposable(Disposable disposable) {
        // A disposed CompositeDisposable disposes anything added to it at once, so a fresh one is
        // created; after unDisposable, adding starts a new set.
        if (compositeDisposable == null || compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    public void unDisposable() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
    }
}
