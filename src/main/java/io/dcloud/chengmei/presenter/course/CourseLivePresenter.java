/*
 * Posts to a live-notice endpoint through RxJavaDataImp and delivers a CourseLiveBean to the view.
 * starts is the only working method. Network errors go to the view's onFaile, while parse errors
 * call BaseApp.netErrors instead, so failures take two different routes.
 */
package io.dcloud.chengmei.presenter.course;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.dcloud.chengmei.base.BaseApp;
import io.dcloud.chengmei.base.data.BasePresenter;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.base.net.RxJavaDataImp;
import io.dcloud.chengmei.bean.cmcourse.CourseLiveBean;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

public class CourseLivePresenter extends BasePresenter {
    private final IView<Object> view;
    private RxJavaDataImp rxJavaDataImp;

    public CourseLivePresenter(IView<Object> homeView) {
        this.view = homeView;
        rxJavaDataImp = new RxJavaDataImp();
    }


    /**
     * Empty override; requests start only through starts.
     */
    @Override
    public void start() {

    }

    /**
     * POSTs map and header. The subscription is registered with BasePresenter through
     * addDisposable.
     */
    public void starts(Map<String, Object> map,Map<String, Object> header) {
        rxJavaDataImp.postData("https://student.api.school.example/newclass/live_notice", map,header, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = responseBody.string();
                    Log.e("tag", "onNext: " + result);

                    // A null or empty body results in no callback to the view.
                    if (!TextUtils.isEmpty(result)) {
                        // 校验返回内容是否为合法JSON
                        JSONObject.parseObject(result);
                        Gson gson = new Gson();
                        // Gson maps only the keys that match fields of CourseLiveBean.
                        CourseLiveBean bean = gson.fromJson(result, CourseLiveBean.class);
                        view.onScuess(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Read or parse failures go to the app-wide BaseApp.netErrors rather than to
                    // this presenter's view.
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage()+"0000==========");
                // Only errors from the observable reach the view's onFaile.
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

}
