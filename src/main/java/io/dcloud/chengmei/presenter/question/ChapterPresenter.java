/*
 * Loads data from the t_s_typeReList endpoint and passes it to an IView as a CmChapterBean.
 * getData sends the caller's headers and body through the RxJavaDataImp made in the constructor
 * and registers the subscription with the base presenter. The reply goes straight to Gson with no
 * error_code check, so a -5 reply is parsed like any other. Parse failures go to BaseApp.netErrors
 * and transport errors go to onFaile.
 */
package io.dcloud.chengmei.presenter.question;

import android.util.Log;

import com.google.gson.Gson;

import io.dcloud.chengmei.base.BaseApp;
import io.dcloud.chengmei.base.data.BasePresenter;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.base.net.RxJavaDataImp;
import io.dcloud.chengmei.bean.cmtopic.CmChapterBean;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

public class ChapterPresenter extends BasePresenter {
    private RxJavaDataImp rxJavaDataImp;
    private final IView<Object> view;

    public ChapterPresenter(IView<Object> view) {
        this.view = view;
        rxJavaDataImp = new RxJavaDataImp();
    }

    @Override
    public void start() {

    }

    public void getData(Map<String, Object> headers, Map<String, Object> postData) {
        rxJavaDataImp.getData("https://student.api.edu-platform.example/newtopic/t_s_typeReList", headers, postData, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String data = value.string();
                    // Gson fills only the fields that match CmChapterBean, so an error reply that
                    // is still a JSON object can parse without throwing and reach onScuess.
                    CmChapterBean cmChapterBean = new Gson().fromJson(data, CmChapterBean.class);
                    view.onScuess(cmChapterBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On this path the view gets no callback at all; only the app-wide handler
                    // runs.
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "g542==========");
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
