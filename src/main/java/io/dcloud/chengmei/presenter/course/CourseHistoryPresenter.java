/*
 * Posts to the course-record list endpoint and delivers a CmCourseHistoryBean to the view. history
 * parses the reply with fastjson to detect an error code, then maps it with Gson. Error code -5
 * hands msg to JumpUtill.startLogin and stops without a bean. Other codes fall through to normal
 * mapping. Network and parse failures both end in onFaile.
 */
package io.dcloud.chengmei.presenter.course;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.dcloud.chengmei.base.data.BasePresenter;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.base.net.RxJavaDataImp;
import io.dcloud.chengmei.bean.cmcourse.CmCourseHistoryBean;
import io.dcloud.chengmei.util.JumpUtill;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

public class CourseHistoryPresenter extends BasePresenter {
    private final IView<Object> view;
    private RxJavaDataImp rxJavaDataImp;

    public CourseHistoryPresenter(IView<Object> homeView) {
        this.view = homeView;
        rxJavaDataImp = new RxJavaDataImp();
    }


    /**
     * Empty override; history must be called to make a request.
     */
    @Override
    public void start() {

    }

    /**
     * POSTs map and header through RxJavaDataImp, and registers the subscription with
     * BasePresenter.
     */
    public void history(Map<String, Object> map, Map<String, Object> header) {
        rxJavaDataImp.postData("https://student.api.school.example/newclass/record_list", map, header,new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = responseBody.string();
                    Log.e("tag", "onNextnnnnnn: 历史" + result);
                    // No emptiness check comes first. A body fastjson cannot parse ends in the
                    // catch, which reports it to onFaile.
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    //先解析错误信息
                    if (jsonObject.containsKey("error_code")) {
                        // A non-integer or null error_code throws here and goes to onFaile below.
                        int error_code = (int) jsonObject.get("error_code");
                        // msg is fetched before the code is tested, but it is used only in the -5
                        // branch.
                        String msg = jsonObject.getString("msg");
                        // For example, error_code 3 skips this branch, and the body is still
                        // mapped and delivered through onScuess.
                        if (error_code == -5) { //登录失效
                            JumpUtill.startLogin(msg);
                            // Returning here means the view gets neither onScuess nor onFaile for
                            // this reply.
                            return;
                        }
                    }
                    Gson gson = new Gson();
                    // Gson reads the same text fastjson already parsed; the two parsers work
                    // independently.
                    CmCourseHistoryBean bean = gson.fromJson(result, CmCourseHistoryBean.class);
                    view.onScuess(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                    view.onFaile(e.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage()+"7777==========");
                // A transport failure never reaches the code check above and goes straight to
                // onFaile.
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

}
