/*
 * Sends course-related actions to the server: a listening record, adding and removing a collection
 * entry, and an est_add call. Each goes through the one RxJavaDataImp created in the constructor.
 * Every method passes the caller's maps straight through and registers its subscription with the
 * base presenter. addlistenerCourse and addColl parse the reply as a RegistBean and pass it to
 * onScuess, while deleteColl and estAdd only log the body. Parse failures go to BaseApp.netErrors,
 * and transport errors reach onFaile in every method except estAdd, which only logs them.
 */
package io.dcloud.chengmei.presenter.project;

import android.util.Log;

import com.google.gson.Gson;

import io.dcloud.chengmei.base.BaseApp;
import io.dcloud.chengmei.base.data.BasePresenter;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.base.net.RxJavaDataImp;
import io.dcloud.chengmei.bean.RegistBean;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

public class SpeedPlayPresenter extends BasePresenter {
    private RxJavaDataImp rxJavaDataImp;
    private final IView<Object> view;

    public SpeedPlayPresenter(IView<Object> view){
        this.view=view;
        rxJavaDataImp=new RxJavaDataImp();
    }
    @Override
    public void start() {

    }

    /**
     * The parameters arrive as headrs then postData, but getData receives postData as its second
     * argument and headrs as its third, so callers must fill each map with that order in mind.
     */
    public void addlistenerCourse(Map<String, Object> headrs,Map<String, Object> postData) {
        rxJavaDataImp.getData("https://student.api.edu-platform.example/newclass/new_record", postData,headrs, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The base presenter keeps the Disposable; nothing else in this class holds it.
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    // string() consumes the body, so it is read once into data and reused for both
                    // the log and Gson.
                    String data = value.string();
                    Log.e("tag", "onNext: " + data);
                    Gson gson = new Gson();
                    RegistBean registBean=gson.fromJson(data,RegistBean.class);
                    // addColl delivers the same RegistBean type, so a view wired to both methods
                    // cannot tell the replies apart by type alone.
                    view.onScuess(registBean);

                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors", e.getMessage()+"z534a==========");
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Same argument order as addlistenerCourse: postData goes second and headrs third.
     */
    public void addColl(Map<String, Object> headrs,Map<String, Object> postData) {
        rxJavaDataImp.getData("https://student.api.edu-platform.example/person/co_add", postData,headrs, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String data = value.string();
                    Log.e("tag", "onNext: " + data);
                    Gson gson = new Gson();
                    RegistBean registBean=gson.fromJson(data,RegistBean.class);
                    // The view receives the parsed RegistBean on success, just as with the
                    // listening record.
                    view.onScuess(registBean);

                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors", e.getMessage()+"j6u73==========");
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });

    }

    public void deleteColl(Map<String, Object> headers, Map<String, Object> postData) {
        // Here postData is passed second and headers third, the same placement as the other
        // getData calls in this class.
        rxJavaDataImp.getData("https://student.api.edu-platform.example/person/co_del", postData,headers, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    // The reply is logged but not converted, so a successful delete sends no
                    // callback; only a transport error reaches onFaile.
                    String data = value.string();
                    Log.e("tag", "onNext: " + data);
                    Gson gson = new Gson();

                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors", e.getMessage()+"h52==========");
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });

    }

    public void estAdd(Map<String,Object> postData) {
        // getDatas takes a single map here, so the caller's postData is the only input to this
        // request.
        rxJavaDataImp.getDatas("https://student.api.edu-platform.example/newclass/est_add", postData, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String data = value.string();
                    Gson gson = new Gson();
                    Log.e("tag", "onNext:增加连续听课天数 " + data);
                    RegistBean addstudyBean=gson.fromJson(data, RegistBean.class);

                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed est_add request is only logged, so the view never hears of it.
                Log.i("error",e.getMessage()+"a35a==========");
            }

            @Override
            public void onComplete() {

            }
        });

    }
}
