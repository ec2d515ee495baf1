/*
 * Drives a QR-code login: getScan reports a scanned code, and getScanLogin confirms the login.
 * Both send param and header maps through getData on one shared RxJavaDataImp and register their
 * subscriptions with BasePresenter. Both replies are parsed directly into a RegistBean with no
 * error_code screening. The class itself does not enforce which method is called first. Every
 * failure, whether local or in transport, reaches the view through onFaile.
 */
package io.dcloud.chengmei.presenter.my;

import android.util.Log;

import com.google.gson.Gson;

import io.dcloud.chengmei.base.data.BasePresenter;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.base.net.RxJavaDataImp;
import io.dcloud.chengmei.bean.RegistBean;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 扫二维码登录
 */

public class ScanPresenter extends BasePresenter {
    private final IView<Object> view;
    /**
     * Created in the constructor and shared by both QR requests.
     */
    private RxJavaDataImp rxJavaDataImp;

    //构造器
    public ScanPresenter(IView<Object> view) {
        this.view = view;
        rxJavaDataImp = new RxJavaDataImp();
    }

    //扫码
    public void getScan(Map<String, Object> param, Map<String, Object> header) {
        // The scan step uses the same getData form and RegistBean result as the confirm step, and
        // only the request address differs.
        rxJavaDataImp.getData("https://student.api.learning.example/loginnew/qr_login_scan", param, header, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String string = responseBody.string();
                    // The raw reply is logged before parsing, so it appears in the log even when
                    // Gson later fails.
                    Log.e("tag", "onNextnnnnnn: " + string);

                    Gson gson = new Gson();
                    RegistBean registBean = gson.fromJson(string, RegistBean.class);
                    view.onScuess(registBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Unlike most presenters here, a read or parse failure goes to the view
                    // instead of BaseApp.netErrors.
                    view.onFaile(e.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "3434==========");
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //确认登录
    public void getScanLogin(Map<String, Object> param, Map<String, Object> header) {
        // The confirm step sends the caller's param and header maps as given, and no data from
        // getScan's reply is carried over by this class.
        rxJavaDataImp.getData("https://student.api.learning.example/person/qr_login_cfmd", param, header, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String string = responseBody.string();
                    Log.e("tag", "onNextnnnnnn: " + string);

                    Gson gson = new Gson();
                    RegistBean registBean = gson.fromJson(string, RegistBean.class);
                    view.onScuess(registBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    // As in getScan, a local failure reaches the view with the exception message.
                    view.onFaile(e.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "3535==========");
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Left empty, so nothing runs until getScan or getScanLogin is called.
     */
    @Override
    public void start() {

    }
}
