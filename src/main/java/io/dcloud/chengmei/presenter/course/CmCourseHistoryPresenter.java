/*
 * Requests a ForbiddenBean with a GET through RxJavaDataImp and passes it to the view. forbidden
 * is the only method that does anything; the start override is empty. Network failures reach
 * onFaile, while parse failures are only printed.
 */
package io.dcloud.chengmei.presenter.course;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import io.dcloud.chengmei.base.data.BasePresenter;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.base.net.RxJavaDataImp;
import io.dcloud.chengmei.bean.cmcourse.ForbiddenBean;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

public class CmCourseHistoryPresenter extends BasePresenter {
    private final IView<Object> view;
    private RxJavaDataImp rxJavaDataImp;

    public CmCourseHistoryPresenter(IView<Object> homeView) {
        this.view = homeView;
        rxJavaDataImp = new RxJavaDataImp();
    }


    /**
     * Empty override: no request starts until forbidden is called.
     */
    @Override
    public void start() {

    }
    /**
     * Both maps go unchanged to RxJavaDataImp.getData, and the subscription is handed to
     * addDisposable.
     */
    public void forbidden(Map<String, Object> map,Map<String, Object> header) {
        rxJavaDataImp.getData("https://student.api.school.example/newclass/enable", map, header,new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = responseBody.string();
                    Log.e("tag", "onNext: live" + result);

                    // An empty body produces no callback to the view.
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        // Gson maps the raw text directly, with no fastjson check first, so a
                        // malformed body makes fromJson throw into the catch.
                        ForbiddenBean bean = gson.fromJson(result, ForbiddenBean.class);
                        view.onScuess(bean);
                    }
                } catch (Exception e) {
                    // The catch only prints the trace, so after a parse failure the view hears
                    // nothing.
                    e.printStackTrace();

                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage()+"9999==========");
                // Only errors from the observable itself reach onFaile here.
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

}
