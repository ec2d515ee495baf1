/*
 * Backs the question feedback screen: it loads a project list, checks a status flag, submits a
 * question and uploads a file, each over RxJavaDataImp, with the reply mapped by Gson to a bean
 * for the view. The RxJavaDataImp is created in start() rather than in the constructor, so start()
 * must run before getRed, submitquesList or UploadFile. Every request registers its Disposable
 * through addDisposable. getRed, submitquesList and UploadFile send an error_code of -5 to
 * JumpUtill.startLogin. Read or parse exceptions go to BaseApp.netErrors, and transport errors go
 * to view.onFaile.
 */
package io.dcloud.chengmei.presenter.my;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.dcloud.chengmei.base.BaseApp;
import io.dcloud.chengmei.base.data.BasePresenter;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.base.net.RxJavaDataImp;
import io.dcloud.chengmei.bean.RedStatusBean;
import io.dcloud.chengmei.bean.RegistBean;
import io.dcloud.chengmei.bean.UploadFileBean;
import io.dcloud.chengmei.bean.cmmy.ProjectBean;
import io.dcloud.chengmei.util.JumpUtill;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

/**
 * 问题反馈页面 presenteer
 */
public class AskQuestionPresenter extends BasePresenter {


    /**
     * Receives ProjectBean, RedStatusBean, RegistBean and UploadFileBean results alike, so the
     * view tells them apart by class.
     */
    private final IView<Object> view;
    /**
     * Stays null until start() runs, and every request method here calls through it.
     */
    private  RxJavaDataImp rxJavaDataImp;
    public AskQuestionPresenter(IView<Object> view) {
        this.view = view;

    }

    @Override
    public void start() {
        // Assigned on each call, so calling start() again replaces the instance before the project
        // list is requested.
        rxJavaDataImp = new RxJavaDataImp();
        // Requests the project list with no parameters. The reply goes straight to ProjectBean
        // without error_code screening.
        rxJavaDataImp.getData("https://student.api.courses.example/login/p_list", new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String string = value.string();
                    ProjectBean projectBean = new Gson().fromJson(string, ProjectBean.class);
                    view.onScuess(projectBean);
                } catch (Exception e) {

                    e.printStackTrace();
                    BaseApp.netErrors();
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "ffff==========");
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }


    public void getRed(Map<String,Object> map) {

        // Sends the caller's map through getDatas to fetch the status flag.
        rxJavaDataImp.getDatas("https://student.api.courses.example/blem/qstatus",map, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String string = value.string();
                    Log.e("tag", "onNext:red "+string );
                    // An empty body produces no callback.
                    if(!TextUtils.isEmpty(string)){
                        JSONObject jsonObject = JSONObject.parseObject(string.trim());
                        if (jsonObject.containsKey("error_code")) {
                            int error_code = (int) jsonObject.get("error_code");
                            String msg = jsonObject.getString("msg");
                            if (error_code == -5) {
                                JumpUtill.startLogin(msg);
                                return;
                            }
                        }

                        // A reply whose data field is null or missing is dropped without a
                        // callback, so only replies that carry data reach onScuess as a
                        // RedStatusBean.
                        if(jsonObject.get("data")==null){
                            return;
                        }
                        RedStatusBean redStatusBean = new Gson().fromJson(string, RedStatusBean.class);
                        view.onScuess(redStatusBean);
                    }


                } catch (Exception e) {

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


    /**
     * 上传数据
     *
     * @param parts
     * @param map
     */
    public void submitquesList(Map<String, Object> parts, HashMap<String, Object> map) {
        // parts and map go to postDatanns in the order received. The reply is screened for -5 and
        // then read as a RegistBean.
        rxJavaDataImp.postDatanns("https://student.api.courses.example/blem/qsubmit", parts,map,new Observer<ResponseBody>() {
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
                        int error_code = (int) jsonObject.get("error_code");
                        String msg = jsonObject.getString("msg");
                        if (error_code == -5) {
                            JumpUtill.startLogin(msg);
                            return;
                        }
                    }
                    RegistBean registBean = new Gson().fromJson(string, RegistBean.class);
                    view.onScuess(registBean);
                } catch (Exception e) {

                    e.printStackTrace();
                    BaseApp.netErrors();
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "kkkk==========");
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 用来上传文件
     * @param part
     */
    public void UploadFile(MultipartBody.Part part) {


        // The part is handed to uploadFile as given. The reply follows the same -5 screening and
        // becomes an UploadFileBean.
        rxJavaDataImp.uploadFile("1", part, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                    addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String responseData = responseBody.string();
                    JSONObject jsonObject = JSONObject.parseObject(responseData.trim());
                    if (jsonObject.containsKey("error_code")) {
                        int error_code = (int) jsonObject.get("error_code");
                        String msg = jsonObject.getString("msg");
                        if (error_code == -5) {
                            JumpUtill.startLogin(msg);
                            return;
                        }
                    }
                    // The body is logged only after the -5 check, so a reply that leads to login
                    // is not logged.
                    Log.e("tag", "onNext: " + responseData);
                    UploadFileBean uploadFileBean = new Gson().fromJson(responseData, UploadFileBean.class);
                    view.onScuess(uploadFileBean);

                } catch (Exception e) {

                    e.printStackTrace();
                    BaseApp.netErrors();
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "lll==========");
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
