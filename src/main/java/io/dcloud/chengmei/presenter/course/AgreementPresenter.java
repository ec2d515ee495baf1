/*
 * Sends a GET through RxJavaDataImp with the caller's query and header maps and passes the mapped
 * reply to the IView given at construction. The anonymous Observer hands its Disposable to
 * BasePresenter.addDisposable. Its onNext reads the body, checks it with fastjson and maps it with
 * Gson. Its onError forwards the throwable's message.
 */
package io.dcloud.chengmei.presenter.course;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.dcloud.chengmei.base.data.BasePresenter;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.base.net.RxJavaDataImp;
import io.dcloud.chengmei.bean.cmcourse.CmAgreementBean;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Fetches the agreement signing info and delivers it to the view as a CmAgreementBean. Request
 * errors and unreadable replies go to onFaile.
 */
public class AgreementPresenter extends BasePresenter {
    /**
     * Receives every result. The null checks below let a presenter built with a null view still
     * run the request without calling into it.
     */
    private final IView<Object> view;
    private RxJavaDataImp rxJavaDataImp;

    public AgreementPresenter(IView<Object> homeView) {
        this.view = homeView;
        rxJavaDataImp = new RxJavaDataImp();
    }

    /**
     * map and header go unchanged to RxJavaDataImp.getData. Every callback to the view comes from
     * the observer below.
     */
    public void starts(Map<String, Object> map, Map<String, Object> header) {
        rxJavaDataImp.getData("https://student.api.school.example/agreement/agree_sign_info", map, header, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // string() reads the whole body at once and can be consumed only one time, so
                    // the text is kept in result for both parsers.
                    String result = responseBody.string();
                    Log.e("tag", "onNext: " + result);

                    // A null or empty body skips parsing entirely, and the view then gets neither
                    // onScuess nor onFaile.
                    if (!TextUtils.isEmpty(result)) {
                        // 校验返回内容是否为合法JSON
                        JSONObject.parseObject(result);

                        // If the fastjson check above throws, the catch below reports it to the
                        // view's onFaile.
                        Gson gson = new Gson();
                        CmAgreementBean bean = gson.fromJson(result, CmAgreementBean.class);
                        if (view != null) {
                            view.onScuess(bean);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (view != null) {
                        view.onFaile(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // getMessage() may be null, in which case the log shows null and onFaile receives
                // null.
                Log.i("error", e.getMessage() + "nnn==========");
                if (view != null) {
                    view.onFaile(e.getMessage());
                }
            }

            // No work on completion, because delivery already happened in onNext.
            @Override
            public void onComplete() {
            }
        });
    }

}
