/*
 * Loads the user's orders and the list of signed agreements, handing a CmOrderListBean or a
 * LookOrderBean to the view. Both requests use getData with a param map and a header map through
 * one shared RxJavaDataImp. Each registers its subscription with BasePresenter. Only getOrder
 * screens for error_code -5 and redirects to login before parsing, and getLookOrder passes every
 * reply to Gson. Read or parse failures call BaseApp.netErrors, and transport errors call
 * view.onFaile.
 */
package io.dcloud.chengmei.presenter.my;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.dcloud.chengmei.base.BaseApp;
import io.dcloud.chengmei.base.data.BasePresenter;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.base.net.RxJavaDataImp;
import io.dcloud.chengmei.bean.cmlive.LookOrderBean;
import io.dcloud.chengmei.bean.cmmy.CmOrderListBean;
import io.dcloud.chengmei.util.JumpUtill;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 订单详情
 */

public class OrderDetailPresenter extends BasePresenter {
    private final IView<Object> view;
    /**
     * Created in the constructor and shared by both order requests.
     */
    private RxJavaDataImp rxJavaDataImp;

    //构造器
    public OrderDetailPresenter(IView<Object> view) {
        this.view = view;
        rxJavaDataImp = new RxJavaDataImp();
    }

    //我的订单
    public void getOrder(Map<String, Object> param, Map<String, Object> header) {
        // param and header are passed in that order to getData, and the reply is read as a
        // CmOrderListBean.
        rxJavaDataImp.getData("https://student.api.learning.example/person/my_order", param, header, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String string = responseBody.string();
                    // The body is trimmed before fastjson parses it, and Gson later receives the
                    // untrimmed text.
                    JSONObject jsonObject = JSONObject.parseObject(string.trim());
                    if (jsonObject.containsKey("error_code")) {
                        int errCode = (int) jsonObject.get("error_code");
                        String msg = jsonObject.getString("msg");
                        // Only exactly -5 redirects to login. Other codes, for example -1,
                        // continue and are parsed as a normal order list.
                        if (errCode == -5) {
                            JumpUtill.startLogin(msg);
                            return;
                        }
                    }
                    // Logging comes after the login check, so a -5 reply returns without being
                    // logged.
                    Log.e("tag", "onNext: " + string);
                    Gson gson = new Gson();
                    CmOrderListBean cmOrderListBean = gson.fromJson(string, CmOrderListBean.class);
                    view.onScuess(cmOrderListBean);

                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "xxx==========");
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //查看协议
    public void getLookOrder(Map<String, Object> param, Map<String, Object> header) {
        // Same getData form as getOrder, but the reply is read as a LookOrderBean.
        rxJavaDataImp.getData("https://student.api.learning.example/agreement/agree_sign_list", param, header, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String string = responseBody.string();
                    Log.e("tag", "onNext:查看协议 " + string);

                    // There is no error_code screening here, so every reply, including an error
                    // reply, is handed to the view as a LookOrderBean.
                    Gson gson = new Gson();
                    LookOrderBean lookOrderBean = gson.fromJson(string, LookOrderBean.class);
                    view.onScuess(lookOrderBean);

                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed read or parse is reported app-wide, and the view gets no callback.
                    BaseApp.netErrors();
                }

            }
            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "bbb==========");
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * Left empty, so the presenter does nothing until one of its request methods is called.
     */
    @Override
    public void start() {

    }
}
