/*
 * Sends two independent requests through rxJavaDataImp and hands each parsed reply to the same
 * view. postCode posts params and yields a CmPersonalBean; to_Order passes two maps and yields a
 * RegistBean. Neither reply is checked for error_code before Gson conversion, so a server error
 * object still reaches onScuess with whatever fields Gson can fill. Both methods send read or
 * conversion exceptions and transport errors to view.onFaile, so a view using both calls tells the
 * results apart by bean type in onScuess.
 */
package io.dcloud.chengmei.presenter.live;

import android.util.Log;

import com.google.gson.Gson;

import io.dcloud.chengmei.base.data.BasePresenter;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.base.net.RxJavaDataImp;
import io.dcloud.chengmei.bean.RegistBean;
import io.dcloud.chengmei.bean.cmcourse.CmPersonalBean;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

public class LiveDirePresenter extends BasePresenter {

    private final IView<Object> view;

    private RxJavaDataImp rxJavaDataImp;

    public LiveDirePresenter(IView<Object> view) {
        this.view = view;
        rxJavaDataImp = new RxJavaDataImp();
    }


    public void postCode(Map<String, Object> params) {
        String url = "https://student.api.school.example/blem/u_list";
        rxJavaDataImp.postDatas(url, params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // The body can be read only once, so it is read into resultData before
                    // conversion.
                    String resultData = responseBody.string();
                    // A malformed reply makes Gson throw JsonSyntaxException, which the catch
                    // turns into onFaile.
                    CmPersonalBean cmPersonalBean = new Gson().fromJson(resultData, CmPersonalBean.class);
                    view.onScuess(cmPersonalBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    view.onFaile(e.getMessage());
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "blem/u_list" + "==========");
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * params and urlParms are handed to rxJavaDataImp.getData unchanged and in that order; neither
     * is read here.
     */
    public void to_Order(Map<String, Object> params, Map<String, Object> urlParms) {
        rxJavaDataImp.getData("https://student.api.school.example/newclass/to_order", params, urlParms, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String resultData = responseBody.string();
                    // An error reply without the expected fields still converts, with unmatched
                    // fields left at their default values, and reaches onScuess.
                    RegistBean registBean = new Gson().fromJson(resultData, RegistBean.class);
                    view.onScuess(registBean);

                } catch (Exception e) {
                    e.printStackTrace();
                    // e.getMessage() can be null, in which case onFaile receives null.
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

    @Override
    public void start() {

    }
}
