/*
 * Requests live playback data and hands the parsed CmLiveStreamBean to whichever view the
 * presenter was built with. One constructor takes an IView and the other takes an IViews, and the
 * field that was not given is set to null. Each callback checks view first, so results reach
 * either view.onScuess or views.onScuess1, and failures reach the matching onFaile. The
 * subscription is handed to addDisposable as soon as the observer is subscribed.
 */
package io.dcloud.chengmei.presenter.live;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.dcloud.chengmei.base.data.BasePresenter;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.base.data.IViews;
import io.dcloud.chengmei.base.net.RxJavaDataImp;
import io.dcloud.chengmei.bean.cmlive.CmLiveStreamBean;
import io.dcloud.chengmei.util.JumpUtill;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * function:直播
 */

public class PlaybackTimePresenter extends BasePresenter {
    private  final IView<Object> view;
    private  final IViews<Object> views;
    private RxJavaDataImp rxJavaDataImp;

    public PlaybackTimePresenter(IView<Object> view) {
        this.view = view;
        views=null;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public PlaybackTimePresenter(IViews<Object> views) {
        this.views = views;
        view=null;
        rxJavaDataImp = new RxJavaDataImp();
    }

    @Override
    public void start() {

    }

    /*    获取直播回放*/
    public void LivePlayBackTime(Map<String,Object> head,Map<String,Object> params){
        // POSTs head and params through RxJavaDataImp.postData; the observer below is the only
        // place the response is handled.
        rxJavaDataImp.postData("https://student.api.example/newclass/playback", head,params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String res = value.string();
                    Log.e("tag", "onNext: 按时间"+res);
                    JSONObject jsonObject= JSONObject.parseObject(res);
                    // Only error_code -5 diverts to JumpUtill.startLogin with the server msg. Any
                    // other code, for example -3, falls through to the Gson parse and is delivered
                    // as a normal result. The cast needs error_code to be parsed as an Integer;
                    // any other type throws into the catch below.
                    if (jsonObject.containsKey("error_code")) {
                        int error_code= (int) jsonObject.get("error_code");
                        String msg= jsonObject.getString("msg");
                        if (error_code==-5) {
                            JumpUtill.startLogin(msg);
                            return;
                        }
                    }
                    Gson gson = new Gson();
                    CmLiveStreamBean fromJson = gson.fromJson(res, CmLiveStreamBean.class);
                    if (view!=null){
                        view.onScuess(fromJson);
                    }else if (views!=null){
                        views.onScuess1(fromJson);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors", e.getMessage()+"=454=========");
                if (view!=null){
                    view.onFaile(e.getMessage());
                }else if (views!=null){
                    views.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }
}
