/*
 * Sends a request to blem/qagain through postDatanns and reports the reply to a FloorView. The
 * reply is checked for error_code -5, which opens JumpUtill.startLogin with the server's msg.
 * Otherwise it is mapped to RegistBean. Parse failures go to BaseApp.netErrors, and transport
 * failures go to the view's onFaile.
 */
package io.dcloud.chengmei.presenter.my;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.dcloud.chengmei.base.BaseApp;
import io.dcloud.chengmei.base.data.BasePresenter;
import io.dcloud.chengmei.base.net.RxJavaDataImp;
import io.dcloud.chengmei.bean.RegistBean;
import io.dcloud.chengmei.util.JumpUtill;
import io.dcloud.chengmei.view.FloorView;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class FloorViewPresenter extends BasePresenter {

    /**
     * Not final; each callback checks it for null before use.
     */
    private FloorView floorView;
    private RxJavaDataImp rxJavaDataImp;

    public FloorViewPresenter(FloorView floorView) {
        this.floorView = floorView;
        rxJavaDataImp=new RxJavaDataImp();
    }


    /**
     * maps is typed as HashMap while headMap is any Map; both go straight to postDatanns.
     */
    public void quest_again(Map<String, Object> headMap, HashMap<String, Object> maps) {
        rxJavaDataImp.postDatanns("https://student.api.school.example/blem/qagain", headMap, maps, new Observer<ResponseBody>() {


            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody value) {

                try {
                    String s = value.string();
                    JSONObject jsonObject = JSONObject.parseObject(s.trim());
                    // getIntValue reads the code without the (Integer) cast used elsewhere. The
                    // containsKey test comes first, so the check only applies when the key is
                    // present.
                    if (jsonObject.containsKey("error_code") && jsonObject.getIntValue("error_code") == -5) {
                        JumpUtill.startLogin(jsonObject.getString("msg"));
                        return;
                    }

                    Gson gson = new Gson();
                    RegistBean registBean = gson.fromJson(s, RegistBean.class);
                    if (floorView != null) {
                        floorView.onScuess(registBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse or mapping failures go to BaseApp.netErrors rather than to the view.
                    BaseApp.netErrors();
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "zzzz==========");
                // Transport failures are forwarded only when a FloorView is held; otherwise they
                // are just logged.
                if (floorView != null ) {
                    floorView.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
