/*
 * Loads the question-bank version chosen from the student's profile and passes it to the view as a
 * CmProjectBean. getFirst subscribes an Observer to rxJavaDataImp.getDatas. The Observer sends any
 * negative error_code to JumpUtill.startLogin and converts every other reply with Gson. Conversion
 * failures go to BaseApp.netErrors() rather than to the view, while transport errors go to
 * view.onFaile.
 */
package io.dcloud.chengmei.presenter.doexeces;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.dcloud.chengmei.base.BaseApp;
import io.dcloud.chengmei.base.data.BasePresenter;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.base.net.RxJavaDataImp;
import io.dcloud.chengmei.bean.cmtopic.CmProjectBean;
import io.dcloud.chengmei.util.JumpUtill;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

public class HaveBuyPresenter extends BasePresenter {

    private RxJavaDataImp rxJavaDataImp;
    private final IView<Object> view;

    public HaveBuyPresenter(IView<Object> view) {
        this.view = view;
        rxJavaDataImp = new RxJavaDataImp();
    }


    @Override
    public void start() {

    }

    /**
     * 根据学生个人资料确定题版
     */
    public void getFirst(Map<String, Object> params) {
        rxJavaDataImp.getDatas("https://student.api.school.example/newtopic/t_first", params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String resultData = responseBody.string();
                    // Only the fastjson check uses the trimmed text; Gson below gets resultData
                    // exactly as read.
                    JSONObject jsonObject = JSONObject.parseObject(resultData.trim());
                    if (jsonObject.containsKey("error_code")) {
                        // getIntValue converts rather than casts, so a numeric string such as "-3"
                        // still reads as -3, unlike the (int) casts in the other presenters.
                        int error_code = jsonObject.getIntValue("error_code");
                        String msg = jsonObject.getString("msg");
                        // Every negative code leads to login, not only -5: both -1 and -5 return
                        // here without a view callback.
                        if (error_code < 0) {
                            JumpUtill.startLogin(msg);
                            return;
                        }
                    }
                    CmProjectBean cmProjectBean = new Gson().fromJson(resultData, CmProjectBean.class);
                    view.onScuess(cmProjectBean);

                } catch (Exception e) {
                    e.printStackTrace();
                    // The view is not told; a reply that cannot be read or converted is reported
                    // only through BaseApp.netErrors().
                    BaseApp.netErrors();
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
}
