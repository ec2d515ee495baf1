/*
 * Fetches the t_list endpoint with the caller's headers and body and hands the result to an IView
 * as a PreviousPastBean. The observer reads the body once and uses fastjson to check for
 * error_code -5. On that code JumpUtill.startLogin receives the server's msg and no view callback
 * runs. Otherwise Gson parses the same text for onScuess. Both parse failures and transport
 * failures reach onFaile with the exception message.
 */
package io.dcloud.chengmei.presenter.question;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.dcloud.chengmei.base.data.BasePresenter;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.base.net.RxJavaDataImp;
import io.dcloud.chengmei.bean.cmtopic.PreviousPastBean;
import io.dcloud.chengmei.util.JumpUtill;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

public class BankPreviousPastPresenter extends BasePresenter {
    private RxJavaDataImp rxJavaDataImp;
    private final IView<Object> view;

    public BankPreviousPastPresenter(IView<Object> view) {
        this.view = view;
        rxJavaDataImp = new RxJavaDataImp();
    }

    @Override
    public void start() {

    }

    public void getData(Map<String, Object> headers, Map<String, Object> postData) {
        rxJavaDataImp.getData("https://student.api.edu-platform.example/newtopic/t_list", headers, postData, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is handed to the base presenter, which is the only holder of
                // it.
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String data = value.string();
                    JSONObject jsonObject = JSONObject.parseObject(data);
                    if (jsonObject.containsKey("error_code")) {
                        // Example: {"error_code":-5,"msg":"m"} starts login with "m" and returns,
                        // while {"error_code":0} continues to Gson. The cast requires an Integer
                        // value; a code sent as a string throws and lands in the catch.
                        int error_code = (int) jsonObject.get("error_code");
                        String msg = jsonObject.getString("msg");
                        if (error_code == -5) {
                            JumpUtill.startLogin(msg);
                            return;
                        }
                    }
                    PreviousPastBean previousPastBean = new Gson().fromJson(data, PreviousPastBean.class);
                    view.onScuess(previousPastBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A bad body is reported to the view here rather than to BaseApp.netErrors, so
                    // the view's onFaile must handle both unreadable replies and network errors.
                    view.onFaile(e.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "====dfaz======");
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
