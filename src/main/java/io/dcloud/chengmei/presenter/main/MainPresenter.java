/*
 * Runs a version check for one IView and lets the owner cancel pending requests. update fetches
 * with no headers and skips the result when info is missing, null or an empty string. Otherwise it
 * hands a Gson-parsed UpdateBean to view.onScuess. stop cancels through the base class and also
 * clears the local composite if one is set.
 */
package io.dcloud.chengmei.presenter.main;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.dcloud.chengmei.base.data.BasePresenter;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.base.net.RxJavaDataImp;
import io.dcloud.chengmei.bean.UpdateBean;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import okhttp3.ResponseBody;

public class MainPresenter extends BasePresenter {
    private final IView<Object> view;
    private int count=15;
    private CompositeDisposable mCompositeDisposable;
    private RxJavaDataImp rxJavaDataImp;
    private HashMap<String,Object> blist;

    /**
     * A second call only repeats unDisposable; the null check and the reset to null make it skip
     * the clear.
     */
    public void stop() {
        // 请求由基类收集（addDisposable），在那里取消
        unDisposable();
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }
    public MainPresenter(IView<Object> view) {
        this.view = view;
        rxJavaDataImp = new RxJavaDataImp();
    }

    @Override
    public void start() {

    }

    /*    检测更新*/
    public void update(){
        rxJavaDataImp.getData("https://dept.api.example/ver/android",  new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String string = value.string();
                    JSONObject jsonObject = JSONObject.parseObject(string.trim());
                    // Unlike HomePresenter.update, error_code is not checked, so an error body
                    // without info simply returns.
                    Object obj= jsonObject.get("info");
                    if (obj==null){
                        return;
                    }
                    if (obj.equals(""))
                        return;
                    Log.e("tag", "onNext: "+string);
                    Gson gson = new Gson();
                    UpdateBean updateBean = gson.fromJson(string, UpdateBean.class);
                    view.onScuess(updateBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
                // Transport errors are logged only; view.onFaile is never called from this class.
                Log.e("tag", e.getMessage() + "更新==========");
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
