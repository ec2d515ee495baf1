/*
 * Binds every LoginActivity view the activity reads and wires four clickable views to
 * onViewClicked through the click helper; unbind nulls the fields and detaches the four listeners.
 * The get-code view has no matching field in the activity, so it is bound only for its click.
 */
package io.dcloud.chengmei.layout.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.dcloud.chengmei.R;

/**
 * Binds the fields of LoginActivity and sends clicks on get code, login, switch and forget to
 * onViewClicked.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * The four clickable views are held here so unbind can detach their listeners after the
   * activity's fields are nulled; getCodeView is the only reference to its view.
   */
  private View getCodeView;
  private View btnView;
  private View switchView;
  private View forgetView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Without an explicit root, the activity's decor view is searched, which covers its whole
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.loginTitle = Utils.findRequiredViewAsType(source, R.id.login_title, "field 'loginTitle'", TextView.class);
    target.loginPhone = Utils.findRequiredViewAsType(source, R.id.login_phone, "field 'loginPhone'", EditText.class);
    target.loginCodeLin = Utils.findRequiredViewAsType(source, R.id.login_code_lin, "field 'loginCodeLin'", LinearLayout.class);
    target.loginCode = Utils.findRequiredViewAsType(source, R.id.login_code, "field 'loginCode'", EditText.class);
    target.loginPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'loginPassword'", EditText.class);
    getCodeView = click(target, source, R.id.login_get_code, "method 'onViewClicked'");
    btnView = click(target, source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
    // castView runs after click because click returns the found view; a wrong widget type still
    // fails here, after the listener is already set.
    target.loginBtn = Utils.castView(btnView, R.id.login_btn, "field 'loginBtn'", Button.class);
    switchView = click(target, source, R.id.login_switch, "field 'loginSwitch' and method 'onViewClicked'");
    target.loginSwitch = Utils.castView(switchView, R.id.login_switch, "field 'loginSwitch'", TextView.class);
    forgetView = click(target, source, R.id.login_forget, "field 'loginForget' and method 'onViewClicked'");
    target.loginForget = Utils.castView(forgetView, R.id.login_forget, "field 'loginForget'", TextView.class);
  }

  /**
   * Looks up a required view, failing with the who text if it is absent, attaches a debouncing
   * listener that forwards to target.onViewClicked, and returns the view so the caller can cast it
   * and keep it for unbind.
   */
  private static View click(final LoginActivity target, View source, int id, String who) {
    View view = Utils.findRequiredView(source, id, who);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return view;
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginTitle = null;
    target.loginPhone = null;
    target.loginCodeLin = null;
    target.loginCode = null;
    target.loginPassword = null;
    target.loginBtn = null;
    target.loginSwitch = null;
    target.loginForget = null;

    getCodeView.setOnClickListener(null);
    getCodeView = null;
    btnView.setOnClickListener(null);
    btnView = null;
    switchView.setOnClickListener(null);
    switchView = null;
    forgetView.setOnClickListener(null);
    forgetView = null;
  }
}
