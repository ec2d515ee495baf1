/*
 * Loads the interest list and submits an interest choice, turning each JSON reply into a bean for
 * the view. Both requests go through one RxJavaDataImp. Each hands its subscription to
 * BasePresenter through addDisposable and reads the reply body as text once. A reply with
 * error_code -5 sends the user to login with the server's msg and never reaches the view. Any
 * other reply is parsed with Gson into CmInterestBean or RegistBean. Read or parse failures call
 * BaseApp.netErrors, and transport errors call view.onFaile.
 */
package io.dcloud.chengmei.presenter.my;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.dcloud.chengmei.base.BaseApp;
import io.dcloud.chengmei.base.data.BasePresenter;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.base.net.RxJavaDataImp;
import io.dcloud.chengmei.bean.RegistBean;
import io.dcloud.chengmei.bean.cmbean.CmInterestBean;
import io.dcloud.chengmei.util.JumpUtill;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 兴趣爱好
 */

public class InterestedPresenter extends BasePresenter {
    /**
     * Created once in the constructor; every request of this presenter goes through this instance.
     */
    private RxJavaDataImp rxJavaDataImp;
    /**
     * Typed as Object, so this one callback receives both CmInterestBean and RegistBean depending
     * on which request answered.
     */
    private final IView<Object> view;

    //构造器
    public InterestedPresenter(IView<Object> view) {
        this.view = view;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public void intest() {
        // Uses the getData overload that takes only the address and observer, so no params or
        // headers are sent with this request.
        rxJavaDataImp.getData("https://student.api.learning.example/loginnew/p_list", new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Passes the subscription to BasePresenter so it is held together with this
                // presenter's other requests.
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // ResponseBody.string() consumes the body, so the text is kept in a local and
                    // reused for both the fastjson check and the Gson parse.
                    String string = responseBody.string();
                    Log.e("tag", "onNext: " + string);
                    // An empty body skips both branches, so neither the view nor netErrors is told
                    // anything.
                    if (!TextUtils.isEmpty(string)) {
                        JSONObject jsonObject = JSONObject.parseObject(string);
                        // The fastjson pre-check runs before Gson. For example,
                        // {"error_code":-5,"msg":"..."} opens login and returns, while
                        // {"error_code":0,...} falls through and is still parsed as a normal bean.
                        if (jsonObject.containsKey("error_code")) {
                            {
                                int errCode = (int) jsonObject.get("error_code");
                                String msg = jsonObject.getString("msg");
                                if (errCode == -5) {
                                    JumpUtill.startLogin(msg);
                                    return;
                                }
                            }

                        }
                        // The same text is parsed a second time, now into the typed bean that the
                        // view receives.
                        Gson gson = new Gson();
                        CmInterestBean cmInterestBean = gson.fromJson(string, CmInterestBean.class);
                        view.onScuess(cmInterestBean);
                    }
                } catch (Exception e) {
                    // This catch covers a failed body read and failed JSON parsing alike, and both
                    // go to BaseApp.netErrors rather than view.onFaile.
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }
            @Override
            public void onError(Throwable e) {
                // getMessage() may be null, in which case the log shows "null" followed by the
                // suffix.
                Log.i("error", e.getMessage() + "2121==========");
                // Only transport-level failures reported by the observable reach the view as a
                // failure message.
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void up_like_pid(Map<String, Object> param, Map<String, Object> header) {
        // Sends param and header through getData, and the reply is read as a RegistBean.
        rxJavaDataImp.getData("https://student.api.learning.example/person/up_like_pid", param, header, new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String string = responseBody.string();
                    Log.e("tag", "onNext: " + string );
                    if (!TextUtils.isEmpty(string)) {
                        JSONObject jsonObject = JSONObject.parseObject(string);
                        // The login rule matches intest: only exactly -5 redirects, and any other
                        // code still goes on to Gson.
                        if (jsonObject.containsKey("error_code")) {
                            {
                                int errCode = (int) jsonObject.get("error_code");
                                String msg = jsonObject.getString("msg");
                                if (errCode == -5) {
                                    JumpUtill.startLogin(msg);
                                    return;
                                }
                            }

                        }
                        Gson gson = new Gson();
                        RegistBean registBean = gson.fromJson(string, RegistBean.class);
                        view.onScuess(registBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "2223==========");
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Left empty, so the presenter does no work until one of its request methods is called.
     */
    @Override
    public void start() {

    }
}
