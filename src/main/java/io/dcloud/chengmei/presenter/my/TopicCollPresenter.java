/*
 * Fetches a list from the t_subject_list endpoint using the caller's map and hands the result to
 * an IView. The constructor stores the view and builds one RxJavaDataImp. colltopic starts the
 * request, and its observer first checks the reply for error_code -5; that code opens login
 * through JumpUtill.startLogin and no view callback follows. Otherwise Gson turns the same text
 * into a CmTopicColl for onScuess. Parse errors and transport errors both end in onFaile.
 */
package io.dcloud.chengmei.presenter.my;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.dcloud.chengmei.base.data.BasePresenter;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.base.net.RxJavaDataImp;
import io.dcloud.chengmei.bean.cmbean.CmTopicColl;
import io.dcloud.chengmei.util.JumpUtill;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

public class TopicCollPresenter extends BasePresenter {
    private RxJavaDataImp rxJavaDataImp;
    private final IView<Object> view;

    public TopicCollPresenter(IView<Object> view){
        this.view=view;
        rxJavaDataImp=new RxJavaDataImp();
    }
    @Override
    public void start() {

    }
    /**
     * headrs is the only map passed to getDatas; this method builds no body map of its own.
     */
    public void colltopic(Map<String,Object> headrs) {
        rxJavaDataImp.getDatas("https://student.api.edu-platform.example/newtopic/t_subject_list", headrs, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The base presenter receives the Disposable here; the presenter keeps no other
                // handle to the running request.
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    // ResponseBody.string() reads and closes the body, so it can run only once;
                    // the same string feeds both the fastjson check and Gson.
                    String data = value.string();
                    Log.e("tag", "onNextnnnnnn: " + data);
                    JSONObject jsonObject= JSONObject.parseObject(data);
                    if(jsonObject.containsKey("error_code")) {
                        // The cast works only when fastjson parsed error_code as an Integer; any
                        // other type throws ClassCastException, which the catch turns into
                        // onFaile. Example: {"error_code":-5,"msg":"m"} starts login with "m" and
                        // returns, while {"error_code":0} falls through to Gson.
                        int error_code = (int) jsonObject.get("error_code");
                        String msg = jsonObject.getString("msg");
                        if (error_code == -5) {
                            JumpUtill.startLogin(msg);
                            return;
                        }
                    }
                        CmTopicColl cmTopicColl = new Gson().fromJson(data, CmTopicColl.class);
                        view.onScuess(cmTopicColl);

                } catch (Exception e) {
                    e.printStackTrace();
                    view.onFaile(e.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "3636==========");
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
