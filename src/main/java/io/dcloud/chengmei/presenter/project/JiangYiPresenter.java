/*
 * Loads pages of handouts and sends a request to the r_del endpoint, both through the one
 * RxJavaDataImp built in the constructor. handouts builds the paging values, posts them with the
 * caller's map, parses the reply into a HandOutBean and passes it to the view's onScuess.
 * deletelisten calls r_del with the caller's maps and parses the reply into a RegistBean, with no
 * view callback afterwards. In both methods a body that fails to parse triggers BaseApp.netErrors,
 * not onFaile.
 */
package io.dcloud.chengmei.presenter.project;

import android.util.Log;

import com.google.gson.Gson;

import io.dcloud.chengmei.base.BaseApp;
import io.dcloud.chengmei.base.data.BasePresenter;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.base.net.RxJavaDataImp;
import io.dcloud.chengmei.bean.HandOutBean;
import io.dcloud.chengmei.bean.RegistBean;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class JiangYiPresenter extends BasePresenter {
    private RxJavaDataImp rxJavaDataImp;
    private final IView<Object> view;

    public JiangYiPresenter(IView<Object> view) {
        this.view = view;
        rxJavaDataImp = new RxJavaDataImp();
    }

    @Override
    public void start() {

    }

    public void handouts(int page, String sid, Map<String, Object> map) {
        // The paging values go in a fresh map, passed as the third argument of postData after the
        // caller's map. Example: page 2 and sid "s1" give {count: "15", page: 2, sid: "s1"}, so
        // each page asks for fifteen items; count is a string while page stays a boxed Integer.
        Map<String, Object> headmap = new HashMap<>();
        headmap.put("count", "15");
        headmap.put("page", page);
        headmap.put("sid", sid);
        rxJavaDataImp.postData("https://student.api.edu-platform.example/newclass/new_handout", map, headmap, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Hands the subscription to the base presenter, the only place it is kept.
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String data = value.string();
                    Log.e("tag", "onNext: " + data);
                    Gson gson = new Gson();
                    HandOutBean handOutBean = gson.fromJson(data, HandOutBean.class);
                    view.onScuess(handOutBean);

                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure goes only to the app-wide BaseApp.netErrors handler, so the
                    // view gets neither onScuess nor onFaile on this path.
                    BaseApp.netErrors();
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors", e.getMessage() + "325f==========");
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void deletelisten(Map<String, Object> postData, Map<String, Object> headers) {
        // headers is passed as the second argument and postData as the third.
        rxJavaDataImp.getData("https://student.api.edu-platform.example/class/r_del", headers, postData, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String data = value.string();
                    Log.i("zhuce", data + "-----------------");
                    RegistBean registBean = new Gson().fromJson(data, RegistBean.class);

                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A transport failure here is only logged; unlike handouts, this onError does not
                // reach the view.
                Log.i("error", e.getMessage() + "5yg==========");
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
