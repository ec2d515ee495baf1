/*
 * Connects SettingtsActivity to its layout. Two text fields are assigned from the source view, and
 * four clickable views are wired to onViewClicked, which switches on the view id. Each clickable
 * view is kept in a field only so unbind can detach its listener. unbind then clears the
 * activity's fields and throws if it is called a second time.
 */
package io.dcloud.chengmei.layout.my;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.dcloud.chengmei.R;

/**
 * Binds SettingtsActivity's views and sends clicks on back, update, cancellation and log out to
 * onViewClicked.
 */
public class SettingtsActivity_ViewBinding implements Unbinder {
  private SettingtsActivity target;

  private View myBackView;
  private View setUpdateView;
  private View setCancelView;
  private View setLogoutView;


  public SettingtsActivity_ViewBinding(final SettingtsActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or is not a TextView, with the field name in the message.
    target.title = Utils.findRequiredViewAsType(source, R.id.my_title, "field 'title'", TextView.class);
    target.setVersion = Utils.findRequiredViewAsType(source, R.id.set_version, "field 'setVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_back, "method 'onViewClicked'");
    myBackView = view;
    // The debouncing listener ignores a repeated click that comes in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_update, "method 'onViewClicked'");
    setUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cancellation view only opens the confirmation dialog in onViewClicked; nothing is sent
    // from here.
    view = Utils.findRequiredView(source, R.id.set_cancel, "method 'onViewClicked'");
    setCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_logout, "method 'onViewClicked'");
    setLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingtsActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.setVersion = null;

    // The listeners hold the final target, so detaching them lets the activity be released.
    myBackView.setOnClickListener(null);
    myBackView = null;
    setUpdateView.setOnClickListener(null);
    setUpdateView = null;
    setCancelView.setOnClickListener(null);
    setCancelView = null;
    setLogoutView.setOnClickListener(null);
    setLogoutView = null;
  }
}
