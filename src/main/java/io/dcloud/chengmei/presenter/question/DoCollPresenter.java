/*
 * Loads the t_clist endpoint with the caller's headers and body and delivers a CmCollBankBean to
 * an IView. The observer checks the reply in three steps. First, error_code -5 sends the user to
 * login and stops. Next, a missing or null data field ends with onFaile and a fixed message.
 * Otherwise Gson builds the bean for onScuess. A parse failure calls both BaseApp.netErrors and
 * onFaile, so the view is told as well as the app-wide handler.
 */
package io.dcloud.chengmei.presenter.question;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.dcloud.chengmei.base.BaseApp;
import io.dcloud.chengmei.base.data.BasePresenter;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.base.net.RxJavaDataImp;
import io.dcloud.chengmei.bean.cmtopic.CmCollBankBean;
import io.dcloud.chengmei.util.JumpUtill;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

public class DoCollPresenter extends BasePresenter {
    private RxJavaDataImp rxJavaDataImp;
    private final IView<Object> view;

    public DoCollPresenter(IView<Object> view){
        this.view=view;
        rxJavaDataImp=new RxJavaDataImp();
    }
    @Override
    public void start() {

    }

    public void getData(Map<String, Object> headers, Map<String, Object> postData) {
        rxJavaDataImp.getData("https://student.api.edu-platform.example/newtopic/t_clist", headers,postData, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String data = value.string();
                    Log.e("tag", "onNext: "+data);
                    // Surrounding whitespace is trimmed only for this fastjson parse; Gson below
                    // receives the original string.
                    JSONObject jsonObject= JSONObject.parseObject(data.trim());
                    if(jsonObject.containsKey("error_code")) {
                        // The cast needs an Integer; a code of any other type throws and goes to
                        // the catch. Example: -5 with msg "m" calls startLogin("m") and returns,
                        // while 0 moves on to the data check.
                        int error_code = (int) jsonObject.get("error_code");
                        String msg = jsonObject.getString("msg");
                        if (error_code == -5) {
                            JumpUtill.startLogin(msg);
                            return;
                        }
                    }
                    // get returns null both when data is absent and when it is JSON null, so
                    // {"error_code":0} and {"data":null} both end here without a bean.
                    if(jsonObject.get("data")==null){
                        view.onFaile("失败");
                        return;
                    }
                    CmCollBankBean cmCollBankBean=new Gson().fromJson(data, CmCollBankBean.class);
                    view.onScuess(cmCollBankBean);
                }catch (Exception e){
                    e.printStackTrace();
                    // Both the app-wide handler and the view are notified, so the view sees
                    // onFaile for parse errors as well as network errors.
                    BaseApp.netErrors();
                    view.onFaile(e.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error",e.getMessage()+"====eeea======");
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
