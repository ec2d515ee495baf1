/*
 * Sends HTTP requests through RxJavaDataImp, parses each JSON reply and reports the outcome to the
 * one screen that created this presenter. Each constructor stores exactly one view reference and
 * leaves the rest null, so the null-checked calls in every callback reach only that screen. Each
 * request follows the same path. onSubscribe registers its Disposable in a shared
 * CompositeDisposable. onNext reads the body once and sends any negative error_code to startLogin;
 * other replies become an endpoint-specific bean passed to onScuess. onError hands the message to
 * onFaile. Calling stop() disposes every registered request.
 */
package io.dcloud.chengmei.presenter.question;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.dcloud.chengmei.activity.cmdoexeces.CmAllProjectActivity;
import io.dcloud.chengmei.activity.cmdoexeces.CmHaveBuyActivity;
import io.dcloud.chengmei.activity.home.HomeActivity;
import io.dcloud.chengmei.base.BaseApp;
import io.dcloud.chengmei.bean.FrameBean;
import io.dcloud.chengmei.bean.RegistBean;
import io.dcloud.chengmei.bean.StatisticsBean;
import io.dcloud.chengmei.bean.UpdateBean;
import io.dcloud.chengmei.bean.cmcourse.CmTeacherBean;
import io.dcloud.chengmei.bean.cmtopic.CmProjectBean;
import io.dcloud.chengmei.bean.cmtopic.CmTopicBean;
import io.dcloud.chengmei.bean.cmtopic.CountinueBean;
import io.dcloud.chengmei.fragment.OneFragment;
import io.dcloud.chengmei.fragment.ThreeFragment;
import io.dcloud.chengmei.fragment.cmbank.TopicFragment;
import io.dcloud.chengmei.model.RxJavaDataImp;
import io.dcloud.chengmei.presenter.Contract;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class CmBankQuestionPresenter implements Contract.BasePresenter {

    /**
     * View references. Each constructor assigns exactly one of these six and leaves the others
     * null, so at most one branch of each callback's null checks can fire.
     */
    private TopicFragment topicFragment;
    private ThreeFragment threeFragment;
    /**
     * Holds a CmAllProjectActivity despite the field name; only the getFirst and getcontinue
     * callbacks ever call it.
     */
    private CmAllProjectActivity ZXAllProjectActivity;
    /**
     * Holds a CmHaveBuyActivity; like the field above, only getFirst and getcontinue report to it.
     */
    private CmHaveBuyActivity ZXHaveBuyActivity;
    /**
     * Only getFirst reports to this fragment, in its startLogin, onScuess and onFaile paths.
     */
    private OneFragment oneFragment;
    /**
     * Only update() reports to this activity; every other request method skips it.
     */
    private HomeActivity homeActivity;
    /**
     * Created fresh in every constructor, so each presenter instance has its own; all nine request
     * methods go through it.
     */
    private RxJavaDataImp rxJavaDataImp;

    /**
     * Shared by all requests of this instance. It is created lazily by the first onSubscribe, and
     * stop() clears it and sets it back to null.
     */
    private CompositeDisposable mCompositeDisposable;

    /**
     * Does nothing, so no request starts until a caller invokes one of the request methods
     * directly.
     */
    @Override
    public void start() {

    }

    /**
     * clear() disposes every subscription added so far, which stops pending callbacks into the
     * view. Setting the field to null means a later request builds a new container, so the
     * presenter stays usable after stop(). Calling stop() before any request, or twice, just skips
     * the null-guarded block.
     */
    public void stop() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }

    /**
     * Binds the presenter to HomeActivity. Only update() reports back to it; the other request
     * methods still run on such an instance but notify no one.
     */
    public CmBankQuestionPresenter(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    /**
     * Binds the presenter to OneFragment, which only getFirst notifies.
     */
    public CmBankQuestionPresenter(OneFragment oneFragment) {
        this.oneFragment = oneFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    /**
     * Binds the presenter to ThreeFragment. All nine request methods include it in their success,
     * login and failure branches.
     */
    public CmBankQuestionPresenter(ThreeFragment threeFragment) {
        this.threeFragment = threeFragment;
        rxJavaDataImp = new RxJavaDataImp();

    }

    /**
     * Binds the presenter to TopicFragment. Like ThreeFragment, it is notified by all nine request
     * methods.
     */
    public CmBankQuestionPresenter(TopicFragment topicFragment) {
        this.topicFragment = topicFragment;
        rxJavaDataImp = new RxJavaDataImp();

    }

    /**
     * Binds the presenter to CmAllProjectActivity, which hears back only from getFirst and
     * getcontinue.
     */
    public CmBankQuestionPresenter(CmAllProjectActivity aLLProjectActivity) {
        this.ZXAllProjectActivity = aLLProjectActivity;
        rxJavaDataImp = new RxJavaDataImp();

    }

    /**
     * Binds the presenter to CmHaveBuyActivity; only getFirst and getcontinue report to it.
     */
    public CmBankQuestionPresenter(CmHaveBuyActivity aLLProjectActivity) {
        this.ZXHaveBuyActivity = aLLProjectActivity;
        rxJavaDataImp = new RxJavaDataImp();

    }

    /**
     * Plain GET with no parameters. Unlike the other methods, success hands the raw JSON string to
     * onScuess instead of a parsed bean, and only the topic and three fragments are notified.
     */
    public void getPhone() {
        rxJavaDataImp.getData("https://student.api.example/login/get", new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable d) {
                // Registering the Disposable here is what lets stop() cancel this request. If
                // stop() already ran, a new container is created so the request is still tracked.
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // string() reads and closes the body, so it is read once into resultJson and
                    // both the fastjson check and any later parse reuse that string.
                    String resultJson = responseBody.string();
                    // A body that is not a JSON object makes parseObject throw. The catch below
                    // swallows it, so the view receives no callback.
                    JSONObject jsonObject = JSONObject.parseObject(resultJson.trim());
                    // getIntValue is only read after containsKey confirms the field. For example,
                    // {"error_code":-1,"msg":"m"} calls startLogin(BaseApp.activity, "m") and
                    // returns without onScuess. {"error_code":0} or a reply with no error_code
                    // falls through as a success.
                    if (jsonObject.containsKey("error_code") && jsonObject.getIntValue("error_code") < 0) {
                        String msg = jsonObject.getString("msg");
                        if (topicFragment != null) {
                            // Passes the static BaseApp.activity rather than the fragment's own
                            // host, so it relies on that field having been set elsewhere.
                            topicFragment.startLogin(BaseApp.activity, msg);
                        }
                        if (threeFragment != null) {
                            threeFragment.startLogin(BaseApp.activity, msg);
                        }
                        return;
                    }
                    if (topicFragment != null) {
                        // The unparsed string is delivered; the receiving fragment must do its own
                        // parsing.
                        topicFragment.onScuess(resultJson);
                    }
                    if (threeFragment != null) {
                        threeFragment.onScuess(resultJson);
                    }
                } catch (Exception e) {
                    // Only prints the trace: no netErrors() and no onFaile, so a malformed reply
                    // leaves the screen without any callback.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // getMessage() can be null, in which case the log shows "null==========" and
                // onFaile receives null.
                Log.i("error", e.getMessage() + "==========");
                if (topicFragment != null) {
                    topicFragment.onFaile(e.getMessage());
                }
                if (threeFragment != null) {
                    threeFragment.onFaile(e.getMessage());
                }
            }

            // Completion does nothing; the Disposable stays in the container until stop() clears
            // it.
            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * POST through postDatanns, passing both maps unchanged. How params and map are split between
     * headers and body is decided inside RxJavaDataImp. A successful reply is parsed into
     * RegistBean for the topic and three fragments.
     */
    public void postComment(Map<String, Object> params, HashMap<String, Object> map) {
        rxJavaDataImp.postDatanns("https://student.api.example/course/comment", params, map, new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String resultJson = responseBody.string();
                    // Logs the full response body at error level before any check, including
                    // failure replies.
                    Log.e("tag", "onNext: " + resultJson);
                    JSONObject jsonObject = JSONObject.parseObject(resultJson.trim());
                    if (jsonObject.containsKey("error_code") && jsonObject.getIntValue("error_code") < 0) {
                        String msg = jsonObject.getString("msg");
                        if (topicFragment != null) {
                            topicFragment.startLogin(BaseApp.activity, msg);
                        }
                        if (threeFragment != null) {
                            threeFragment.startLogin(BaseApp.activity, msg);
                        }
                        return;
                    }

                    // Gson parses the same string already checked by fastjson. A mismatch between
                    // the JSON and RegistBean throws into the catch below.
                    RegistBean dir = new Gson().fromJson(resultJson, RegistBean.class);

                    if (topicFragment != null) {
                        topicFragment.onScuess(dir);
                    }
                    if (threeFragment != null) {
                        threeFragment.onScuess(dir);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Unlike getPhone, a parse failure here also triggers BaseApp.netErrors(),
                    // though the view itself still gets no onFaile.
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (topicFragment != null) {
                    topicFragment.onFaile(e.getMessage());
                }
                if (threeFragment != null) {
                    threeFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * POST to the t_list endpoint through postDatas with a single map. The reply is parsed into
     * CmTeacherBean and delivered to the topic and three fragments.
     */
    public void postCode(Map<String, Object> params) {
        rxJavaDataImp.postDatas("https://student.api.example/blem/t_list", params, new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String resultJson = responseBody.string();
                    Log.e("tag", "onNext: " + resultJson);
                    JSONObject jsonObject = JSONObject.parseObject(resultJson.trim());
                    if (jsonObject.containsKey("error_code") && jsonObject.getIntValue("error_code") < 0) {
                        String msg = jsonObject.getString("msg");
                        if (topicFragment != null) {
                            topicFragment.startLogin(BaseApp.activity, msg);
                        }
                        if (threeFragment != null) {
                            threeFragment.startLogin(BaseApp.activity, msg);
                        }
                        return;
                    }

                    CmTeacherBean dir = new Gson().fromJson(resultJson, CmTeacherBean.class);

                    if (topicFragment != null) {
                        topicFragment.onScuess(dir);
                    }
                    if (threeFragment != null) {
                        threeFragment.onScuess(dir);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse failures are reported through BaseApp.netErrors() in addition to the
                    // stack trace.
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (topicFragment != null) {
                    topicFragment.onFaile(e.getMessage());
                }
                if (threeFragment != null) {
                    threeFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * GET through getDatas with one parameter map. The reply is parsed into FrameBean; like the
     * other fragment-only methods, only the topic and three fragments hear back.
     */
    public void getCheckPop(Map<String, Object> params) {
        rxJavaDataImp.getDatas("https://student.api.example/course/if_frame", params, new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String resultJson = responseBody.string();
                    Log.e("tag", "onNext: " + resultJson);
                    JSONObject jsonObject = JSONObject.parseObject(resultJson.trim());
                    if (jsonObject.containsKey("error_code") && jsonObject.getIntValue("error_code") < 0) {
                        String msg = jsonObject.getString("msg");
                        if (topicFragment != null) {
                            topicFragment.startLogin(BaseApp.activity, msg);
                        }
                        if (threeFragment != null) {
                            threeFragment.startLogin(BaseApp.activity, msg);
                        }
                        return;
                    }

                    // Reached only when error_code is absent or non-negative; the bean is then
                    // sent to whichever of the two fragments is set.
                    FrameBean dir = new Gson().fromJson(resultJson, FrameBean.class);

                    if (topicFragment != null) {
                        topicFragment.onScuess(dir);
                    }
                    if (threeFragment != null) {
                        threeFragment.onScuess(dir);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (topicFragment != null) {
                    topicFragment.onFaile(e.getMessage());
                }
                if (threeFragment != null) {
                    threeFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Uses the four-argument getData, passing headParmer and params through unchanged. Success
     * yields a CmTopicBean for the topic and three fragments.
     */
    public void getData(Map<String, Object> headParmer, Map<String, Object> params) {

        rxJavaDataImp.getData("https://student.api.example/newtopic/t_list", headParmer, params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String resultJson = responseBody.string();
                    JSONObject jsonObject = JSONObject.parseObject(resultJson.trim());
                    if (jsonObject.containsKey("error_code") && jsonObject.getIntValue("error_code") < 0) {
                        String msg = jsonObject.getString("msg");
                        if (topicFragment != null) {
                            topicFragment.startLogin(BaseApp.activity, msg);
                        }
                        if (threeFragment != null) {
                            threeFragment.startLogin(BaseApp.activity, msg);
                        }
                        return;
                    }
                    // Any Gson failure here lands in the catch, which also calls
                    // BaseApp.netErrors().
                    CmTopicBean dir = new Gson().fromJson(resultJson, CmTopicBean.class);

                    if (topicFragment != null) {
                        topicFragment.onScuess(dir);
                    }
                    if (threeFragment != null) {
                        threeFragment.onScuess(dir);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (topicFragment != null) {
                    topicFragment.onFaile(e.getMessage());
                }
                if (threeFragment != null) {
                    threeFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {


            }
        });

    }

    /**
     * GET through getDatas with headParmer only. This method reaches the most views: every
     * constructor except the HomeActivity one gets a reply.
     */
    public void getFirst(Map<String, Object> headParmer) {
        rxJavaDataImp.getDatas("https://student.api.example/newtopic/t_first", headParmer, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String resultJson = responseBody.string();
                    JSONObject jsonObject = JSONObject.parseObject(resultJson.trim());
                    if (jsonObject.containsKey("error_code") && jsonObject.getIntValue("error_code") < 0) {
                        String msg = jsonObject.getString("msg");
                        // startLogin uses an else-if chain while onScuess and onFaile use separate
                        // ifs. Because only one view field is ever non-null, both forms notify the
                        // same single view.
                        if (topicFragment != null) {
                            topicFragment.startLogin(BaseApp.activity, msg);
                        } else if (threeFragment != null) {
                            threeFragment.startLogin(BaseApp.activity, msg);
                        } else if (ZXAllProjectActivity != null) {
                            ZXAllProjectActivity.startLogin(BaseApp.activity, msg);
                        } else if (ZXHaveBuyActivity != null) {
                            ZXHaveBuyActivity.startLogin(BaseApp.activity, msg);
                        } else if (oneFragment != null) {
                            oneFragment.startLogin(BaseApp.activity, msg);
                        }
                        return;
                    }
                    // The parsed CmProjectBean goes to whichever of the five supported views is
                    // set. A presenter built for HomeActivity gets nothing.
                    CmProjectBean dir = new Gson().fromJson(resultJson, CmProjectBean.class);

                    if (topicFragment != null) {
                        topicFragment.onScuess(dir);
                    }
                    if (threeFragment != null) {
                        threeFragment.onScuess(dir);
                    }
                    if (ZXAllProjectActivity != null) {
                        ZXAllProjectActivity.onScuess(dir);
                    }
                    if (ZXHaveBuyActivity != null) {
                        ZXHaveBuyActivity.onScuess(dir);
                    }
                    if (oneFragment != null) {
                        oneFragment.onScuess(dir);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // As in the other bean-parsing methods, a parse failure calls
                    // BaseApp.netErrors() but no view callback.
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport or HTTP errors reach onFaile on the same five views that onScuess
                // covers.
                Log.i("error", e.getMessage() + "==========");
                if (topicFragment != null) {
                    topicFragment.onFaile(e.getMessage());
                }
                if (threeFragment != null) {
                    threeFragment.onFaile(e.getMessage());
                }
                if (ZXAllProjectActivity != null) {
                    ZXAllProjectActivity.onFaile(e.getMessage());
                }
                if (ZXHaveBuyActivity != null) {
                    ZXHaveBuyActivity.onFaile(e.getMessage());
                }
                if (oneFragment != null) {
                    oneFragment.onFaile(e.getMessage());
                }

            }

            @Override
            public void onComplete() {


            }
        });

    }


    /**
     * Version check against a different host, using the two-argument getData with no parameters.
     * Results go only to the topic and three fragments and HomeActivity.
     */
    public void update() {
        rxJavaDataImp.getData("https://dept.api.example/ver/android", new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String resultJson = responseBody.string();
                    JSONObject jsonObject = JSONObject.parseObject(resultJson.trim());
                    if (jsonObject.containsKey("error_code") && jsonObject.getIntValue("error_code") < 0) {
                        String msg = jsonObject.getString("msg");
                        if (topicFragment != null) {
                            topicFragment.startLogin(BaseApp.activity, msg);
                        }
                        if (threeFragment != null) {
                            threeFragment.startLogin(BaseApp.activity, msg);
                        }
                        // HomeActivity is included in the login branch only in this method.
                        if (homeActivity != null) {
                            homeActivity.startLogin(BaseApp.activity, msg);
                        }
                        return;
                    }

                    // A reply without a usable info value ends here silently. Neither onScuess nor
                    // onFaile runs, so the caller cannot tell this case apart from no reply.
                    Object info = jsonObject.get("info");
                    if (info == null) return;
                    // Compared as an Object. For example, {"info":""} returns early, while a
                    // non-string info such as a nested object never equals "" and goes on to the
                    // Gson parse.
                    if (info.equals(""))

                        return;

                    // The whole reply, not just info, is parsed into UpdateBean.
                    UpdateBean dir = new Gson().fromJson(resultJson, UpdateBean.class);

                    if (topicFragment != null) {
                        topicFragment.onScuess(dir);
                    }
                    if (homeActivity != null) {
                        homeActivity.onScuess(dir);
                    }
                    if (threeFragment != null) {
                        threeFragment.onScuess(dir);
                    }
                } catch (Exception e) {
                    // Only the stack trace is printed here; netErrors() is not called.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Logs at error level under "tag", unlike the other onError handlers, which log at
                // info level under "error".
                Log.e("tag", e.getMessage() + "==========");
                if (topicFragment != null) {
                    topicFragment.onFaile(e.getMessage());
                }
                if (threeFragment != null) {
                    threeFragment.onFaile(e.getMessage());
                }
                if (homeActivity != null) {
                    homeActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Four-argument GET to t_do_continue. The result is a CountinueBean for the topic and three
     * fragments and the two project activities; OneFragment and HomeActivity are left out.
     */
    public void getcontinue(Map<String, Object> headParmer, Map<String, Object> params) {
        rxJavaDataImp.getData("https://student.api.example/newtopic/t_do_continue", headParmer, params, new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String resultJson = responseBody.string();
                    JSONObject jsonObject = JSONObject.parseObject(resultJson.trim());
                    if (jsonObject.containsKey("error_code") && jsonObject.getIntValue("error_code") < 0) {
                        String msg = jsonObject.getString("msg");
                        if (topicFragment != null) {
                            topicFragment.startLogin(BaseApp.activity, msg);
                        }
                        if (threeFragment != null) {
                            threeFragment.startLogin(BaseApp.activity, msg);
                        }
                        if (ZXAllProjectActivity != null) {
                            ZXAllProjectActivity.startLogin(BaseApp.activity, msg);
                        }
                        if (ZXHaveBuyActivity != null) {
                            ZXHaveBuyActivity.startLogin(BaseApp.activity, msg);
                        }
                        return;
                    }
                    // Logged only after the error_code gate, so replies that trigger startLogin
                    // are not logged.
                    Log.e("tag", "onNext: " + resultJson);

                    CountinueBean dir = new Gson().fromJson(resultJson, CountinueBean.class);

                    if (topicFragment != null) {
                        topicFragment.onScuess(dir);
                    }
                    if (threeFragment != null) {
                        threeFragment.onScuess(dir);
                    }
                    if (ZXAllProjectActivity != null) {
                        ZXAllProjectActivity.onScuess(dir);
                    }
                    if (ZXHaveBuyActivity != null) {
                        ZXHaveBuyActivity.onScuess(dir);
                    }

                } catch (Exception e) {
                    // Parse failures here are only printed, with no netErrors() call.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Notifies the same four views as the success path, in a different order, which
                // makes no difference since only one of them can be set.
                Log.i("error", e.getMessage() + "==========");
                if (topicFragment != null) {
                    topicFragment.onFaile(e.getMessage());
                }
                if (ZXAllProjectActivity != null) {
                    ZXAllProjectActivity.onFaile(e.getMessage());
                }
                if (threeFragment != null) {
                    threeFragment.onFaile(e.getMessage());
                }
                if (ZXHaveBuyActivity != null) {
                    ZXHaveBuyActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {


            }
        });
    }


    /**
     * Four-argument GET to h_study. A successful reply becomes a StatisticsBean for the topic and
     * three fragments.
     */
    public void getStatistics(Map<String, Object> headParmer, Map<String, Object> params) {

        rxJavaDataImp.getData("https://student.api.example/newtopic/h_study", headParmer, params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String resultJson = responseBody.string();
                    JSONObject jsonObject = JSONObject.parseObject(resultJson.trim());
                    if (jsonObject.containsKey("error_code") && jsonObject.getIntValue("error_code") < 0) {
                        String msg = jsonObject.getString("msg");
                        if (topicFragment != null) {
                            topicFragment.startLogin(BaseApp.activity, msg);
                        }
                        if (threeFragment != null) {
                            threeFragment.startLogin(BaseApp.activity, msg);
                        }
                        return;
                    }
                    // Reached only after the negative error_code check passes; a mismatch with
                    // StatisticsBean throws into the catch.
                    StatisticsBean dir = new Gson().fromJson(resultJson, StatisticsBean.class);

                    if (topicFragment != null) {
                        topicFragment.onScuess(dir);
                    }
                    if (threeFragment != null) {
                        threeFragment.onScuess(dir);
                    }
                } catch (Exception e) {
                    // Only the stack trace is printed; the view gets no callback and netErrors()
                    // is not called.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Forwards the message, possibly null, to onFaile on whichever of the two
                // fragments is set.
                Log.i("error", e.getMessage() + "==========");
                if (topicFragment != null) {
                    topicFragment.onFaile(e.getMessage());
                }
                if (threeFragment != null) {
                    threeFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {


            }
        });

    }


}
