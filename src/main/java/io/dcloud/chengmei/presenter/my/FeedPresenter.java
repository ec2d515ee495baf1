/*
 * Posts data to person/f_add and uploads a multipart file, reporting each reply to one
 * IView<Object>. Both calls read the body once and check it with fastjson for error_code -5, which
 * opens JumpUtill.startLogin and stops. Otherwise Gson maps the post reply to RegistBean and the
 * upload reply to UploadFileBean, so the view tells them apart by bean type. Parse failures and
 * transport failures both reach view.onFaile.
 */
package io.dcloud.chengmei.presenter.my;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.dcloud.chengmei.base.data.BasePresenter;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.base.net.RxJavaDataImp;
import io.dcloud.chengmei.bean.RegistBean;
import io.dcloud.chengmei.bean.UploadFileBean;
import io.dcloud.chengmei.util.JumpUtill;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

public class FeedPresenter extends BasePresenter {

    private final IView<Object> view;
    private RxJavaDataImp rxJavaDataImp;

    public FeedPresenter(IView<Object> view) {
        this.view = view;
        rxJavaDataImp= new RxJavaDataImp();
    }

    @Override
    public void start() {

    }

    /**
     * Sends through postData with headMap and maps kept separate.
     */
    public void addfeed(Map<String, Object> headMap, Map<String, Object> maps) {
        rxJavaDataImp.postData("https://student.api.school.example/person/f_add", headMap, maps, new Observer<ResponseBody>() {


            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody value) {

                try {
                    String s = value.string();
                    Log.e("tag", "onNextnnnnnn: " + s);
                    // No empty check: an empty body fails in parsing and is reported through
                    // onFaile from the catch.
                    JSONObject parse = JSONObject.parseObject(s.trim());
                    if (parse.containsKey("error_code")){

                        // A non-integer code throws on this cast, and a null one throws on
                        // unboxing below; the catch then reports it to the view.
                        Integer error_code = (Integer) parse.get("error_code");
                        String msg = parse.getString("msg");
                        if (error_code == -5) {
                            JumpUtill.startLogin(msg);
                            return;
                        }

                    }
                    Gson gson = new Gson();
                    RegistBean registBean = gson.fromJson(s, RegistBean.class);
                    view.onScuess(registBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse errors and transport errors both end in view.onFaile, so the view sees
                    // a single failure path.
                    view.onFaile(e.getMessage());
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "3131==========");
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Takes a MultipartBody.Part the caller has already built; the request target is set inside
     * RxJavaDataImp.uploadFile, so no URL appears here.
     */
    public void UploadFile(MultipartBody.Part part) {
        // A fixed token string is passed to uploadFile rather than one supplied by the caller.
        String token1 = "1";
        rxJavaDataImp.uploadFile(token1, part, new Observer<ResponseBody>() {


            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody value) {

                try {
                    String s = value.string();
                    Log.e("tag", "onNext: " + s);
                    JSONObject parse = JSONObject.parseObject(s.trim());
                    if (parse.containsKey("error_code")){

                        Integer error_code = (Integer) parse.get("error_code");
                        String msg = parse.getString("msg");
                        // The same -5 routing as addfeed, returning before any view callback.
                        if (error_code == -5) {
                            JumpUtill.startLogin(msg);
                            return;
                        }

                    }
                    Gson gson = new Gson();
                    UploadFileBean fileBean = gson.fromJson(s, UploadFileBean.class);
                    // The upload reply reaches the same onScuess as addfeed's, told apart by being
                    // an UploadFileBean.
                    view.onScuess(fileBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    view.onFaile(e.getMessage());
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "3233==========");
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
