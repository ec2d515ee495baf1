/*
 * Fetches version information for Android from the dept API and gives it to the view as an
 * UpdateBean. update takes no parameters. The body goes straight to Gson with no error_code
 * screening, so whatever JSON arrives is mapped onto UpdateBean. Read or parse exceptions go to
 * BaseApp.netErrors, and transport errors go to view.onFaile.
 */
package io.dcloud.chengmei.presenter.my;

import android.util.Log;

import com.google.gson.Gson;

import io.dcloud.chengmei.base.BaseApp;
import io.dcloud.chengmei.base.data.BasePresenter;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.base.net.RxJavaDataImp;
import io.dcloud.chengmei.bean.UpdateBean;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

public class AboutPresenter extends BasePresenter {
    private final IView<Object> view;
    private RxJavaDataImp rxJavaDataImp;

    public AboutPresenter(IView<Object> view) {
        this.view = view;
        rxJavaDataImp = new RxJavaDataImp();
    }

    @Override
    public void start() {

    }

    public void update() {
        // Uses the getData overload that takes only a URL and an observer, so no query or form
        // values are sent.
        rxJavaDataImp.getData("https://dept.api.courses.example/ver/android", new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
              addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String string = value.string();

                        // Fields absent from the JSON are left unset by Gson, so even a reply
                        // without version data is still delivered as an UpdateBean.
                        UpdateBean updateBean = new Gson().fromJson(string, UpdateBean.class);
                        view.onScuess(updateBean);
                    }
             catch (Exception e) {

                    e.printStackTrace();
                BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors", e.getMessage() + "oooo==========");
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
