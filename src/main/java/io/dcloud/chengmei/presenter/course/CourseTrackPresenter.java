/*
 * Posts to a course-record track endpoint and delivers a CmCourseTrackBean to the view. track
 * parses the reply with fastjson to check for an error code, then maps it with Gson. Code -5
 * passes msg to JumpUtill.startLogin and returns without a bean. Other codes are mapped and
 * delivered as usual. Network and parse failures both end in onFaile.
 */
package io.dcloud.chengmei.presenter.course;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.dcloud.chengmei.base.data.BasePresenter;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.base.net.RxJavaDataImp;
import io.dcloud.chengmei.bean.cmcourse.CmCourseTrackBean;
import io.dcloud.chengmei.util.JumpUtill;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

public class CourseTrackPresenter extends BasePresenter {
    private final IView<Object> view;
    private RxJavaDataImp rxJavaDataImp;

    public CourseTrackPresenter(IView<Object> homeView) {
        this.view = homeView;
        rxJavaDataImp = new RxJavaDataImp();
    }


    /**
     * Empty override; track must be called to send a request.
     */
    @Override
    public void start() {

    }

    /**
     * POSTs map and header through RxJavaDataImp, and the subscription is registered with
     * BasePresenter.
     */
    public void track(Map<String, Object> map, Map<String, Object> header) {
        rxJavaDataImp.postData("https://student.api.school.example/newclass/record_orbit", map, header,new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = responseBody.string();
                    Log.e("tag", "onNextnnnnnn: 轨迹" + result);
                    // No emptiness check comes first. An unparseable body ends in the catch,
                    // which reports it to onFaile.
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    //先解析错误信息
                    if (jsonObject.containsKey("error_code")) {
                        // A non-integer or null error_code throws here and goes to onFaile below.
                        int error_code = (int) jsonObject.get("error_code");
                        // msg is fetched for every code but is used only on the login path.
                        String msg = jsonObject.getString("msg");
                        // For example, error_code 1 falls through, and Gson still maps and
                        // delivers the body.
                        if (error_code == -5) { //登录失效
                            JumpUtill.startLogin(msg);
                            // Returning skips onScuess, so the view gets no result for this reply.
                            return;
                        }
                    }
                    Gson gson = new Gson();
                    // Gson re-parses the same text independently of the fastjson object above.
                    CmCourseTrackBean bean = gson.fromJson(result, CmCourseTrackBean.class);
                    view.onScuess(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Reading, fastjson and Gson exceptions all reach the view as their message,
                    // which may be null.
                    view.onFaile(e.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage()+"8888==========");
                // Transport failures bypass the code check and report straight to onFaile.
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

}
