/*
 * Sends the user back to the login screen: shows the message, clears the stored token and starts
 * LoginActivity as a new task.
 */
package io.dcloud.chengmei.util;

import android.content.Context;
import android.content.Intent;

import io.dcloud.chengmei.base.BaseApp;
import io.dcloud.chengmei.layout.login.LoginActivity;

/**
 * 登录失效（error_code -5）时回到登录页
 */
public class JumpUtill {
    public static void startLogin(String msg) {
        // Prefers the activity held in BaseApp, falling back to BaseApp.getContext; with neither
        // there is nothing to start from.
        Context context = BaseApp.activity != null ? BaseApp.activity : BaseApp.getContext();
        if (context == null) {
            return;
        }
        ToastUtil.showText(context, msg);
        SharedPreferencesUtil.getInstance(context).putSP("token", "");
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK allows starting from a non-activity context, and CLEAR_TASK removes the screens
        // behind so back cannot return to them.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
