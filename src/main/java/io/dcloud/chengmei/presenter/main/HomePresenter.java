/*
 * Runs the home screen's network calls for one IView. Six methods each fire one request through
 * RxJavaDataImp and deliver a typed bean, or in getPhone the raw string, to view.onScuess. Every
 * observer registers its subscription with addDisposable, reads the body once, checks error_code
 * with fastjson, then Gson-parses the full body. getPhone, postComment, getCheckPop and update
 * divert any negative code to JumpUtill.startLogin, while inprojList and getRed divert only -5.
 * Depending on the method, parse failures go to view.onFaile, to BaseApp.netErrors, or nowhere.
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
import io.dcloud.chengmei.bean.FrameBean;
import io.dcloud.chengmei.bean.RedStatusBean;
import io.dcloud.chengmei.bean.RegistBean;
import io.dcloud.chengmei.bean.UpdateBean;
import io.dcloud.chengmei.bean.cmcourse.CmCourseProlistBean;
import io.dcloud.chengmei.util.JumpUtill;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * function:主页fragment
 */

public class HomePresenter extends BasePresenter {
    /**
     * Called without a null check in every callback, so it must be non-null.
     */
    private final IView<Object> view;
    private RxJavaDataImp rxJavaDataImp;

    public HomePresenter(IView<Object> view) {
        this.view = view;
        rxJavaDataImp = new RxJavaDataImp();
    }

    @Override
    public void start() {

    }

    /*  客服电话 */
    public void getPhone(){
        // Called in the form that takes no header map, so only the URL and observer are passed.
        rxJavaDataImp.getData("https://student.api.example/login/get", new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String string = value.string();
                    // Only the trimmed text is parsed here; the untrimmed string is what gets
                    // delivered.
                    JSONObject jsonObject= JSONObject.parseObject(string.trim());
                    if (jsonObject.containsKey("error_code")) {
                        int error_code= jsonObject.getIntValue("error_code");

                        // Any negative code diverts, for example -1 as well as -5; zero or
                        // positive codes fall through to delivery.
                        if (error_code < 0) {
                            JumpUtill.startLogin(jsonObject.getString("msg"));
                            return;
                        }
                    }
                    // The view receives the body as a String here rather than a parsed bean.
                    view.onScuess(string);

                } catch (Exception e) {
                    // An exception thrown inside view.onScuess also lands here and triggers
                    // onFaile with its message.
                    e.printStackTrace();
                    view.onFaile(e.getMessage());
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                // Transport failures pass e.getMessage() to the view, and that message can be null
                // for some exceptions.
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
    /*    提交问卷*/
    public void postComment(Map<String,Object> head, HashMap<String,Object> params){
        // Posts head plus params through postDatanns; the signature requires a HashMap rather than
        // any Map.
        rxJavaDataImp.postDatanns("https://student.api.example/course/comment",head,params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String string = value.string();
                    Log.e("tag", "onNext: "+string);
                    // Parsed trimmed for the error check, while Gson below reads the untrimmed
                    // string.
                    JSONObject jsonObject= JSONObject.parseObject(string.trim());
                    if (jsonObject.containsKey("error_code")) {
                        int error_code= jsonObject.getIntValue("error_code");
                        if (error_code < 0) {
                            JumpUtill.startLogin(jsonObject.getString("msg"));
                            return;
                        }
                    }
                    Gson gson = new Gson();
                    RegistBean registBean = gson.fromJson(string, RegistBean.class);
                    view.onScuess(registBean);

                } catch (Exception e) {
                    e.printStackTrace();
                    // Failures here call BaseApp.netErrors() rather than view.onFaile.
                    BaseApp.netErrors();
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /*    是否有问卷*/
    public void getCheckPop(Map<String,Object> head){
        // Headers only; follows the same negative-code rule as postComment, then parses into
        // FrameBean.
        rxJavaDataImp.getDatas("https://student.api.example/course/if_frame",head, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String string = value.string();
                    Log.e("tag", "onNext: "+string);
                    JSONObject jsonObject= JSONObject.parseObject(string.trim());
                    if (jsonObject.containsKey("error_code")) {
                        int error_code= jsonObject.getIntValue("error_code");
                        if (error_code < 0) {
                            JumpUtill.startLogin(jsonObject.getString("msg"));
                            return;
                        }
                    }
                    Gson gson = new Gson();
                    FrameBean frameBean = gson.fromJson(string, FrameBean.class);
                    view.onScuess(frameBean);

                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /*    检测更新*/
    public void update(){
        // Sent with no header map.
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
                    if (jsonObject.containsKey("error_code")) {
                        int error_code= jsonObject.getIntValue("error_code");
                        if (error_code < 0) {
                            JumpUtill.startLogin(jsonObject.getString("msg"));
                            return;
                        }
                    }
                    // Returns silently when info is absent or null, or when it equals an empty
                    // string, so only other info values lead to an UpdateBean. For example, a body
                    // whose info is an empty string produces no callback at all.
                    Object obj= jsonObject.get("info");
                    if (obj==null){
                        return;
                    }
                    if (obj.equals(""))
                        return;
                    Gson gson = new Gson();
                    UpdateBean updateBean = gson.fromJson(string, UpdateBean.class);
                    view.onScuess(updateBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.e("tag", e.getMessage() + "==========");
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /*    课程列表*/
    public void inprojList(Map<String,Object> head){
        rxJavaDataImp.getDatas("https://student.api.example/person/c_list", head, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String string = value.string();
                    // An empty body is skipped with no callback.
                    if (!TextUtils.isEmpty(string)){
                        JSONObject jsonObject= JSONObject.parseObject(string);
                        if (jsonObject.containsKey("error_code")) {
                            // Only -5 diverts here, unlike the negative-code rule in the methods
                            // above. The cast needs error_code to be parsed as an Integer;
                            // otherwise the catch sends onFaile.
                            int error_code= (int) jsonObject.get("error_code");
                            String msg= jsonObject.getString("msg");
                            if (error_code==-5) {
                                JumpUtill.startLogin(msg);
                                return;
                            }
                        }
                        Gson gson = new Gson();
                        CmCourseProlistBean prolistBean = gson.fromJson(string, CmCourseProlistBean.class);
                        view.onScuess(prolistBean);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    view.onFaile(e.getMessage());
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "4444==========");
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });

    }


    /*    是否有一课一题*/
    public void getRed(Map<String,Object> head){
        rxJavaDataImp.getDatas("https://student.api.example/blem/qstatus",head,  new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String string = value.string();
                    Log.e("tag", "onNext:red "+string);
                    if (!TextUtils.isEmpty(string)){
                        JSONObject jsonObject= JSONObject.parseObject(string.trim());
                        // As in inprojList, only -5 diverts; other codes continue to the data
                        // check.
                        if (jsonObject.containsKey("error_code")) {
                            int error_code= (int) jsonObject.get("error_code");
                            String msg= jsonObject.getString("msg");
                            if (error_code==-5) {
                                JumpUtill.startLogin(msg);
                                return;
                            }
                        }
                        // A missing or null data field ends the call with no callback, so
                        // RedStatusBean is delivered only when data is present.
                        Object data= jsonObject.get("data");
                        if (data==null){
                            return;
                        }
                        Gson gson = new Gson();
                        RedStatusBean redStatusBean = gson.fromJson(string, RedStatusBean.class);
                        view.onScuess(redStatusBean);
                    }

                } catch (Exception e) {
                    // Failures go to BaseApp.netErrors().
                    e.printStackTrace();
                    BaseApp.netErrors();
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "ggg==========");
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
