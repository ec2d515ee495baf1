/*
 * Loads past-course replays for the listening screen and passes them to the view as a
 * CmPlaybackCourseBean. livePlayBackCourse posts one map and screens the reply in two steps. An
 * error_code of -5 goes to JumpUtill.startLogin, an err flag of 1 becomes a fixed failure message,
 * and anything else is converted with Gson. All exceptions and transport errors reach
 * view.onFaile.
 */
package io.dcloud.chengmei.presenter.live;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.dcloud.chengmei.base.data.BasePresenter;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.base.net.RxJavaDataImp;
import io.dcloud.chengmei.bean.cmlive.CmPlaybackCourseBean;
import io.dcloud.chengmei.util.JumpUtill;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

public class PlayBackCoursePresenter extends BasePresenter {

    private final IView<Object> view;


    private RxJavaDataImp rxJavaDataImp;

    public PlayBackCoursePresenter(IView<Object> view) {
        this.view = view;
        rxJavaDataImp = new RxJavaDataImp();
    }

    /**
     * 听课界面--往期课程回放
     */
    public void livePlayBackCourse(Map<String, Object> params) {
        rxJavaDataImp.postDatas("https://student.api.school.example/newclass/curr_back", params, new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = responseBody.string();
                    JSONObject j1 = JSONObject.parseObject(result.trim());
                    // The -5 check runs before err is read, so a -5 reply without an err key still
                    // goes to login instead of failing at the err cast.
                    if (j1.containsKey("error_code")) {
                        // error_code must be a JSON integer for this cast; another type throws and
                        // ends in onFaile.
                        int s_ = (int) j1.get("error_code");
                        String msg2 = j1.getString("msg");
                        // -5: 登录失效，跳转登录
                        if (s_ == -5) {
                            JumpUtill.startLogin(msg2);
                            return;
                        }
                    }
                    // err must be present: a missing key gives null, unboxing null throws
                    // NullPointerException, and the catch passes that exception's message to
                    // onFaile.
                    int err = (int) j1.get("err");
                    // For example, {"err":1} yields onFaile with the fixed text, while
                    // {"err":0,...} or any other integer is converted and delivered.
                    if (err == 1) {
                        view.onFaile("加载失败");
                    } else {
                        // The full reply is logged only on this success path, after both checks
                        // have passed.
                        Log.e("tag", "onNext:ssssssssss bbbbb按课程" + result);
                        CmPlaybackCourseBean playbackCourseBean = new Gson().fromJson(result, CmPlaybackCourseBean.class);
                        view.onScuess(playbackCourseBean);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Failures at any step land here: a reply that is not JSON, a bad cast of
                    // error_code or err, or a Gson conversion error.
                    view.onFaile(e.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors", e.getMessage() + "=====5452=====");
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
