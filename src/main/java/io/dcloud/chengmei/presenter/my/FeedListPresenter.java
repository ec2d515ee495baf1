/*
 * Fetches the list at person/f_list through getDatas and hands it to an IView<Object> as a
 * CmFeedListBean. The reply is scanned with fastjson first, and error_code -5 sends the user to
 * JumpUtill.startLogin instead. Any other body is mapped by Gson. The subscription is handed to
 * BasePresenter.addDisposable.
 */
package io.dcloud.chengmei.presenter.my;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.dcloud.chengmei.base.data.BasePresenter;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.base.net.RxJavaDataImp;
import io.dcloud.chengmei.bean.cmmy.CmFeedListBean;
import io.dcloud.chengmei.util.JumpUtill;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

public class FeedListPresenter extends BasePresenter {

    private final IView<Object> view;
    private RxJavaDataImp rxJavaDataImp;
    public FeedListPresenter(IView<Object> view) {
        this.view = view;
        rxJavaDataImp=new RxJavaDataImp();
    }

    @Override
    public void start() {

    }

    /**
     * Uses getDatas without a header map; maps is passed through unchanged.
     */
    public void getFeed(Map<String, Object> maps) {
        rxJavaDataImp.getDatas("https://student.api.school.example/person/f_list", maps, new Observer<ResponseBody>() {


            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody value) {

                try {
                    String s = value.string();
                    Log.e("tag", "onNextnnnnnn: " + s);

                    // No empty-body check: an empty or non-JSON body fails here or at containsKey
                    // and ends in the catch, which only prints it.
                    JSONObject parse = JSONObject.parseObject(s.trim());
                    if (parse.containsKey("error_code")){

                        // The cast needs an integer value. Other types throw here, and a null one
                        // throws on unboxing below, all into the catch.
                        Integer error_code = (Integer) parse.get("error_code");
                        String msg = parse.getString("msg");
                        if (error_code == -5) {
                            JumpUtill.startLogin(msg);
                            // Returning skips both view callbacks, so the view hears nothing for a
                            // -5 reply.
                            return;
                        }

                    }

                    Gson gson = new Gson();
                    CmFeedListBean feedListBean = gson.fromJson(s, CmFeedListBean.class);
                    view.onScuess(feedListBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "3232==========");
                // Only transport-level failures reach the view's onFaile.
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }


}
