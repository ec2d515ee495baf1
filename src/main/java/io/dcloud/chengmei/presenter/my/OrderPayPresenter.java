/*
 * Requests payment data for an order, as a PayBean for the general pay request or a WXPayBean for
 * the WeChat request. Both calls use getData through one RxJavaDataImp and register their
 * subscriptions with BasePresenter. Neither handler checks error_code, so each reply body goes
 * straight to Gson and then to view.onScuess. Read or parse failures call BaseApp.netErrors, and
 * transport errors call view.onFaile.
 */
package io.dcloud.chengmei.presenter.my;

import android.util.Log;

import com.google.gson.Gson;

import io.dcloud.chengmei.base.BaseApp;
import io.dcloud.chengmei.base.data.BasePresenter;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.base.net.RxJavaDataImp;
import io.dcloud.chengmei.bean.PayBean;
import io.dcloud.chengmei.bean.WXPayBean;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 订单支付
 */

public class OrderPayPresenter extends BasePresenter {
    private final IView<Object> view;
    /**
     * Created once in the constructor and used by both payment requests.
     */
    private RxJavaDataImp rxJavaDataImp;

    //构造器
    public OrderPayPresenter(IView<Object> view) {
        this.view = view;
        rxJavaDataImp = new RxJavaDataImp();
    }

    //付款
    public void pay(Map<String, Object> param, Map<String, Object> header) {
        // param then header are passed to getData, the same argument positions that WXpay uses.
        rxJavaDataImp.getData("https://student.api.learning.example/order/apppay_order", param, header, new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // The reply text is parsed without being logged, unlike in WXpay.
                    String string = responseBody.string();
                    Gson gson = new Gson();
                    PayBean payBean = gson.fromJson(string, PayBean.class);
                    view.onScuess(payBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed read or parse is reported through BaseApp.netErrors, and the view
                    // is not told.
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "cccc==========");
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //微信支付
    public void WXpay(Map<String, Object> map, Map<String, Object> param) {
        // The parameters named map and param take the positions of pay's param and header, so the
        // second argument is what getData receives as its header map.
        rxJavaDataImp.getData("https://student.api.learning.example/order/appwxpay_order", map, param, new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String string = responseBody.string();
                    // The body is logged before parsing, and the same text is then given to Gson.
                    Log.e("tag", "onNext: " + string);

                    Gson gson = new Gson();
                    WXPayBean wxPayBean = gson.fromJson(string, WXPayBean.class);
                    view.onScuess(wxPayBean);

                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "vvvv==========");
                // Transport errors reach the view with the exception message, which may be null.
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Left empty, so no request starts until pay or WXpay is called.
     */
    @Override
    public void start() {

    }
}
