/*
 * Shows a web page whose HTML is fetched through the app's shared OkHttp client rather than by the
 * WebView itself. initData reads the type and url extras and picks the title and address, with the
 * subclass overrides supplying defaults. load then fetches the HTML in the background and hands it
 * to the WebView on the UI thread, setting shown. When the page was opened with type 1 or 2,
 * onBackPressed reports a result code and whether the page was ever displayed.
 */
package io.dcloud.chengmei.layout;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.dcloud.chengmei.R;
import io.dcloud.chengmei.base.BaseActivity;
import io.dcloud.chengmei.base.data.BasePresenter;
import io.dcloud.chengmei.base.net.RxJavaDataImp;
import io.dcloud.chengmei.util.ToastUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网页：不带参数时为隐私政策；TwoFragment 带 type（1 实名认证 2 合同签署）和 url 打开，
 * 返回时把结果（results 1 为页面已打开过）交回 3001 / 3004
 */
public class WebViewActivity extends BaseActivity<BasePresenter> {
    /** 隐私政策页 */
    static final String PRIVACY_URL = "https://student.api.example/html/privacy_policy.html";
    @BindView(R.id.web_title)
    TextView webTitle;
    @BindView(R.id.web_view)
    WebView webView;
    /**
     * 0 when no type extra is given; only 1 and 2 change the title and make back return a result.
     */
    private int type;
    /**
     * Set only on the UI thread after the HTML reaches the WebView, so a failed or still-pending
     * fetch leaves results at 0.
     */
    private boolean shown;

    @Override
    public int getActivityLayoutId() {
        return R.layout.login_activity_web;
    }

    @Override
    protected void initView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());//页面内的链接在本页打开
    }

    @Override
    protected void initData() {
        type = getIntent().getIntExtra("type", 0);
        String url = getIntent().getStringExtra("url");
        // Example: type 2 gets the signing title whatever the url is; type 0 falls through to
        // pageTitle(), which subclasses override.
        webTitle.setText(type == 1 ? R.string.login_verify_title : type == 2 ? R.string.login_sign_title : pageTitle());
        // An empty or absent url extra falls back to pageUrl().
        load(TextUtils.isEmpty(url) ? pageUrl() : url);
    }

    protected int pageTitle() {
        return R.string.login_privacy_policy;
    }

    protected String pageUrl() {
        return PRIVACY_URL;
    }

    /**
     * 经 RxJavaDataImp 的 OkHttpClient 取页面（服务器设置对接口域名同样生效），再交给 WebView 显示
     */
    private void load(String url) {
        Request request = new Request.Builder().url(url).build();
        RxJavaDataImp.client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The OkHttp callback does not run on the UI thread, so the toast is posted there.
                runOnUiThread(() -> ToastUtil.showText(WebViewActivity.this, getString(R.string.login_net_error)));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Non-2xx replies take the same toast path as network errors; for example, a 404
                // becomes an IOException reading HTTP 404.
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // The body is read on the callback thread, and only the finished string is passed
                // to the UI thread.
                String html = response.body().string();
                runOnUiThread(() -> {
                    // unbind nulls this field, so a response that arrives after the views are gone
                    // is dropped.
                    if (webView != null) {
                        // The request url is used as the base URL, so relative links and resources
                        // in the page resolve against it.
                        webView.loadDataWithBaseURL(url, html, "text/html", "utf-8", null);
                        shown = true;
                    }
                });
            }
        });
    }

    @OnClick(R.id.web_back)
    public void onViewClicked(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (type == 1 || type == 2) {//认证页返回 3001，签署页返回 3004
            // Set before calling super so the result is attached before the page closes; results
            // is 1 only if the HTML reached the WebView.
            setResult(type == 1 ? 3001 : 3004, new Intent().putExtra("results", shown ? 1 : 0));
        }
        super.onBackPressed();
    }
}
