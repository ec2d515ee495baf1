/*
 * Fetches the student's purchased-course list and hands it to the view as a CmCourseProlistBean.
 * inprojList subscribes an RxJava Observer to rxJavaDataImp.getDatas. That Observer reads the
 * reply once and sends a session-expired code to JumpUtill.startLogin; any other reply is
 * converted with Gson. Conversion failures reach view.onFaile from the catch, and transport
 * failures reach it from onError.
 */
package io.dcloud.chengmei.presenter.course;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.dcloud.chengmei.base.data.BasePresenter;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.base.net.RxJavaDataImp;
import io.dcloud.chengmei.bean.cmcourse.CmCourseProlistBean;
import io.dcloud.chengmei.util.JumpUtill;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

public class StuHaveBuyPresenter extends BasePresenter {

    /**
     * Receives both outcomes of the request; it is set once in the constructor and never replaced.
     */
    private final IView<Object> view;

    private RxJavaDataImp rxJavaDataImp;

    public StuHaveBuyPresenter(IView<Object> view) {
        this.view = view;
        rxJavaDataImp = new RxJavaDataImp();
    }

    //已购买课程
    public void inprojList(Map<String, Object> params) {
        rxJavaDataImp.getDatas("https://student.api.school.example/person/c_list", params, new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // An OkHttp body can be read only once, so the text is kept in s and reused by
                    // both the fastjson check and the Gson conversion.
                    String s = responseBody.string();
                    // An empty reply produces no view callback at all.
                    if (!TextUtils.isEmpty(s)) {
                        JSONObject jsonObject = JSONObject.parseObject(s);
                        if (jsonObject.containsKey("error_code")) {
                            // The cast needs error_code to be a JSON integer; a value such as "-5"
                            // as a string throws ClassCastException and ends in the catch as
                            // onFaile.
                            int error_code = (int) jsonObject.get("error_code");
                            String msg = jsonObject.getString("msg");
                            // -5: 登录失效，跳转登录
                            if (error_code == -5) {
                                // The request ends here with neither onScuess nor onFaile; only
                                // startLogin receives the server's msg.
                                JumpUtill.startLogin(msg);
                                return;
                            }
                        }
                        // Any other error_code, or none, falls through to here. For example,
                        // {"error_code":0,...} is still converted and delivered as a success.
                        CmCourseProlistBean cmCourseProlistBean = new Gson().fromJson(s, CmCourseProlistBean.class);
                        view.onScuess(cmCourseProlistBean);

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    view.onFaile(e.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                // getMessage() may be null; the concatenation then logs the text null.
                Log.i("error", e.getMessage() + "4444" + "==========");
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
