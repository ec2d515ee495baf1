package io.dcloud.chengmei;

import com.alibaba.fastjson.JSONObject;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;
import io.dcloud.chengmei.base.BaseApp;
import io.dcloud.chengmei.base.Constants;

import io.dcloud.chengmei.util.OtherUtils;
import io.dcloud.chengmei.util.SharedPreferencesUtil;
import stubapi.StubApiServer;

/** Test helper: the stub API server for one test, and a seed student logged in as the app would store it. */
final class Api {
    private Api() {}

    /**
     * Starts the stub server on a free port and points the app at it. Also clears what an earlier
     * test left in static fields of this JVM: the current activity, the home tab host,
     * ButterKnife's debounce flag, which stays off when a test ends before its re-enable runs, and
     * the times of the last taps OtherUtils.isFastClick and isFastClicks took (the next is refused
     * within one or two seconds).
     */
    static StubApiServer start() throws IOException {
        BaseApp.activity = null;
        Constants.TAB_HOST = null;
        Constants.Activity = null;
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        setStatic(OtherUtils.class, "lastClickTime", 0L);
        setStatic(OtherUtils.class, "lastClicksTime", 0L);
        return StubApiServer.startForApp();
    }

    /** Sets a private static field. */
    private static void setStatic(Class<?> owner, String name, Object value) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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
