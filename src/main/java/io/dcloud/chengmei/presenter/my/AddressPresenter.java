/*
 * Fetches the user's address list from the student API and passes it to the view as a
 * CmAddressListBean. getAddress subscribes through RxJavaDataImp with the caller's map, registers
 * the Disposable via addDisposable, and logs the body. It then ignores an empty reply, sends an
 * error_code of -5 to JumpUtill.startLogin, and otherwise maps the JSON with Gson. Both read or
 * parse exceptions and transport errors end in view.onFaile.
 */
package io.dcloud.chengmei.presenter.my;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.dcloud.chengmei.base.data.BasePresenter;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.base.net.RxJavaDataImp;
import io.dcloud.chengmei.bean.cmmy.CmAddressListBean;
import io.dcloud.chengmei.util.JumpUtill;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

public class AddressPresenter extends BasePresenter {
    private final IView<Object> view;
    private RxJavaDataImp rxJavaDataImp;

    public AddressPresenter(IView<Object> view) {
        this.view = view;
        rxJavaDataImp = new RxJavaDataImp();
    }

    @Override
    public void start() {

    }

    public void getAddress(Map<String, Object> map) {

        rxJavaDataImp.getDatas("https://student.api.courses.example/person/my_address", map, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String string = value.string();
                    Log.e("tag", "onNextnnnnnn: "+string );

                    // An empty body ends the call with no view callback at all.
                    if (!TextUtils.isEmpty(string)) {
                        JSONObject jsonObject = JSONObject.parseObject(string.trim());
                        if (jsonObject.containsKey("error_code")) {
                            int error_code = (int) jsonObject.get("error_code");
                            String msg = jsonObject.getString("msg");
                            // Only -5 diverts to login. Any other code, for example -1, is still
                            // mapped to CmAddressListBean and delivered through onScuess.
                            if (error_code == -5) {
                                JumpUtill.startLogin(msg);
                                return;
                            }
                        }
                        CmAddressListBean addressListBean = new Gson().fromJson(string, CmAddressListBean.class);
                        view.onScuess(addressListBean);
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                    // A cast or parse failure is reported to the view with the exception message,
                    // just like a transport error.
                    view.onFaile(e.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "1227==========");
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
