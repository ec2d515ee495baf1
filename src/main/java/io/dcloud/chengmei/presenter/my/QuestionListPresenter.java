/*
 * Loads the user's own question list and the public question list, handing a CmPersonalBean or a
 * QuestListBean to the view. Both requests share one RxJavaDataImp and register their
 * subscriptions with BasePresenter. Each reply body is trimmed, and fastjson checks it for
 * error_code -5, which opens login with the server's msg and stops. Any other reply goes to Gson
 * and on to the view. Read or parse failures call BaseApp.netErrors, and transport errors call
 * view.onFaile.
 */
package io.dcloud.chengmei.presenter.my;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.dcloud.chengmei.base.BaseApp;
import io.dcloud.chengmei.base.data.BasePresenter;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.base.net.RxJavaDataImp;
import io.dcloud.chengmei.bean.QuestListBean;
import io.dcloud.chengmei.bean.cmcourse.CmPersonalBean;
import io.dcloud.chengmei.util.JumpUtill;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 我的提问+瘾友问答
 */

public class QuestionListPresenter extends BasePresenter {
    private final IView<Object> view;
    /**
     * Created in the constructor and shared by postCode and getquesList.
     */
    private RxJavaDataImp rxJavaDataImp;

    public QuestionListPresenter(IView<Object> view) {
        this.view = view;
        rxJavaDataImp = new RxJavaDataImp();
    }



    public void postCode(Map<String, Object> header) {
        // postDatas sends only the header map, with no request parameters.
        rxJavaDataImp.postDatas("https://student.api.learning.example/blem/u_list", header, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String string = responseBody.string();

                    // The trimmed text is used only for the fastjson check, and Gson parses the
                    // original string.
                    JSONObject jsonObject = JSONObject.parseObject(string.trim());
                    if (jsonObject.containsKey("error_code")) {
                        int errCode = (int) jsonObject.get("error_code");
                        String msg = jsonObject.getString("msg");
                        // Only exactly -5 redirects. For example, a reply with error_code -1 is
                        // still parsed into a CmPersonalBean and given to the view.
                        if (errCode == -5) {
                            JumpUtill.startLogin(msg);
                            return;
                        }
                    }
                    Gson gson = new Gson();
                    CmPersonalBean cmPersonalBean = gson.fromJson(string, CmPersonalBean.class);
                    view.onScuess(cmPersonalBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed read or parse is reported app-wide, and the view gets no callback
                    // for it.
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "hhh==========");
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //公共问答
    public void getquesList(Map<String, Object> param, Map<String, Object> header) {
        // Unlike postCode, this request sends both a param map and a header map through getData.
        rxJavaDataImp.getData("https://student.api.learning.example/blem/qlist", param, header, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String string = responseBody.string();

                    JSONObject jsonObject = JSONObject.parseObject(string.trim());
                    if (jsonObject.containsKey("error_code")) {
                        int errCode = (int) jsonObject.get("error_code");
                        String msg = jsonObject.getString("msg");
                        // Same -5 rule as postCode. Other codes fall through to QuestListBean
                        // parsing.
                        if (errCode == -5) {
                            JumpUtill.startLogin(msg);
                            return;
                        }
                    }

                    Gson gson = new Gson();
                    QuestListBean questListBean = gson.fromJson(string, QuestListBean.class);
                    view.onScuess(questListBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "jjj==========");
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Left empty, so the presenter does nothing until a request method is called.
     */
    @Override
    public void start() {

    }
}
