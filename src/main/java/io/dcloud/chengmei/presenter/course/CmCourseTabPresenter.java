/*
 * Posts to three course endpoints through RxJavaDataImp and hands each reply to the same IView as
 * a different bean type. starts and startsLive post to the same endpoint but map the reply
 * differently: starts to CmCourseTabBean and startsLive to LiveCourseBean. startPlayBack maps to
 * OpenBackBean. The view must tell the results apart by runtime type, because all three arrive
 * through onScuess. Each observer registers its Disposable with BasePresenter, and network errors
 * go to onFaile.
 */
package io.dcloud.chengmei.presenter.course;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.dcloud.chengmei.base.data.BasePresenter;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.base.net.RxJavaDataImp;
import io.dcloud.chengmei.bean.cmcourse.CmCourseTabBean;
import io.dcloud.chengmei.bean.cmlive.LiveCourseBean;
import io.dcloud.chengmei.bean.cmlive.OpenBackBean;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

public class CmCourseTabPresenter extends BasePresenter {
    private final IView<Object> view;
    private RxJavaDataImp rxJavaDataImp;

    public CmCourseTabPresenter(IView<Object> homeView) {
        this.view = homeView;
        rxJavaDataImp = new RxJavaDataImp();
    }


    /**
     * Empty override. Requests begin only through the three methods below.
     */
    @Override
    public void start() {

    }

    /**
     * POSTs map and header, then delivers a CmCourseTabBean through onScuess.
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
                    // The body is read once into result, which is then used for logging, the
                    // fastjson check and Gson.
                    String result = responseBody.string();
                    Log.e("tag", "onNext: starts" + result);

                    // A null or empty body produces no callback at all.
                    if (!TextUtils.isEmpty(result)) {
                        // 校验返回内容是否为合法JSON
                        JSONObject.parseObject(result);
                        Gson gson = new Gson();
                        CmCourseTabBean bean = gson.fromJson(result, CmCourseTabBean.class);
                        view.onScuess(bean);
                    }
                } catch (Exception e) {
                    // Parse failures are printed only, so the view gets neither onScuess nor
                    // onFaile.
                    e.printStackTrace();

                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage()+"1414==========");
                // Network failures are the only path to onFaile in this method.
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * POSTs to a separate endpoint and delivers an OpenBackBean.
     */
    public void startPlayBack(Map<String, Object> map,Map<String, Object> header) {
        rxJavaDataImp.postData("https://student.api.school.example/newclass/review_s", map, header,new Observer<ResponseBody>() {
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
                        // Gson fills the fields of OpenBackBean that match keys in the reply.
                        // Unmatched keys are ignored.
                        OpenBackBean bean = gson.fromJson(result, OpenBackBean.class);
                        view.onScuess(bean);
                    }
                } catch (Exception e) {
                    // As in starts, a parse failure is printed and not reported to the view.
                    e.printStackTrace();

                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage()+"1515==========");
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }
    /**
     * Uses the same endpoint and maps as starts but parses the reply as a LiveCourseBean. Calling
     * both therefore sends two requests and makes two onScuess calls with different types.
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
                    // Parse failures stay silent toward the view, as in the two methods above.
                    e.printStackTrace();

                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage()+"1616==========");
                // onFaile gets the throwable's message, which may be null.
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

}
