/*
 * Loads the student's personal information from the student API and hands it to the view as a
 * CmLoginBean. stuInfo subscribes through RxJavaDataImp and registers the subscription with
 * addDisposable. In onNext it logs the body, drops an empty one, passes an error_code of -5 to
 * JumpUtill.startLogin, and otherwise maps the JSON with Gson. A transport error reaches
 * view.onFaile, but a read or parse exception goes to BaseApp.netErrors instead, so the view gets
 * no callback in that case.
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
import io.dcloud.chengmei.bean.cmbean.CmLoginBean;
import io.dcloud.chengmei.util.JumpUtill;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

public class UserPresenter extends BasePresenter {
    private final IView<Object> view;
    private RxJavaDataImp rxJavaDataImp;

    public UserPresenter(IView<Object> view) {
        this.view = view;
        rxJavaDataImp = new RxJavaDataImp();
    }

    @Override
    public void start() {

    }



    public void stuInfo(Map<String, Object> parts, Map<String, Object> map) {
        // parts and map are forwarded to getData in the order received.
        rxJavaDataImp.getData("https://student.api.courses.example/person/stu_info", parts, map, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody value) {

                try {
                    String string = value.string();
                    // The whole body is logged before any check, error replies included.
                    Log.e("tag", "onNext: "+string );
                    if (!TextUtils.isEmpty(string)) {
                        // fastjson reads the trimmed text, while Gson below reads the untrimmed
                        // string.
                        JSONObject jsonObject = JSONObject.parseObject(string.trim());
                        if (jsonObject.containsKey("error_code")) {
                            int error_code = (int) jsonObject.get("error_code");
                            String msg = jsonObject.getString("msg");
                            if (error_code == -5) {
                                JumpUtill.startLogin(msg);
                                return;
                            }
                        }
                        CmLoginBean loginBean = new Gson().fromJson(string, CmLoginBean.class);
                        view.onScuess(loginBean);
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                    // Unlike onError, this path does not call the view.
                    BaseApp.netErrors();

                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "1919==========");
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
