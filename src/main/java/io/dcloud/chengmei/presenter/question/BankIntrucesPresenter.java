/*
 * Requests the t_type_num endpoint with the caller's header and body maps and delivers the reply
 * to an IView as an IntroduceBean. The observer reads the body into a string and checks it with
 * fastjson for error_code -5. That code sends the user to login through JumpUtill.startLogin and
 * stops there. Only after that check does Gson build the bean for onScuess. A parse failure goes
 * to BaseApp.netErrors, while a transport error goes to onFaile.
 */
package io.dcloud.chengmei.presenter.question;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.dcloud.chengmei.base.BaseApp;
import io.dcloud.chengmei.base.data.BasePresenter;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.base.net.RxJavaDataImp;
import io.dcloud.chengmei.bean.cmmy.IntroduceBean;
import io.dcloud.chengmei.util.JumpUtill;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

public class BankIntrucesPresenter extends BasePresenter {
    private RxJavaDataImp rxJavaDataImp;
    private final IView<Object> view;

    public BankIntrucesPresenter(IView<Object> view) {
        this.view = view;
        rxJavaDataImp = new RxJavaDataImp();
    }

    @Override
    public void start() {

    }

    public void getData(Map<String, Object> headers, Map<String, Object> postData) {
        rxJavaDataImp.getData("https://student.api.edu-platform.example/newtopic/t_type_num", headers, postData, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The base presenter holds the Disposable; this class keeps no copy.
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String data = value.string();
                    // fastjson reads the raw text as a generic object only to look for error_code;
                    // the bean is built afterwards from the same string with Gson.
                    JSONObject jsonObject= JSONObject.parseObject(data);
                    if(jsonObject.containsKey("error_code")) {
                        // The cast needs error_code to be parsed as an Integer; any other type
                        // throws, and the catch routes it to BaseApp.netErrors. Codes other than
                        // -5, such as 0 or 1, fall through to bean parsing.
                        int error_code = (int) jsonObject.get("error_code");
                        String msg = jsonObject.getString("msg");
                        if (error_code == -5) {
                            JumpUtill.startLogin(msg);
                            return;
                        }
                    }

                    IntroduceBean introduceBean = new Gson().fromJson(data, IntroduceBean.class);
                    view.onScuess(introduceBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    // No view callback happens on this path, unlike in onError below.
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "====ffffea======");
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
