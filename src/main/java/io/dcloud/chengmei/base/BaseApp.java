/*
 * Application that keeps a static reference to itself for getContext and a static current page,
 * and shows the data-error toast through netErrors.
 */
package io.dcloud.chengmei.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import io.dcloud.chengmei.util.ToastUtil;

/**
 * 应用入口：保存应用上下文与当前页面
 */
public class BaseApp extends Application {
    private static BaseApp app;
    /** 当前在前台的页面（BaseActivity 在 onCreate / onResume 时写入） */
    public static Activity activity;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }

    public static Context getContext() {
        return app;
    }

    /**
     * 初始化第三方插件等操作：只在用户同意隐私协议之后调用。
     * 这里的第三方（CC 直播/点播、电子签约）都是本地替身，用时才连服务器，无需预先初始化。
     */
    public static void initAbs() {
    }

    /**
     * 接口返回的数据解析失败时提示
     */
    public static void netErrors() {
        // Uses the current page before the application context; the toast is skipped only when
        // neither exists, such as before onCreate.
        Context context = activity != null ? activity : app;
        if (context != null) {
            ToastUtil.showText(context, "数据异常,请稍后重试");
        }
    }
}
