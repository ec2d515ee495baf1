package com.bokecc.sdk.mobile.live;

import android.os.Handler;
import android.os.Looper;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;

import org.json.JSONObject;

import java.io.IOException;

import io.dcloud.chengmei.base.net.RxJavaDataImp;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the CC live SDK's DWLive (com.bokecc, not served by any registry). The CC live
 * service is outside this project and is not rebuilt: the login is answered by the stub API
 * server, through the app's OkHttp client (RxJavaDataImp.client() sends *.example hosts there).
 *
 * Request:  POST http://live.api.example/live/login, form fields roomid, userid, viewername,
 *           viewertoken (from LoginInfo; a null value is not sent).
 * Answer:   success {"err":0,"msg":...,"data":{"roomid":..,"room_name":..,"viewerid":..,"viewername":..}}
 *           -> listener.onLogin(new TemplateInfo(), Viewer(viewerid, viewername),
 *              RoomInfo(roomid, room_name), new PublishInfo());
 *           failure {"err":1,"msg":"登录失败..."} -> listener.onException(new DWLiveException(msg)).
 * A network error or unreadable answer gives onException("登录失败：" + reason). The listener is
 * called on the main thread.
 */
public class DWLive {
    public static final String LOGIN_URL = "http://live.api.example/live/login";

    private static DWLive instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private DWLiveLoginListener loginListener;
    private LoginInfo loginInfo;
    private RoomInfo roomInfo;

    public static synchronized DWLive getInstance() {
        if (instance == null) {
            instance = new DWLive();
        }
        return instance;
    }

    public void setDWLiveLoginParams(DWLiveLoginListener listener, LoginInfo loginInfo) {
        this.loginListener = listener;
        this.loginInfo = loginInfo;
    }

    /** 最近一次登录进入的房间（未登录为 null），供播放页显示 */
    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    /** 登录直播间，结果回调给 setDWLiveLoginParams 设置的监听 */
    public void startLogin() {
        final DWLiveLoginListener listener = loginListener;
        FormBody.Builder form = new FormBody.Builder();
        add(form, "roomid", loginInfo.getRoomId());
        add(form, "userid", loginInfo.getUserId());
        add(form, "viewername", loginInfo.getViewerName());
        add(form, "viewertoken", loginInfo.getViewerToken());
        Request request = new Request.Builder().url(LOGIN_URL).post(form.build()).build();
        RxJavaDataImp.client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(listener, "登录失败：" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONObject answer = new JSONObject(response.body().string());
                    if (answer.optInt("err", -1) != 0) {
                        fail(listener, answer.optString("msg", "登录失败"));
                        return;
                    }
                    JSONObject data = answer.optJSONObject("data");
                    if (data == null) {
                        data = new JSONObject();
                    }
                    final RoomInfo room = new RoomInfo(data.optString("roomid"), data.optString("room_name"));
                    final Viewer viewer = new Viewer(data.optString("viewerid"), data.optString("viewername"));
                    mainHandler.post(() -> {
                        roomInfo = room;
                        if (listener != null) {
                            listener.onLogin(new TemplateInfo(), viewer, room, new PublishInfo());
                        }
                    });
                } catch (Exception e) {
                    fail(listener, "登录失败：" + e.getMessage());
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void add(FormBody.Builder form, String name, String value) {
        if (value != null) {
            form.add(name, value);
        }
    }

    private void fail(final DWLiveLoginListener listener, final String msg) {
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onException(new DWLiveException(msg));
            }
        });
    }
}
