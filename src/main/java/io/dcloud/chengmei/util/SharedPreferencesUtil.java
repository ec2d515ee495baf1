/*
 * Keeps one cached wrapper around the app's private preferences file and stores strings and ints.
 * getInstance rebuilds the wrapper only when the application context differs from the cached one,
 * so different activity contexts share one instance. Writes use apply, and reads go through
 * getAll, so a key stored as either type can be read by either getter.
 */
package io.dcloud.chengmei.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地缓存（SharedPreferences），文本与整数两种值
 */
public class SharedPreferencesUtil {
    private static final String NAME = "chengmei";
    private static SharedPreferencesUtil instance;
    private final Context application;
    private final SharedPreferences preferences;

    private SharedPreferencesUtil(Context application) {
        this.application = application;
        preferences = application.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferencesUtil getInstance(Context context) {
        Context application = context.getApplicationContext();
        // Compared by reference, on the application context rather than the caller's.
        if (instance == null || instance.application != application) {
            instance = new SharedPreferencesUtil(application);
        }
        return instance;
    }

    public void putSP(String key, String value) {
        // apply returns before the write reaches disk, but a read right after already sees the new
        // value.
        preferences.edit().putString(key, value).apply();
    }

    public void putSP(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    /** 文本值，没有时为 "" */
    public String getSP(String key) {
        Object value = preferences.getAll().get(key);
        // An int stored under the key comes back as text, e.g. 5 as "5".
        return value == null ? "" : String.valueOf(value);
    }

    /** 整数值，没有时为 0 */
    public int getIntSP(String key) {
        Object value = preferences.getAll().get(key);
        // A stored int returns directly; a string such as "12" is parsed, while "abc" or "" gives
        // 0.
        if (value instanceof Integer) {
            return (Integer) value;
        }
        try {
            return value == null ? 0 : Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 退出登录或注销账号时清空 */
    public void clear() {
        preferences.edit().clear().apply();
    }
}
