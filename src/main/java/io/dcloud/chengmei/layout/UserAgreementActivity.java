/*
 * Reuses WebViewActivity's fetching and back handling and overrides only two things: the title
 * resource, and the default address used when no url extra arrives.
 */
package io.dcloud.chengmei.layout;

import io.dcloud.chengmei.R;

/**
 * 用户协议（闪屏页协议弹窗的第一个链接）
 */
public class UserAgreementActivity extends WebViewActivity {
    /** 用户协议页 */
    static final String USER_URL = "https://student.api.example/html/user_agreement.html";

    @Override
    protected int pageTitle() {
        return R.string.login_user_agreement;
    }

    @Override
    protected String pageUrl() {
        return USER_URL;
    }
}
