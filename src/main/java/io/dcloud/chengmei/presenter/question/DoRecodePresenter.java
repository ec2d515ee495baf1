/*
 * Loads exam-log data for an IView from two endpoints through the one RxJavaDataImp built in the
 * constructor. getData reads t_examlog into a CmRecodeBean with no error_code check. getDatas and
 * getDatasWeek both call t_examlog_ex and differ only in the bean they build, CmChartBean or
 * CmChartWeekBean, so the maps the caller passes are all that sets the two requests apart. The two
 * chart methods stop with JumpUtill.startLogin on error_code -5. In every method, parse failures
 * and transport failures reach onFaile with the exception message.
 */
package io.dcloud.chengmei.presenter.question;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.dcloud.chengmei.base.data.BasePresenter;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.base.net.RxJavaDataImp;
import io.dcloud.chengmei.bean.cmtopic.CmChartBean;
import io.dcloud.chengmei.bean.cmtopic.CmChartWeekBean;
import io.dcloud.chengmei.bean.cmtopic.CmRecodeBean;
import io.dcloud.chengmei.util.JumpUtill;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

public class DoRecodePresenter extends BasePresenter {
    private RxJavaDataImp rxJavaDataImp;
    private final IView<Object> view;

    public DoRecodePresenter(IView<Object> view){
        this.view=view;
        rxJavaDataImp=new RxJavaDataImp();
    }

    @Override
    public void start() {

    }

    /**
     * No fastjson check runs here, so a reply carrying error_code -5 goes to Gson like any other
     * and does not open login.
     */
    public void getData(Map<String, Object> headers, Map<String, Object> postData) {
        rxJavaDataImp.getData("https://student.api.edu-platform.example/newtopic/t_examlog", headers,postData, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The base presenter keeps the Disposable for this and for both chart requests.
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String data = value.string();
                    // If the text is not JSON that fits CmRecodeBean, Gson throws and the catch
                    // sends the message to onFaile.
                    CmRecodeBean cmRecodeBean=new Gson().fromJson(data, CmRecodeBean.class);
                    view.onScuess(cmRecodeBean);
                }catch (Exception e){
                    e.printStackTrace();
                    view.onFaile(e.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error",e.getMessage()+"g422==========");
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * Takes the same arguments and hits the same URL as getDatasWeek; callers choose this one when
     * the view expects a CmChartBean.
     */
    public void getDatas(Map<String, Object> headers, Map<String, Object> postData) {
        rxJavaDataImp.getData("https://student.api.edu-platform.example/newtopic/t_examlog_ex", headers, postData, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String data = value.string();
                    Log.e("tag", "onNext: " + data);
                    // Trimming applies only to the fastjson check; Gson below reads the untrimmed
                    // data.
                    JSONObject jsonObject= JSONObject.parseObject(data.trim());
                    if(jsonObject.containsKey("error_code")) {
                        // The cast needs error_code parsed as an Integer; any other type throws
                        // and reaches onFaile. Example: -5 with msg "m" calls startLogin("m") and
                        // returns before any view callback, while 0 continues to Gson.
                        int error_code = (int) jsonObject.get("error_code");
                        String msg = jsonObject.getString("msg");
                        if (error_code == -5) {
                            JumpUtill.startLogin(msg);
                            return;
                        }
                    }
                    CmChartBean cmChartBean = new Gson().fromJson(data, CmChartBean.class);
                    view.onScuess(cmChartBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    view.onFaile(e.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "fgq3==========");
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });

    }
    /**
     * Sends the same request as getDatas; only the target bean differs, so a view that calls both
     * receives two onScuess values and must tell them apart by type.
     */
    public void getDatasWeek(Map<String, Object> headers, Map<String, Object> postData) {
        rxJavaDataImp.getData("https://student.api.edu-platform.example/newtopic/t_examlog_ex", headers, postData, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String data = value.string();
                    JSONObject jsonObject= JSONObject.parseObject(data.trim());
                    if(jsonObject.containsKey("error_code")) {
                        int error_code = (int) jsonObject.get("error_code");
                        String msg = jsonObject.getString("msg");
                        if (error_code == -5) {
                            JumpUtill.startLogin(msg);
                            return;
                        }
                    }
                    // The same body text could be parsed into either chart bean; the method called
                    // decides which one the view receives.
                    CmChartWeekBean cmChartWeekBean=new Gson().fromJson(data,CmChartWeekBean.class);
                    view.onScuess(cmChartWeekBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    view.onFaile(e.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "c353==========");
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
