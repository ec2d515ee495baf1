/*
 * Loads four kinds of data for one IView. getData, getcontinue and getStatistics send head and
 * params via the getData overload, and getFirst sends head only via getDatas. Each observer
 * registers with addDisposable, reads the body once and diverts any negative error_code to
 * JumpUtill.startLogin. Otherwise it Gson-parses the body into its own bean (CmTopicBean,
 * CmProjectBean, CountinueBean or StatisticsBean) and passes it to view.onScuess. onError always
 * goes to view.onFaile. Parse failures differ: getData and getFirst call BaseApp.netErrors, while
 * the other two call view.onFaile.
 */
package io.dcloud.chengmei.presenter.main;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.dcloud.chengmei.base.BaseApp;
import io.dcloud.chengmei.base.data.BasePresenter;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.base.net.RxJavaDataImp;
import io.dcloud.chengmei.bean.StatisticsBean;
import io.dcloud.chengmei.bean.cmtopic.CmProjectBean;
import io.dcloud.chengmei.bean.cmtopic.CmTopicBean;
import io.dcloud.chengmei.bean.cmtopic.CountinueBean;
import io.dcloud.chengmei.util.JumpUtill;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

public class ThreePresenter extends BasePresenter {
    /**
     * Called without a null check in every callback, so it must be non-null.
     */
    private  final IView<Object> view;
    private RxJavaDataImp rxJavaDataImp;

    public ThreePresenter(IView<Object> view) {
        this.view = view;
        rxJavaDataImp = new RxJavaDataImp();
    }

    /*   题目列表*/
    public void getData(Map<String,Object> head,Map<String,Object> params){
        // RxJavaDataImp.getData is overloaded; here it takes head and params, unlike the URL-only
        // form used in HomePresenter.
        rxJavaDataImp.getData("https://student.api.example/newtopic/t_list", head,params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String string = value.string();
                    JSONObject jsonObject= JSONObject.parseObject(string.trim());
                    // Any negative code diverts, for example -5 or -1. getIntValue converts the
                    // value rather than casting it, so a numeric string is read as well.
                    if (jsonObject.containsKey("error_code")) {
                        int error_code= jsonObject.getIntValue("error_code");

                        if (error_code < 0) {
                            JumpUtill.startLogin(jsonObject.getString("msg"));
                            return;
                        }
                    }
                    Gson gson = new Gson();
                    // Gson reads the untrimmed string; only the fastjson check used the trimmed
                    // copy.
                    CmTopicBean topicBean = gson.fromJson(string, CmTopicBean.class);
                    view.onScuess(topicBean);

                } catch (Exception e) {
                    e.printStackTrace();
                    // Reports failures through BaseApp.netErrors(), not view.onFaile.
                    BaseApp.netErrors();
                }

            }

            @Override
            public void onError(Throwable e) {
                // e.getMessage() can be null, so onFaile may receive null.
                Log.i("error", e.getMessage() + "==========");
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /*      获取项目*/
    public void getFirst(Map<String,Object> head){
        // Only headers are sent, through getDatas.
        rxJavaDataImp.getDatas("https://student.api.example/newtopic/t_first", head,new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String string = value.string();
                    JSONObject jsonObject= JSONObject.parseObject(string.trim());
                    if (jsonObject.containsKey("error_code")) {
                        int error_code= jsonObject.getIntValue("error_code");

                        if (error_code < 0) {
                            JumpUtill.startLogin(jsonObject.getString("msg"));
                            return;
                        }
                    }
                    Gson gson = new Gson();
                    CmProjectBean projectBean = gson.fromJson(string, CmProjectBean.class);
                    view.onScuess(projectBean);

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

    /*      连续学习*/
    public void getcontinue(Map<String, Object> head,Map<String,Object> params){
        // Sends head and params through the same getData overload used by getData above.
        rxJavaDataImp.getData("https://student.api.example/newtopic/t_do_continue",head,params,   new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String string = value.string();
                    JSONObject jsonObject= JSONObject.parseObject(string.trim());
                    if (jsonObject.containsKey("error_code")) {
                        int error_code= jsonObject.getIntValue("error_code");

                        if (error_code < 0) {
                            JumpUtill.startLogin(jsonObject.getString("msg"));
                            return;
                        }
                    }
                    // Logged only after the error check, so diverted responses are not logged
                    // here.
                    Log.e("tag", "onNext: "+string);
                    Gson gson = new Gson();
                    CountinueBean continueBean = gson.fromJson(string, CountinueBean.class);
                    view.onScuess(continueBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse failures, and exceptions thrown by view.onScuess, reach onFaile with
                    // the exception message.
                    view.onFaile(e.getMessage());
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

    /*    学习统计*/
    public void getStatistics(Map<String, Object> head,Map<String,Object> params){
        // Same flow as getcontinue, with the body parsed into StatisticsBean.
        rxJavaDataImp.getData("https://student.api.example/newtopic/h_study",head,params,  new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String string = value.string();
                    JSONObject jsonObject= JSONObject.parseObject(string.trim());
                    if (jsonObject.containsKey("error_code")) {
                        int error_code= jsonObject.getIntValue("error_code");

                        if (error_code < 0) {
                            JumpUtill.startLogin(jsonObject.getString("msg"));
                            return;
                        }
                    }
                    Gson gson=new Gson();
                    StatisticsBean statisticsBean = gson.fromJson(string, StatisticsBean.class);
                    view.onScuess(statisticsBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    view.onFaile(e.getMessage());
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


    /**
     * Empty; none of the request methods here depends on start having been called.
     */
    @Override
    public void start() {

    }

}
