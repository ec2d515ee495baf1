/*
 * Sends add, update and delete requests to the person address endpoints and reports each reply to
 * an EditAddressActivity held directly rather than through IView. The three methods share one
 * shape: getData with a header map and a parameter map, the body read once as text, then a
 * fastjson check for error_code -5 that routes to JumpUtill.startLogin, then Gson mapping to
 * RegistBean. All three deliver the same bean type, so the activity cannot tell from the bean
 * alone which request replied. Callbacks are skipped when the activity reference is null.
 */
package io.dcloud.chengmei.presenter.my;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.dcloud.chengmei.base.data.BasePresenter;
import io.dcloud.chengmei.base.net.RxJavaDataImp;
import io.dcloud.chengmei.bean.RegistBean;
import io.dcloud.chengmei.layout.my.EditAddressActivity;
import io.dcloud.chengmei.util.JumpUtill;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

public class EditAddressPresenter extends BasePresenter {

    /**
     * Not final; every callback below checks it for null before use.
     */
    private EditAddressActivity editAddressActivity;
    private RxJavaDataImp rxJavaDataImp;

    public EditAddressPresenter(EditAddressActivity editAddressActivity) {
        this.editAddressActivity = editAddressActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    /**
     * Empty; nothing is fetched until an address method is called.
     */
    @Override
    public void start() {

    }


    /**
     * Passes headMap and maps separately to the four-argument getData. The add_address reply goes
     * to onScuess, and transport errors go to onFaile.
     */
    public void addAddress(Map<String, Object> headMap, Map<String, Object> maps) {
        rxJavaDataImp.getData("https://student.api.school.example/person/add_address", headMap, maps, new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody value) {

                try {
                    String s = value.string();

                    Log.e("tag", "onNext: " + s);
                    if (!TextUtils.isEmpty(s)) {
                        // The error check parses the trimmed text, while Gson below receives s as
                        // read.
                        JSONObject parse = JSONObject.parseObject(s.trim());
                        if (parse.containsKey("error_code")) {

                            // A non-integer code throws on this cast, and a null one throws on
                            // unboxing below; both end in the catch.
                            Integer error_code = (Integer) parse.get("error_code");
                            String msg = parse.getString("msg");
                            // {"error_code":-5,"msg":"..."} returns before Gson, so the activity
                            // gets neither onScuess nor onFaile; other codes fall through to the
                            // mapping.
                            if (error_code == -5) {
                                JumpUtill.startLogin(msg);
                                return;
                            }

                        }
                        Gson gson = new Gson();
                        RegistBean registBean = gson.fromJson(s, RegistBean.class);
                        // The reply is dropped silently when no activity is held.
                        if (editAddressActivity != null) {
                            editAddressActivity.onScuess(registBean);
                        }
                    }
                } catch (Exception e) {
                    // Parse failures are printed only; the activity gets no callback for them.
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "2228==========");

                // Transport failures take this path instead of onNext and are forwarded only when
                // the activity is present.
                if (editAddressActivity != null) {
                    editAddressActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Same flow as addAddress, but against update_address; the reply arrives as the same
     * RegistBean type.
     */
    public void updateAddress(Map<String, Object> headMap, Map<String, Object> maps) {
        rxJavaDataImp.getData("https://student.api.school.example/person/update_address", headMap, maps, new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody value) {

                try {
                    String s = value.string();

                    Log.e("tag", "onNext: " + s);
                    if (!TextUtils.isEmpty(s)) {
                        JSONObject parse = JSONObject.parseObject(s.trim());
                        // Same -5 routing as in addAddress: the login screen opens and no activity
                        // callback follows.
                        if (parse.containsKey("error_code")) {

                            Integer error_code = (Integer) parse.get("error_code");
                            String msg = parse.getString("msg");
                            if (error_code == -5) {
                                JumpUtill.startLogin(msg);
                                return;
                            }

                        }
                        Gson gson = new Gson();
                        RegistBean registBean = gson.fromJson(s, RegistBean.class);
                        if (editAddressActivity != null) {
                            editAddressActivity.onScuess(registBean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "2229==========");

                if (editAddressActivity != null) {
                    editAddressActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Same flow as addAddress, but against del_address; headMap and maps are passed through
     * unchanged.
     */
    public void deleteAddress(Map<String, Object> headMap, Map<String, Object> maps) {
        rxJavaDataImp.getData("https://student.api.school.example/person/del_address", headMap, maps, new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody value) {

                try {
                    String s = value.string();

                    Log.e("tag", "onNext: " + s);
                    if (!TextUtils.isEmpty(s)) {
                        JSONObject parse = JSONObject.parseObject(s.trim());
                        // A -5 code returns before mapping; any other code, or no error_code key,
                        // reaches Gson.
                        if (parse.containsKey("error_code")) {

                            Integer error_code = (Integer) parse.get("error_code");
                            String msg = parse.getString("msg");
                            if (error_code == -5) {
                                JumpUtill.startLogin(msg);
                                return;
                            }

                        }
                        Gson gson = new Gson();
                        RegistBean registBean = gson.fromJson(s, RegistBean.class);
                        if (editAddressActivity != null) {
                            editAddressActivity.onScuess(registBean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
                // Transport errors here are reported the same way as for add and update, with only
                // the log label differing.
                Log.i("error", e.getMessage() + "2230==========");

                if (editAddressActivity != null) {
                    editAddressActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
