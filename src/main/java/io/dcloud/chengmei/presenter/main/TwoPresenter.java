/*
 * Sends four course-related requests to the student API and turns each JSON reply into a bean that
 * is passed to the view. Every request follows the same path. RxJavaDataImp issues it, and
 * onSubscribe hands the Disposable to BasePresenter's addDisposable. onNext then reads the body,
 * screens it for an error_code of -5, and lets Gson map the text onto the method's bean type.
 * Transport errors and any exception thrown while reading or parsing are both reported through
 * view.onFaile with the exception message. The view and the single RxJavaDataImp are set in the
 * constructor and shared by all four requests.
 */
package io.dcloud.chengmei.presenter.main;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.dcloud.chengmei.base.data.BasePresenter;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.base.net.RxJavaDataImp;
import io.dcloud.chengmei.bean.RegistBean;
import io.dcloud.chengmei.bean.cmcourse.CmAuditionBean;
import io.dcloud.chengmei.bean.cmcourse.CmguidanceBean;
import io.dcloud.chengmei.bean.cmcourse.EstAddBean;
import io.dcloud.chengmei.util.JumpUtill;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

public class TwoPresenter extends BasePresenter {
    /**
     * Receives every result, typed as Object, so the view must tell the replies apart by their
     * class: EstAddBean, RegistBean, CmAuditionBean or CmguidanceBean.
     */
    private final IView<Object> view;
    private RxJavaDataImp rxJavaDataImp;

    public TwoPresenter(IView<Object> view) {
        this.view = view;
        rxJavaDataImp = new RxJavaDataImp();
    }

    /**
     * Nothing runs here; each request starts only when its own method is called.
     */
    @Override
    public void start() {

    }

    public void estAdd(Map<String, Object> map) {
        // Sends the caller's map through getDatas; the reply arrives later in the observer below.
        rxJavaDataImp.getDatas("https://student.api.courses.example/newclass/est_add", map, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody value) {

                try {
                    // ResponseBody.string() reads the whole body and can be called only once, so
                    // the text is kept and reused for both the fastjson check and the Gson
                    // mapping.
                    String string = value.string();
                    JSONObject jsonObject = JSONObject.parseObject(string);
                    if (jsonObject.containsKey("error_code")) {
                        // The raw value is cast to int, so an error_code that fastjson did not
                        // read as an Integer throws here and ends in the catch block, reaching
                        // onFaile.
                        int error_code = (int) jsonObject.get("error_code");
                        String msg = jsonObject.getString("msg");
                        // For -5, msg goes to JumpUtill.startLogin and the method returns, so the
                        // view gets neither onScuess nor onFaile. Any other code, such as -1,
                        // falls through and is still parsed as an EstAddBean.
                        if (error_code == -5) {
                            JumpUtill.startLogin(msg);
                            return;
                        }
                    }
                    EstAddBean estAddBean = new Gson().fromJson(string, EstAddBean.class);
                    view.onScuess(estAddBean);
                } catch (Exception e) {

                    // Read and parse failures reach the view the same way as transport errors,
                    // through onFaile.
                    e.printStackTrace();
                    view.onFaile(e.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                // The suffix after the message tells this request's failures apart from those of
                // the other methods in the log.
                Log.i("error", e.getMessage() + "mmmm==========");
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void checkCard(Map<String, Object> parts, Map<String, Object> map) {
        // The two maps are forwarded to getData in the order received, parts first and map second.
        rxJavaDataImp.getData("https://student.api.courses.example/agreement/check_card", parts, map, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody value) {

                try {
                    String string = value.string();
                    JSONObject jsonObject = JSONObject.parseObject(string);
                    if (jsonObject.containsKey("error_code")) {
                        int error_code = (int) jsonObject.get("error_code");
                        String msg = jsonObject.getString("msg");
                        if (error_code == -5) {
                            JumpUtill.startLogin(msg);
                            return;
                        }
                    }
                    // The reply passes the same -5 screening as estAdd and is then read as a
                    // RegistBean.
                    RegistBean regist = new Gson().fromJson(string, RegistBean.class);
                    view.onScuess(regist);
                } catch (Exception e) {

                    e.printStackTrace();
                    view.onFaile(e.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "1111==========");
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void starts(Map<String, Object> map, Map<String, Object> parts) {
        // Here map comes before parts, both in this method's signature and in the getData call.
        rxJavaDataImp.getData("https://student.api.courses.example/newclass/audition_sid", map, parts, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody value) {

                try {
                    String string = value.string();
                    // An empty body is dropped without any callback, so the view hears neither
                    // success nor failure.
                    if (!TextUtils.isEmpty(string)) {
                        JSONObject jsonObject = JSONObject.parseObject(string);
                        if (jsonObject.containsKey("error_code")) {
                            int error_code = (int) jsonObject.get("error_code");
                            String msg = jsonObject.getString("msg");
                            if (error_code == -5) {
                                JumpUtill.startLogin(msg);
                                return;
                            }
                        }
                        // A reply that passed the -5 check, whatever its other fields, becomes a
                        // CmAuditionBean.
                        CmAuditionBean cmAuditionBean = new Gson().fromJson(string, CmAuditionBean.class);
                        view.onScuess(cmAuditionBean);
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                    view.onFaile(e.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "2222==========");
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取引导信息
     *
     * @param map
     */
    public void yindao(Map<String, Object> map) {
        // Fetches the guidance data with the caller's map; the reply becomes a CmguidanceBean.
        rxJavaDataImp.getDatas("https://student.api.courses.example/person/no_help", map, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody value) {

                try {
                    String string = value.string();
                    JSONObject jsonObject = JSONObject.parseObject(string);
                    if (jsonObject.containsKey("error_code")) {
                        int error_code = (int) jsonObject.get("error_code");
                        String msg = jsonObject.getString("msg");
                        if (error_code == -5) {
                            JumpUtill.startLogin(msg);
                            return;
                        }
                    }
                    // This is logged only after the -5 check, so a reply that leads to login is
                    // never written here.
                    Log.e("TAG", "onNext: string====-=-=" + string);
                    CmguidanceBean cmguidanceBean = new Gson().fromJson(string, CmguidanceBean.class);
                    view.onScuess(cmguidanceBean);
                } catch (Exception e) {

                    e.printStackTrace();
                    view.onFaile(e.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "6666==========");
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
