/*
 * Loads two learning results for one IView. postCode posts the headers and delivers a
 * CmPersonalBean, and analyse fetches with the headers and delivers a CmCourseDurationBean. Both
 * follow one path: register the subscription with addDisposable, read the body once as a string,
 * and divert error_code -5 to JumpUtill.startLogin. Otherwise they Gson-parse the whole body and
 * pass it to view.onScuess. Transport errors go to view.onFaile with the exception message.
 */
package io.dcloud.chengmei.presenter.main;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.dcloud.chengmei.base.BaseApp;
import io.dcloud.chengmei.base.data.BasePresenter;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.base.net.RxJavaDataImp;
import io.dcloud.chengmei.bean.cmcourse.CmCourseDurationBean;
import io.dcloud.chengmei.bean.cmcourse.CmPersonalBean;
import io.dcloud.chengmei.util.JumpUtill;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * function:class
 */

public class FourPresenter extends BasePresenter {
    /**
     * Called without a null check in every callback, so the constructor must receive a non-null
     * view.
     */
    private  final IView<Object> view;

    private RxJavaDataImp rxJavaDataImp;

    public FourPresenter(IView<Object> view) {
        this.view = view;
        rxJavaDataImp = new RxJavaDataImp();
    }

    @Override
    public void start() {

    }

    /*    学习统计*/
    public void postCode(Map<String,Object> head){
        rxJavaDataImp.postDatas("https://student.api.example/blem/u_list", head, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String string = value.string();
                    // Only the fastjson check uses the trimmed text; Gson below parses the
                    // untrimmed string.
                    JSONObject jsonObject= JSONObject.parseObject(string.trim());
                    // Only -5 stops here; other codes still reach the CmPersonalBean parse. The
                    // int cast throws into the catch if error_code is not parsed as an Integer.
                    if (jsonObject.containsKey("error_code")) {
                        int error_code= (int) jsonObject.get("error_code");
                        String msg= jsonObject.getString("msg");
                        if (error_code==-5) {
                            JumpUtill.startLogin(msg);
                            return;
                        }
                    }
                    Gson gson = new Gson();
                    CmPersonalBean personalBean = gson.fromJson(string, CmPersonalBean.class);
                    view.onScuess(personalBean);

                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "hhh==========");
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
    /*    学习时长*/
    public void analyse(Map<String,Object> head){
        // Sends only the header map, through getDatas; the response takes the same error_code path
        // as postCode.
        rxJavaDataImp.getDatas("https://student.api.example/newclass/analyse", head, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String string = value.string();
                    Log.e("tag", "onNext: "+string);
                    // An empty body is skipped entirely, and the view receives nothing.
                    if (!TextUtils.isEmpty(string)){
                        JSONObject jsonObject= JSONObject.parseObject(string);
                        if (jsonObject.containsKey("error_code")) {
                            int error_code= (int) jsonObject.get("error_code");
                            String msg= jsonObject.getString("msg");
                            if (error_code==-5) {
                                JumpUtill.startLogin(msg);
                                return;
                            }
                        }
                        Gson gson = new Gson();
                        CmCourseDurationBean durationBean = gson.fromJson(string, CmCourseDurationBean.class);
                        view.onScuess(durationBean);
                    }



                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "3333==========");
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
