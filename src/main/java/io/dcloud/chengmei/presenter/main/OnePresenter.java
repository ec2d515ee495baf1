/*
 * Holds an IView and a fresh RxJavaDataImp but issues no requests, and start does nothing.
 */
package io.dcloud.chengmei.presenter.main;

import io.dcloud.chengmei.base.data.BasePresenter;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.base.net.RxJavaDataImp;

/**
 * function:新课程
 */

public class OnePresenter extends BasePresenter {

    private  final IView<Object> view;
    private RxJavaDataImp rxJavaDataImp;

    public OnePresenter(IView<Object> view) {
        this.view = view;
        rxJavaDataImp = new RxJavaDataImp();
    }

    @Override
    public void start() {

    }

}
