/*
 * Fetches course-duration data with RxJavaDataImp.getDatas, which takes no header map, and
 * delivers a CmCourseDurationBean to the view. The reply is first parsed with fastjson to check
 * for an error code. Code -5 redirects to login through JumpUtill.startLogin; any other code falls
 * through to Gson mapping. Network and parse failures both end in onFaile.
 */
package io.dcloud.chengmei.presenter.course;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.dcloud.chengmei.base.data.BasePresenter;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.base.net.RxJavaDataImp;
import io.dcloud.chengmei.bean.cmcourse.CmCourseDurationBean;
import io.dcloud.chengmei.util.JumpUtill;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

public class CourseRecordPersenter extends BasePresenter {
    private final IView<Object> view;
    private RxJavaDataImp rxJavaDataImp;

    public CourseRecordPersenter(IView<Object> homeView) {
        this.view = homeView;
        rxJavaDataImp = new RxJavaDataImp();
    }

    /**
     * Takes only the query map. No header map is passed, unlike the sibling presenters.
     */
    public void analyse(Map<String, Object> map) {
        // getDatas is the header-less request variant of RxJavaDataImp.
        rxJavaDataImp.getDatas("https://student.api.school.example/newclass/analyse", map, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = responseBody.string();
                    Log.e("tag", "onNext: " + result);

                    // A null or empty body skips everything, and the view gets no callback.
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = JSONObject.parseObject(result);
                        //先解析错误信息
                        if (jsonObject.containsKey("error_code")) {
                            // A non-integer or null error_code throws here and the catch reports it
                            // to onFaile.
                            int error_code = (int) jsonObject.get("error_code");
                            // msg is read before the code test but used only on the login path.
                            String msg = jsonObject.getString("msg");
                            // For example, error_code 0 skips this branch, and the reply is mapped
                            // and delivered normally.
                            if (error_code == -5) { //登录失效
                                JumpUtill.startLogin(msg);
                                // Returning skips both onScuess and onFaile.
                                return;
                            }
                        }
                        Gson gson = new Gson();
                        CmCourseDurationBean bean = gson.fromJson(result, CmCourseDurationBean.class);
                        // The view receives the bean even when the body carried an error code
                        // other than -5.
                        view.onScuess(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Reading, fastjson and Gson failures all arrive here, as the exception's
                    // message.
                    view.onFaile(e.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage()+"3333==========");
                // A transport failure skips onNext entirely and reports its message here.
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

}
