/*
 * Uploads a file and saves profile changes, passing an UploadFileBean or a RegistBean to the view.
 * Both requests share one RxJavaDataImp and register their subscriptions with BasePresenter.
 * Neither request checks error_code, so every reply body goes straight to Gson. For example, a
 * login-expired reply reaches the view as an ordinary bean. Read or parse failures call
 * BaseApp.netErrors, and transport errors call view.onFaile.
 */
package io.dcloud.chengmei.presenter.my;

import android.util.Log;

import com.google.gson.Gson;

import io.dcloud.chengmei.base.BaseApp;
import io.dcloud.chengmei.base.data.BasePresenter;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.base.net.RxJavaDataImp;
import io.dcloud.chengmei.bean.RegistBean;
import io.dcloud.chengmei.bean.UploadFileBean;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

/**
 * 个人信息
 */
public class MyPersonalPresenter extends BasePresenter {
    private final IView<Object> view;
    /**
     * Created in the constructor and used by both upload requests.
     */
    private RxJavaDataImp rxJavaDataImp;
    //构造器
    public MyPersonalPresenter(IView<Object> view) {
        this.view = view;
        rxJavaDataImp = new RxJavaDataImp();
    }
    //上传文件
    public void UploadFile(MultipartBody.Part body) {
        // The literal "1" is passed unchanged as the first argument of uploadFile, and body is the
        // multipart part the caller built.
        rxJavaDataImp.uploadFile("1", body, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // The body can be read only once, and this text is both logged and parsed.
                    String string = responseBody.string();
                    Log.e("tag", "onNext: " + string);
                    Gson gson = new Gson();
                    // Non-JSON text makes Gson throw, which lands in the catch below.
                    UploadFileBean uploadFileBean = gson.fromJson(string, UploadFileBean.class);
                    view.onScuess(uploadFileBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }
            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage()+"yyy==========");
                view.onFaile(e.getMessage());
            }
            @Override
            public void onComplete() {
            }
        });
    }

    //修改个人信息
    public void upload(Map<String, Object> map, Map<String, Object> head) {
        // head is passed before map, which follows postData's argument order rather than the order
        // of this method's parameters.
        rxJavaDataImp.postData("https://student.api.learning.example/blem/u_set", head, map, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // Unlike UploadFile, this handler does not log the reply text.
                    String string = responseBody.string();
                    Gson gson = new Gson();

                    RegistBean registBean = gson.fromJson(string, RegistBean.class);
                    view.onScuess(registBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A read or parse failure is reported app-wide through BaseApp.netErrors, and
                    // the view gets no callback.
                    BaseApp.netErrors();
                }
            }

            @Override

            public void onError(Throwable e) {
                Log.i("error", e.getMessage()+"iii==========");
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Left empty, so nothing runs until UploadFile or upload is called.
     */
    @Override
    public void start() {

    }
}
