/*
 * Sends the account cancellation request with the caller's map and reports the outcome to the view
 * as a RegistBean. Unlike the other presenters here, it reads the reply with getIntValue and
 * treats any negative error_code, not only -5, as needing a login. Exceptions from reading or
 * parsing go to BaseApp.netErrors, and transport errors go to view.onFaile.
 */
package io.dcloud.chengmei.presenter.my;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.dcloud.chengmei.base.BaseApp;
import io.dcloud.chengmei.base.data.BasePresenter;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.base.net.RxJavaDataImp;
import io.dcloud.chengmei.bean.RegistBean;
import io.dcloud.chengmei.util.JumpUtill;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

public class AccountCancellationPresenter extends BasePresenter {

    private final IView<Object> view;
    private RxJavaDataImp rxJavaDataImp;

    public AccountCancellationPresenter(IView<Object> view) {
        this.view = view;
        rxJavaDataImp = new RxJavaDataImp();

    }

    @Override
    public void start() {

    }

    public void accountCancel(Map<String, Object> map) {
        rxJavaDataImp.getDatas("https://student.api.courses.example/person/cancellation", map, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String string = value.string();
                    JSONObject jsonObject = JSONObject.parseObject(string.trim());
                    // getIntValue converts the value to int without a cast. For example, -3 and -5
                    // both send msg to JumpUtill.startLogin and return, while 0 or any positive
                    // code falls through to the RegistBean mapping.
                    if (jsonObject.containsKey("error_code") && jsonObject.getIntValue("error_code") < 0) {
                        JumpUtill.startLogin(jsonObject.getString("msg"));
                        return;
                    }
                    // Gson reads the untrimmed string; only the fastjson check above used the
                    // trimmed text.
                    RegistBean registBean = new Gson().fromJson(string, RegistBean.class);
                    view.onScuess(registBean);
                } catch (Exception e) {

                    e.printStackTrace();
                    BaseApp.netErrors();
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors",e.getMessage()+"==========");
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
