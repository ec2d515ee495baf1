/*
 * Loads the user's collected-course list with a GET, and also offers the two course posts found in
 * CmCourseTabPresenter. co_list parses the reply with fastjson first, to look for an error code,
 * before Gson maps it to CmCollListBean. starts and startsLive post to the same endpoint and map
 * the reply to CmCourseTabBean and LiveCourseBean. In all three methods a parse exception reaches
 * onFaile, and each subscription goes to BasePresenter.addDisposable.
 */
package io.dcloud.chengmei.presenter.course;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.dcloud.chengmei.base.data.BasePresenter;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.base.net.RxJavaDataImp;
import io.dcloud.chengmei.bean.cmbean.CmCollListBean;
import io.dcloud.chengmei.bean.cmcourse.CmCourseTabBean;
import io.dcloud.chengmei.bean.cmlive.LiveCourseBean;
import io.dcloud.chengmei.util.JumpUtill;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

public class CollectCourseListPresenter extends BasePresenter {
    private final IView<Object> view;
    private RxJavaDataImp rxJavaDataImp;

    public CollectCourseListPresenter(IView<Object> homeView) {
        this.view = homeView;
        rxJavaDataImp = new RxJavaDataImp();
    }

    /**
     * GETs with map and header. The reply is delivered as CmCollListBean, unless the server
     * signals error_code -5.
     */
    public void co_list(Map<String, Object> map,Map<String, Object> header) {
        rxJavaDataImp.getData("https://student.api.school.example/person/co_list", map, header,new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = responseBody.string();
                    Log.e("tag", "onNextnnnnnn: " + result);
                    // There is no emptiness check here, so a body fastjson rejects ends in the
                    // catch below and reaches onFaile.
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    //先解析错误信息
                    if (jsonObject.containsKey("error_code")) {
                        // get returns Object, and fastjson gives an Integer for a whole number
                        // that fits in int, so this unboxes. A string, a null or a larger number
                        // throws and ends in the catch, which reports it to onFaile.
                        int error_code = (int) jsonObject.get("error_code");
                        // msg is read even when error_code is not -5, but it is used only in the
                        // -5 branch.
                        String msg = jsonObject.getString("msg");
                        // For example, error_code 0 skips this branch, and Gson then maps the
                        // whole body, error fields included, into the bean.
                        if (error_code == -5) { //登录失效
                            JumpUtill.startLogin(msg);
                            // The return skips onScuess, so the view gets no bean after a redirect
                            // to login.
                            return;
                        }
                    }
                    Gson gson = new Gson();
                    CmCollListBean bean = gson.fromJson(result, CmCollListBean.class);
                    // Gson fills only the fields of CmCollListBean that match keys in the body.
                    view.onScuess(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                    view.onFaile(e.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage()+"4543==========");
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }
    /**
     * The same POST and mapping as CmCourseTabPresenter.starts, except that parse errors here are
     * reported to onFaile.
     */
    public void starts(Map<String, Object> map,Map<String, Object> header) {
        rxJavaDataImp.postData("https://student.api.school.example/newclass/new_class", map, header,new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = responseBody.string();
                    Log.e("tag", "onNext: starts" + result);

                    // A null or empty body gives no callback at all.
                    if (!TextUtils.isEmpty(result)) {
                        // 校验返回内容是否为合法JSON
                        JSONObject.parseObject(result);
                        Gson gson = new Gson();
                        CmCourseTabBean bean = gson.fromJson(result, CmCourseTabBean.class);
                        view.onScuess(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception from reading or parsing is passed to the view as its message,
                    // which may be null.
                    view.onFaile(e.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage()+"1414==========");
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }
    /**
     * Posts to the same endpoint as starts, but the reply becomes a LiveCourseBean.
     */
    public void startsLive(Map<String, Object> map,Map<String, Object> header) {
        rxJavaDataImp.postData("https://student.api.school.example/newclass/new_class", map, header,new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = responseBody.string();
                    Log.e("tag", "onNext: live" + result);

                    if (!TextUtils.isEmpty(result)) {
                        // 校验返回内容是否为合法JSON
                        JSONObject.parseObject(result);

                        Gson gson = new Gson();
                        LiveCourseBean bean = gson.fromJson(result, LiveCourseBean.class);
                        view.onScuess(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse failures reach onFaile here, unlike the matching method in
                    // CmCourseTabPresenter.
                    view.onFaile(e.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage()+"1616==========");
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

}
