/*
 * Runs the network calls behind the question screens and a few other views, and routes each reply
 * to a view. Each public request method passes a URL and its maps to RxJavaDataImp. Its Observer
 * reads the body as text and checks an error_code field. An error_code of -5 sends the user to
 * login instead of parsing. Otherwise the text is parsed with Gson into a bean, which goes to
 * whichever view the constructor stored. All requests put their Disposable into one shared
 * CompositeDisposable, so stop() can cancel those still running; parse exceptions end in
 * BaseApp.netErrors() and transport errors go to the views' onFaile.
 */
package io.dcloud.chengmei.presenter.my;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.dcloud.chengmei.base.BaseApp;
import io.dcloud.chengmei.bean.QuestListBean;
import io.dcloud.chengmei.bean.RedStatusBean;
import io.dcloud.chengmei.bean.RegistBean;
import io.dcloud.chengmei.bean.UploadFileBean;
import io.dcloud.chengmei.bean.cmcourse.CmPersonalBean;
import io.dcloud.chengmei.bean.cmmy.ProjectBean;
import io.dcloud.chengmei.fragment.FourFragment;
import io.dcloud.chengmei.fragment.OneFragment;
import io.dcloud.chengmei.fragment.cmmy.CmMineFragment;
import io.dcloud.chengmei.fragment.question.CmAskQuesFragment;
import io.dcloud.chengmei.fragment.question.CmQuesListFragment;
import io.dcloud.chengmei.model.RxJavaDataImp;
import io.dcloud.chengmei.presenter.Contract;
import io.dcloud.chengmei.util.JumpUtill;
import io.dcloud.chengmei.view.FloorView;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

/**
 * start() overrides the contract method and reports only to a CmAskQuesFragment; the other request
 * methods are called directly, and which of them reach the stored view depends on the constructor
 * used.
 */
public class CmAskQuestionPresenter implements Contract.BasePresenter {
    private RxJavaDataImp rxJavaDataImp;
    /**
     * Each constructor assigns exactly one of these six view fields, and nothing else in the class
     * assigns them. The rest stay null for the presenter's lifetime, which is why every callback
     * tests them for null before calling.
     */
    private FloorView floorView;
    private CmAskQuesFragment ZXAskQuesFragment;
    private CmQuesListFragment ZXQuesListFragment;
    private CmMineFragment ZXMineFragment;
    private OneFragment oneFragment;
    private FourFragment fourFragment;
    /**
     * One container shared by every request method. It is created lazily in each onSubscribe and
     * set back to null by stop().
     */
    private CompositeDisposable mCompositeDisposable;
    private HashMap<String, Object> blist;
    private int count = 15;


    /**
     * Each constructor picks the single view that receives callbacks and creates this presenter's
     * own RxJavaDataImp. Example: a presenter built here, for a FourFragment, gets results from
     * getRed and postCode but nothing from getquesList.
     */
    public CmAskQuestionPresenter(FourFragment fourFragment) {
        this.fourFragment = fourFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public CmAskQuestionPresenter(OneFragment oneFragment) {
        this.oneFragment = oneFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public CmAskQuestionPresenter(CmMineFragment ZXMineFragment) {
        this.ZXMineFragment = ZXMineFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public CmAskQuestionPresenter(CmAskQuesFragment f_ask_ques) {
        this.ZXAskQuesFragment = f_ask_ques;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public CmAskQuestionPresenter(CmQuesListFragment f_ques_list) {
        this.ZXQuesListFragment = f_ques_list;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public CmAskQuestionPresenter(FloorView floorView) {
        this.floorView = floorView;
        rxJavaDataImp = new RxJavaDataImp();
    }


    @Override
    public void start() {


        // No error_code check is made on this reply, so even a -5 response is handed straight to
        // Gson as a ProjectBean.
        rxJavaDataImp.getData("https://api.school-portal.example/login/p_list", new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The container is created on the first subscribe (and again after stop()), then
                // shared by every request, so stop() disposes all that are still running.
                if (null == mCompositeDisposable) {
                    mCompositeDisposable = new CompositeDisposable();
                }
                if (null != mCompositeDisposable && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    // ResponseBody.string() consumes the body, so it is read once and the text
                    // reused below; an IOException here lands in the catch.
                    String Str = value.string();

                    ProjectBean projectBean = new Gson().fromJson(Str, ProjectBean.class);

                    // Only a CmAskQuesFragment receives this result. A presenter built for any
                    // other view parses the reply and drops it.
                    if (null != ZXAskQuesFragment) {
                        ZXAskQuesFragment.onScuess(projectBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any read or parse failure ends here. The stack trace is printed and
                    // BaseApp.netErrors() is called instead of telling the view.
                    BaseApp.netErrors();

                }
            }

            @Override
            public void onError(Throwable e) {
                // e.getMessage() can be null for a throwable without a message. Concatenation then
                // logs "null", and the same null is passed to onFaile.
                Log.i("error", e.getMessage() + "ffff" + "==========");

                if (null != ZXAskQuesFragment) {
                    ZXAskQuesFragment.onFaile(e.getMessage());
                }

            }

            @Override
            public void onComplete() {

            }
        });


    }

    /**
     * clear() disposes what the container holds. Setting the field to null is harmless, because
     * the next tracked request creates a fresh container in onSubscribe. Calling stop() twice is
     * a no-op.
     */
    public void stop() {
        if (null != mCompositeDisposable) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }

    }

    /*获取红点状态*/
    public void getRed(Map<String, Object> map) {
        // Sends map through getDatas. Login prompts, results and errors each go to the first
        // non-null view in this order: ask-question fragment, mine fragment, OneFragment,
        // FourFragment.
        rxJavaDataImp.getDatas("https://api.school-portal.example/blem/qstatus", map, new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable d) {
                // Same lazy setup as in start(). A request started after stop() gets a fresh
                // container, so one stop() call cancels only the requests subscribed before it.
                if (null == mCompositeDisposable) {
                    mCompositeDisposable = new CompositeDisposable();
                }
                if (null != mCompositeDisposable && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String Str = value.string();
                    Log.e("tag", "onNext:red " + Str);
                    // TextUtils.isEmpty covers both null and "". An empty body skips everything,
                    // so no view hears success or failure.
                    if (!TextUtils.isEmpty(Str)) {
                        // trim() drops surrounding whitespace only for fastjson. Gson below still
                        // parses the untrimmed Str.
                        JSONObject jsonObject = JSONObject.parseObject(Str.trim());
                        if (jsonObject.containsKey("error_code")) {
                            // The cast expects a numeric error_code. A quoted value such as "-5"
                            // would throw ClassCastException and end in the catch, calling
                            // netErrors() rather than startLogin.
                            int error_code = (Integer) jsonObject.get("error_code");
                            String string = jsonObject.getString("msg");
                            // Example: {"error_code":-5,"msg":"x"} passes "x" to startLogin and
                            // returns before parsing. {"error_code":0,...} falls through to the
                            // data check.
                            if (error_code == -5) {
                                if (null != ZXAskQuesFragment) {
                                    ZXAskQuesFragment.startLogin(BaseApp.activity, string);
                                } else if (null != ZXMineFragment) {
                                    ZXMineFragment.startLogin(BaseApp.activity, string);
                                } else if (null != oneFragment) {
                                    oneFragment.startLogin(BaseApp.activity, string);
                                } else if (null != fourFragment) {
                                    fourFragment.startLogin(BaseApp.activity, string);
                                }

                                return;
                            }

                        }
                        // A missing data key and a JSON null both read as null here. For example,
                        // {"error_code":0,"data":null} returns silently and updates no view.
                        if (jsonObject.get("data") == null) {
                            return;
                        }
                        // Gson re-parses the full text; fastjson above was only used for the
                        // error_code and data checks.
                        RedStatusBean redStatusBean = new Gson().fromJson(Str, RedStatusBean.class);

                        if (null != ZXAskQuesFragment) {
                            ZXAskQuesFragment.onScuess(redStatusBean);
                        } else if (null != ZXMineFragment) {
                            ZXMineFragment.onScuess(redStatusBean);
                        } else if (null != oneFragment) {
                            oneFragment.onScuess(redStatusBean);
                        } else if (null != fourFragment) {
                            fourFragment.onScuess(redStatusBean);
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();

                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "ggg" + "==========");

                // Same else-if order as the success path, so only one view is told of the failure.
                if (null != ZXAskQuesFragment) {
                    ZXAskQuesFragment.onFaile(e.getMessage());
                } else if (null != ZXMineFragment) {
                    ZXMineFragment.onFaile(e.getMessage());
                } else if (null != oneFragment) {
                    oneFragment.onFaile(e.getMessage());
                } else if (null != fourFragment) {
                    fourFragment.onFaile(e.getMessage());
                }

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /*个人信息*/
    public void postCode(Map<String, Object> map) {
        // Posts map through postDatas and parses the reply as CmPersonalBean. Unlike getRed, there
        // is no empty-body check before fastjson parses the text.
        rxJavaDataImp.postDatas("https://api.school-portal.example/blem/u_list", map, new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable d) {
                if (null == mCompositeDisposable) {
                    mCompositeDisposable = new CompositeDisposable();
                }
                if (null != mCompositeDisposable && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String Str = value.string();


                    JSONObject jsonObject = JSONObject.parseObject(Str.trim());
                    if (jsonObject.containsKey("error_code")) {
                        int error_code = (Integer) jsonObject.get("error_code");
                        String string = jsonObject.getString("msg");
                        if (error_code == -5) {
                            // The login branch tries the question-list fragment first and never
                            // the ask-question fragment. A presenter built for CmAskQuesFragment
                            // or FloorView therefore shows no prompt on -5 and simply returns.
                            if (null != ZXQuesListFragment) {
                                ZXQuesListFragment.startLogin(BaseApp.activity, string);
                            } else if (null != ZXMineFragment) {
                                ZXMineFragment.startLogin(BaseApp.activity, string);
                            } else if (null != oneFragment) {
                                oneFragment.startLogin(BaseApp.activity, string);
                            } else if (null != fourFragment) {
                                fourFragment.startLogin(BaseApp.activity, string);
                            }

                            return;
                        }

                    }
                    CmPersonalBean zxPersonalBean = new Gson().fromJson(Str, CmPersonalBean.class);

                    // Delivery uses separate ifs rather than else-if, so every non-null view would
                    // be told. Since each constructor sets one view, only one ever is.
                    if (null != ZXQuesListFragment) {
                        ZXQuesListFragment.onScuess(zxPersonalBean);
                    }
                    if (null != ZXMineFragment) {
                        ZXMineFragment.onScuess(zxPersonalBean);
                    }

                    if (null != fourFragment) {
                        fourFragment.onScuess(zxPersonalBean);
                    }
                    if (null != oneFragment) {
                        oneFragment.onScuess(zxPersonalBean);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();

                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "hhh" + "==========");
                // Failures also use separate ifs, matching the success path above rather than
                // getRed's else-if chain.
                if (null != ZXQuesListFragment) {
                    ZXQuesListFragment.onFaile(e.getMessage());
                }
                if (null != ZXMineFragment) {
                    ZXMineFragment.onFaile(e.getMessage());
                }
                if (null != oneFragment) {
                    oneFragment.onFaile(e.getMessage());
                }
                if (null != fourFragment) {
                    fourFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /*问题列表*/
    public void getquesList(Map<String, Object> headMap, Map<String, Object> bodyMap) {
        // Uses the getData overload that takes separate header and body maps. Success, failure and
        // the -5 login prompt reach only a CmQuesListFragment.
        rxJavaDataImp.getData("https://api.school-portal.example/blem/qlist", headMap, bodyMap, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (null == mCompositeDisposable) {
                    mCompositeDisposable = new CompositeDisposable();
                }
                if (null != mCompositeDisposable && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String Str = value.string();


                    JSONObject jsonObject = JSONObject.parseObject(Str.trim());
                    if (jsonObject.containsKey("error_code")) {
                        int error_code = (Integer) jsonObject.get("error_code");
                        String string = jsonObject.getString("msg");
                        if (error_code == -5) {
                            if (null != ZXQuesListFragment) {
                                ZXQuesListFragment.startLogin(BaseApp.activity, string);
                            }
                            // This returns even when no list fragment is set, so for other views a
                            // -5 reply is dropped with no prompt.
                            return;
                        }

                    }

                    // Reached for any reply without error_code, or with an error_code other than
                    // -5. Such replies are parsed as QuestListBean too.
                    QuestListBean questListBean = new Gson().fromJson(Str, QuestListBean.class);


                    if (null != ZXQuesListFragment) {
                        ZXQuesListFragment.onScuess(questListBean);
                    }

                } catch (Exception Ex) {
                    Ex.printStackTrace();
                    BaseApp.netErrors();

                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "jjj" + "==========");
                if (null != ZXQuesListFragment) {
                    ZXQuesListFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /*提交问题列表*/
    public void submitquesList(final Map<String, Object> headMap, HashMap<String, Object> bodyMap) {

        // Posts header and body maps through postDatanns and parses the reply as RegistBean. Only
        // a CmAskQuesFragment is notified of login, success or failure.
        rxJavaDataImp.postDatanns("https://api.school-portal.example/blem/qsubmit", headMap, bodyMap, new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable d) {
                if (null == mCompositeDisposable) {
                    mCompositeDisposable = new CompositeDisposable();
                }
                if (null != mCompositeDisposable && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String Str = value.string();


                    JSONObject jsonObject = JSONObject.parseObject(Str.trim());
                    if (jsonObject.containsKey("error_code")) {
                        int error_code = (Integer) jsonObject.get("error_code");
                        String string = jsonObject.getString("msg");
                        if (error_code == -5) {
                            if (null != ZXAskQuesFragment) {
                                ZXAskQuesFragment.startLogin(BaseApp.activity, string);
                            }
                            return;
                        }

                    }
                    RegistBean registBean = new Gson().fromJson(Str, RegistBean.class);

                    if (null != ZXAskQuesFragment) {
                        ZXAskQuesFragment.onScuess(registBean);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();

                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "kkkk" + "==========");
                if (null != ZXAskQuesFragment) {
                    ZXAskQuesFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /*上传文件*/
    public void UploadFile(MultipartBody.Part part) {

        // Passes "1" and the multipart part to uploadFile unchanged. The reply becomes an
        // UploadFileBean for a CmAskQuesFragment.
        rxJavaDataImp.uploadFile("1", part, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (null == mCompositeDisposable) {
                    mCompositeDisposable = new CompositeDisposable();
                }
                if (null != mCompositeDisposable && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String Str = value.string();


                    JSONObject jsonObject = JSONObject.parseObject(Str.trim());
                    if (jsonObject.containsKey("error_code")) {
                        int error_code = (Integer) jsonObject.get("error_code");
                        String string = jsonObject.getString("msg");
                        if (error_code == -5) {
                            if (null != ZXAskQuesFragment) {
                                ZXAskQuesFragment.startLogin(BaseApp.activity, string);
                            }
                            return;
                        }

                    }
                    // Logged only after the error_code check, so -5 replies that return above
                    // never reach this log line.
                    Log.e("tag", "onNext: " + Str);
                    UploadFileBean uploadFileBean = new Gson().fromJson(Str, UploadFileBean.class);

                    if (null != ZXAskQuesFragment) {
                        ZXAskQuesFragment.onScuess(uploadFileBean);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();

                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "lll" + "==========");
                if (null != ZXAskQuesFragment) {
                    ZXAskQuesFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /*再次提问*/
    public void quest_again(Map<String, Object> headMap, HashMap<String, Object> bodyMap) {
        // Posts a follow-up question. Both the result and the failure go only to floorView, the
        // view built by the FloorView constructor; an error_code of -5 sends the user to login.
        rxJavaDataImp.postDatanns("https://api.school-portal.example/blem/qagain", headMap, bodyMap, new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable d) {
                if (null == mCompositeDisposable) {
                    mCompositeDisposable = new CompositeDisposable();
                }
                if (null != mCompositeDisposable && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String Str = value.string();

                    JSONObject jsonObject = JSONObject.parseObject(Str.trim());
                    if (jsonObject.containsKey("error_code")) {
                        int error_code = (Integer) jsonObject.get("error_code");
                        String string = jsonObject.getString("msg");
                        if (error_code == -5) {
                            // Unlike the other methods, JumpUtill is called directly rather than
                            // through a view field. This path runs whichever constructor built the
                            // presenter.
                            JumpUtill.startLogin(string);
                            return;
                        }

                    }
                    // Non-login replies, including ones with another error_code, are parsed as
                    // RegistBean and go only to floorView.
                    RegistBean registBean = new Gson().fromJson(Str, RegistBean.class);


                    if (null != floorView) {
                        floorView.onScuess(registBean);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();

                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "zzzz" + "==========");

                // Only floorView hears the failure, so presenters built with a fragment
                // constructor just log it.
                if (null != floorView) {
                    floorView.onFaile(e.getMessage());
                }

            }

            @Override
            public void onComplete() {

            }
        });
    }

}
