/*
 * Requests live-class video data and delivers it to the view as a LiveVideoBean. startVideo posts
 * two maps through rxJavaDataImp.postData. Its Observer logs the raw reply, confirms the reply is
 * JSON and then converts it with Gson. An empty reply produces no callback; bad JSON and transport
 * errors both end in view.onFaile.
 */
package io.dcloud.chengmei.presenter.live;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.dcloud.chengmei.base.data.BasePresenter;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.base.net.RxJavaDataImp;
import io.dcloud.chengmei.bean.cmlive.LiveVideoBean;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

public class LiveLessonPresenter extends BasePresenter {
    private final IView<Object> view;

    private RxJavaDataImp rxJavaDataImp;

    public LiveLessonPresenter(IView<Object> view) {
        this.view = view;
        rxJavaDataImp = new RxJavaDataImp();
    }


    /**
     * params and params1 are forwarded to postData in that order and not read here.
     */
    public void startVideo(Map<String, Object> params, Map<String, Object> params1) {
        rxJavaDataImp.postData("https://student.api.school.example/newclass/new_class", params, params1, new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String s = responseBody.string();
                    // The full reply text is written at error level on every successful read.
                    Log.e("tag", "onNext: ssssssssss" + s);
                    // With an empty reply neither onScuess nor onFaile is called, so the view gets
                    // no callback for this request.
                    if (!TextUtils.isEmpty(s)) {
                        // 非法 JSON 时抛出异常，由 catch 回调 onFaile
                        JSONObject.parseObject(s);
                        // The fastjson result above is discarded; the same text is converted again
                        // here by Gson.
                        LiveVideoBean liveVideoBean = new Gson().fromJson(s, LiveVideoBean.class);
                        view.onScuess(liveVideoBean);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    view.onFaile(e.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "1717" + "==========");
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
