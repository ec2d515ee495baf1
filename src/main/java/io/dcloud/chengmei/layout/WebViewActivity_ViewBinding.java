/*
 * Finds the views by id under a root view (the window's decor view by default), assigns them to
 * the activity's fields and hooks the back click. unbind undoes all of this and may run only once.
 */
package io.dcloud.chengmei.layout;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.dcloud.chengmei.R;

/**
 * Binds the title and WebView of WebViewActivity (and of UserAgreementActivity, which extends it)
 * and sends clicks on web_back to onViewClicked.
 */
public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View webBackView;

  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // The decor view holds the whole window's layout, so every id is searched in it.
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.web_back, "method 'onViewClicked'");
    webBackView = view;
    // The debouncing listener filters rapid repeated taps, so one burst of taps triggers back only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.webTitle = Utils.findRequiredViewAsType(source, R.id.web_title, "field 'webTitle'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webTitle = null;
    // Nulling webView is what makes a late network response in WebViewActivity skip loading.
    target.webView = null;

    webBackView.setOnClickListener(null);
    webBackView = null;
  }
}
