/*
 * Runs three live-class requests through rxJavaDataImp for one view. update posts two maps and
 * yields CmLiveStreamBean, checkCard passes two maps and yields RegistBean, and estAdd sends one
 * map to start the consecutive-listening-day count. update and checkCard report read, conversion
 * and transport failures to view.onFaile. No reply is checked for error_code before Gson
 * conversion.
 */
package io.dcloud.chengmei.presenter.live;

import android.util.Log;

import com.google.gson.Gson;

import io.dcloud.chengmei.base.BaseApp;
import io.dcloud.chengmei.base.data.BasePresenter;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.base.net.RxJavaDataImp;
import io.dcloud.chengmei.bean.RegistBean;
import io.dcloud.chengmei.bean.cmlive.CmLiveStreamBean;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

public class NewLivePresenter extends BasePresenter {

    private final IView<Object> view;

    private RxJavaDataImp rxJavaDataImp;

    public NewLivePresenter(IView<Object> view) {
        this.view = view;
        rxJavaDataImp = new RxJavaDataImp();
    }


    //直播预告
    public void update(Map<String, Object> params, Map<String, Object> params1) {

        // Same endpoint and conversion as update in LookBackPresenter and OpenClassPresenter,
        // except that exceptions here also reach onFaile.
        rxJavaDataImp.postData("https://student.api.school.example/newclass/live_not", params, params1, new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String s = responseBody.string();
                    // The raw reply is logged before conversion, so replies that Gson rejects
                    // still appear in the log.
                    Log.e("tag", "onNext: 直播预告" + s);
                    CmLiveStreamBean cmLiveStreamBean = new Gson().fromJson(s, CmLiveStreamBean.class);
                    view.onScuess(cmLiveStreamBean);


                } catch (Exception e) {
                    e.printStackTrace();
                    view.onFaile(e.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors", e.getMessage() + "7654==========");
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //判断卡
    public void checkCard(Map<String, Object> params, Map<String, Object> params1) {

        // params and params1 go to getData unchanged and in that order.
        rxJavaDataImp.getData("https://student.api.school.example/agreement/check_card", params, params1, new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String resultData = responseBody.string();
                    // An error reply is converted to RegistBean with whatever fields match and
                    // still reaches onScuess.
                    RegistBean registBean = new Gson().fromJson(resultData, RegistBean.class);
                    view.onScuess(registBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    view.onFaile(e.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "6322" + "==========");
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //开启连续听课天数
    public void estAdd(Map<String, Object> params) {
        rxJavaDataImp.getDatas("https://student.api.school.example/newclass/est_add", params, new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String s = responseBody.string();
                    Log.e("tag", "onNext:连续听课天数 " + s);
                    // A reply that Gson cannot convert to RegistBean throws here and ends in
                    // BaseApp.netErrors() rather than in the view.
                    RegistBean registBean = new Gson().fromJson(s, RegistBean.class);

                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport failures are only logged; unlike update and checkCard, this method
                // never calls onFaile.
                Log.i("error", e.getMessage() + "1818" + "==========");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void start() {

    }
}
