/*
 * Sends four account requests (the loginnew/login, loginnew/forget_pass, login/sms and
 * loginnew/ck_phone endpoints) through one RxJavaDataImp and reports each parsed reply to a single
 * IView<Object>. Each call subscribes an anonymous Observer. Its onSubscribe hands the Disposable
 * to BasePresenter.addDisposable, its onNext reads the body as text and maps it with Gson, and the
 * resulting bean goes to view.onScuess. The view therefore has to tell replies apart by bean type.
 * Transport failures reach view.onFaile with the throwable's message.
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
import io.dcloud.chengmei.bean.cmbean.CmLoginBean;
import io.dcloud.chengmei.bean.cmcourse.HasRegistBean;
import io.dcloud.chengmei.util.JumpUtill;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

public class CmLoginPresenter extends BasePresenter {

    /**
     * Receives the replies of all four requests; it is final and set once in the constructor.
     */
    private final IView<Object> view;
    /**
     * Shared by all four calls and created here, so any request method can be called right after
     * construction.
     */
    private RxJavaDataImp rxJavaDataImp;

    public CmLoginPresenter(final IView<Object> view) {
        this.view = view;
        rxJavaDataImp = new RxJavaDataImp();
    }

    /**
     * Empty; nothing is requested until one of the methods below is called with its parameter map.
     */
    @Override
    public void start() {

    }

    /**
     * Sends maps to the login endpoint through getData. A body carrying error_code -5 goes to
     * JumpUtill.startLogin, and any other non-empty body is mapped to CmLoginBean for the view.
     */
    public void starts(Map<String, Object> maps) {
        rxJavaDataImp.getData("https://student.api.school.example/loginnew/login", maps, new Observer<ResponseBody>() {


            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody value) {

                try {
                    // ResponseBody.string() buffers and closes the body, so it can be read only
                    // once; s is reused by both parsers below.
                    String s = value.string();
                    Log.e("tag", "onNext: " + s);
                    // An empty body produces no callback at all, neither onScuess nor onFaile.
                    if (!TextUtils.isEmpty(s)) {
                        // fastjson reads the text only to look at error_code; Gson then maps the
                        // same string to the typed bean.
                        JSONObject parse = JSONObject.parseObject(s);
                        if (parse.containsKey("error_code")) {

                            // The cast expects a JSON integer. Another type throws here, and a
                            // present but null value throws when it is unboxed for the comparison;
                            // both cases end in the catch.
                            Integer error_code = (Integer) parse.get("error_code");
                            String msg = parse.getString("msg");
                            // Only -5 is intercepted. {"error_code":-5,"msg":"..."} opens login
                            // with that msg and returns, while a reply with error_code 0 falls
                            // through to the Gson mapping.
                            if (error_code == -5) {
                                JumpUtill.startLogin(msg);
                                return;
                            }
                        }
                        Gson gson = new Gson();
                        CmLoginBean loginBean = gson.fromJson(s, CmLoginBean.class);
                        view.onScuess(loginBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse or mapping failures go to BaseApp.netErrors instead of the view, so
                    // the view gets no onFaile on this path.
                    BaseApp.netErrors();
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "2020==========");
                // Network and HTTP-layer failures arrive here instead of in onNext; the message
                // passed on can be null, as for any Throwable.
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Same flow as starts, but against forget_pass and mapping to RegistBean. Unlike starts, parse
     * failures are reported through view.onFaile.
     */
    public void forgetPws(Map<String, Object> maps) {
        rxJavaDataImp.getData("https://student.api.school.example/loginnew/forget_pass", maps, new Observer<ResponseBody>() {


            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody value) {

                try {
                    String s = value.string();
                    Log.e("tag", "onNext: " + s);
                    if (!TextUtils.isEmpty(s)) {
                        JSONObject parse = JSONObject.parseObject(s);
                        if (parse.containsKey("error_code")) {

                            Integer error_code = (Integer) parse.get("error_code");
                            String msg = parse.getString("msg");
                            if (error_code == -5) {
                                JumpUtill.startLogin(msg);
                                return;
                            }
                        }
                        Gson gson = new Gson();
                        RegistBean registBean = gson.fromJson(s, RegistBean.class);
                        view.onScuess(registBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.onFaile(e.getMessage());
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "2224==========");
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Calls the sms endpoint with no error_code check, so any non-empty reply, including one with
     * -5, is mapped to RegistBean and sent to the view.
     */
    public void getVerf(Map<String, Object> maps) {
        rxJavaDataImp.getData("https://student.api.school.example/login/sms", maps, new Observer<ResponseBody>() {


            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody value) {

                try {
                    String s = value.string();
                    Log.e("tag", "onNext: " + s);
                    if (!TextUtils.isEmpty(s)) {
                        Gson gson = new Gson();
                        RegistBean registBean = gson.fromJson(s, RegistBean.class);
                        view.onScuess(registBean);
                    }
                } catch (Exception e) {
                    // Parse failures are only printed; the view gets no callback for them.
                    e.printStackTrace();


                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "2225==========");
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Calls ck_phone and sends a HasRegistBean to the view. Like getVerf, it skips the error_code
     * check and prints parse failures without notifying the view.
     */
    public void isRegist(Map<String, Object> maps) {
        rxJavaDataImp.getData("https://student.api.school.example/loginnew/ck_phone", maps, new Observer<ResponseBody>() {


            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody value) {

                try {
                    String s = value.string();
                    Log.e("tag", "onNext: " + s);
                    if (!TextUtils.isEmpty(s)) {
                        Gson gson = new Gson();
                        HasRegistBean hasRegistBean = gson.fromJson(s, HasRegistBean.class);
                        view.onScuess(hasRegistBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "2226==========");
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }


}
