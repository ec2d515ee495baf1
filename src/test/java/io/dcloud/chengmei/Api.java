package io.dcloud.chengmei;

import com.alibaba.fastjson.JSONObject;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import io.dcloud.chengmei.util.SharedPreferencesUtil;
import stubapi.StubApiServer;

/** Test helper: the stub API server for one test, and a seed student logged in as the app would store it. */
final class Api {
    private Api() {}

    /** Starts the stub server on a free port and points the app at it. */
    static StubApiServer start() throws IOException {
        return StubApiServer.startForApp();
    }

    /** Gives the seed student with this phone a token and stores it where the app reads it. */
    static String logIn(StubApiServer server, String phone) {
        JSONObject student = server.store.studentByPhone(phone);
        String token = server.store.login(student);
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
        sp.putSP("yinsi", 1);
        sp.putSP("token", token);
        sp.putSP("phone", phone);
        sp.putSP("stu_id", student.getString("stu_id"));
        return token;
    }
}
