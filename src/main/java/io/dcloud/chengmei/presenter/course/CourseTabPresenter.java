/*
 * Loads a course list with a GET through RxJavaDataImp and delivers a CmClassBean to the view.
 * getListClass parses the reply with fastjson to look for an error code. Code -5 redirects to
 * login and stops. Any other reply is logged, mapped with Gson and passed to onScuess. Network and
 * parse failures both reach onFaile.
 */
package io.dcloud.chengmei.presenter.course;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.dcloud.chengmei.base.data.BasePresenter;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.base.net.RxJavaDataImp;
import io.dcloud.chengmei.bean.cmcourse.CmClassBean;
import io.dcloud.chengmei.util.JumpUtill;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

public class CourseTabPresenter extends BasePresenter {
    private final IView<Object> view;
    private RxJavaDataImp rxJavaDataImp;

    public CourseTabPresenter(IView<Object> homeView) {
        this.view = homeView;
        rxJavaDataImp = new RxJavaDataImp();
    }

    /**
     * Sends map and header unchanged, and registers the subscription with BasePresenter.
     */
    public void getListClass(Map<String, Object> map, Map<String, Object> header) {
        rxJavaDataImp.getData("https://student.api.school.example/newclass/c_course", map, header,new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // The body is consumed here and is not logged until the error-code check
                    // passes.
                    String result = responseBody.string();

                    if (!TextUtils.isEmpty(result)) {
                        // Malformed JSON throws here, and the catch reports it to the view's
                        // onFaile.
                        JSONObject jsonObject = JSONObject.parseObject(result);
                        //先解析错误信息
                        if (jsonObject.containsKey("error_code")) {
                            // get returns Object, and the cast unboxes it as Integer, so a string,
                            // a null or a value held as Long throws into the catch.
                            int error_code = (int) jsonObject.get("error_code");
                            String msg = jsonObject.getString("msg");
                            // For example, error_code 0 skips this branch and the list is
                            // delivered.
                            if (error_code == -5) { //登录失效
                                JumpUtill.startLogin(msg);
                                return;
                            }
                        }
                        // Logged only for replies that reach the Gson step, so a -5 reply does not
                        // appear here.
                        Log.e("tag", "onNext: " + result);
                        Gson gson = new Gson();
                        // Gson maps the keys that match fields of CmClassBean and ignores the
                        // rest.
                        CmClassBean bean = gson.fromJson(result, CmClassBean.class);
                        view.onScuess(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Empty bodies never get here, because they skip parsing and produce no
                    // callback.
                    view.onFaile(e.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "5555==========");
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }


}
