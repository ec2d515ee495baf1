/*
 * Backs live announcements, replays and a course-to-project lookup with three requests that share
 * one view. update and LiveLookBack post two maps and yield CmLiveStreamBean, while openproject
 * sends one map and yields CmCourseProlistBean. Only LiveLookBack inspects error_code, sending
 * code -5 to JumpUtill.startLogin instead of to the view. In all three, a reply that cannot be
 * read or converted is only printed and the view hears nothing; transport errors reach
 * view.onFaile. Because update and LiveLookBack both deliver CmLiveStreamBean to onScuess, the
 * view cannot tell their results apart by type alone.
 */
package io.dcloud.chengmei.presenter.live;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.dcloud.chengmei.base.data.BasePresenter;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.base.net.RxJavaDataImp;
import io.dcloud.chengmei.bean.cmcourse.CmCourseProlistBean;
import io.dcloud.chengmei.bean.cmlive.CmLiveStreamBean;
import io.dcloud.chengmei.util.JumpUtill;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

public class LookBackPresenter extends BasePresenter {

    private final IView<Object> view;

    private RxJavaDataImp rxJavaDataImp;

    public LookBackPresenter(IView<Object> view) {
        this.view = view;
        rxJavaDataImp = new RxJavaDataImp();
    }


    //直播预告
    public void update(Map<String, Object> params, Map<String, Object> params1) {

        // Both maps go to postData unchanged; the endpoint and handling match update in
        // NewLivePresenter and OpenClassPresenter, except for what the catch does.
        rxJavaDataImp.postData("https://student.api.school.example/newclass/live_not", params, params1, new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String s = responseBody.string();
                    Log.e("tag", "onNext: 直播预告" + s);
                    CmLiveStreamBean cmLiveStreamBean = new Gson().fromJson(s, CmLiveStreamBean.class);
                    view.onScuess(cmLiveStreamBean);


                } catch (Exception e) {
                    e.printStackTrace();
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

    //根据课程获取项目ID
    public void openproject(Map<String, Object> params) {
        // Uses the same endpoint as StuHaveBuyPresenter.inprojList but has no -5 login check, so
        // an expired-session reply is converted by Gson and passed to onScuess.
        rxJavaDataImp.getDatas("https://student.api.school.example/person/c_list", params, new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String resultData = responseBody.string();
                    CmCourseProlistBean cmCourseProlistBean = new Gson().fromJson(resultData, CmCourseProlistBean.class);
                    view.onScuess(cmCourseProlistBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors", e.getMessage() + "56666==========");
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //直播回看
    public void LiveLookBack(Map<String, Object> params, Map<String, Object> params1) {

        rxJavaDataImp.postData("https://student.api.school.example/newclass/review", params, params1, new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String s = responseBody.string();
                    // Trimming matters only to fastjson; Gson below gets the original text s.
                    JSONObject jsonObject = JSONObject.parseObject(s.trim());
                    if (jsonObject.containsKey("error_code")) {
                        // The cast needs an integer error_code; any other type throws, and since
                        // this catch only prints, the view then gets nothing.
                        int error_code = (int) jsonObject.get("error_code");
                        String msg = jsonObject.getString("msg");
                        // -5: 登录失效，跳转登录
                        if (error_code == -5) {
                            JumpUtill.startLogin(msg);
                            return;
                        }
                    }

                    // Reached when error_code is absent or any value other than -5, for example 0
                    // or -1; both are converted and delivered as success.
                    CmLiveStreamBean cmLiveStreamBean = new Gson().fromJson(s, CmLiveStreamBean.class);
                    view.onScuess(cmLiveStreamBean);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors", e.getMessage() + "===54245=======");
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
