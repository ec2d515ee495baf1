/*
 * Fills HomeActivity's header fields (avatar, name, message frame and red dot), its tab host and
 * its containers from the layout. Clicks on information_lin go through a debouncing listener to
 * onViewClicked. unbind nulls each field, detaches the listener and throws if called twice.
 */
package io.dcloud.chengmei.layout.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTabHost;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.dcloud.chengmei.R;

/**
 * Binds the head (avatar, greeting, message bell with its red dot) and the tab host of
 * HomeActivity, and sends clicks on information_lin to onViewClicked.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  /**
   * The only click-only view, kept so unbind can remove its listener.
   */
  private View informationLinView;

  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the window's decor view as the root for finding views.
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing or has the wrong type.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.mTabhost = Utils.findRequiredViewAsType(source, R.id.tabhost, "field 'mTabhost'", FragmentTabHost.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.redImg = Utils.findRequiredViewAsType(source, R.id.red_img, "field 'redImg'", ImageView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.information_lin, "method 'onViewClicked'");
    informationLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target marks the bindings as cleared for the guard above.
    this.target = null;

    target.container = null;
    target.head = null;
    target.name = null;
    target.mTabhost = null;
    target.llContainer = null;
    target.redImg = null;
    target.message = null;

    // Detaching the listener drops its reference to the activity.
    informationLinView.setOnClickListener(null);
    informationLinView = null;
  }
}
