/*
 * Posts a course comment and loads the teacher list, handing a RegistBean or a CmTeacherBean to
 * the view. Both requests share one RxJavaDataImp and register their subscriptions with
 * BasePresenter. Before parsing, both handlers send any negative error_code to login, where other
 * presenters here react only to -5. getIntValue reads the code as a number without a cast. The
 * handlers differ on local failure: the comment request calls BaseApp.netErrors, and the teacher
 * request calls view.onFaile.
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
import io.dcloud.chengmei.bean.cmcourse.CmTeacherBean;
import io.dcloud.chengmei.util.JumpUtill;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 *
 * 课程评价
 */

public class MyTeacherPresenter extends BasePresenter {

    private final IView<Object> view;
    /**
     * Created once in the constructor and shared by postComment and postCode.
     */
    private RxJavaDataImp rxJavaDataImp;

    public MyTeacherPresenter(IView<Object> view) {
        this.view = view;
        rxJavaDataImp = new RxJavaDataImp();
    }

    //评论老师
    public void postComment(Map<String, Object> param, HashMap<String, Object> header) {
        // postDatanns receives param before header, and header must be a HashMap because of this
        // method's signature.
        rxJavaDataImp.postDatanns("https://student.api.learning.example/course/comment", param, header, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String string = responseBody.string();
                    Log.e("tag", "onNext: " + string);
                    // Surrounding whitespace is trimmed only for fastjson, while Gson below
                    // receives the untrimmed text.
                    JSONObject jsonObject = JSONObject.parseObject(string.trim());
                    // Any negative code redirects. For example, -1 and -5 both open login and
                    // return, while 0 or a missing error_code continues to Gson.
                    if (jsonObject.containsKey("error_code") && jsonObject.getIntValue("error_code") < 0) {
                        JumpUtill.startLogin(jsonObject.getString("msg"));
                        return;
                    }
                    Gson gson = new Gson();
                    RegistBean registBean = gson.fromJson(string, RegistBean.class);
                    view.onScuess(registBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed read or parse in the comment request goes to BaseApp.netErrors, so
                    // the view gets no callback.
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 查看老师信息
     *
     * @param header
     */
    public void postCode(Map<String, Object> header) {
        // postDatas sends only the header map and no request parameters.
        rxJavaDataImp.postDatas("https://student.api.learning.example/blem/t_list", header, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String string = responseBody.string();
                    Log.e("tag", "onNext: " + string);
                    JSONObject jsonObject = JSONObject.parseObject(string.trim());
                    if (jsonObject.containsKey("error_code")) {
                        // getIntValue converts the value to int without a cast, so this test
                        // compares numbers.
                        int errCode = jsonObject.getIntValue("error_code");
                        // Same negative-code rule as postComment. For example, error_code -3 opens
                        // login and the view is never called.
                        if (errCode < 0) {
                            JumpUtill.startLogin(jsonObject.getString("msg"));
                            return;
                        }
                    }
                    Gson gson = new Gson();
                    CmTeacherBean cmTeacherBean = gson.fromJson(string, CmTeacherBean.class);
                    view.onScuess(cmTeacherBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Unlike postComment, a local failure here reaches the view with the exception
                    // message.
                    view.onFaile(e.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Left empty, so the presenter does nothing until a request method runs.
     */
    @Override
    public void start() {

    }
}
